/*
 * Full description of one goods item, with Lombok setters, per-field getters and toString. Apart
 * from goods_click, every field is a String, so prices, discounts, stock counts and ratings must
 * be parsed before arithmetic or comparison.
 */
package com.snail.jadeite.model.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 商品下面展示的详细信息
 */
@Setter
@ToString
public class ProductDetail {

    @Getter
    private String goods_name;
    @Getter
    private String goods_resume;
    @Getter
    private String goods_jingle;
    @Getter
    private String spec_name;
    @Getter
    private String spec_value;
    @Getter
    private String goods_attr;
    @Getter
    private String goods_price;
    @Getter
    private String goods_marketprice;
    @Getter
    private String goods_costprice;
    @Getter
    private String goods_discount;
    @Getter
    private String goods_serial;
    @Getter
    private String goods_vat;
    @Getter
    private String goods_id;
    /**
     * The only numeric field here; getGoods_click returns an int, which is 0 when the value was
     * never set.
     */
    @Getter
    private int goods_click;
    @Getter
    private String goods_salenum_base;
    @Getter
    private String goods_salenum;
    @Getter
    private String goods_spec;
    @Getter
    private String goods_storage;
    @Getter
    private String goods_storage_lock;
    @Getter
    private String shelves_time;
    @Getter
    private String evaluation_good_star;
    @Getter
    private String evaluation_count;
    @Getter
    private String video_url;
    @Getter
    private String video_img;
    @Getter
    private String goods_spec_merge;


}
