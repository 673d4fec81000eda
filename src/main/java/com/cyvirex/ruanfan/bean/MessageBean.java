package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id : 2
     * title : 第一推
     * description : 你会找到有生之年没听过的摇滚 还是爵士乐 那么今天第一推这个系列真的适合你 关乎音乐潮流演化的历史 说起来明明不难理解 却不被广泛认识
     * createTime : 2016-11-13 16:37:11
     */

    public String id;
    public String title;
    public String description;
    public String createTime;
    /**
     * des is absent from the sample, where only description carries the text, so des may be null.
     */
    public String des;
}
