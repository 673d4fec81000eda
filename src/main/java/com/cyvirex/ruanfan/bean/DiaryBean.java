package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 日记实体
 *
 */
public class DiaryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;// 主键ID
    public String content;// 内容描述
    public String shareNum;// 分享数量
    public String forwardNum;// 转发数量
    /**
     * gamsNum and gamNum both carry a like count and are set independently.
     */
    public String gamsNum;// 点赞数量
    public String gamNum;// 点赞数量
    public String commentNum;// 评论数量
    public String isGam;// 用户是否赞过（0否1是）
    public String isForward;// 用户是否转发过（0否1是）
    public String createTime;// 创建时间
    public List<ImageBean> imageList;// 图片集合
    /**
     * Holds the users who liked the entry, not a count.
     */
    public List<UserBean> gamsList;// 赞用户集合
    public List<CommentBean> commentList;// 评论集合

}
