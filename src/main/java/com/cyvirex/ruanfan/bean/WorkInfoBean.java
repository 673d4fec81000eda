/*
 * Holds the detail of one work, with gam, collect and comment counts as Strings and typed lists of
 * UserBean, CommentBean and ImageBean.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

public class WorkInfoBean implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * id : 49e03c5e52492d40774ae935b4d5c8848549d14e
     * name : 未命名
     * description :
     * gamNum : 0
     * collectNum : 0
     * isGam : 0
     * isCollect : 0
     * gamsList : []
     * commentList : []
     * imageList : [{"id":"6c246b5f4102378cbfd15ed5665772e27933c876","objectType":"case","objectId":"49e03c5e52492d40774ae935b4d5c8848549d14e","name":"","path":"back_end/case/content/case_51970352104Ak8i6oL0T.png","demo":"","width":"","height":"","thuPath":"","createTime":"2016-10-13 17:29:10"}]
     */

    public String id;
    public String name;
    public String description;
    public String gamNum;
    public String collectNum;
    public String isGam;
    public String isCollect;
    public String commentNum;
    public List<UserBean> gamsList;
    public List<CommentBean> commentList;
    /**
     * Images point back to this record: in the sample each image's objectId equals this id, with
     * objectType case.
     */
    public List<ImageBean> imageList;
}
