/*
 * Models a paged comment response: a data wrapper with the total page count, the current page
 * number and a list of comments. Each comment holds goods and user ids, user name and picture, a
 * star rating, text, a creation time and a local collapse flag.
 */
package com.snail.jadeite.model.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
public class CommentBean extends BaseBean {

    /**
     * data : {"totalPagesCount":1,"currentPageId":1,"content":[{"goodsId":454932,"userId":54,"userName":"","userHeadPic":"","star":1,"content":"无憾啊无憾","createTime":1501810685000}]}
     */

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    @ToString
    @Getter
    public static class DataEntity {
        /**
         * totalPagesCount : 1
         * currentPageId : 1
         * content : [{"goodsId":454932,"userId":54,"userName":"","userHeadPic":"","star":1,"content":"无憾啊无憾","createTime":1501810685000}]
         */

        private int totalPagesCount;
        private int currentPageId;
        private List<Comment> content;

        public void setTotalPagesCount(int totalPagesCount) {
            this.totalPagesCount = totalPagesCount;
        }

        public void setCurrentPageId(int currentPageId) {
            this.currentPageId = currentPageId;
        }

        public void setContent(List<Comment> content) {
            this.content = content;
        }


    }

    @ToString
    @Setter
    @Getter
    public static class Comment {
        /**
         * goodsId : 454932
         * userId : 54
         * userName :
         * userHeadPic :
         * star : 1
         * content : 无憾啊无憾
         * createTime : 1501810685000
         */

        private int goodsId;
        private int userId;
        private String userName;
        private String userHeadPic;
        /**
         * Stored as a double so fractional ratings parse, even though the sample value above is
         * the whole number 1.
         */
        private double star;
        private String content;
        /**
         * A long is needed because the sample value 1501810685000 exceeds the int maximum of
         * 2147483647.
         */
        private long createTime;
        /**
         * Lombok names the accessors for this boolean field isCollapse() and setCollapse(boolean).
         */
        private boolean isCollapse=true;//默认是折叠的

    }
}
