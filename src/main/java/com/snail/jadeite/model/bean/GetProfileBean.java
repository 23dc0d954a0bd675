/*
 * A reply envelope that adds one UserInfo under data, read through Lombok accessors.
 */
package com.snail.jadeite.model.bean;

import lombok.Getter;
import lombok.Setter;

@SuppressWarnings("serial")
@Getter
@Setter
public class GetProfileBean extends BaseBean {

    private UserInfo data;
}
