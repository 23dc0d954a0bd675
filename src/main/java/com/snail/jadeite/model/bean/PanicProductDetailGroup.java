/*
 * Two-level holder for one goods record: datas holds a PanicProduct, whose goods_info holds a
 * PanicProductDetail of nine String fields, read as getDatas().getGoods_info().getGoods_name().
 */
package com.snail.jadeite.model.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
public class PanicProductDetailGroup extends BaseBean {

    @Setter
    @Getter
    PanicProduct datas;

    /**
     * Setters come from the class-level annotation and getters from each field's own annotation,
     * so every field gets both.
     */
    @Setter
    @ToString
    public static class PanicProductDetail {

        @Getter
        String goods_commonid;
        @Getter
        String goods_type;
        @Getter
        String goods_name;
        @Getter
        String goods_price;
        @Getter
        String goods_marketprice;
        @Getter
        String goods_id;
        @Getter
        String goods_storage;
        @Getter
        String goods_body;
        @Getter
        String goods_image;
    }

    @Setter
    @Getter
    public static class PanicProduct {

        PanicProductDetail goods_info;
    }


}
