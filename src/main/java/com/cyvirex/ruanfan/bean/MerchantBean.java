/*
 * Serializable brand category holding its id, name, back image and the brands in it, plus a local
 * expanded flag. Because isSelect is transient, Java serialization drops it and a copy reads
 * false.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌分类及其下的品牌
 */
public class MerchantBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    private String name;
    public String backImg;
    /**
     * Starts as an empty list, so callers can iterate before any brands are added.
     */
    private List<MerchantInfoBean> merchantsList = new ArrayList<MerchantInfoBean>();
    /**
     * 是否展开，只在本地使用
     */
    private transient boolean isSelect;

    public String getName() {
        return name;
    }

    public List<MerchantInfoBean> getMerchantsList() {
        return merchantsList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
