package com.obnoria.communityshop.entity;

/**
 * A goods or service class.
 */
public class GoodsTypeEntity {
}
