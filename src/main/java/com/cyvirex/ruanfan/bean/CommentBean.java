/*
 * Holds one comment with its author and a list of replies, each reply carrying its own author
 * fields.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论实体
 */
public class CommentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;// 主键
    public String content;// 内容
    public String createTime;// 发布时间
    public String userId;// 用户ID
    public String userName;// 用户名
    public String userHead;// 用户头像
    public List<ReplysBean> replysList;// 回复集合

    /**
     * Inner, not static: each ReplysBean keeps a hidden reference to a CommentBean, so creating
     * one needs an enclosing instance, and serializing one also writes that CommentBean.
     */
    public class ReplysBean implements Serializable {

        private static final long serialVersionUID = 1L;

        public String id;// 主键",
        public String content; // 内容
        public String createTime;// 发布时间
        public String replySourceId;// 发布人ID
        public String sourceName;// 发布人名
        public String sourceHead;// 发布人头像
        public String replySourceType;// 发布人类型1用户2游客"

    }

}
