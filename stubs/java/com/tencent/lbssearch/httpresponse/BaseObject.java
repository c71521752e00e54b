// Plain stand-in for the Tencent search SDK (a geocoding service that cannot be had here): it
// builds the address from the coordinates it is given.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
