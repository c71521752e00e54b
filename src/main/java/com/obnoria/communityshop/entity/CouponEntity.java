/*
 * Holds one coupon's fields, money and limits included, all as strings, so callers parse them
 * before any arithmetic. Only state can be changed once the object is filled, through setState;
 * every other field is read-only from outside.
 */
package com.obnoria.communityshop.entity;

/**
 * A shop coupon: money off above astrict; state "0" is off sale, isPast "0" not expired; times are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class CouponEntity {
    private String id;
    private String name;
    private String money;
    private String astrict;
    private String state;
    private String isPast;
    private String useNum;
    private String useScope;
    private String createTime;
    private String pastTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getAstrict() {
        return astrict;
    }

    public String getState() {
        return state;
    }

    /**
     * The only mutator, so state is the one field that can differ from what the object was filled
     * with.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getIsPast() {
        return isPast;
    }

    public String getUseNum() {
        return useNum;
    }

    public String getUseScope() {
        return useScope;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPastTime() {
        return pastTime;
    }
}
