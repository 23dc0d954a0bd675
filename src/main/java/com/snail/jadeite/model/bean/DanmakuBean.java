/*
 * Models a response whose data is a bare list of comments with no paging wrapper; each comment has
 * the same fields as CommentBean.Comment minus the collapse flag.
 */
package com.snail.jadeite.model.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

public class DanmakuBean extends BaseBean {
    private List<Comment> data;

    public void setData(List<Comment> data) {
        this.data = data;
    }

    public List<Comment> getData() {
        return data;
    }

    @ToString
    @Setter
    @Getter
    public static class Comment {
        /**
         * goodsId : 454732
         * userId : 53
         * userName :
         * userHeadPic :
         * star : 4
         * content : 王企鹅
         * createTime : 1501810208000
         */

        private int goodsId;
        private int userId;
        private String userName;
        private String userHeadPic;
        /**
         * A double, so fractional star values parse as well as the whole-number sample 4.
         */
        private double star;
        private String content;
        private long createTime;

    }
}
