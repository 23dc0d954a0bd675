/*
 * Holds a paged list of stones from a response. The hasmore flag and page_total describe paging,
 * and the stone list sits one level down inside a DatasEntity. Callers read it with getDatas()
 * then getStone_list(), and either step can be null if nothing was set.
 */
package com.snail.jadeite.model.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
public class StoneMarketBean extends BaseBean {

    private boolean hasmore;
    private int page_total;
    private DatasEntity datas;

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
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

    @ToString
    public static class DatasEntity {
        /**
         * Stays null until set; no empty list is supplied by default.
         */
        private List<StoneBean> stone_list;

        public void setStone_list(List<StoneBean> stone_list) {
            this.stone_list = stone_list;
        }

        public List<StoneBean> getStone_list() {
            return stone_list;
        }

    }

    @Setter
    @Getter
    @ToString
    public static class StoneBean {
        /**
         * Every field is a String, including counts, prices and times, so callers must parse them.
         * Lombok generates the getters and setters from these exact names, so renaming a field
         * renames its accessors.
         */
        private String id;
        private String c_stone_number;
        private String i_shares;
        private String i_out_shares;
        private String c_stone_ck;
        private String c_skin_type;
        private String d_signle_price;
        private String c_stone_cover_img;
        private String c_stone_pics;
        private String c_stone_video;
        private String c_video_pic;
        private String c_stone_describe;
        private String d_add_time;
        private String i_status;
        private String store_id;
    }
}
