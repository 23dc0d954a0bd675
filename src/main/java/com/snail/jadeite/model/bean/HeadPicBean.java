/*
 * Holds a head-picture response whose data is one public string, also reachable through accessors.
 */
package com.snail.jadeite.model.bean;

import lombok.ToString;

@ToString
public class HeadPicBean extends BaseBean {

    public String data;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
