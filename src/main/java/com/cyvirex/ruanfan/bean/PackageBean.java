/*
 * Summarizes a whole-house package. Scalar fields are Strings, the brand is a nested BrandEntity,
 * and imageList, similarList and packageproductsList are plain Strings rather than typed lists.
 * PackageInfoBean types those same keys as lists.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 商品详情页 第一滑面板  全屋套餐
 */
public class PackageBean implements Serializable {


    /**
     * Changing this value breaks deserialization of instances written with the old value.
     */
    public static final long serialVersionUID = 1L;

    /**
     * id : 4a903c20801e4f5798cb1fa1dfb53b83
     * name : 现代商业套餐
     * price : 200-440
     * oldPrice : 210
     * cover : back_end/cover/products/7422536xbz11myo5gJ8E.png
     * imageList : [{"id":"b55b45c67c5147af9171897f3352e6ad","name":"引言 - 图片1","path":"back_end/cover/products/1145092bpxinavdlFmmo.png","demo":"通过各种方法收集到的图片，我们将对图片进行合并，接着我们将通过所使用的边框，将其变成普通图片","width":null,"height":null,"createTime":"2016-12-14 11:06:50","labelList":[]},{"id":"3920573be9d440d8b6e071e57bc8ef9a","name":"引言 - 图片2","path":"back_end/cover/products/1145092KOLkc8nd6AsRt.png","demo":"不仅仅是软件设计，很多东西都可以通过融合获得效益。","width":null,"height":null,"createTime":"2016-12-14 11:07:10","labelList":[]}]
     * showNum : 0
     * seeShowNum : 0
     * seeCount : 1
     * count : 10
     * labels : 北欧、现代、夏、炎热
     * createTime : 2016-12-28 10:56:09
     * brand : {"id":"425ac70f7ee54cd29fdde279e851d9d6","name":"j进口","type":"3","cover":"","head":"back_end/cover/brand/4070486YLwxtM4Gu1c1K.png","url":"","productNum":"","seeCount":"5317","seeShowNum":"","updateTime":"2016-11-18 16:05:00"}
     * similarList : [{"id":"e7f7c84f3d114b519e80395c304e4bf5","name":"现代都市套餐","price":200,"oldPrice":300,"cover":"back_end/cover/products/714424rKzPX4rVlakL21.png","showNum":0,"count":10,"labels":"北欧、工业风、新奇","merchantHead":"back_end/cover/products/743612DoRdzHeJnU5J13.png","merchantName":"","merchantId":"a28a94c5c4314b2e85ca8e1a4f9b64ab","createTime":"2016-12-28 10:56:09","seeCount":0,"seeShowNum":0},{"id":"66205c57c618418e8e1c6a01e81587bc","name":"磨毛素色四件套大红色凉感","price":62,"oldPrice":70,"cover":"back_end/cover/products/253xxt8Y9FpNK6r6QOgh.jpg","showNum":60,"count":3,"labels":"沙发,宝贝,床单","merchantHead":"back_end/cover/merchant/331670_qYcgXmlVD1.jpg","merchantName":"","merchantId":"77f1e78d7019493d9fb894d25adf25a1","createTime":"2017-01-12 14:39:30","seeCount":0,"seeShowNum":360}]
     */

    public String id;
    public String name;
    /**
     * price can be a range such as 200-440, while oldPrice is a single value like 210, so both
     * stay Strings.
     */
    public String price;
    public String oldPrice;
    public String cover;
    public String showNum;
    public String seeShowNum;
    public String seeCount;
    public String count;
    public String labels;
    public String createTime;
    public String description;
    /**
     * A String, not a list, so any elements have to be parsed out of it before use, unlike
     * PackageInfoBean.imageList.
     */
    public String imageList;
    public String similarList;
    public String packageproductsList;
    public String type;

    /**
     * Nested brand object; its seeCount is a String such as 5317, and seeShowNum may be empty.
     */
    public BrandEntity brand;


    /**
     * Brand shape with ten String fields; PackageInfoBean declares a separate BrandEntity with the
     * same fields, and neither type can be assigned to the other.
     */
    public static class BrandEntity implements Serializable {
        /**
         * id : 425ac70f7ee54cd29fdde279e851d9d6
         * name : j进口
         * type : 3
         * cover :
         * head : back_end/cover/brand/4070486YLwxtM4Gu1c1K.png
         * url :
         * productNum :
         * seeCount : 5317
         * seeShowNum :
         * updateTime : 2016-11-18 16:05:00
         */

        public String id;
        public String name;
        public String type;
        public String cover;
        public String head;
        public String url;
        public String productNum;
        public String seeCount;
        public String seeShowNum;
        public String updateTime;
    }

}
