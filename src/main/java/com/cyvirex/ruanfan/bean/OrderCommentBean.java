/*
 * Holds a single review submission with its text and star score, all kept as Strings with no range
 * check.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

public class OrderCommentBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * orderInfoId : asd54sa6dd5d45sa7tf77a56f64fda  (订单详情的 ID)
     * content : zzzzzzzzzz
     * star : 5  1-5
     */

    public String orderInfoId;
    public String content;
    public String star;
}
