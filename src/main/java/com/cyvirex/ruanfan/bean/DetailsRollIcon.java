package com.cyvirex.ruanfan.bean;

/**
 * 详情页面的滚动小标
 */
public class DetailsRollIcon {
    /**
     * Not Serializable, unlike the other beans; labelList is a plain string here.
     */
    public String createTime;// 创建日期
    public String demo;// 说明",
    public String description;// 描述",
    public String height;// 高",
    public String id;// 图片id",
    public String labelList; // 标签List
    public String name;// 图片名称",
    public String path;// 图片服务器路径",
    public String thuPath;// 缩略图名称",
    public String width;// 宽
    public String objectId;//商品id
    public String objectType;//1 商品
}
