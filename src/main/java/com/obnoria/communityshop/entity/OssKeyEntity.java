/*
 * Holds a credential response: a request id, an assumed role user with its ARN and id, a
 * credentials block, and msg and desc texts. Plain getters and setters read and write the
 * capitalized fields, and the two nested static classes hold the grouped values. Nothing is
 * checked, so any part may be null.
 */
package com.obnoria.communityshop.entity;

/**
 * The field names keep their capitalized form, so any mapping by field name depends on that exact
 * case.
 */
public class OssKeyEntity {

    /**
     * The setter's parameter is named requestId, while the field is RequestId, so the assignment
     * needs no this prefix.
     */
    private String RequestId;
    private AssumedRoleUserBean AssumedRoleUser;
    /**
     * Null until set; callers must check it before reading the token or keys.
     */
    private CredentialsBean Credentials;
    private String msg;
    private String desc;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public AssumedRoleUserBean getAssumedRoleUser() {
        return AssumedRoleUser;
    }

    public void setAssumedRoleUser(AssumedRoleUserBean AssumedRoleUser) {
        this.AssumedRoleUser = AssumedRoleUser;
    }

    public CredentialsBean getCredentials() {
        return Credentials;
    }

    public void setCredentials(CredentialsBean Credentials) {
        this.Credentials = Credentials;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Static, so it can be built without an OssKeyEntity instance.
     */
    public static class AssumedRoleUserBean {
        private String Arn;
        private String AssumedRoleId;

        public String getArn() {
            return Arn;
        }

        public void setArn(String Arn) {
            this.Arn = Arn;
        }

        public String getAssumedRoleId() {
            return AssumedRoleId;
        }

        public void setAssumedRoleId(String AssumedRoleId) {
            this.AssumedRoleId = AssumedRoleId;
        }
    }

    /**
     * Holds the temporary token, key id, key secret and expiry together as strings, so they are
     * only useful as a set.
     */
    public static class CredentialsBean {
        private String SecurityToken;
        private String AccessKeyId;
        private String AccessKeySecret;
        /**
         * Kept as a string; it is never parsed or compared here, so any expiry check is up to the
         * caller.
         */
        private String Expiration;

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }
    }
}
