package com.obnoria.communityshop.entity;

/**
 * A goods or service item.
 */
public class GoodsEntity {
}
