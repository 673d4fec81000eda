/*
 * Holds one VR model record in which share and collect counts, flags and labels are Strings, and
 * gamsList is a typed list of UserBean entries.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

public class VrBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id : 221b35733a934b1298251f0db8a2df80
     * name : 老夫的interval    测试 New Imm椅子
     * url : 这里面所有路径都是相对路径，请自行组装，
     * afflatusId : 1cb967779d884c389e9d5fc8e94b0b36
     * detail : 说明：itemSoruce表示vr来源，值为1为编辑自己上传的模型，值为2为手机扫描上传的模型。
     * shareNum : 15
     * collectNum : 55
     * isGam : 0
     * isCollect : 0
     * labels : 舒适，经典款
     * cover : 举例   back_end/vr/cover/vr_51370457369Ew6Ob1FBU.jpg
     * gamsList : [{"id":"e090c981195d42ba976608e1deb899b1","name":"17067693766SvQRfAoVl.jpg"},{"id":"93d722c253f84bbf8a5aa3af2ea5afe1","name":"Adventurers!!!.jpg"},{"id":"80c31cf0146c43608f7c1007d943224d","name":"2394268.jpg"},{"id":"074faa8ed5f54d6befc464b79c155c61","name":"234.jpg"},{"id":"2d115f4b364b4b30800a6c2404fdd58c","name":"fdsafds.jpg"},{"id":"68025cbc4ca14a4499cf180d37138214","name":"123455333.jpg"},{"id":"4db35aa5fbd74db1ba3337da3d8db0de","name":"page-bg.jpg"},{"id":"e82d58c54eeb4a1dbe73a09201302309","name":"channel1.jpg"}]
     * isAuth : 0   1
     * createTime  : 2016-11-23 17:29:00
     */

    public String id;
    public String name;
    public String url;
    public String afflatusId;
    public String detail;
    public String shareNum;
    public String collectNum;
    public String isGam;
    public String isCollect;
    public String isAuth;
    /**
     * One String for several labels, separated in the sample by a full-width comma, so any
     * splitting is left to the caller.
     */
    public String  labels;
    public String cover;
    public String createTime;
    /**
     * Elements are UserBean, so each entry exposes only UserBean fields such as id.
     */
    public List<UserBean> gamsList;
}
