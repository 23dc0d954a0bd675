/*
 * Wraps one UpdateBean so it can be passed around as an event object; the bean can be read or
 * replaced after construction.
 */
package com.snail.jadeite.view.event;

import com.snail.jadeite.model.bean.UpdateBean;

public class UpdateEvent {

    private UpdateBean bean;

    public UpdateEvent(UpdateBean bean) {
        this.bean = bean;
    }

    public UpdateBean getBean() {
        return bean;
    }

    public void setBean(UpdateBean bean) {
        this.bean = bean;
    }
}
