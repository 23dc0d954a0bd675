/*
 * Models a delete-order response whose datas object carries only a message string; both fields are
 * public and are also exposed through Lombok getters.
 */
package com.snail.jadeite.model.bean;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class DelOrderBean extends BaseBean {

    /**
     * datas : {"msg":"删除成功"}
     */

    public DatasEntity datas;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    @Getter
    public static final class DatasEntity {
        /**
         * msg : 删除成功
         */

        public String msg;

        public void setMsg(String msg) {
            this.msg = msg;
        }

    }
}
