/*
 * Holds one floor-plan recognition record: a qq number, local and server file paths, the
 * recognition URL and an id.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 户型识别
 *
 */
public class HouseType implements Serializable {

    private static final long serialVersionUID = 1L;

    public String qq;// qq号
    public String path;// 文件路径
    public String serverPath;// 文件服务器路径
    public String url;// 识别url
    public String id;// id

}
