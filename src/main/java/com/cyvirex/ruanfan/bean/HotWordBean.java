/*
 * Holds one hot search word together with its id, both as strings.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 热词实体
 */
public class HotWordBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String words;

}
