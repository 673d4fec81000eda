/*
 * Holds one magazine issue with its month, cover and a list of page images of the nested
 * MagazineInfoBean type.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

public class MagazineBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;// 主键ID
    public String name;// 名称
    public String month;// 月份
    public String cover;// 封面
    public String createTime;// 创建日期
    public List<MagazineInfoBean> imageList;//杂志中图片列表


    /**
     * Inner, not static, so each instance needs and keeps a reference to an enclosing
     * MagazineBean, which Java serialization then writes along with it.
     */
    public class MagazineInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String id;// id
        public String path;// 路径
        public String description;// 描述
        public String createTime;// 创建日期
        public String demo;// 说明

    }


}
