/*
 * Holds one home banner entry, all as strings; which record sourceId points to depends on type.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 首页滚动标识
 */
public class BannerBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String type;//影集，详情
    public String cover; //封面
    public String sourceId;//资源id。（1，collectId； 2，pointId）
    public String updateTime;
}
