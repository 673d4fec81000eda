package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

public class ShopCarList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id : 75218a430bc84f9ab9c108762e34d8e9
     * merchantId : 1
     * productId : 1
     * name : 环境
     * colors : 红色
     * materials : 材质
     * cover :
     * count : 2
     * price : 1000
     * sizes : 25 *34
     */

    public String id;
    public String merchantId;
    public String productId;
    public String name;
    public String colors;
    public String materials;
    public String cover;
    public String count;
    /**
     * count and price are text: count "2" × price "1000" gives a line total of 2000 only after
     * both are parsed.
     */
    public String price;
    public String sizes;

    /**
     * isChecked is not in the payload; it starts false, so new items begin unchecked.
     */
    public boolean isChecked; //购物车列表页面使用

}
