/*
 * Carries a freight amount as a String, reached as getDatas().getFreight().
 */
package com.snail.jadeite.model.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 商品运费
 */
@Setter
@ToString
public class ProductFreightBean extends BaseBean {

    private ProductFreight datas;

    public ProductFreight getDatas() {
        return datas;
    }

    /**
     * Not static, so each instance needs an enclosing ProductFreightBean to be created.
     */
    @ToString
    public class ProductFreight {

        @Setter
        @Getter
        private String freight;
    }
}
