/*
 * Serializable brand record with id, nickname, type, cover and head images, show count and count,
 * all Strings behind getters only, plus a local selected flag. Because selected is transient, a
 * copy passed through Java serialization, such as an Intent extra, comes back with it false.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 品牌（商家）
 */
public class MerchantInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String nickName;
    private String type;
    private String cover;
    private String head;
    private String showNum;
    private String count;
    /**
     * 筛选时是否选中，只在本地使用
     */
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getType() {
        return type;
    }

    public String getCover() {
        return cover;
    }

    public String getHead() {
        return head;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
