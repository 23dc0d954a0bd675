/*
 * Holds one page of a goods listing: hasmore, page_total and total describe paging, and datas
 * wraps the goods list. Lombok generates the setters and toString, while the getters are written
 * by hand.
 */
package com.snail.jadeite.model.bean;

import java.util.List;

import lombok.Setter;
import lombok.ToString;

/**
 * 秒购专区页面数据
 */
@Setter
@ToString
public class PanicProductMarketBean extends BaseBean {

    private boolean hasmore;
    private int page_total;
    private int total;
    private PanicProductData datas;

    public boolean isHasmore() {
        return hasmore;
    }

    public int getPage_total() {
        return page_total;
    }

    public int getTotal() {
        return total;
    }

    public PanicProductData getDatas() {
        return datas;
    }

    /**
     * Has no toString of its own, so the outer generated toString prints it in Object's default
     * form.
     */
    public static class PanicProductData {

        private List<PanicProduct> goods_list;

        public void setGoods_list(List<PanicProduct> goods_list) {
            this.goods_list = goods_list;
        }

        public List<PanicProduct> getGoods_list() {
            return goods_list;
        }
    }
}
