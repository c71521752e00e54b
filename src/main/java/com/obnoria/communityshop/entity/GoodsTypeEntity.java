package com.obnoria.communityshop.entity;

/**
 * A goods or service class.
 */
public class GoodsTypeEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
