/*
 * Models the data for one item detail page. The outer bean holds a DatasEntity, which pairs a
 * JadeiteDetail with image strings for the page. JadeiteDetail carries the item's text, price,
 * stock, rating and media fields. DatasEntity.getGoodsImages splits its comma-separated
 * goods_image string into a new list on each call, so callers can change the result without
 * touching the stored string. Lombok generates every getter, every toString and the outer setter
 * for datas. The nested classes write their own setters. All accessor names keep the snake_case
 * field names, for example getGoods_info and setGoods_image_thumb.
 */
package com.snail.jadeite.model.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 行情详情页数据
 */
@ToString
@Getter
@Setter
public class JadeiteDetailBean extends BaseBean {

    /**
     * Null until set; getDatas returns whatever was last set and supplies no default object.
     */
    private DatasEntity datas;

    /**
     * Lombok gives this class getters but no setters, so each setter below is written by hand; a
     * new field here needs its own setter to be writable.
     */
    @Getter
    @ToString
    public static class DatasEntity {
        private JadeiteDetail goods_info;

        /**
         * Separate from JadeiteDetail.goods_image; getGoodsImages reads only this field.
         */
        private String goods_image;

        private String goods_image_thumb;

        public void setGoods_info(JadeiteDetail goods_info) {
            this.goods_info = goods_info;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setGoods_image_thumb(String goods_image_thumb) {
            this.goods_image_thumb = goods_image_thumb;
        }

        // goods_image holds a comma-separated list of image names
        public synchronized List<String> getGoodsImages() {
            List<String> images = new ArrayList<String>();
            // TextUtils.isEmpty is true for both null and "", and both cases return an empty list
            // rather than null.
            if (!TextUtils.isEmpty(goods_image)) {
                // String.split drops trailing empty parts but keeps inner ones and spaces.
                // "a.jpg,b.jpg" gives two names, and "a.jpg,,b.jpg" gives three with "" in the
                // middle. "a.jpg," gives one name. "a.jpg, b.jpg" keeps the leading space in "
                // b.jpg".
                String imgs[] = goods_image.split(",");
                // A string made only of commas, such as ",", splits to an empty array, so nothing
                // is added and the list stays empty.
                if (imgs != null && imgs.length > 0) {
                    images.addAll(Arrays.asList(imgs));
                }
            }
            return images;
        }
    }

    /**
     * Like DatasEntity, this class has Lombok getters and toString, with every setter written by
     * hand below.
     */
    @Getter
    @ToString
    public static class JadeiteDetail {
        private String goods_name;
        private String goods_resume;
        private String goods_jingle;
        private String spec_name;
        private String spec_value;
        private String goods_attr;
        /**
         * Prices are held as doubles, so a value like 0.1 is stored as a binary approximation.
         * Sale counts, stock and evaluation_count are Strings, so any arithmetic on them needs
         * parsing first.
         */
        private double goods_price;
        private double goods_marketprice;
        private double goods_costprice;
        private String goods_discount;
        private String goods_serial;
        private String goods_vat;
        private String goods_id;
        private int goods_click;
        private String goods_salenum_base;
        private String goods_salenum;
        private String goods_spec;
        private String goods_storage;
        private String goods_storage_lock;
        private String shelves_time;
        private double evaluation_good_star;
        private String evaluation_count;
        private String video_url;
        private String video_img;
        private String goods_spec_merge;
        private String goods_image;
        private String goods_body;
        private String goods_storage_type;


        /**
         * This is the only constructor. It leaves every field at its default: null for the
         * Strings, 0 for goods_click and 0.0 for the three prices and the star rating.
         */
        public JadeiteDetail() {
        }


        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_resume(String goods_resume) {
            this.goods_resume = goods_resume;
        }

        public void setGoods_jingle(String goods_jingle) {
            this.goods_jingle = goods_jingle;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }

        public void setSpec_value(String spec_value) {
            this.spec_value = spec_value;
        }

        public void setGoods_attr(String goods_attr) {
            this.goods_attr = goods_attr;
        }

        public void setGoods_price(double goods_price) {
            this.goods_price = goods_price;
        }

        public void setGoods_marketprice(double goods_marketprice) {
            this.goods_marketprice = goods_marketprice;
        }

        public void setGoods_costprice(double goods_costprice) {
            this.goods_costprice = goods_costprice;
        }

        public void setGoods_discount(String goods_discount) {
            this.goods_discount = goods_discount;
        }

        public void setGoods_serial(String goods_serial) {
            this.goods_serial = goods_serial;
        }

        public void setGoods_vat(String goods_vat) {
            this.goods_vat = goods_vat;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_click(int goods_click) {
            this.goods_click = goods_click;
        }

        public void setGoods_salenum_base(String goods_salenum_base) {
            this.goods_salenum_base = goods_salenum_base;
        }

        public void setGoods_salenum(String goods_salenum) {
            this.goods_salenum = goods_salenum;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public void setGoods_storage(String goods_storage) {
            this.goods_storage = goods_storage;
        }

        public void setGoods_storage_lock(String goods_storage_lock) {
            this.goods_storage_lock = goods_storage_lock;
        }

        public void setShelves_time(String shelves_time) {
            this.shelves_time = shelves_time;
        }

        public void setEvaluation_good_star(double evaluation_good_star) {
            this.evaluation_good_star = evaluation_good_star;
        }

        public void setEvaluation_count(String evaluation_count) {
            this.evaluation_count = evaluation_count;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public void setGoods_spec_merge(String goods_spec_merge) {
            this.goods_spec_merge = goods_spec_merge;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setGoods_body(String goods_body) {
            this.goods_body = goods_body;
        }

        public void setGoods_storage_type(String goods_storage_type) {
            this.goods_storage_type = goods_storage_type;
        }
    }
}
