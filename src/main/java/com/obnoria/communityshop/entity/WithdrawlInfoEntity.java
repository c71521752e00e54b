package com.obnoria.communityshop.entity;

/**
 * The last withdrawal application: amount, channel and audit state (0 waiting, 1 paid, 2 refused
 * for the verdict).
 */
public class WithdrawlInfoEntity {
    private String money;
    private String bankName;
    private String flowState;
    private String verdict;
    private String createTime;

    public String getMoney() {
        return money;
    }

    public String getBankName() {
        return bankName;
    }

    public String getFlowState() {
        return flowState;
    }

    public String getVerdict() {
        return verdict;
    }

    public String getCreateTime() {
        return createTime;
    }
}
