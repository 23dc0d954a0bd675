/*
 * The switches arrive as data.sysparam, a list of entries that each hold only a text paramValue.
 * Lombok provides every accessor, and data or the list may be null when the reply omits them.
 */
package com.snail.jadeite.model.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The start-up switches; the first sysparam's value "1" opens payment.
 */
@SuppressWarnings("serial")
@Getter
@Setter
public class InitSwitchBean extends BaseBean {

    private InitSwitch data;

    @Getter
    @Setter
    public static class InitSwitch {
        private List<InitSwitchDetail> sysparam;
    }

    @Getter
    @Setter
    public static class InitSwitchDetail {
        private String paramValue;
    }
}
