/*
 * Models one package detail record. style, sort and brand are nested objects, imageList and
 * packageproductsList are typed lists, and similarList reuses this same class for related
 * packages. Each packageproductsList entry pairs an id, type and path with one propertys object
 * that describes a product variant. All scalar values are Strings, including prices that can be
 * ranges. Every nested type implements Serializable, so the whole tree can go through Java
 * serialization with the outer record, but none of them declares its own serialVersionUID.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情页 第一滑面板  全屋套餐 套餐详情页面
 */

public class PackageInfoBean implements Serializable {
    /**
     * Only the outer class pins its UID; each nested class gets one computed from its structure,
     * so adding a field to a nested class changes that value.
     */
    public static final long serialVersionUID = 1L;

    /**
     * seeShowNum : 1
     * cover : back_end/cover/products/7422536xbz11myo5gJ8E.png
     * imageList : [{"id":"b55b45c67c5147af9171897f3352e6ad","objectType":"packages","objectId":"4a903c20801e4f5798cb1fa1dfb53b83","name":"引言 - 图片1","path":"back_end/cover/products/1145092bpxinavdlFmmo.png","demo":"通过各种方法收集到的图片，我们将对图片进行合并，接着我们将通过所使用的边框，将其变成普通图片","width":"","height":"","thuPath":"","createTime":"2016-12-14 11:06:50","labelList":[]},{"id":"3920573be9d440d8b6e071e57bc8ef9a","objectType":"packages","objectId":"4a903c20801e4f5798cb1fa1dfb53b83","name":"引言 - 图片2","path":"back_end/cover/products/1145092KOLkc8nd6AsRt.png","demo":"不仅仅是软件设计，很多东西都可以通过融合获得效益。","width":"","height":"","thuPath":"","createTime":"2016-12-14 11:07:10","labelList":[]}]
     * packageproductsList : [{"id":"aa8d41182c5f486c9386a222a9a571d0","type":"1","path":"back_end/cover/products/253xxt8Y9FpNK6r6QOgh.jpg","productList":[{"merchantId":"a28a94c5c4314b2e85ca8e1a4f9b64ab","cover":"back_end/cover/products/253xxt8Y9FpNK6r6QOgh.jpg","seeCount":0,"name":"磨毛素色四件套大红色凉感","seeShowNum":360,"oldPrice":70,"productId":"66205c57c618418e8e1c6a01e81587bc","price":62},{"merchantId":"a28a94c5c4314b2e85ca8e1a4f9b64ab","cover":"back_end/cover/products/175561l16zekoPXmZ2vm.jpg","seeCount":0,"name":"北欧简约地毯礼物","seeShowNum":450,"oldPrice":80,"productId":"72522f5013b64e3c84a41b8691438ac8","price":71},{"merchantId":"a28a94c5c4314b2e85ca8e1a4f9b64ab","cover":"back_end/cover/products/253xxt8Y9FpNK6r6QOgh.jpg","seeCount":0,"name":"磨毛素色四件套大红色凉感","seeShowNum":360,"oldPrice":70,"productId":"66205c57c618418e8e1c6a01e81587bc","price":62},{"merchantId":"a28a94c5c4314b2e85ca8e1a4f9b64ab","cover":"back_end/cover/products/175561l16zekoPXmZ2vm.jpg","seeCount":0,"name":"北欧简约地毯礼物","seeShowNum":450,"oldPrice":80,"productId":"72522f5013b64e3c84a41b8691438ac8","price":71}]},{"id":"aab7fd9bdb474c719de56aa2dde4875c","type":"0","path":"back_end/cover/products/49114Ym4UzlZOUYPEkc1.png","productList":[{"productDate":{"id":"52c4e3c387ad4c739e7594f480926all","oldPrice":"25","propertyCode":"","cover":"back_end/cover/products/108321jD4tDpVXGL3HJv.jpg","productName":"仿真植物金枝玉叶盆栽绿植假花套装","color":"","price":"25","glides":"","material":"塑料","purchaseUrl":"","introduce":"","productType":"plant","size":"40cm","productId":"161e51665586432183fba1e0528d3fae"},"merchantId":"45479691f34342ec9b8f27683bab2cbd","cover":"back_end/cover/products/108321jD4tDpVXGL3HJv.jpg","seeCount":0,"name":"仿真植物金枝玉叶盆栽绿植假花套装","seeShowNum":91,"oldPrice":25,"productId":"161e51665586432183fba1e0528d3fae","price":25},{"productDate":{"id":"9010db55d83b4493bac93ecc704dccf1","oldPrice":"36","propertyCode":"150","cover":"back_end/cover/products/10832161T7zkEMcmQrix.jpg","productName":"仿真植物室内芦荟仙人掌盆栽大型绿植多肉假花","color":"绿色","price":"36","glides":"","material":"塑料","purchaseUrl":"","introduce":"","productType":"plant","size":"20cm","productId":"f858f4a615f64675b6f04c3160b0c020"},"merchantId":"45479691f34342ec9b8f27683bab2cbd","cover":"back_end/cover/products/10832161T7zkEMcmQrix.jpg","seeCount":0,"name":"仿真植物室内芦荟仙人掌盆栽大型绿植多肉假花","seeShowNum":77,"oldPrice":36,"productId":"f858f4a615f64675b6f04c3160b0c020","price":36}]}]
     * showNum : 0
     * packagePriceList : [{"productType":"sort","money":"100"},{"productType":"furniture","money":"120"},{"productType":"plant","money":"0"}]
     * style : {"id":"425ac70f7ee54cd29fdde279e851d9d6","name":"j进口","type":"3","backImg":"","updateTime":"2016-11-18 16:05:00","merchantsList":[],"url":""}
     * name : 爱情动作片
     * price : 200-440
     * description : "description": "<p>　　图片引言 - 加载不同层级的图像数据。需要对目标图像进行控制或动画渐变等转换时，可以使用该对象。另外可以实现在 UI 线程之外加载图像的数据。 有关详细信息，请参见图像控件概述。<\/p>","createTime": "2016-12-18 11:10:42"}]}]}
     * oldPrice : 210
     * sort : {"id":"1","name":"实木","type":"3","url":"","productNum":"","updateTime":"2016-11-18 16:05:00"}
     * merchantId : a28a94c5c4314b2e85ca8e1a4f9b64ab
     * labels : 北欧、现代、夏、炎热
     * count : 1
     * type : packages
     * brand : {"id":"425ac70f7ee54cd29fdde279e851d9d6","name":"j进口","type":"3","cover":"","head":"back_end/cover/brand/4070486YLwxtM4Gu1c1K.png","url":"","productNum":"","seeCount":"5317","seeShowNum":"","updateTime":"2016-11-18 16:05:00"}
     * seeCount : 1
     * similarList : [{"id":"e7f7c84f3d114b519e80395c304e4bf5","url":"back_end/cover/products/714424rKzPX4rVlakL21.png","name":"现代都市套餐","price":200,"oldPrice":300,"cover":"back_end/cover/products/714424rKzPX4rVlakL21.png","showNum":"0","count":1,"labels":"北欧、工业风、新奇","merchantHead":"back_end/cover/products/743612DoRdzHeJnU5J13.png","merchantName":"","merchantId":"a28a94c5c4314b2e85ca8e1a4f9b64ab","createTime":"2016-12-28 10:56:09","seeCount":"1","seeShowNum":"10"},{"id":"66205c57c618418e8e1c6a01e81587bc","url":"back_end/cover/products/253xxt8Y9FpNK6r6QOgh.jpg","name":"磨毛素色四件套大红色凉感","price":62,"oldPrice":70,"cover":"back_end/cover/products/253xxt8Y9FpNK6r6QOgh.jpg","showNum":"60","count":3,"labels":"沙发,宝贝,床单","merchantHead":"back_end/cover/merchant/331670_qYcgXmlVD1.jpg","merchantName":"","merchantId":"77f1e78d7019493d9fb894d25adf25a1","createTime":"2017-01-12 14:39:30","seeCount":"0","seeShowNum":"360"}]
     * id : 908b5b807c444c7fae45e7e0a61f232d
     */



    public String seeShowNum;
    public String cover;
    public String showNum;
    /**
     * Resolves to PackageInfoBean.StyleEntity, not to MallInfoBean.StyleEntity.
     */
    public StyleEntity style;
    public String oldPrice;
    /**
     * Sort object whose id is a String such as 1, while MallInfoBean.SortEntity keeps id as an
     * int.
     */
    public SortEntity sort;
    public String labels;
    public String count;
    public String type;
    public BrandEntity brand;
    public String seeCount;
    public String id;
    public String name;
    /**
     * Can be a range such as 200-440, so it is kept as text rather than a number.
     */
    public String price;
    /**
     * Can hold markup; the sample value contains HTML paragraph tags, so display code has to
     * render or strip them.
     */
    public String description;
    public String createTime;
    /**
     * Recursive list: each similar package is a full PackageInfoBean and can carry its own
     * similarList.
     */
    public List<PackageInfoBean> similarList;
    public List<ImageListEntity> imageList;
    /**
     * Groups of package products; each entry is a PackageproductsListEntity holding one propertys
     * object.
     */
    public List<PackageproductsListEntity> packageproductsList;

    /**
     * Sort descriptor with all six fields as Strings; the sample's url and productNum are empty
     * strings, which a String field holds as they are and an int could not.
     */
    public static class SortEntity implements Serializable {
        /**
         * id : 1
         * name : 实木
         * type : 3
         * url :
         * productNum :
         * updateTime : 2016-11-18 16:05:00
         */

        public String id;
        public String name;
        public String type;
        public String url;
        public String productNum;
        public String updateTime;
    }

    /**
     * Same name as MallInfoBean.StyleEntity but a separate type, and it has no productNum field.
     */
    public static class StyleEntity implements Serializable {
        /**
         * id : 425ac70f7ee54cd29fdde279e851d9d6
         * name : j进口
         * type : 3
         * backImg :
         * updateTime : 2016-11-18 16:05:00
         * merchantsList : []
         * url :
         */

        public String id;
        public String name;
        public String type;
        public String backImg;
        public String updateTime;
        public String url;
        public List<?> merchantsList;
    }

    /**
     * One product group; the sample shows type values 1 and 0, which this class stores as Strings
     * without interpreting them.
     */
    public static class PackageproductsListEntity implements Serializable {
        /**
         * id : aa8d41182c5f486c9386a222a9a571d0
         * type : 1
         * path : back_end/cover/products/253xxt8Y9FpNK6r6QOgh.jpg
         */

        public String id;
        public String type;
        public String path;
        /**
         * A single variant object rather than a list, so through this field one entry describes
         * only one product's properties.
         */
        public PropertysEntity propertys;

        /**
         * Variant fields held entirely as Strings, id and prices included, unlike the int id of
         * MallInfoBean.ProductsPropertiesEntity.
         */
        public static class PropertysEntity implements Serializable {
            public String color;
            public String creatDate;
            public String id;
            public String material;
            public String merchantId;
            public String oldPrice;
            public String price;
            public String productId;
            public String productName;
            public String productType;
            public String propertyCode;
            public String size;
            public String updateDate;
        }
    }

    /**
     * Image record whose objectType and objectId name its owner, for example objectType packages
     * in the sample; width and height can be empty Strings.
     */
    public static class ImageListEntity implements Serializable {
        /**
         * id : b55b45c67c5147af9171897f3352e6ad
         * objectType : packages
         * objectId : 4a903c20801e4f5798cb1fa1dfb53b83
         * name : 引言 - 图片1
         * path : back_end/cover/products/1145092bpxinavdlFmmo.png
         * demo : 通过各种方法收集到的图片，我们将对图片进行合并，接着我们将通过所使用的边框，将其变成普通图片
         * width :
         * height :
         * thuPath :
         * createTime : 2016-12-14 11:06:50
         * labelList : []
         */

        public String id;
        public String objectType;
        public String objectId;
        public String name;
        public String path;
        public String demo;
        /**
         * description is absent from the sample, so it is null unless the data includes it.
         */
        public String description;
        public String width;
        public String height;
        public String thuPath;
        public String createTime;
        /**
         * A List<?>, empty in the sample, so its elements can only be read as Object.
         */
        public List<?> labelList;
    }

    /**
     * Matches PackageBean.BrandEntity field for field, yet a value of one cannot be assigned to
     * the other without copying each field.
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
