/*
 * Holds order counts by state. datas wraps an OrderAccount, whose count field is an
 * OrderAccountItem with three int tallies. Lombok supplies the getters, toString and the outer
 * setter; the inner setters are written by hand.
 */
package com.snail.jadeite.model.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class OrderAccountBean extends BaseBean {

    private OrderAccount datas;


    @Getter
    @ToString
    public static class OrderAccount{
        private OrderAccountItem count;

        public void setCount(OrderAccountItem count) {
            this.count = count;
        }

    }

    @Getter
    @ToString
    public static class OrderAccountItem {
        /**
         * Each count is 0 until its setter is called.
         */
        private int no_pay;
        private int no_sent;
        private int no_receive;

        public void setNo_pay(int no_pay) {
            this.no_pay = no_pay;
        }

        public void setNo_sent(int no_sent) {
            this.no_sent = no_sent;
        }

        public void setNo_receive(int no_receive) {
            this.no_receive = no_receive;
        }
    }


}
