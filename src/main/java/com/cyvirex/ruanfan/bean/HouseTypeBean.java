package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新建户型
 *
 */
public class HouseTypeBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id;// 套包主键ID",
    public String name;// 套包名称",
    public String path;// 套包路径（在套包管理的接口返回该属性）",
    public String createTime;// 创建日期"
    /**
     * Entries use MyPackageBean; the notes below give their expected shape.
     */
    public List<MyPackageBean> packageList;// 套包列表
    // packageList： 套包列表对象 {
    // id：套包主键ID",
    // name：套包名称",
    // cover：套包图片",
    // path：用户路径”
    // createTime:"创建时间"

}
