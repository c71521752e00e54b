package com.obnoria.communityshop.entity;

/**
 * A fund log entry: an order's income or a withdrawal application, with its signed amount.
 */
public class MoneyLogEntity {
    private String id;
    private String title;
    private String money;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }
}
