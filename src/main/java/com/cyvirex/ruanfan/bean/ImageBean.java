package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图片实体
 *
 */
public class ImageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;// id
    public String path;// 图片服务器路径
    public String height;// 图片高度
    public String width;// 图片宽度
    public String description;// 描述
    public String demo;// 图片说明
    public String createTime;// 创建日期
    /**
     * iscollect and collect are separate fields for the collected state.
     */
    public String iscollect; // 是否被收藏过
    public String name;// 名称
    public List<LabelBean> labelList; // 标签列表
    public String updateTime;
    public String colors;// 颜色
    public String materials;// 材料
    public String sourceId;// 资源类型id,
    public String type; // 资源集类型:1灵感，2作品
    public String ispraise;//点赞图片是否被赞过 1,已经被赞过 0 没有被点赞
    public String praise;
    public String imgsrc;//点赞图片的一张路径，用来展示在灵感详情点赞列表用
    public String imgid;//点赞图标的id，用来区分谁点了赞
    /**
     * Holds the text false or true, whereas ishttp is a real boolean.
     */
    public String collect;//图片收藏标识，如果该图片已被收藏就不能再收藏，这里就是操作收藏的地方，需要有提示（false  true ）
    public boolean ishttp;// true 代表需要加http， false 代表服务器上的不需要http
    public String cover;//商品缩略图（价格标签公用了）
    public String price;// 价格
    public String sizes;// 尺寸


}
