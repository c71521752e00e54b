package com.obnoria.communityshop.entity;

/**
 * A shop coupon.
 */
public class CouponEntity {
}
