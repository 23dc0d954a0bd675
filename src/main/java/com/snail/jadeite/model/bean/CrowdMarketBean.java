/*
 * Models a stone-list response: Data adds a list of CrowBean entries to whatever page information
 * BasePageBean carries, and each entry holds a stone id, warehouse and thumbnail.
 */
package com.snail.jadeite.model.bean;

import java.util.List;

/**
 * Crow货品列表
 */
public class CrowdMarketBean extends BaseBean {

    Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public static final class Data extends BasePageBean{

        /**
         * Left null until setStoneList runs, so readers must handle a missing list as well as an
         * empty one.
         */
        List<CrowBean> stoneList;

        public void setStoneList(List<CrowBean> stoneList) {
            this.stoneList = stoneList;
        }

        public List<CrowBean> getStoneList() {
            return stoneList;
        }

        public static final class CrowBean extends BaseJadeiteBean{

        int i_stone_id;//货品Id
        String c_stone_ck;//仓库
        String c_stone_thumb;//缩略图

        public void setI_stone_id(int i_stone_id) {
            this.i_stone_id = i_stone_id;
        }

        public void setC_stone_ck(String c_stone_ck) {
            this.c_stone_ck = c_stone_ck;
        }

        public void setC_stone_thumb(String c_stone_thumb) {
            this.c_stone_thumb = c_stone_thumb;
        }

        /**
         * Builds the text through the getters in a Name(field=value, ...) layout; an unset entry
         * prints as CrowdMarketBean.Data.CrowBean(i_stone_id=0, c_stone_ck=null,
         * c_stone_thumb=null).
         */
        @Override
        public String toString() {
            return "CrowdMarketBean.Data.CrowBean(i_stone_id=" + getI_stone_id() + ", c_stone_ck=" + getC_stone_ck() + ", c_stone_thumb=" + getC_stone_thumb() + ")";
        }

        public int getI_stone_id() {
            return i_stone_id;
        }

        public String getC_stone_ck() {
            return c_stone_ck;
        }

        public String getC_stone_thumb() {
            return c_stone_thumb;
        }
    }
    }
}
