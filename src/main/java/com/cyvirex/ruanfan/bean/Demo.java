/*
 * Describes a product-like record with nested style, property and image types. Every field is
 * private and no accessors or constructors are declared, so outside the class only reflection can
 * reach the values. Unlike most of the beans alongside it, it is not Serializable.
 */
package com.cyvirex.ruanfan.bean;

import java.util.List;

public class Demo {

    private int count;
    private int id;
    private String merchantDescription;
    private int showNum;
    private String isCoupon;
    private int type;
    private int seeCount;
    private String labels;
    private String price;
    private String sort;
    private String path;
    private int seeShowNum;
    private StyleEntity style;
    private String sizes;
    private String materials;
    private String area;
    private String oldPrice;
    private String createTime;
    private String name;
    private String colors;
    private String brand;
    private int merchantId;
    private String description;
    private int status;
    private String place;
    private String cover;
    /**
     * Wildcard lists: elements come out as Object, and nothing but null can be added through this
     * type.
     */
    private List<?> similarList;
    private List<ProductsPropertiesEntity> productsProperties;
    private List<ImageListEntity> imageList;
    private List<?> appraisalList;
    private String merchantName;//商家名称(brand)
    private String merchantHead;//商家头像(logo)

    /**
     * Static nested class, so it can be created without a Demo instance.
     */
    public static class StyleEntity {

        private String productNum;
        private String name;
        private String backImg;
        private int id;
        private String updateTime;
        private int type;
        private List<?> merchantsList;
    }

    /**
     * price and oldPrice are int here, while Demo keeps price and oldPrice as strings.
     */
    public static class ProductsPropertiesEntity {

        private String color;
        private String creatDate;
        private String size;
        private String material;
        private String propertyCode;
        private String area;
        private String productType;
        private int id;
        private int oldPrice;
        private String productName;
        private String updateDate;
        private String merchantId;
        private String productId;
        private int price;
    }

    /**
     * width and height are strings here, unlike the int id.
     */
    public static class ImageListEntity {

        private String demo;
        private String description;
        private String name;
        private String path;
        private String thuPath;
        private String width;
        private int id;
        private String height;
        private String createTime;
        private List<?> labelList;
    }
}
