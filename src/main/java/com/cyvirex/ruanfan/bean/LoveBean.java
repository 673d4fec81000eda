/*
 * Holds one recently visited tag entry: its id, name and image path.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

public class LoveBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;// 名称
    public String path;// 图片地址，

}
