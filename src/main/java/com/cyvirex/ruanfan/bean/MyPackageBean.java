/*
 * Describes a package with a name, a price kept as a String such as 50, one cover image and a list
 * of product images, both built from ImageBean.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

public class MyPackageBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * id : 94a587bdcedf4db0a6a75d8ac5cfc36b
     * name : 天呀
     * price : 50
     * cover : {"id":"a5532848-c702-4a14-798c-df3d84e5755b","mark":"1","path":"uploads/201611072217_962cKq_uim299.jpg_thum.jpg","thuPath":"","width":"","height":"","demo":""}
     * productsList : [{"id":"a5532848-c702-4a14-798c-df3d84e5755b","mark":"1","path":"uploads/201611072217_962cKq_uim299.jpg_thum.jpg","thuPath":"","width":"","height":"","demo":""},{"id":"e5893e01-79ef-4b53-8c33-d603c971991a","mark":"1","path":"uploads/5742711504_f1a21683e6_b.jpg","thuPath":"","width":"","height":"","demo":""}]
     */
    public String id;
    public String name;
    public String price;
    /**
     * A single ImageBean object, while productsList below holds several objects of the same type.
     */
    public ImageBean cover;
    public List<ImageBean> productsList;


}
