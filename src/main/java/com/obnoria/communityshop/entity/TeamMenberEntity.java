package com.obnoria.communityshop.entity;

import java.io.Serializable;

/**
 * A team member or applicant; serviceId is the member's id for orders, teamId the membership's,
 * state the application's (0 waiting, 1 agreed, 2 refused).
 */
public class TeamMenberEntity implements Serializable {
    private String serviceId;
    private String headImg;
    private String nickname;
    private String account;
    private String credential;
    private String teamId;
    private String state;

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

    public String getTeamId() {
        return teamId;
    }

    public String getState() {
        return state;
    }
}
