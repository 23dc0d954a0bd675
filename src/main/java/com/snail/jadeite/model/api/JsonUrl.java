/*
 * Constants only. Each is an absolute HTTPS address with an explicit port, and
 * VolleySington.rewrite may replace its host when the server property is set.
 */
package com.snail.jadeite.model.api;

/**
 * The verification-code addresses of the user centre.
 */
public class JsonUrl {

    public static final String GET_SMS_CODE = "https://user.usercenter.example:443/sms/register";
    public static final String GET_SMS_FAST_PASSWORD = "https://user.usercenter.example:443/sms/fastRegister";
    public static final String GET_FORGET_PASSWORD_CODE = "https://user.usercenter.example:443/sms/forgetPw";
    public static final String GET_ALTER_PASSWORD_CODE = "https://user.usercenter.example:443/sms/changePw";
}
