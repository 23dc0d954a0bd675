/*
 * Holds one page of an order list. The paging values hasmore and page_total sit on the outer bean
 * beside a DatasEntity, which carries the list of OrderBean entries, and each OrderBean has its
 * own list of GoodsBean items. Data goes in only through setters and comes out through getters,
 * which store and return references unchanged, so lists are shared rather than copied and unset
 * parts are null. Order values such as amounts, counts and times are strings that callers must
 * parse. Every field here is private, so the accessors are the only way in.
 */
package com.snail.jadeite.model.bean;

import java.util.List;

public class OrdersListBean extends BaseBean {
    /**
     * A primitive, so it reads false until setHasmore runs. A caller deciding whether to fetch
     * another page can't tell an unset value from an explicit false.
     */
    private boolean hasmore;
    /**
     * Defaults to 0 when never set. It is stored as given, with no check that it is positive or
     * that it matches the number of orders held.
     */
    private int page_total;
    private DatasEntity datas;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    @Override
    public String toString() {
        // DatasEntity declares no toString, so datas prints in Object's default class-and-hash
        // form rather than listing orders. A null datas prints as null.
        return "OrdersListBean(hasmore=" + isHasmore() + ", page_total=" + getPage_total() + ", datas=" + getDatas() + ")";
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public int getPage_total() {
        return page_total;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    /**
     * Wraps only the order list. A null order_list means it was never set, which callers must tell
     * apart from an empty list.
     */
    public static final class DatasEntity {
        private List<OrderBean> order_list;

        public void setOrder_list(List<OrderBean> order_list) {
            this.order_list = order_list;
        }

        public List<OrderBean> getOrder_list() {
            return order_list;
        }
    }

    /**
     * Declared directly inside OrdersListBean rather than inside DatasEntity, yet it is the
     * element type of DatasEntity's list. Values such as order_goods_nums, pay_total and
     * shipping_fee are strings: order_goods_nums holding "3" must go through Integer.parseInt
     * before arithmetic, and a null means the value was never set.
     */
    public static final class OrderBean {
        private String order_id;
        private String order_sn;
        private String order_state;
        private String order_type;
        private String if_deliver;
        private String pay_sn;
        private String payment_code;
        private String shipping_code;
        private String shipping_fee;
        private String state_desc;
        private String payment_name;
        /**
         * Stored independently of order_goods. Nothing here checks that it agrees with that list's
         * size.
         */
        private String order_goods_nums;
        /**
         * Item list for this order. The setter keeps the caller's reference, so later changes to
         * that list show up through getOrder_goods.
         */
        private List<GoodsBean> order_goods;
        private String shipping_time;
        private String shipping_express_id;
        private String pay_valid_time;
        private String pay_total;
        private String current_time;
        private String pay_notify_url;
        private String pay_merchantId;
        private String clientip;
        private String productname;
        private String sign;

        public void setClientip(String clientip) {
            this.clientip = clientip;
        }

        public void setCurrent_time(String current_time) {
            this.current_time = current_time;
        }

        public void setIf_deliver(String if_deliver) {
            this.if_deliver = if_deliver;
        }

        public void setOrder_goods(List<GoodsBean> order_goods) {
            this.order_goods = order_goods;
        }

        public void setOrder_goods_nums(String order_goods_nums) {
            this.order_goods_nums = order_goods_nums;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setPay_merchantId(String pay_merchantId) {
            this.pay_merchantId = pay_merchantId;
        }

        public void setPay_notify_url(String pay_notify_url) {
            this.pay_notify_url = pay_notify_url;
        }

        public void setPay_sn(String pay_sn) {
            this.pay_sn = pay_sn;
        }

        public void setPay_total(String pay_total) {
            this.pay_total = pay_total;
        }

        public void setPay_valid_time(String pay_valid_time) {
            this.pay_valid_time = pay_valid_time;
        }

        public void setPayment_code(String payment_code) {
            this.payment_code = payment_code;
        }

        public void setPayment_name(String payment_name) {
            this.payment_name = payment_name;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public void setShipping_code(String shipping_code) {
            this.shipping_code = shipping_code;
        }

        public void setShipping_express_id(String shipping_express_id) {
            this.shipping_express_id = shipping_express_id;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public void setShipping_time(String shipping_time) {
            this.shipping_time = shipping_time;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setState_desc(String state_desc) {
            this.state_desc = state_desc;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public String getPayment_code() {
            return payment_code;
        }

        public String getShipping_code() {
            return shipping_code;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public String getState_desc() {
            return state_desc;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public String getOrder_goods_nums() {
            return order_goods_nums;
        }

        public String getIf_deliver() {
            return if_deliver;
        }

        public List<GoodsBean> getOrder_goods() {
            return order_goods;
        }

        public String getShipping_time() {
            return shipping_time;
        }

        public String getShipping_express_id() {
            return shipping_express_id;
        }

        public String getPay_total() {
            return pay_total;
        }

        public String getPay_valid_time() {
            return pay_valid_time;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public String getPay_notify_url() {
            return pay_notify_url;
        }

        public String getPay_merchantId() {
            return pay_merchantId;
        }

        public String getClientip() {
            return clientip;
        }

        public String getProductname() {
            return productname;
        }

        public String getSign() {
            return sign;
        }

        /**
         * Item summary within one order. All five values are strings, so goods_pay_price and
         * goods_origin_price must be parsed before being compared. Its toString is the only one in
         * this file below the outer bean that lists field values.
         */
        public static final class GoodsBean {
            private String goods_name;
            private String goods_pay_price;
            private String goods_origin_price;
            private String goods_star;
            private String goods_image;

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setGoods_origin_price(String goods_origin_price) {
                this.goods_origin_price = goods_origin_price;
            }

            public void setGoods_pay_price(String goods_pay_price) {
                this.goods_pay_price = goods_pay_price;
            }

            public void setGoods_star(String goods_star) {
                this.goods_star = goods_star;
            }

            @Override
            public String toString() {
                return "OrdersListBean.OrderBean.GoodsBean(goods_name=" + getGoods_name() + ", goods_pay_price=" + getGoods_pay_price() + ", goods_origin_price=" + getGoods_origin_price() + ", goods_star=" + getGoods_star() + ", goods_image=" + getGoods_image() + ")";
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_pay_price() {
                return goods_pay_price;
            }

            public String getGoods_origin_price() {
                return goods_origin_price;
            }

            public String getGoods_star() {
                return goods_star;
            }

            public String getGoods_image() {
                return goods_image;
            }
        }
    }
}
