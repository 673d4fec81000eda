/*
 * Holds one record behind private fields, with a getter and a setter for each field plus a
 * toString. The four list fields are raw Lists, so their elements come back as Object and callers
 * have to cast them. Setters store the passed reference as it is and getters return it, so a list
 * handed in and later changed by the caller changes what this bean returns. Counts such as showNum
 * 888 and collectNum 15 are Strings, not numbers.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

public class VRCollectBean implements Serializable {
    /**
     * Returned by getSerialVersionUID below; it has to stay 1L for previously serialized instances
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id : 56c6ce1c49204d6fac36607354af5684
     * name : 办公大楼，云端集合
     * url : 这里面所有路径都是相对路径，请自行组装，
     * showNum : 888
     * shareNum : 20
     * labels : 当代，舒适
     * status : 1
     * createTime : 2016-11-21 15:24:08
     * cover : 举例   back_end/vr/cover/vr_51470351kqrwW3elDDkf.jpg
     * gamsList : [{"id":"e090c981195d42ba976608e1deb899b1","gamHead":"back_end/vr/cover/vr_51770187ejNj4XShbn.jpg"},{"id":"93d722c253f84bbf8a5aa3af2ea5afe1","gamHead":"back_end/vr/cover/vr_51570178687XYOMexkf8.jpg"}]
     * collectNum : 15
     * gamNum : 50
     * reserveNum : 70
     * designerId : e53dfcfd6d06f562a003a79640b6c12eb05cb478
     * designerHead : 举例   back_end/vr/merchant/vr_51270022545nbXPVaeHv.jpg
     * designerName : 大师
     * description : 内容描述
     * commentNum : 60
     * isComment : 1
     * isGam : 0
     * isCollect : 0
     * loveList : []
     * commentList : []
     * imageList : []
     * isAuth: 1              0 普通用户     1 编辑认证用户  ， 2 删除该用户  ，3 ：查询认证后的用户
     */

        private String id;
        private String name;
        /**
         * url has a getter and a setter but is not printed by toString.
         */
        private String url;
        private String showNum;
        private String shareNum;
        private String labels;
        private String status;
        private String createTime;
        private String cover;
        private String collectNum;
        private String gamNum;
        private String reserveNum;
        private String designerId;
        private String designerHead;
        private String designerName;
        private String description;
        private String commentNum;
        private String isComment;
        private String isGam;
        private String isCollect;
        /**
         * Raw Lists; loveList, commentList and imageList are empty in the sample, so no element
         * type is fixed here and each element read is an Object.
         */
        private List loveList;
        private List commentList;
        private List imageList;
        /**
         * In the sample, gamsList entries are objects with id and gamHead, but as a raw List they
         * are read back without that shape.
         */
        private List gamsList;
        /**
         * isAuth is also left out of toString, so read it through getIsAuth.
         */
        private String isAuth;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * Builds a CollectBean{...} string from every field except url and isAuth; null fields print
     * as null, and lists print through their own toString, so an empty ArrayList shows as [].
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
     * Static, and returns the constant 1L, so no instance is needed to call it.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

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
     * Returns the stored list itself, not a copy, so a caller adding to it changes this bean.
     */
    public List getGamsList() {
        return gamsList;
    }

    /**
     * Keeps the caller's list reference, so later changes made through that list show up here.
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
     * Returns the flag as a String, 1 in the sample, so a check on it compares text, not a number.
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

    /**
     * Accepts any raw List with no element check, so a wrong element type surfaces only when a
     * reader casts it.
     */
    public void setImageList(List imageList) {
        this.imageList = imageList;
    }
}
