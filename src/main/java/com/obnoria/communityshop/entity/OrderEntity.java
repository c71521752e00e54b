/*
 * Holds one order's display data: ids, type, number, name, images, creation time, total money,
 * three state fields and a buttons value. Every field is a String and has a plain getter and
 * setter. Nothing is validated or parsed.
 */
package com.obnoria.communityshop.entity;

/**
 * Every field is a String with no constructor logic, so every value is null until set, and money,
 * time and state values must be parsed by callers before any arithmetic or comparison.
 */
public class OrderEntity {
    private String id;
    private String type;
    /**
     * Kept apart from id, so an order carries both its own id and a service id.
     */
    private String serviceId;
    private String number;
    private String showName;
    /**
     * A single string, not a list; any splitting into several images is left to the caller.
     */
    private String showImgs;
    private String createTime;
    /**
     * Stored as text, so any sum or comparison needs parsing first and must handle null.
     */
    private String sumMoney;
    /**
     * flowState, showState and stateTxt are separate, independent strings; setting one never
     * updates the others.
     */
    private String flowState;
    private String showState;
    private String stateTxt;
    /**
     * A single string; its format is not checked here.
     */
    private String buttons;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowImgs() {
        return showImgs;
    }

    public void setShowImgs(String showImgs) {
        this.showImgs = showImgs;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    public String getFlowState() {
        return flowState;
    }

    public void setFlowState(String flowState) {
        this.flowState = flowState;
    }

    public String getShowState() {
        return showState;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }

    public String getStateTxt() {
        return stateTxt;
    }

    public void setStateTxt(String stateTxt) {
        this.stateTxt = stateTxt;
    }

    public String getButtons() {
        return buttons;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }
}
