/*
 * Holds an order's details as a tree of mutable holder objects. The outer bean wraps a
 * DatasEntity, which wraps one OrderInfo; that OrderInfo holds a CommonBean (with a nested
 * ReciverBean) and a list of GoodsBean items, each of which may carry a DetailBean. Every value is
 * reached by walking down this chain with the getters, and any link stays null until its setter or
 * public field is assigned, so a reader must check each level before going to the next. Setters
 * only assign and getters only return, with no validation, parsing or copying, so money, times and
 * states stay as plain strings. Several fields are public, and writing them directly changes the
 * same state that the getters return.
 */
package com.snail.jadeite.model.bean;

import java.util.List;

public class OrdersDetailBean extends BaseBean {
    /**
     * Public, so code can read or replace it directly as well as through setDatas and getDatas.
     * Both paths share this one field, which stays null until one of them assigns it.
     */
    public DatasEntity datas;

    /**
     * Replaces the whole subtree below this bean in one step, and passing null detaches it, so
     * later getDatas calls return null.
     */
    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        // Builds the text through getDatas, so a null datas prints as the word null. Otherwise it
        // embeds DatasEntity.toString, which goes on into OrderInfo.toString, so one call renders
        // most of the order tree.
        return "OrdersDetailBean(datas=" + getDatas() + ")";
    }

    public DatasEntity getDatas() {
        return datas;
    }

    /**
     * Middle level of the tree, holding the single OrderInfo. It is static, so it can be created
     * without an enclosing OrdersDetailBean instance.
     */
    public static class DatasEntity {
        /**
         * Public like datas and null until assigned. In that state toString prints
         * order_info=null, and callers of getOrder_info must check for null before reading order
         * fields.
         */
        public OrderInfo order_info;

        public void setOrder_info(OrderInfo order_info) {
            this.order_info = order_info;
        }

        @Override
        public String toString() {
            return "OrdersDetailBean.DatasEntity(order_info=" + getOrder_info() + ")";
        }

        public OrderInfo getOrder_info() {
            return order_info;
        }

        /**
         * Per-order record. Every scalar value is a String, so amounts such as goods_amount and
         * shipping_fee, and times such as payment_time, must be parsed by the caller before any
         * arithmetic or comparison. For example, adding goods_amount "100.00" to shipping_fee
         * "8.00" with + gives the text "100.008.00", not 108. A field that was never set reads as
         * null.
         */
        public static class OrderInfo {
            private String order_sn;
            private String pay_sn;
            private String pay_notify_url;
            private String pay_merchantId;
            private String buyer_name;
            private String payment_code;
            private String payment_time;
            private String finnshed_time;
            private String goods_amount;
            private String shipping_fee;
            private String order_state;
            public String shipping_code;
            private String payment_name;
            /**
             * Holds the CommonBean. Nothing creates it by default, so it is null until
             * setExtend_order_common runs.
             */
            private CommonBean extend_order_common;
            /**
             * Public, as are shipping_code and state_des. setExtend_order_goods stores the given
             * list reference without copying it, so later changes the caller makes to that list
             * show through getExtend_order_goods. An unset list is null rather than empty.
             */
            public List<GoodsBean> extend_order_goods;
            private String pay_valid_time;
            private String current_time;
            public String state_des;
            private String clientip;
            private String productname;
            private String sign;

            public void setBuyer_name(String buyer_name) {
                this.buyer_name = buyer_name;
            }

            public void setClientip(String clientip) {
                this.clientip = clientip;
            }

            public void setCurrent_time(String current_time) {
                this.current_time = current_time;
            }

            public void setExtend_order_common(CommonBean extend_order_common) {
                this.extend_order_common = extend_order_common;
            }

            public void setExtend_order_goods(List<GoodsBean> extend_order_goods) {
                this.extend_order_goods = extend_order_goods;
            }

            public void setFinnshed_time(String finnshed_time) {
                this.finnshed_time = finnshed_time;
            }

            public void setGoods_amount(String goods_amount) {
                this.goods_amount = goods_amount;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setOrder_state(String order_state) {
                this.order_state = order_state;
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

            public void setPay_valid_time(String pay_valid_time) {
                this.pay_valid_time = pay_valid_time;
            }

            public void setPayment_code(String payment_code) {
                this.payment_code = payment_code;
            }

            public void setPayment_name(String payment_name) {
                this.payment_name = payment_name;
            }

            public void setPayment_time(String payment_time) {
                this.payment_time = payment_time;
            }

            public void setProductname(String productname) {
                this.productname = productname;
            }

            public void setShipping_code(String shipping_code) {
                this.shipping_code = shipping_code;
            }

            public void setShipping_fee(String shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setState_des(String state_des) {
                this.state_des = state_des;
            }

            @Override
            public String toString() {
                // Lists every field in declaration order, and null ones print as null. CommonBean
                // declares no toString, so extend_order_common shows Object's default
                // class-and-hash form rather than its contents. extend_order_goods prints through
                // the list's own toString, and its GoodsBean elements also lack an override, so
                // items print in the same default form.
                return "OrdersDetailBean.DatasEntity.OrderInfo(order_sn=" + getOrder_sn() + ", pay_sn=" + getPay_sn() + ", pay_notify_url=" + getPay_notify_url() + ", pay_merchantId=" + getPay_merchantId() + ", buyer_name=" + getBuyer_name() + ", payment_code=" + getPayment_code() + ", payment_time=" + getPayment_time() + ", finnshed_time=" + getFinnshed_time() + ", goods_amount=" + getGoods_amount() + ", shipping_fee=" + getShipping_fee() + ", order_state=" + getOrder_state() + ", shipping_code=" + getShipping_code() + ", payment_name=" + getPayment_name() + ", extend_order_common=" + getExtend_order_common() + ", extend_order_goods=" + getExtend_order_goods() + ", pay_valid_time=" + getPay_valid_time() + ", current_time=" + getCurrent_time() + ", state_des=" + getState_des() + ", clientip=" + getClientip() + ", productname=" + getProductname() + ", sign=" + getSign() + ")";
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getPay_sn() {
                return pay_sn;
            }

            public String getPay_notify_url() {
                return pay_notify_url;
            }

            public String getPay_merchantId() {
                return pay_merchantId;
            }

            public String getBuyer_name() {
                return buyer_name;
            }

            public String getPayment_code() {
                return payment_code;
            }

            public String getPayment_time() {
                return payment_time;
            }

            public String getFinnshed_time() {
                return finnshed_time;
            }

            public String getGoods_amount() {
                return goods_amount;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public String getOrder_state() {
                return order_state;
            }

            public String getShipping_code() {
                return shipping_code;
            }

            public String getPayment_name() {
                return payment_name;
            }

            /**
             * Returns null when no CommonBean was set, so callers that go on to getReciver_info
             * must check this first.
             */
            public CommonBean getExtend_order_common() {
                return extend_order_common;
            }

            /**
             * Returns the stored list itself, not a copy, so adding or removing items through this
             * reference changes this order's contents.
             */
            public List<GoodsBean> getExtend_order_goods() {
                return extend_order_goods;
            }

            public String getPay_valid_time() {
                return pay_valid_time;
            }

            public String getCurrent_time() {
                return current_time;
            }

            public String getState_des() {
                return state_des;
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
             * One line item of the order. Prices (goods_price, goods_pay_price) and goods_num are
             * strings, so a caller working out a line total must parse both values first, and
             * either one may be null if it was never set. The class declares no toString.
             */
            public static final class GoodsBean {
                private String rec_id;
                private String order_id;
                private String goods_id;
                /**
                 * Four fields here are public (goods_name, goods_price, goods_image_url,
                 * goods_pay_price). Direct writes and setter calls share the same storage.
                 */
                public String goods_name;
                public String goods_price;
                private String goods_num;
                private String goods_image;
                /**
                 * Kept apart from goods_image. No code in this class derives one from the other,
                 * so each must be set on its own.
                 */
                public String goods_image_url;
                public String goods_pay_price;
                private String store_id;
                private String buyer_id;
                private String goods_type;
                private String promotions_id;
                private String commis_rate;
                private String virtual_id;
                /**
                 * Nested extra data for this item, null until setGoods_detail runs.
                 */
                private DetailBean goods_detail;
                private String spec_name;
                private String goods_spec;

                public void setBuyer_id(String buyer_id) {
                    this.buyer_id = buyer_id;
                }

                public void setCommis_rate(String commis_rate) {
                    this.commis_rate = commis_rate;
                }

                public void setGoods_detail(DetailBean goods_detail) {
                    this.goods_detail = goods_detail;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public void setGoods_image(String goods_image) {
                    this.goods_image = goods_image;
                }

                public void setGoods_image_url(String goods_image_url) {
                    this.goods_image_url = goods_image_url;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public void setGoods_num(String goods_num) {
                    this.goods_num = goods_num;
                }

                public void setGoods_pay_price(String goods_pay_price) {
                    this.goods_pay_price = goods_pay_price;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                public void setGoods_spec(String goods_spec) {
                    this.goods_spec = goods_spec;
                }

                public void setGoods_type(String goods_type) {
                    this.goods_type = goods_type;
                }

                public void setOrder_id(String order_id) {
                    this.order_id = order_id;
                }

                public void setPromotions_id(String promotions_id) {
                    this.promotions_id = promotions_id;
                }

                public void setRec_id(String rec_id) {
                    this.rec_id = rec_id;
                }

                public void setSpec_name(String spec_name) {
                    this.spec_name = spec_name;
                }

                public void setStore_id(String store_id) {
                    this.store_id = store_id;
                }

                public void setVirtual_id(String virtual_id) {
                    this.virtual_id = virtual_id;
                }

                public String getRec_id() {
                    return rec_id;
                }

                public String getOrder_id() {
                    return order_id;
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

                public String getGoods_num() {
                    return goods_num;
                }

                public String getGoods_image() {
                    return goods_image;
                }

                public String getGoods_pay_price() {
                    return goods_pay_price;
                }

                public String getStore_id() {
                    return store_id;
                }

                public String getBuyer_id() {
                    return buyer_id;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public String getPromotions_id() {
                    return promotions_id;
                }

                public String getCommis_rate() {
                    return commis_rate;
                }

                public String getVirtual_id() {
                    return virtual_id;
                }

                public String getGoods_image_url() {
                    return goods_image_url;
                }

                /**
                 * Returns null unless setGoods_detail was called, so reading goods_storage or
                 * goods_marketprice needs a null check at this level.
                 */
                public DetailBean getGoods_detail() {
                    return goods_detail;
                }

                public String getSpec_name() {
                    return spec_name;
                }

                public String getGoods_spec() {
                    return goods_spec;
                }

                /**
                 * Innermost level under each item. Its four values are plain strings with no
                 * conversion, and its toString prints them in declaration order, with unset ones
                 * shown as null.
                 */
                public static final class DetailBean {
                    private String goods_marketprice;
                    private String goods_app_name;
                    private String maisong;
                    private String goods_storage;

                    public void setGoods_app_name(String goods_app_name) {
                        this.goods_app_name = goods_app_name;
                    }

                    public void setGoods_marketprice(String goods_marketprice) {
                        this.goods_marketprice = goods_marketprice;
                    }

                    public void setGoods_storage(String goods_storage) {
                        this.goods_storage = goods_storage;
                    }

                    public void setMaisong(String maisong) {
                        this.maisong = maisong;
                    }

                    @Override
                    public String toString() {
                        return "OrdersDetailBean.DatasEntity.OrderInfo.GoodsBean.DetailBean(goods_marketprice=" + getGoods_marketprice() + ", goods_app_name=" + getGoods_app_name() + ", maisong=" + getMaisong() + ", goods_storage=" + getGoods_storage() + ")";
                    }

                    public String getGoods_marketprice() {
                        return goods_marketprice;
                    }

                    public String getGoods_app_name() {
                        return goods_app_name;
                    }

                    public String getMaisong() {
                        return maisong;
                    }

                    public String getGoods_storage() {
                        return goods_storage;
                    }
                }
            }

            /**
             * Order-level data under OrderInfo that holds a ReciverBean as a further nested
             * object. It declares no toString, so printing it gives Object's default form rather
             * than shipping_time or the recipient.
             */
            public static final class CommonBean {
                private String shipping_express_id;
                private String shipping_time;
                private ReciverBean reciver_info;

                public void setReciver_info(ReciverBean reciver_info) {
                    this.reciver_info = reciver_info;
                }

                public void setShipping_express_id(String shipping_express_id) {
                    this.shipping_express_id = shipping_express_id;
                }

                public void setShipping_time(String shipping_time) {
                    this.shipping_time = shipping_time;
                }

                public String getShipping_time() {
                    return shipping_time;
                }

                public String getShipping_express_id() {
                    return shipping_express_id;
                }

                /**
                 * Returns null when no ReciverBean has been set, so callers reading address or
                 * phone through this chain must check it first.
                 */
                public ReciverBean getReciver_info() {
                    return reciver_info;
                }

                /**
                 * Recipient details. Each field is null until set, and toString prints all three,
                 * with unset ones shown as the word null.
                 */
                public static final class ReciverBean {
                    private String address;
                    private String phone;
                    private String reciver_name;

                    public void setAddress(String address) {
                        this.address = address;
                    }

                    public void setPhone(String phone) {
                        this.phone = phone;
                    }

                    public void setReciver_name(String reciver_name) {
                        this.reciver_name = reciver_name;
                    }

                    @Override
                    public String toString() {
                        return "OrdersDetailBean.DatasEntity.OrderInfo.CommonBean.ReciverBean(address=" + getAddress() + ", phone=" + getPhone() + ", reciver_name=" + getReciver_name() + ")";
                    }

                    public String getAddress() {
                        return address;
                    }

                    public String getPhone() {
                        return phone;
                    }

                    public String getReciver_name() {
                        return reciver_name;
                    }
                }
            }
        }
    }
}
