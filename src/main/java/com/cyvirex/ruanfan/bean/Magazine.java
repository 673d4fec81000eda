/*
 * Holds one magazine issue as strings, with year kept apart from month and images typed as
 * ImageBean rather than a nested class.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 杂志实体
 *
 */
public class Magazine implements Serializable {
    private static final long serialVersionUID = -7991002736828223928L;

    public String id;//公众号主键ID
    public String name;// 名称
    public String month;// 几月
    public String cover;// 封面url地址
    public String createTime;// 创建日期
    public String year;// 年份
    public List<ImageBean> imageList;// 杂志图片集合,

}
