/*
 * Models one product detail record. The flat fields hold scalar values as Strings, exactly as the
 * sample shows, while the nested static classes give shape to the style object and to the image,
 * appraisal and product-property arrays. similarList is typed as a list of this same class, so
 * each similar product can carry its own style, images and further similarList. Only a few values
 * are ints: star, count and userId in appraisals, and id in product properties. Every nested class
 * implements Serializable, so none of them blocks Java serialization of the outer record.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

public class MallInfoBean implements Serializable {

    /**
     * Changing this constant makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    /**
     * productsProperties : [{"productId":"123456","productName":"衣服标题","productType":"popular","propertyCode":"112233445566","size":"140/64","color":"白红红","material":"中国棕","id":221,"oldPrice":"350","price":"250","cover":"back_end/29/3.4.3/cover/20230013527004.png","creatDate":"2016-12-06 16:25:00","updateDate":null,"merchantId":"29"}]
     * seeShowNum : 0
     * cover : back_end/29/3.4.3/cover/20230013527004.png
     * imageList : [{"id":"77ea1242584b48ef901cb819bc4e49e7","name":"12345","path":"back_end/29/3.4.3/head/20230013525743.png","width":"1920","height":"1920","demo":"88888888888888","createTime":"2016-12-06 16:26:31","thuPath":null,"labelList":[]},{"id":"76e9d8322d08493e835245aedc1e18fc","name":"1234","path":"back_end/29/3.4.3/head/20230013528992.png","width":"2886","height":"1200","demo":"66666666666","createTime":"2016-12-06 16:26:04","thuPath":null,"labelList":[]},{"id":"23d3990a3a154b33985a5cb95071ca0a","name":"0000","path":"back_end/29/3.4.3/head/20230013529657.png","width":"1920","height":"1920","demo":"22222222222222","createTime":"2016-12-06 16:26:31","thuPath":null,"labelList":[]}]
     * appraisalList : [{"content":"评价内容","star":5,"color":"白红红","material":"中国棕","size":"140/64","count":2,"createTime":"2016-12-22 11:02:30","userId":12345,"userName":"用户昵称","userHead":"back_end/29/3.4.3/head/20230013528992.png"}]
     * path : http://shop.example/new/index.php?r=site%2Fgoodsdetail&oldid=c480c3a084c64db38d6c2b90964b1b23
     * similarList : [{"oldPrice":"110","path":"back_end/29/3_4_3/1/sdfsdae_r.jpg","id":"12314","name":"商品标题","price":"188","cover":"back_end/29/3_4_3/1/sdfsdae_r.jpga"}]
     * description : 商品详情
     * productsPropertiesList : [{"productId":"7ac5892fb3ba4c8f89767810d5f3369f","productName":"47654","productType":"free","propertyCode":"234","size":"fsaasg","color":"fsdfsa","material":"sdfsfsdaf","oldPrice":"1523","price":"1143","type":null,"id":1006,"cover":"back_end/29/3.4.3/cover/20270033132736.png","merchantId":"29","creatDate":"2017-01-18 10:11:34","updateDate":"2017-01-18 10:11:34"},{"productId":"7ac5892fb3ba4c8f89767810d5f3369f","productName":"47654","productType":"pay","propertyCode":"fd4","size":"324sdfs","color":"fsafsda","material":"sdfsdfsda","oldPrice":"1234","price":"843","type":null,"id":1007,"cover":"back_end/29/3.4.3/cover/20270033135298.png","merchantId":"29","creatDate":"2017-01-18 10:11:34","updateDate":"2017-01-18 10:11:34"}]
     * merchantId : 2
     * colors : 白红红、粉红、黑、米色
     * merchantDescription : 森欧154
     * isCoupon : 1
     * showNum : 888
     * price : 250-350
     * style : {"id":"425ac70f7ee54cd29fdde279e851d9d6","name":"j进口","type":"3","backImg":null,"url":null,"productNum":null,"updateTime":"2016-11-18 16:05:00","merchantsList":[]}
     * place : 北京
     * name : pivot衣服
     * labels : 春、长、多人
     * materials : 中国棕、埃及棕、中国红
     * sizes : 140/64、165/70、175/78
     * count : 6
     * merchantName : 大胃一个王
     * type : 3
     * createTime : 2016-12-06 16:25:00
     * seeCount : 888
     * status : 1
     * oldPrice : 350
     * merchantHead : http://shop.example:8080/back_end/uploads/1.png
     */
    public String path;
    public String description;
    public String merchantId;
    public String colors;
    public String merchantDescription;
    public String isCoupon;
    public String showNum;
    /**
     * Held as a String because it can be a range, as in the sample 250-350, so parsing it as one
     * number fails for such values.
     */
    public String price;
    /**
     * A single object, unlike the list fields below; it resolves to MallInfoBean.StyleEntity, not
     * to the same-named class inside SimilarListEntity.
     */
    public StyleEntity style;
    public String place;
    public String name ;
    public String labels;
    public String materials;
    public String sizes;
    public String count;
    public String merchantName;
    public String type;
    public String createTime;
    public String seeCount;
    public String status;
    public String oldPrice;
    public String merchantHead;
    public String cover;
    public String id;
    public String seeShowNum;
    /**
     * Elements are ImageListEntity, whose width and height are Strings such as 1920, so layout
     * code has to parse them before using them as sizes.
     */
    public List<ImageListEntity> imageList;
    /**
     * Each appraisal carries int star and count, so the values are whole numbers, like star 5 and
     * count 2 in the sample.
     */
    public List<AppraisalListEntity> appraisalList;
    /**
     * Recursive: each similar item is a full MallInfoBean, so code walking this list must allow
     * nested items to have their own similarList.
     */
    public List<MallInfoBean> similarList;
    /**
     * Each variant has its own size, color, material and prices; in the sample one variant has
     * price 250 and oldPrice 350, while the record-level price reads 250-350.
     */
    public List<ProductsPropertiesEntity> productsProperties;


    /**
     * Style attached to the product; merchantsList is a List<?>, so its elements can only be read
     * as Object.
     */
    public static class StyleEntity implements Serializable {
        /**
         * id : 425ac70f7ee54cd29fdde279e851d9d6
         * name : j进口
         * type : 3
         * backImg : null
         * url : null
         * productNum : null
         * updateTime : 2016-11-18 16:05:00
         * merchantsList : []
         */

        public String id;
        public String name;
        public String type;
        public String backImg;
        public String url;
        public String productNum;
        public String updateTime;
        public List<?> merchantsList;
    }

    /**
     * One product image; description is declared here though the sample lacks that key, so it
     * stays null unless the data sets it.
     */
    public static class ImageListEntity implements Serializable {
        /**
         * id : 77ea1242584b48ef901cb819bc4e49e7
         * name : 12345
         * path : back_end/29/3.4.3/head/20230013525743.png
         * width : 1920
         * height : 1920
         * demo : 88888888888888
         * createTime : 2016-12-06 16:26:31
         * thuPath : null
         * labelList : []
         */

        public String id;
        public String name;
        public String path;
        public String width;
        public String height;
        public String demo;
        public String description;
        public String createTime;
        public String thuPath;
        public List<?> labelList;
    }

    /**
     * One buyer review; star, count and userId are ints, so when they are never set they read as
     * 0, which cannot be told apart from a real 0.
     */
    public static class AppraisalListEntity implements Serializable {
        /**
         * content : 评价内容
         * star : 5
         * color : 白红红
         * material : 中国棕
         * size : 140/64
         * count : 2
         * createTime : 2016-12-22 11:02:30
         * userId : 12345
         * userName : 用户昵称
         * userHead : back_end/29/3.4.3/head/20230013528992.png
         */

        public String content;
        public int star;
        public String color;
        public String material;
        public String size;
        public int count;
        public String createTime;
        public int userId;
        public String userName;
        public String userHead;
    }

    /**
     * One purchasable variant; id is an int such as 221, while productId and merchantId stay
     * Strings.
     */
    public static class ProductsPropertiesEntity implements Serializable {
        /**
         * productId : 123456
         * productName : 衣服标题
         * productType : popular
         * propertyCode : 112233445566
         * size : 140/64
         * color : 白红红
         * material : 中国棕
         * id : 221
         * oldPrice : 350
         * price : 250
         * cover : back_end/29/3.4.3/cover/20230013527004.png
         * creatDate : 2016-12-06 16:25:00
         * updateDate : null
         * merchantId : 29
         */

        public String productId;
        public String productName;
        public String productType;
        public String propertyCode;
        public String size;
        public String color;
        public String material;
        public int id;
        public String oldPrice;
        public String price;
        public String cover;
        public String creatDate;
        public String updateDate;
        public String merchantId;
    }

    /**
     * Richer similar-product shape that declares its own nested ProductsPropertiesEntity,
     * AreaEntity, StyleEntity and SortEntity; inside this class those names resolve to the inner
     * versions, not to the outer ones of MallInfoBean.
     */
    public static class SimilarListEntity implements Serializable {

        public List<?> appraisalList;
        public AreaEntity area;
        public String brand;
        public String colors;
        public String count;
        public String cover;
        public String createTime;
        public String description;
        public String id;
        public List<?> imageList;
        public String isCoupon;
        public String labels;
        public String materials;
        public String merchantDescription;
        public String merchantHead;
        public String merchantId;
        public String merchantName;
        public String name;
        public String oldPrice;
        public String path;
        public String place;
        public String price;
        /**
         * Resolves to SimilarListEntity.ProductsPropertiesEntity, whose price and oldPrice are
         * ints, unlike the String prices of the outer class.
         */
        public List<ProductsPropertiesEntity> productsProperties;
        /**
         * seeCount and seeShowNum are ints here but Strings in MallInfoBean, so values cannot be
         * copied across without conversion.
         */
        public int seeCount;
        public int seeShowNum;
        public String showNum;
        public List<?> similarList;
        public String sizes;
        /**
         * sort and style here resolve to the nested SortEntity and StyleEntity of
         * SimilarListEntity, which are types separate from the outer ones.
         */
        public SortEntity sort;
        public String status;
        public StyleEntity style;
        public String type;

        public static class ProductsPropertiesEntity implements Serializable {
            public String area;
            public String color;
            public String cover;
            public String creatDate;
            public int id;
            public String material;
            public String merchantId;
            /**
             * Whole-number prices only; an int cannot hold a fractional price such as 62.5.
             */
            public int oldPrice;
            public int price;
            public String productId;
            public String productName;
            public String productType;
            public String propertyCode;
            public String size;
            public String updateDate;
        }

        /**
         * Area descriptor whose id and type are ints, while the top-level MallInfoBean.AreaEntity
         * keeps both as Strings.
         */
        public static class AreaEntity implements Serializable {
            public int id;
            public String name;
            public String productNum;
            public int type;
            public String updateTime;
        }

        public static class StyleEntity implements Serializable {
            public String backImg;
            public String id;
            public List<?> merchantsList;
            public String name;
            public String productNum;
            public String type;
            public String updateTime;
        }

        public static class SortEntity implements Serializable {
            public int id;
            public String name;
            public String productNum;
            public String type;
            public String updateTime;
            public String url;
        }
    }

    /**
     * Top-level area shape with String id and type; it shares its name with
     * SimilarListEntity.AreaEntity, but the two are unrelated types.
     */
    public static class AreaEntity implements Serializable {
        public String id;
        public String name;
        public String productNum;
        public String type;
        public String updateTime;
    }

    /**
     * Top-level sort shape with int id and int type, whereas SimilarListEntity.SortEntity keeps
     * type as a String.
     */
    public static class SortEntity implements Serializable {
        public int id;
        public String name;
        public String productNum;
        public int type;
        public String updateTime;
        public String url;
    }

}
