/*
 * Pairs a text value str with an isSelecter flag that defaults to false.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 *  存  点赞 和 回复两个标签
 */
public class StringBean implements Serializable{
    private static final long serialVersionUID = 1L;

    public boolean isSelecter;
    public String str;
}
