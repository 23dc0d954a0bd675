/*
 * Flat record for one goods entry in a list, with Lombok setters, getters and toString. Every
 * field is a String, including prices, sales counts, star rating and storage, so callers must
 * parse them before any arithmetic.
 */
package com.snail.jadeite.model.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class Product {

    @Getter
    private String goods_id;
    @Getter
    private String goods_name;
    @Getter
    private String goods_resume;
    @Getter
    private String goods_price;
    @Getter
    private String goods_marketprice;
    @Getter
    private String goods_image;
    @Getter
    private String goods_salenum_base;
    @Getter
    private String goods_salenum;
    @Getter
    private String evaluation_good_star;
    @Getter
    private String evaluation_count;
    @Getter
    private String goods_storage;

}
