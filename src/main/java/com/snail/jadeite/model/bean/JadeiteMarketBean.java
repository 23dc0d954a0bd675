/*
 * Models one page of item listing results. hasmore, page_total and total describe paging, and
 * datas wraps the list of JadeiteBean summaries. Each JadeiteBean carries a smaller set of fields
 * than JadeiteDetail in the detail bean. Lombok makes the outer getters, setters and toString. The
 * nested classes get Lombok getters and toString, with setters written by hand.
 */
package com.snail.jadeite.model.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

// 行情，种类
@ToString
@Getter
@Setter
public class JadeiteMarketBean extends BaseBean {

    /**
     * For a primitive boolean, Lombok names the getter isHasmore, not getHasmore.
     */
    private boolean hasmore;
    private int page_total;
    private int total;
    private DatasEntity datas;


    @Getter
    @ToString
    public static class DatasEntity {
        /**
         * Null until set, with no empty-list default, so code that iterates it must handle null.
         */
        private List<JadeiteBean> goods_list;

        public void setGoods_list(List<JadeiteBean> goods_list) {
            this.goods_list = goods_list;
        }

    }

    @Getter
    @ToString
    public static class JadeiteBean {
        private String goods_id;
        private String goods_name;
        private String goods_resume;
        private double goods_price;
        private double goods_marketprice;
        /**
         * Kept as one String; this class has no helper that splits it the way
         * DatasEntity.getGoodsImages does.
         */
        private String goods_image;
        private String goods_salenum_base;
        private String goods_salenum;
        private double evaluation_good_star;
        /**
         * An int here, while JadeiteDetail stores the field of the same name as a String.
         */
        private int evaluation_count;
        private String goods_storage;
        private String goods_storage_type;


        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_resume(String goods_resume) {
            this.goods_resume = goods_resume;
        }

        public void setGoods_price(double goods_price) {
            this.goods_price = goods_price;
        }

        public void setGoods_marketprice(double goods_marketprice) {
            this.goods_marketprice = goods_marketprice;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setGoods_salenum_base(String goods_salenum_base) {
            this.goods_salenum_base = goods_salenum_base;
        }

        public void setGoods_salenum(String goods_salenum) {
            this.goods_salenum = goods_salenum;
        }

        public void setEvaluation_good_star(double evaluation_good_star) {
            this.evaluation_good_star = evaluation_good_star;
        }

        public void setEvaluation_count(int evaluation_count) {
            this.evaluation_count = evaluation_count;
        }

        public void setGoods_storage(String goods_storage) {
            this.goods_storage = goods_storage;
        }

        public void setGoods_storage_type(String goods_storage_type) {
            this.goods_storage_type = goods_storage_type;
        }
    }
}
