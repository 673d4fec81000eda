/*
 * Holds one classification entry with server fields plus an isSelect flag, which is absent from
 * the sample data and defaults to false.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

public class MallClassifyBean implements Serializable {
    private static final long serialVersionUID = -7991002736828223928L;
    /**
     * Sets only name and isSelect, so id, backImg, updateTime and url stay null.
     */
    public MallClassifyBean(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }
    public MallClassifyBean(){

    }

    /**
     * id : 1
     * name : 小户型
     * backImg : http://localhost:8080/back_end/80/4/based/wwww.jpg
     * updateTime : 2016-11-12 14:45:32
     * url: http://localhost:8080/b/productIndex.html?style=id
     */
    public String id;
    public String name;
    public String backImg;
    public String updateTime;
    public String url;
    public boolean isSelect;

}
