// Plain stand-in for the Tencent search SDK (a geocoding service that cannot be had here): it
// builds the address from the coordinates it is given.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
