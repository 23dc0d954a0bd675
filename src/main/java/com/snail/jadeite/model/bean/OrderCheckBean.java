/*
 * Wraps a single pay_state String for an order check, with plain hand-written accessors and no
 * Lombok.
 */
package com.snail.jadeite.model.bean;

public class OrderCheckBean extends BaseBean {

    private OrderCheck datas;

    public void setDatas(OrderCheck datas) {
        this.datas = datas;
    }

    public OrderCheck getDatas() {
        return datas;
    }

    /**
     * Not static, so creating one needs an enclosing OrderCheckBean instance.
     */
    public class OrderCheck {
        private String pay_state;

        public void setPay_state(String pay_state) {
            this.pay_state = pay_state;
        }

        public String getPay_state() {
            return pay_state;
        }
    }
}
