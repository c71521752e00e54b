package com.obnoria.communityshop.entity;

import java.io.Serializable;

/**
 * A team member or applicant; serviceId is the member's id for orders.
 */
public class TeamMenberEntity implements Serializable {
    private String serviceId;
    private String headImg;
    private String nickname;
    private String account;
    private String credential;

    public String getServiceId() {
        return serviceId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccount() {
        return account;
    }

    public String getCredential() {
        return credential;
    }
}
