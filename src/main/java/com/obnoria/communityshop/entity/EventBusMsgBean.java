package com.obnoria.communityshop.entity;

/**
 * An EventBus message; its type tells what changed (1000 user info, 1001 credentials, 1002 orders).
 */
public class EventBusMsgBean {
    private final int type;

    public EventBusMsgBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
