package com.obnoria.communityshop.entity;

/**
 * A system code's value (service phone, about text).
 */
public class SystemInfoEntity {
    private String codeValue;

    public String getCodeValue() {
        return codeValue;
    }
}
