/*
 * Holds one followed entry with id, name, image path and description, plus a type field that is
 * absent from the sample and stays null unless set.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 关注列表
 */

public class attentionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id : 9e7d8c052d0a4a12b080f9bf14b5c4f3
     * name :
     * path : back_end/15031781281bgJ8pph12.jpg
     * description : 这个设计师很懒什么都没有留下
     */

    public String id;
    public String name;
    public String path;
    public String description;
    public String type;
}
