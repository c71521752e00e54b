/*
 * Application subclass that wires up global libraries. The constructor registers
 * SmartRefreshLayout defaults: a behaviour initializer plus header and footer creators that share
 * one colour pair. onCreate initialises JPush, turns off LogUtil debug output, installs a
 * NineGridView image loader and registers an OfflineReceiver on the local broadcast bus for
 * ACTION_FLAG. NetWorkManager supplies this same action string for its session-ending cases.
 * onTerminate unregisters the receiver.
 */
package com.obnoria.communityshop;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseApplication;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.obnoria.communityshop.jpush.OfflineReceiver;

public class MyApplication extends BaseApplication {
    private LocalBroadcastManager localBroadcastManager;
    public static final String ACTION_FLAG = "com.scys.exit";
    public static boolean isDug = false;//非正式开启调试模式

    private OfflineReceiver receiver;

    /**
     * The defaults are registered in the constructor, so they exist before any activity inflates a
     * SmartRefreshLayout.
     */
    public MyApplication() {
        //设置全局的初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            //刷新时是否禁止操作内容视图
            layout.setDisableContentWhenLoading(false);
            //滚动时是否自动加载更多
            layout.setEnableAutoLoadMore(false);
            //设置拉动的阻尼比例
            layout.setDragRate(0.4f);
            //设置最大拉动高度与Header/Footer高度的比例
            layout.setHeaderMaxDragRate(3.0f);
            layout.setFooterMaxDragRate(3.0f);
            //当内容视图不够一屏的时候，是否启用越拉加载更多的功能
            layout.setEnableLoadMoreWhenContentNotFull(false);
        });
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, _layout) -> {
            //设置加载中动画颜色
            _layout.setPrimaryColorsId(R.color.bgColor, R.color.black_66);
            return new ClassicsHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, _layout) -> {
            //设置加载中动画颜色
            _layout.setPrimaryColorsId(R.color.bgColor, R.color.black_66);
            // setDrawableSize returns the footer itself, so the configured footer can be returned
            // directly.
            return new ClassicsFooter(context).setDrawableSize(20);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // JPush debug logging is turned off before init.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        LogUtil.setDebugMode(false);
        NineGridView.setImageLoader(new GlideImageLoader());

        receiver = new OfflineReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter(ACTION_FLAG);
        // The receiver only hears intents whose action is ACTION_FLAG sent through
        // LocalBroadcastManager, not system-wide broadcasts.
        localBroadcastManager.registerReceiver(receiver,filter);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Android calls onTerminate only in emulated processes, so on real devices the receiver
        // stays registered for the life of the process.
        localBroadcastManager.unregisterReceiver(receiver);
    }

    private class GlideImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // Every grid image shows ic_stub as its placeholder while ImageLoadUtils loads the
            // URL.
            ImageLoadUtils.showImageView(context, R.drawable.ic_stub, url, imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returning null means no cached bitmap is offered for any URL.
            return null;
        }
    }


}
