package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 标签实体
 *
 */
public class LabelBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String description;// 描述
    public String productId;// 商品ID
    public String name;// 名称
    /**
     * Position and size values are strings; parse them before using them as coordinates.
     */
    public String topPoint;// 顶点xy坐标
    public String leftPoint;// 左点坐标
    public String width;// 宽
    public String height;// 高
    public String productCover;// 商品缩略图",

}
