package com.snail.jadeite.model.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class ProductDetailGroup extends BaseBean {
    ProductDeail data;

    public ProductDeail getData() {
        return data;
    }


    /**
     * Type prefixes in names do not fix the Java type: i_comment_star is a float and f_progress a
     * String.
     */
    @Setter
    @Getter
    @ToString
    public static class ProductDeail {
        /**
         * i_goods_id : 动态商品id
         * i_goods_type : 商品类型
         * d_goods_price : 商品价格
         * c_goods_name : 商品名称
         * c_goods_thumb : 商品主图
         * c_goods_pics : 商品商品细节图
         * c_goods_video : 商品视频
         * c_goods_screen : 商品筛选图片
         * c_stone_ck : 原石图片
         * c_goods_skin : 商品皮壳图片
         * i_stone_out_shares : 石股
         * i_stone_shares : 起拍股数，0为现货
         * i_origin_stock : 原始库存
         * c_remark : 商品简介
         * i_real_stock : 可购买的商品库存（实际库存）
         * i_comment_num : 商品评价人数
         * i_comment_star : 商品评价星级
         * f_progress : 商品进度%
         * i_volume : 总销量
         */

        int i_goods_id;
        int i_goods_type;
        float d_goods_price;
        String c_goods_name;
        String c_goods_thumb;
        String c_goods_pics;
        String c_goods_video;
        String c_goods_screen;
        String c_stone_ck;
        String c_goods_skin;
        int i_stone_out_shares;
        /**
         * A primitive int defaults to 0 when never set, so an unset value reads the same as 现货.
         */
        int i_stone_shares;
        int i_origin_stock;
        String c_remark;
        int i_real_stock;
        int i_comment_num;
        float i_comment_star;
        String f_progress;
        int i_volume;
    }
}
