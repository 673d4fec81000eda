package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serves both inspirations and works, told apart by type.
 */
public class InspirationBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id;// 灵感ID"
    public String createTime;// 创建日期","
    public String collectNum;// 收藏数量"
    public String gamNum;// 点赞数量"
    public String cover;// 封面url地址","
    public String reserveNum;// 预约数量"
    public String designerId;// 设计师ID"
    public String status;// 状态（0正常）"
    public String shareNum;// 分享数量"
    public String designerHead;// 设计师头像"
    public String url;// 连接地址
    public String showNum;// 浏览数量"
    public String labels;// 标签列表（拼接字符串）
    public String designerName;// 设计师名称"
    public String type;// 类型：1灵感，2作品
    public String isAuth;// 是否认证（0,未认证，1认证）
    public String isGam;// 是否点赞
    public String isCollect;// 是否收藏过该灵感
    public String isComment;// 是否评论该灵感
    public String description;// 描述"
    /**
     * The only boolean here; other flags such as isGam are strings.
     */
    public boolean isShowVR;// 是否显示VR
    public String name;// 影集名称
    /**
     * Liking users and comments arrive as nested lists typed UserBean and CommentBean.
     */
    public List<UserBean> gamsList;// 灵感点赞列表，集合对象：{ id：用户ID， sourceType：类型（1用户2游客），
    // sourceHead：头像， sourceName：名称}
    public List<LoveBean> loveList;// 最近访问标签","
    public List<CommentBean> commentList;// 灵感评论列表，集合对象{ id："主键", replySourceId：
    // "发布人ID", replySourceType："发布人类型1用户2游", sourceHead："发布人头像",
    // sourceName："发布人名", content："内容", createTime:"发布时间"
    public List<InspirationImageBean> imageList;// 图片

}
