package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设计师信息
 */
public class DesignerInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;// 主键ID（设计师ID）",
    public String cityId;// 城市ID,
    public String nickName;// 昵称,
    public String head;// 头像,
    public String proof;// 证明,
    public String star;// 星级,
    /**
     * type, isAttention and isGam are codes stored as strings; compare them with "1".
     */
    public String type;// 类别（1公装2家装）,
    public String content;// 个人介绍,
    public String isAttention;// 判断用户是否已关注（0否1是）
    public String createTime;// 创建时间
    public String status;// 状态（0正常
    public String description;// 优势,
    public String gamNum;// 赞数,
    public String commentNum;// 评论数,
    public String isGam;// 用户是否赞过（0否1是）,
    public String reserveNum;// 预约数量,
    public String descs;// 描述,
    public String workNum;// 作品数量,
    /**
     * Comments and works come nested inside the designer record.
     */
    public List<CommentBean> commentList;// 评论列表,
    public List<ImageBean> worksList;// 作品,


}
