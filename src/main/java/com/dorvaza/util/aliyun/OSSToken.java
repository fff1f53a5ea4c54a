/*
 * Holds the access key id, key secret and security token of temporary upload credentials as plain
 * fields with getters and setters, and does no checks of its own.
 */
package com.dorvaza.util.aliyun;

/**
 * The temporary credentials that get_sts_token.inf answers for photo uploads.
 */
public class OSSToken {

    /**
     * Each field is null until its setter is called.
     */
    private String access_key_id;
    private String access_key_secret;
    private String security_token;

    public String getAccess_key_id() {
        return access_key_id;
    }

    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public void setAccess_key_secret(String access_key_secret) {
        this.access_key_secret = access_key_secret;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }
}
