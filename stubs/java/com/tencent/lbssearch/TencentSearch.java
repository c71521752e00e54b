// Plain stand-in for the Tencent search SDK (a geocoding service that cannot be had here): it
// builds the address from the coordinates it is given.
package com.tencent.lbssearch;

import android.content.Context;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;

import java.util.Locale;

public class TencentSearch {
    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener<BaseObject> listener) {
        double lat = param.getLocation().latitude;
        double lng = param.getLocation().longitude;
        Geo2AddressResultObject object = new Geo2AddressResultObject();
        object.result.ad_info.name = String.format(Locale.CHINA, "北纬%.2f°东经%.2f°", lat, lng);
        object.result.address = String.format(Locale.CHINA, "北纬%.4f° 东经%.4f° 附近", lat, lng);
        listener.onSuccess(0, object);
    }
}
