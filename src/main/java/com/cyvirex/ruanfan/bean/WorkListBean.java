package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

public class WorkListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id : 7afae7f8146245918b791369cd937d36
     * name : 个人房专用
     * gamNum : 0
     * commentNum : 0
     * collectNum : 0
     * reserveNum : 0
     * cover : back_end/casedes/cover/310392vIctc78zYjx8Un.jpg
     * labels : 高端、休闲
     * createTime : 2016-11-15 14:25
     * description: 用户描述；
     */

    public String id;
    public String name;
    public String gamNum;
    public String commentNum;
    public String collectNum;
    public String reserveNum;
    public String cover;
    public String labels;
    /**
     * The sample createTime "2016-11-15 14:25" has no seconds, so a "yyyy-MM-dd HH:mm:ss" parser
     * rejects it.
     */
    public String createTime;
    public String description;
    /**
     * designerHead is not in the sample payload and may be null.
     */
    public String designerHead;

}
