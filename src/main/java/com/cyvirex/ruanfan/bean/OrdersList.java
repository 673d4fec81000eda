/*
 * Describes one order as header fields plus a list of OrderInfo lines, each naming a product with
 * its count, price and chosen size, color and material. Prices and counts are Strings such as 8.00
 * and 1, so any totals must be computed after parsing.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

public class OrdersList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id : c4a11231f68a4691917da82222f4c08c
     * orderNum : UBIC98542
     * type : sort
     * price : 8.00
     * payType : 0
     * status : 2
     * createTime : 2016-11-30 18:23:01
     * realPrice : 0
     * payTime :
     * consignee :
     * address :
     * demo :
     * mobile :
     * orderId : c4a11231f68a4691917da82222f4c08c
     * orderInfoList : [{"merchantId":"1","count":"1","productId":"cff5f8c10ddc4abc90672332c9914734","productName":"面包车","name":"/四人座","price":"8.00","sizes":"","colors":"","path":"back_end/product/image1","materials":"4","type":"sort","id":"4b340c9abb3446fdb80be8bb5cccda5d","productPath":"back_end/product/image1","shopCarId":""}]
     */

    public String id;
    public String orderNum;
    public String type;
    public String price;
    public String payType;
    public String status;
    public String createTime;
    /**
     * A separate String from price; the sample has price 8.00 and realPrice 0, so the two can
     * differ.
     */
    public String realPrice;
    public String payTime;
    public String consignee;
    public String address;
    public String demo;
    public String mobile;
    /**
     * In the sample orderId carries the same value as id.
     */
    public String orderId;
    public List<OrderInfo> orderInfoList;

    /**
     * A non-static inner class, so each OrderInfo holds a hidden reference to its enclosing
     * OrdersList and needs one to be created; serializing an OrderInfo also writes that outer
     * order.
     */
    public class OrderInfo implements Serializable{

        private static final long serialVersionUID = 1L;
        /**
         * merchantId : 1
         * count : 1
         * productId : cff5f8c10ddc4abc90672332c9914734
         * productName : 面包车
         * name : /四人座
         * price : 8.00
         * sizes :
         * colors :
         * path : back_end/product/image1
         * materials : 4
         * type : sort
         * id : 4b340c9abb3446fdb80be8bb5cccda5d
         * productPath : back_end/product/image1
         * shopCarId :
         */

        public String merchantId;
        public String count;
        public String productId;
        public String productName;
        public String name;
        public String price;
        public String sizes;
        public String colors;
        public String path;
        public String materials;
        public String type;
        public String id;
        public String productPath;
        public String shopCarId;
    }
}
