package com.obnoria.communityshop.entity;

/**
 * A community (plot) that a shop can be in.
 */
public class PlotInfoListEntity {
    private String id;
    private String name;
    private String address;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
