/*
 * Same shape as FastRegisterBean, with Lombok generating the accessors for token and data.
 */
package com.snail.jadeite.model.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * Reply of a registration: the new session token and the user.
 */
@SuppressWarnings("serial")
@Getter
@Setter
public class RegisterBean extends BaseBean {

    private String token;
    private UserInfo data;
}
