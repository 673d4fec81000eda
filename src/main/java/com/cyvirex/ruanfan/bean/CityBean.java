/*
 * Holds one city entry; RuanFanApplication.getCityId matches name exactly and copies id when it
 * finds a match.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 城市实体
 *
 */
public class CityBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;// 城市名称
    public String id;// 城市ID
    public String brevitycode; // 拼音首字母
    public String isHot; // 是否热门（0否1是）
}
