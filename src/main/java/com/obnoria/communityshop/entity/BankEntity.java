/*
 * Holds a bank name and a checked flag, as plain mutable fields with no validation, so the name
 * may be null and the flag starts false unless set.
 */
package com.obnoria.communityshop.entity;

public class BankEntity {
    private String bankName;
    private boolean isCheck;

    public BankEntity() {
    }

    public BankEntity(String bankName, boolean isCheck) {
        this.bankName = bankName;
        this.isCheck = isCheck;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
