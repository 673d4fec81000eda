/*
 * Holds a user profile in which every value, including a score such as 191.3 and cityId, is kept
 * as a String, and prints all fourteen fields through toString.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * id : 40
     * mobile :
     * nickName : Android版本昵称修改
     * headPath : back_end/51570178687XYOMexkf8.jpg
     * score : 191.3
     * comName :
     * comArea : 广州
     * createTime : 2016-09-22 14:03:41
     * cityId : 2
     */

        public String id;
        public String mobile;
        public String nickName;
        public String headPath;
        public String score;
        public String comName;
        public String comArea;
        public String createTime;
        public String cityId;
        /**
         * fansNum, attentionNum and isAttention are not in the sample, so they stay null unless
         * the data supplies them.
         */
        public String fansNum;
        public String attentionNum;
        public String isAttention;
        public String gamUserId;
        public String gamHead;  //头像路径

    /**
     * Concatenates each field in quotes, and a null field prints as the text null; a user with
     * only id 40 set gives UserBean{id='40', mobile='null', ...}.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "id='" + id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headPath='" + headPath + '\'' +
                ", score='" + score + '\'' +
                ", comName='" + comName + '\'' +
                ", comArea='" + comArea + '\'' +
                ", createTime='" + createTime + '\'' +
                ", cityId='" + cityId + '\'' +
                ", fansNum='" + fansNum + '\'' +
                ", attentionNum='" + attentionNum + '\'' +
                ", isAttention='" + isAttention + '\'' +
                ", gamUserId='" + gamUserId + '\'' +
                ", gamHead='" + gamHead + '\'' +
                '}';
    }
}
