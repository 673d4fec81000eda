/*
 * Holds one image of an inspiration item, with size, text and path as strings plus its labels as
 * LabelBean objects.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  灵感图片对象
 */
public class InspirationImageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;// 图片ID"
    public String height;// 高度"
    public String description;// 描述"
    public String width;// 宽度"
    public String path;// 图片地址"
    public String createTime;// 创建日期""
    public String demo;// 说明"
    public List<LabelBean> labelList;// 标签列表

}
