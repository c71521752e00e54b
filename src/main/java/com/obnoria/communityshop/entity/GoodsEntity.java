/*
 * Holds one item's listing data, prices, sales and stock included, all as strings, so callers
 * parse numbers themselves. It is Serializable, so a whole item can travel through Java
 * serialization, such as an Intent extra; every field is a String, which keeps that possible. Only
 * state and issueScopes have setters; the rest are read-only once filled.
 */
package com.obnoria.communityshop.entity;

import java.io.Serializable;

/**
 * A goods or service item; tags and pictures are comma lists, state "0" is off sale.
 */
public class GoodsEntity implements Serializable {
    private String id;
    private String name;
    private String classifyName;
    private String lineImg;
    private String cover;
    private String voideo;
    private String moreImgs;
    private String miniMoney;
    private String originPrice;
    private String sales;
    private String sumStock;
    private String state;
    private String imgtext;
    private String issueScopes;
    /**
     * Comma list; splitting on "," gives single tags, so "fresh,local" gives two.
     */
    private String tags;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getLineImg() {
        return lineImg;
    }

    public String getCover() {
        return cover;
    }

    public String getVoideo() {
        return voideo;
    }

    public String getMoreImgs() {
        return moreImgs;
    }

    public String getMiniMoney() {
        return miniMoney;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getSales() {
        return sales;
    }

    public String getSumStock() {
        return sumStock;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getImgtext() {
        return imgtext;
    }

    public String getIssueScopes() {
        return issueScopes;
    }

    public void setIssueScopes(String issueScopes) {
        this.issueScopes = issueScopes;
    }

    public String getTags() {
        return tags;
    }
}
