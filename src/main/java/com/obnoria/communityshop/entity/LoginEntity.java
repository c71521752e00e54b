/*
 * Holds who is logged in (id, token) together with the shop's settings: ids, images, rating,
 * hours, contact, notice and delivery options. None of these can be changed once the object is
 * filled. star is the one numeric field; flags and money such as isSendOrder and sendMoney are
 * strings.
 */
package com.obnoria.communityshop.entity;

/**
 * The logged-in shop owner and the shop's details.
 */
public class LoginEntity {
    private String id;
    private String token;
    private String shopId;
    private String plotId;
    private String headImg;
    private String nickname;
    private String backImg;
    private float star;
    private String flowState;
    private String freeValve;
    private String businessTime;
    private String linkPhone;
    private String notice;
    /**
     * A string flag, so check it with equals against its text value, not as a boolean or with ==.
     */
    private String isSendOrder;
    private String sendMoney;
    private String serveTime;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getShopId() {
        return shopId;
    }

    public String getPlotId() {
        return plotId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBackImg() {
        return backImg;
    }

    public float getStar() {
        return star;
    }

    public String getFlowState() {
        return flowState;
    }

    public String getFreeValve() {
        return freeValve;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getNotice() {
        return notice;
    }

    public String getIsSendOrder() {
        return isSendOrder;
    }

    public String getSendMoney() {
        return sendMoney;
    }

    public String getServeTime() {
        return serveTime;
    }
}
