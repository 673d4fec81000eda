package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 私信实体
 *
 */
public class LetterBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Carries both sender fields (replySource*) and user fields (user*), each set with its own
     * name and head.
     */
    public String id;// 主键
    public String content;// 内容
    public String createTime;// 发布时间
    public String otherUserId;// 其他id
    public String replySourceId;// 发布人ID
    public String sourceName;// 发布人名
    public String sourceHead;// 发布人头像
    public String userName;// 用户名
    public String userId;// 用户id
    public String replySourceType;//发布人类型（ 2：代表游客 1：代表用户）
    public String userHead;// 用户头像

}
