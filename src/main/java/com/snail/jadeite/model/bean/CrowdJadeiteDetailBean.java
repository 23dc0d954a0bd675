/*
 * Models a stone-detail response nested two levels deep: the bean holds Data, Data holds one
 * DetailBean named stone, and DetailBean carries the stock, share, volume, comment, price and
 * media fields. Fields are package-private, so code outside the package reads and writes them
 * through the hand-written getters and setters. Lombok's @ToString covers the outer bean and
 * DetailBean but not Data, so printing the outer bean shows Data as Object's default
 * class-and-hash text instead of the stone's fields.
 */
package com.snail.jadeite.model.bean;

import lombok.ToString;

@ToString
public class CrowdJadeiteDetailBean extends BaseBean {

    /**
     * data : {"stone":{"i_stone_id":1,"i_stock":13,"i_stone_out_shares":232,"i_volume":135009,"c_stone_thumb":"fezth","c_stone_ck":"缅甸","i_comment_num":8,"i_comment_star":4.1,"d_stone_price":512000000,"c_stone_pics":"www.baidu.com","c_stone_video":"www.baidu.com","c_video_screen":"www.baidu.com"}}
     */

    Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Declared static and final, so it needs no enclosing bean instance and cannot be subclassed.
     */
    public static final class Data {
        /**
         * i_stone_id : 1
         * i_stock : 13
         * i_stone_out_shares : 232
         * i_volume : 135009
         * c_stone_thumb : fezth
         * c_stone_ck : 缅甸
         * i_comment_num : 8
         * i_comment_star : 4.1
         * d_stone_price : 512000000
         * c_stone_pics : www.baidu.com
         * c_stone_video : www.baidu.com
         * c_video_screen : www.baidu.com
         */

        DetailBean stone;

        public void setStone(DetailBean stone) {
            this.stone = stone;
        }

        public DetailBean getStone() {
            return stone;
        }

        @ToString
        public static final class DetailBean {
            /**
             * The int ids and counts default to 0 when never set, so a 0 cannot be told apart from
             * a missing value.
             */
            int i_stone_id;//货品Id
            int i_stock;//可众筹份数
            int i_stone_out_shares;
            int i_volume;
            String c_stone_thumb;//缩略图
            String c_stone_ck;
            int i_comment_num; //评论数量
            /**
             * A float keeps the sample 4.1 only as its nearest binary value, so comparing it with
             * the double literal 4.1 gives false.
             */
            float i_comment_star; //评论等级
            /**
             * A float holds whole numbers exactly only up to 16777216; the sample 512000000
             * happens to be exact, being 15625 times 2 to the 15th, but many other large prices
             * would be rounded.
             */
            float d_stone_price; //价格
            String c_stone_pics;
            String c_stone_video;
            String c_video_screen;
            String c_remark; //备注描述
            /**
             * Kept as a String, unlike the numeric fields; it and c_remark are absent from the
             * sample above and stay null until set.
             */
            String f_progress;

            public void setI_stone_id(int i_stone_id) {
                this.i_stone_id = i_stone_id;
            }

            public void setI_stock(int i_stock) {
                this.i_stock = i_stock;
            }

            public void setI_stone_out_shares(int i_stone_out_shares) {
                this.i_stone_out_shares = i_stone_out_shares;
            }

            public void setI_volume(int i_volume) {
                this.i_volume = i_volume;
            }

            public void setC_stone_thumb(String c_stone_thumb) {
                this.c_stone_thumb = c_stone_thumb;
            }

            public void setC_stone_ck(String c_stone_ck) {
                this.c_stone_ck = c_stone_ck;
            }

            public void setI_comment_num(int i_comment_num) {
                this.i_comment_num = i_comment_num;
            }

            public void setI_comment_star(float i_comment_star) {
                this.i_comment_star = i_comment_star;
            }

            public void setD_stone_price(float d_stone_price) {
                this.d_stone_price = d_stone_price;
            }

            public void setC_stone_pics(String c_stone_pics) {
                this.c_stone_pics = c_stone_pics;
            }

            public void setC_stone_video(String c_stone_video) {
                this.c_stone_video = c_stone_video;
            }

            public void setC_video_screen(String c_video_screen) {
                this.c_video_screen = c_video_screen;
            }

            public void setC_remark(String c_remark) {
                this.c_remark = c_remark;
            }

            public void setF_progress(String f_progress) {
                this.f_progress = f_progress;
            }

            /**
             * The getters return the stored fields as they are, with no conversion or defaults.
             */
            public int getI_stone_id() {
                return i_stone_id;
            }

            public int getI_stock() {
                return i_stock;
            }

            public int getI_stone_out_shares() {
                return i_stone_out_shares;
            }

            public int getI_volume() {
                return i_volume;
            }

            public String getC_stone_thumb() {
                return c_stone_thumb;
            }

            public String getC_stone_ck() {
                return c_stone_ck;
            }

            public int getI_comment_num() {
                return i_comment_num;
            }

            public float getI_comment_star() {
                return i_comment_star;
            }

            public float getD_stone_price() {
                return d_stone_price;
            }

            public String getC_stone_pics() {
                return c_stone_pics;
            }

            public String getC_stone_video() {
                return c_stone_video;
            }

            public String getC_video_screen() {
                return c_video_screen;
            }

            public String getC_remark() {
                return c_remark;
            }

            public String getF_progress() {
                return f_progress;
            }
        }
    }

}
