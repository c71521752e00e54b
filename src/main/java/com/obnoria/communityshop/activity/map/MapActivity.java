/*
 * Lets the user pick a place on a Tencent map and returns it to the caller. This activity is the
 * map's location source: when the map activates it, a single device fix is requested. A successful
 * fix centres the map and places a marker either there or at a lat/lng passed in the intent. Each
 * time the camera stops, the screen point at the centre of the map view is turned back into a
 * LatLng and reverse geocoded on a new thread, and a Handler then updates the address text.
 * Confirming returns the chosen point and address with result code 110.
 */
package com.obnoria.communityshop.activity.map;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.R;

public class MapActivity extends BActivity implements LocationSource, TencentLocationListener {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R.id.mMap)
    MapView mMap;

    @BindView(R.id.rvBottom)
    RelativeLayout rvBottom;
    @BindView(R.id.tvAddress)
    TextView tvAddress;

    //地图控制器
    private TencentMap mTencentMap;

    //自定义定位标注图标
    private Marker mCustomMarker;

    //获取坐标点
    private Location mCurrentLocation;

    /**
     * Last reverse-geocode result and the point it was requested for; the handler sets both
     * together, so selectLatLng is non-null whenever selectAddress is.
     */
    private Geo2AddressResultObject selectAddress;


    private LatLng selectLatLng;
    /**
     * Screen point at the centre of the map view, in pixels: a 1080 by 1600 map gives 540 and 800.
     * Both stay 0 until the pre-draw listener in addListener has measured the map.
     */
    private int markerX;
    private int markerY;

    private Handler mHandler;
    /**
     * Optional starting point from the intent extras "lat" and "lng"; when both are non-empty, the
     * first fix centres on it instead of on the device.
     */
    private String mLastLat;
    private String mLastLng;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView() {

        setImmerseLayout(titleBar.layout_title,true);

        // initData and addListener both use mTencentMap, so initView has to run before them.
        mTencentMap=mMap.getMap();

        initLocation();

    }

    @Override
    protected void initData() {

        mTencentMap.getUiSettings().setCompassEnabled(true);
        mTencentMap.getUiSettings().setMyLocationButtonEnabled(false);
        // With this activity set as location source, enabling my-location lets the map call
        // activate, which starts the device location request.
        mTencentMap.setLocationSource(this);
        mTencentMap.setMyLocationEnabled(true);

        mLastLat=getIntent().getStringExtra("lat");
        mLastLng=getIntent().getStringExtra("lng");

        // Receives reverse-geocode results; what == 1 carries a Geo2AddressResultObject with the
        // point it describes. The cast assumes geo2address delivers that type inside the BaseObject.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // The Handler was built without a Looper argument, so it is tied to the thread
                // that ran initData and this code runs there, not on the geocoding thread.
                // Concatenating with "" turns a null address into the text null.
                if (msg.what==1){
                    Pair<?, ?> result = (Pair<?, ?>) msg.obj;
                    selectAddress = (Geo2AddressResultObject) result.first;
                    selectLatLng = (LatLng) result.second;
                    tvAddress.setText(selectAddress.result.address+"");
                }
            }
        };
    }


    /**
     * Adds a new marker with the icon_dz drawable at latLng and pins it to the screen point
     * (markerX, markerY), the same point later turned back into a LatLng for geocoding. Each call
     * adds another marker and overwrites mCustomMarker.
     */
    private void createMarker(LatLng latLng) {
        Log.v("qymap","创建地图定位点="+latLng.longitude);

        BitmapDescriptor mIconUnspecified = BitmapDescriptorFactory.fromResource(R.drawable.icon_dz);
            mCustomMarker = mTencentMap.addMarker(new MarkerOptions(latLng).icon(mIconUnspecified).alpha(0.7f).flat(true).clockwise(false)
                .rotation(0f));
        mCustomMarker.setFixingPoint(markerX, markerY);
    }


    @Override
    protected void addListener() {

        // Waits for a pre-draw pass in which the title bar has a height, records the centre of the
        // map view, then removes itself so this runs once.
        titleBar.layout_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = titleBar.layout_title.getMeasuredHeight();
                if (height > 0) {
                    markerY=mMap.getMeasuredHeight()/2;
                    markerX=mMap.getMeasuredWidth()/2;
                    titleBar.layout_title.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });

        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                
                // Converts the centre point, not the camera target, into a LatLng, so the address
                // matches where the marker sits. A new thread runs the geocoder for every finished
                // camera move.
                final LatLng transferLatLng = mTencentMap.getProjection().fromScreenLocation(new Point(markerX, markerY));
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        reGeocoder(transferLatLng);
                    }
                }).start();
                
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle step is passed on to the MapView so the map starts, pauses, stops and is
        // destroyed in step with the activity.
        mMap.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMap.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMap.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMap.onDestroy();
    }


    /***获取定位信息**/
    private TencentLocationManager locationManager;
    /**
     * Created in initLocation during initView; activate and deactivate then use and clear them.
     */
    private TencentLocationRequest locationRequest;
    private OnLocationChangedListener locationChangedListener;


    private void initLocation() {

        //1.创建定位管理器
        locationManager = TencentLocationManager.getInstance(MapActivity.this);
        //2.创建定位请求
        locationRequest = TencentLocationRequest.create();
        // An interval of 3000 ms is set on the request, and activate uses this request to ask for
        // a single fresh fix.
        locationRequest.setInterval(3000);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {

        locationChangedListener = listener;
        // The fix is delivered to onLocationChanged on this thread's looper. Only return codes 1,
        // 2 and 3 are handled, each with a toast; any other value shows nothing.
        int error = locationManager.requestSingleFreshLocation(
                locationRequest, this, Looper.myLooper());
        switch (error) {
            case 1:
                Toast.makeText(this, "设备缺少使用腾讯定位服务需要的基本条件", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "manifest 中配置的 key 不正确", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, "自动加载libtencentloc.so失败", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void deactivate() {

        // Stops location callbacks and drops the manager, request and map listener; with the
        // listener null, onLocationChanged ignores later fixes.
        locationManager.removeUpdates(this);

        locationManager = null;
        locationRequest = null;
        locationChangedListener = null;
    }

    @OnClick({R.id.btn_title_left, R.id.imLoacation, R.id.tvBtn})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.imLoacation:
                // Re-centres on the last device fix, which is set only after a successful fix; before
                // it, or once deactivated, the tap does nothing.
                if (locationChangedListener != null && mCurrentLocation != null) {
                    locationChangedListener.onLocationChanged(mCurrentLocation);
                }
                break;
            case R.id.tvBtn:

                // Confirm needs at least one reverse-geocode result. lat/lng come from
                // selectLatLng, name from ad_info.name and address from the result's address, the
                // one that shows.
                if (selectAddress != null) {

                    Bundle bundle = new Bundle();
                    // Coordinates are passed as strings made by double concatenation; for example,
                    // 39.9 becomes "39.9".
                    bundle.putString("lat", selectLatLng.latitude+"");
                    bundle.putString("lng", selectLatLng.longitude+"");
                    bundle.putString("name", selectAddress.result.ad_info.name);
                    bundle.putString("address", selectAddress.result.address);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // The caller receives result code 110 with the extras lat, lng, name and
                    // address.
                    setResult(110, intent);
                    onBackPressed();

                } else {
                    ToastUtils.showToast("地址信息获取异常",1);
                }

                break;
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {

        // Fixes that carry an error code, or that arrive after deactivate, are ignored.
        // mCurrentLocation keeps the device fix even when the map is centred on the intent's
        // point.
        if (error == TencentLocation.ERROR_OK && locationChangedListener != null) {

            mCurrentLocation = new Location(location.getProvider());
            mCurrentLocation.setLatitude(location.getLatitude());
            mCurrentLocation.setLongitude(location.getLongitude());
            mCurrentLocation.setAccuracy(location.getAccuracy());
            mCurrentLocation.setBearing(location.getBearing());

            if (!TextUtils.isEmpty(mLastLat) && !TextUtils.isEmpty(mLastLng)){

                Location lastLocation = new Location(location.getProvider());
                // parseDouble throws NumberFormatException if an extra is not a number.
                lastLocation.setLatitude(Double.parseDouble(mLastLat));
                lastLocation.setLongitude(Double.parseDouble(mLastLng));

                locationChangedListener.onLocationChanged(lastLocation);
                createMarker(new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude()));

            }else{
                locationChangedListener.onLocationChanged(mCurrentLocation);
                createMarker(new LatLng(mCurrentLocation.getLatitude(),mCurrentLocation.getLongitude()));
            }
        }
    }

    /**
     * 根据经纬度获取地址
     * @param latLng
     */
    protected void reGeocoder(LatLng latLng) {
        // Runs on the thread started in onCameraChangeFinished. Asks for the address of latLng
        // together with nearby points of interest, with radius 1000 and policy 2.
        TencentSearch tencentSearch = new TencentSearch(this);
        Geo2AddressParam param = new Geo2AddressParam(latLng).getPoi(true);
        Geo2AddressParam.PoiOptions poiOptions = new Geo2AddressParam.PoiOptions()
                .setRadius(1000)
                .setPolicy(2);
        param.setPoiOptions(poiOptions);
        tencentSearch.geo2address(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                // A null result is dropped, so the last shown address stays. Otherwise each
                // message carries its own result and requested point together, so overlapping
                // requests cannot mix them up.
                if (baseObject == null) {
                    return;
                }
                Message msg1 = new Message();
                msg1.what = 1;
                msg1.obj = new Pair<>(baseObject, latLng);
                mHandler.sendMessage(msg1);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Failures are only logged; the address text and the selection keep their previous
                // values.
                LogUtil.v("TAG--", "反地理编码失败---" + throwable.getMessage());
            }
        });
    }

}
