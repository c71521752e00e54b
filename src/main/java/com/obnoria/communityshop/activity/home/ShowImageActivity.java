/*
 * Shows a list of image addresses full screen in a ViewPager, one page per address, with a
 * "current/total" counter. Show packs the list and the start index into the intent. initData reads
 * them back, builds a pager adapter whose pages are plain ImageViews that close the screen when
 * tapped, and sets the first counter value. The page-change listener added in addListener then
 * keeps the counter in step as the user swipes.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动翻页，点击关闭
 */
public class ShowImageActivity extends BActivity {
    private ViewPager vpImages;
    private TextView tvIndex;
    /**
     * Filled from the intent in initData and read by both the adapter and showIndex, so the page
     * count and the counter's total always agree.
     */
    private List<String> imgs;

    public static void Show(Context context, List<String> imgs, int position) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra only accepts that type, while
        // callers may pass any List.
        intent.putStringArrayListExtra("imgs", new ArrayList<>(imgs));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void initView() {
        vpImages = findViewById(R.id.vpImages);
        tvIndex = findViewById(R.id.tvIndex);
    }

    @Override
    protected void initData() {
        imgs = getIntent().getStringArrayListExtra("imgs");
        // A missing extra becomes an empty list, so getCount and showIndex never read null and the
        // pager simply has no pages.
        if (imgs == null) imgs = new ArrayList<>();
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, as returned by instantiateItem, so
                // identity is the whole test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(ShowImageActivity.this);
                ImageLoadUtils.showImageView(ShowImageActivity.this, R.drawable.ic_stub, imgs.get(position), image);
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are built fresh on every instantiate, so a dropped page is only detached
                // and nothing is reused.
                container.removeView((View) object);
            }
        });
        vpImages.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Uses the pager's current item rather than the raw extra, so the counter follows the page
        // the pager actually shows.
        showIndex(vpImages.getCurrentItem());
    }

    private void showIndex(int position) {
        // One-based display: position 2 in a list of five images reads "3/5".
        tvIndex.setText((position + 1) + "/" + imgs.size());
    }

    @Override
    protected void addListener() {
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }
}
