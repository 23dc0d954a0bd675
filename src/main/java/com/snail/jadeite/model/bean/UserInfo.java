/*
 * Plain holder of a user's phone, head picture and nickname, kept in public fields.
 */
package com.snail.jadeite.model.bean;

import lombok.ToString;

@ToString
public class UserInfo {

    public String phone;
    public String headPic;
    public String nickName;
}
