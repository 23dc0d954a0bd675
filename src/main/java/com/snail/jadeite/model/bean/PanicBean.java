/*
 * Wraps a single DataEntity record that combines video fields (cover page, video path, file name,
 * duration, play time) with a goods id, a goods name and two prices. Values go in through setters
 * and come back unchanged through getters. The outer toString embeds the record's own toString, so
 * printing the bean shows every field.
 */
package com.snail.jadeite.model.bean;

public class PanicBean extends BaseBean {
    /**
     * Null until setData runs, in which case toString prints data=null.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PanicBean(data=" + getData() + ")";
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * The numeric fields are primitives, so unset ones read as 0 or 0.0 instead of null. A caller
     * can't tell a missing id or duration from a real zero.
     */
    public static class DataEntity {
        private int id;
        private String coverPage;
        private String videoPath;
        private String fileName;
        private String desc;
        /**
         * Held as a long with no unit conversion here, so whatever scale the setter receives is
         * what getDuration returns.
         */
        private long duration;
        private long playTime;
        private String goodsId;
        private String goodsName;
        /**
         * Prices are doubles, unlike the string prices in the order beans. Binary floating point
         * can't hold most decimal fractions exactly: 0.1 + 0.2 gives 0.30000000000000004, so sums
         * or displayed prices may need rounding.
         */
        private double goodsPrice;
        private double goodsMarketprice;

        public void setCoverPage(String coverPage) {
            this.coverPage = coverPage;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsMarketprice(double goodsMarketprice) {
            this.goodsMarketprice = goodsMarketprice;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPlayTime(long playTime) {
            this.playTime = playTime;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        @Override
        public String toString() {
            return "PanicBean.DataEntity(id=" + getId() + ", coverPage=" + getCoverPage() + ", videoPath=" + getVideoPath() + ", fileName=" + getFileName() + ", desc=" + getDesc() + ", duration=" + getDuration() + ", playTime=" + getPlayTime() + ", goodsId=" + getGoodsId() + ", goodsName=" + getGoodsName() + ", goodsPrice=" + getGoodsPrice() + ", goodsMarketprice=" + getGoodsMarketprice() + ")";
        }

        public int getId() {
            return id;
        }

        public String getCoverPage() {
            return coverPage;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public String getFileName() {
            return fileName;
        }

        public String getDesc() {
            return desc;
        }

        public long getDuration() {
            return duration;
        }

        public long getPlayTime() {
            return playTime;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public double getGoodsMarketprice() {
            return goodsMarketprice;
        }
    }
}
