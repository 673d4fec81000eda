/*
 * Carries one resource collection record (album, inspiration, issue or home item) as private
 * string fields, with untyped lists for liking users, recent tags, comments and images. Every
 * field except isAuth and url has a plain getter and setter that store and return references with
 * no checks and no copying. toString prints most fields in declaration order.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资源集实体（影集列表 、灵感、辑 、首页 ）
 */
public class CollectBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Counts and flags below are strings, not numbers, so a reader needing arithmetic must parse
     * them first.
     */
    private String id;// id
    private String name;// 名称
    private String showNum;// 浏览量
    private String shareNum;// 分享量
    private String labels;// 标签集合
    private String status;// 状态（0正常）
    private String createTime;// 创建时间
    private String cover;// 封面
    /**
     * Raw List: the element type is not checked, so readers get Object and must cast each element.
     */
    private List gamsList;// 赞用户头像集合
    private String collectNum;// 收藏数
    private String gamNum;// 赞数量
    private String reserveNum;// 预约数量
    private String designerId;// 设计师ID
    private String designerHead;// 设计师头像
    private String designerName;// 设计师名,
    private String description;// 描述
    private String commentNum;// 评论数量
    private String isComment;// 是否评论过(0未1已)
    private String isGam;// 是否点赞过(0未1已)
    private String isCollect;// 是否收藏过(0未1已)
    private List loveList;// 最近访问标签",
    private List commentList;// 评论列表,
    private List imageList;// 影集图片
    /**
     * isAuth and url have no accessors in this class, and toString leaves them out together with
     * type.
     */
    private String isAuth;//设计师是否认证过
    // 首页
    private String type;
    private String url;//外链地址

    /**
     * Joins every field except isAuth, type and url. Strings are single-quoted, so a null string
     * prints as 'null', while lists print through their own toString and a null list prints as
     * null.
     */
    @Override
    public String toString() {
        return "CollectBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", showNum='" + showNum + '\'' +
                ", shareNum='" + shareNum + '\'' +
                ", labels='" + labels + '\'' +
                ", status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                ", cover='" + cover + '\'' +
                ", gamsList=" + gamsList +
                ", collectNum='" + collectNum + '\'' +
                ", gamNum='" + gamNum + '\'' +
                ", reserveNum='" + reserveNum + '\'' +
                ", designerId='" + designerId + '\'' +
                ", designerHead='" + designerHead + '\'' +
                ", designerName='" + designerName + '\'' +
                ", description='" + description + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", isComment='" + isComment + '\'' +
                ", isGam='" + isGam + '\'' +
                ", isCollect='" + isCollect + '\'' +
                ", loveList=" + loveList +
                ", commentList=" + commentList +
                ", imageList=" + imageList +
                '}';
    }

    /**
     * type is left out of toString; its getter and setter just pass the reference through.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static accessor for the serialization version constant, which is always 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Each getter returns the stored field as it is, and each setter replaces it with no check, so
     * null is accepted.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * The list is shared by reference: a caller that changes the returned list changes the bean's
     * list too.
     */
    public List getGamsList() {
        return gamsList;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show through the
     * bean.
     */
    public void setGamsList(List gamsList) {
        this.gamsList = gamsList;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getGamNum() {
        return gamNum;
    }

    public void setGamNum(String gamNum) {
        this.gamNum = gamNum;
    }

    public String getReserveNum() {
        return reserveNum;
    }

    public void setReserveNum(String reserveNum) {
        this.reserveNum = reserveNum;
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public String getDesignerHead() {
        return designerHead;
    }

    public void setDesignerHead(String designerHead) {
        this.designerHead = designerHead;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * isComment, isGam and isCollect hold 0/1 strings per their field comments, so compare them
     * with equals, not ==.
     */
    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getIsGam() {
        return isGam;
    }

    public void setIsGam(String isGam) {
        this.isGam = isGam;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * The same raw-list reference sharing as gamsList applies to loveList, commentList and
     * imageList.
     */
    public List getLoveList() {
        return loveList;
    }

    public void setLoveList(List loveList) {
        this.loveList = loveList;
    }

    public List getCommentList() {
        return commentList;
    }

    public void setCommentList(List commentList) {
        this.commentList = commentList;
    }

    public List getImageList() {
        return imageList;
    }

    public void setImageList(List imageList) {
        this.imageList = imageList;
    }
}
