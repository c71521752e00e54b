/*
 * A community row with a check flag that can be set, for selection lists. distance is a string, so
 * "1200" must be parsed before it can be shown as 1.2 km.
 */
package com.obnoria.communityshop.entity;

/**
 * A community in the shop's sales scope; distance is in metres.
 */
public class SwitchEmployEntity {
    private String plotId;
    private String name;
    private String address;
    private String distance;
    private boolean check;

    public String getPlotId() {
        return plotId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
