/*
 * Serializable record of one product review: the text, star rating, chosen color, material and
 * size, time, and the reviewer's id, name and head. Every value is a String with a getter and no
 * setter, so nothing in this class assigns them.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 商品评价
 */
public class AppraisalBean implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String content;
    private String star;
    private String colors;
    private String materials;
    private String sizes;
    private String count;
    private String createTime;
    private String userId;
    private String userName;
    private String userHead;

    public String getContent() {
        return content;
    }

    public String getStar() {
        return star;
    }

    public String getColors() {
        return colors;
    }

    public String getMaterials() {
        return materials;
    }

    public String getSizes() {
        return sizes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHead() {
        return userHead;
    }
}
