/*
 * Holds one selectable option: server fields plus an isSelect flag, a list of ImageBean images and
 * a single PremisesBean in lpList.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

public class Spinner implements Serializable {
    private static final long serialVersionUID = -7991002736828223928L;
    /**
     * Sets only name and isSelect, so id, type, updateTime, imageList and lpList stay null.
     */
    public Spinner(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }
    public Spinner(){

    }

    /**
     * id : 1
     * name : 小户型
     * type : 4
     * backImg : http://localhost:8080/back_end/80/4/based/wwww.jpg
     * updateTime : 2016-11-12 14:45:32
     * url: http://localhost:8080/b/productIndex.html?style=id
     */
    public String id;
    public String name;
    public String type;
    public String updateTime;
    public boolean isSelect;
    public List<ImageBean> imageList;
    public PremisesBean lpList;

}
