/*
 * Adds token and data as public fields with hand-written accessors, so fastjson can bind through
 * either; both stay null when the reply lacks them.
 */
package com.snail.jadeite.model.bean;

/**
 * Reply of the login: the session token and the user.
 */
@SuppressWarnings("serial")
public class LoginBean extends BaseBean {

    public String token;
    public UserInfo data;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
