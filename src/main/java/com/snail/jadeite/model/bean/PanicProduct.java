/*
 * Flat record of one product's id, name, two prices, image and storage. All of these are strings
 * that go in through setters and come back unchanged through getters.
 */
package com.snail.jadeite.model.bean;

/**
 * Unlike the other beans in this package, it extends no base class.
 */
public class PanicProduct {

    private String goods_id;
    private String goods_name;
    /**
     * Both prices are strings, so comparing goods_price with goods_marketprice needs parsing
     * first. Compared as strings, "9.00" sorts after "10.00".
     */
    private String goods_price;
    private String goods_marketprice;
    private String goods_image;
    private String goods_storage;

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public String toString() {
        // Unset fields print as the word null, since string concatenation turns a null reference
        // into that text.
        return "PanicProduct(goods_id=" + getGoods_id() + ", goods_name=" + getGoods_name() + ", goods_price=" + getGoods_price() + ", goods_marketprice=" + getGoods_marketprice() + ", goods_image=" + getGoods_image() + ", goods_storage=" + getGoods_storage() + ")";
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_storage() {
        return goods_storage;
    }
}
