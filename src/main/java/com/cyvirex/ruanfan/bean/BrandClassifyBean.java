/*
 * Holds one brand as strings plus a mutable isSelect flag; the no-arg constructor leaves every
 * field unset.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 品牌分类实体
 *
 */
public class BrandClassifyBean implements Serializable {
    private static final long serialVersionUID = -7991002736828223928L;

    public String id;//品牌ID
    public String name;//品牌名称
    public String cover;//品牌logo
    public String updateTime;//修改时间
    // 标识该item是否选中状态
    public boolean isSelect;

    /**
     * Stores the first argument as name despite the parameter's name; id, cover and updateTime
     * stay null.
     */
    public BrandClassifyBean(String style, boolean isSelect) {
        this.name = style;
        this.isSelect = isSelect;
    }

    public BrandClassifyBean() {
    }

}
