/*
 * Holds the shop's submitted authentication record and where it stands in audit, read-only once
 * filled. flowState is a string code, so a caller branches on its text against the codes in the
 * class comment; verdict carries meaning only when that code is "2". Latitude and longitude are
 * strings and need parsing before any map use.
 */
package com.obnoria.communityshop.entity;

/**
 * The shop's authentication: logo, nickname, licence and ID card photos, community, map point and
 * address, with its audit state (0 waiting, 1 passed, 2 refused for the verdict, 3 in audit).
 */
public class ShopAuthenticationInfoEntity {
    private String id;
    private String flowState;
    private String verdict;
    private String headImg;
    private String nickname;
    private String permit;
    private String cardZ;
    private String cardF;
    private String plotId;
    private String plotName;
    private String latitude;
    private String longitude;
    private String address;
    /**
     * Also a string, so parse it before any arithmetic.
     */
    private String commission;

    public String getId() {
        return id;
    }

    public String getFlowState() {
        return flowState;
    }

    public String getVerdict() {
        return verdict;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPermit() {
        return permit;
    }

    public String getCardZ() {
        return cardZ;
    }

    public String getCardF() {
        return cardF;
    }

    public String getPlotId() {
        return plotId;
    }

    public String getPlotName() {
        return plotName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCommission() {
        return commission;
    }
}
