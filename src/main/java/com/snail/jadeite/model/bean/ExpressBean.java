/*
 * fastjson fills the public datas and its public fields directly, while ExpressInfoBean uses
 * private fields with Lombok accessors. Each trace entry pairs a message with its time text.
 */
package com.snail.jadeite.model.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The carrier and the trace of one order's shipment.
 */
@SuppressWarnings("serial")
@Getter
@Setter
public class ExpressBean extends BaseBean {

    public DatasEntity datas;

    public static class DatasEntity {
        public List<ExpressInfoBean> express_info;
        public String express_icon;
        public String express_name;
    }

    @Getter
    @Setter
    public static class ExpressInfoBean {
        private String context;
        private String time;
    }
}
