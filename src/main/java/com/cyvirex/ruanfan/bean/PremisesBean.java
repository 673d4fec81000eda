/*
 * Describes one premises entry with address, cover, labels and server contact fields, all Strings;
 * PropertyBean nests a list of these.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

public class PremisesBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String address;
    public String cover;
    public String createTime;
    public String description;
    public String id;
    public String labels;
    public String name;
    public String serverHead;
    public String serverQQ;
}
