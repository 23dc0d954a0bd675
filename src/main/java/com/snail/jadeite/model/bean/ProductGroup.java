/*
 * Holds one page of goods results: hasmore and page_total describe paging, and datas wraps a list
 * of Product records. Setters and toString come from Lombok, while the getters are written by
 * hand.
 */
package com.snail.jadeite.model.bean;

import java.util.List;

import lombok.Setter;
import lombok.ToString;

/**
 * 商品下面展示的列表信息
 */
@Setter
@ToString
public class ProductGroup extends BaseBean {

    private boolean hasmore;
    private int page_total;
    private ProductData datas;

    public boolean isHasmore() {
        return hasmore;
    }

    public int getPage_total() {
        return page_total;
    }

    public ProductData getDatas() {
        return datas;
    }

    @Setter
    @ToString
    public static class ProductData {

        private List<Product> goods_list;

        public List<Product> getGoods_list() {
            return goods_list;
        }
    }
}
