/*
 * Integer codes for refresh events, numbered consecutively from 1000.
 */
package com.obnoria.communityshop;

public class EventAction {

    public static final int R_USER_INFO = 1000;//刷新用户信息
    public static final int R_ZZ_LOG = 1001;//刷新资质记录
    public static final int R_ORD_LIST = 1002;
}
