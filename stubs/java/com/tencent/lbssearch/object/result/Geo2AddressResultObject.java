// Plain stand-in for the Tencent search SDK (a geocoding service that cannot be had here): it
// builds the address from the coordinates it is given.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        public String address;
        public AdInfo ad_info = new AdInfo();
    }

    public static class AdInfo {
        public String name;
    }
}
