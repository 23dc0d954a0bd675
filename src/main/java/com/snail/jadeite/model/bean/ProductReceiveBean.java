/*
 * Carries a single String result in datas alongside whatever BaseBean defines.
 */
package com.snail.jadeite.model.bean;

import lombok.Setter;

/**
 *  查询商品是否已领取过红包
 */
@Setter
public class ProductReceiveBean extends BaseBean {

    private String datas;

    public String getDatas() {
        return datas;
    }
}
