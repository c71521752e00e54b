package com.obnoria.communityshop.entity;

/**
 * An order handled by a team member; type is "goods" or "server".
 */
public class TeamIndentEntity {
    private String indentId;
    private String number;
    private String createTime;
    private String type;

    public String getIndentId() {
        return indentId;
    }

    public String getNumber() {
        return number;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getType() {
        return type;
    }
}
