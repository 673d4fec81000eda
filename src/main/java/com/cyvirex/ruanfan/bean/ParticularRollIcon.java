/*
 * Holds one image record with its owner's objectType and objectId, sizes as Strings and a raw
 * labelList; unlike its sibling beans it is not Serializable.
 */
package com.cyvirex.ruanfan.bean;

import java.util.List;

public class ParticularRollIcon {
    public String id;
    public String objectId;
    public String objectType;
    public String name;
    public String path;
    public String demo;
    public String width;
    public String height;
    public String thuPath;
    public String description;
    public String createTime;
    public List labelList;
}
