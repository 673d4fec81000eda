package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * Every field is a String, including prices ("10.00"), counts and flags, so numbers must be parsed
 * first and flags compared as text (for example "1".equals(status)).
 */
public class MallBean implements Serializable{

    /**
     * Changing this value makes previously serialized MallBean instances fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     * id : 1
     * name : Illum voluptatem.
     * price : 10.00
     * oldPrice : 11.90
     * cover : uploads/image_cover.png
     * coverId : 353ce24a7f554f139bd0732cdd6f7312
     * showNum : 200
     * seeCount : 0
     * count : 10
     * labels : [爱情,爱情动作,多人]
     * status : 1
     * merchantHead : /usr/local/tomcat8/webapps/MeiLiHuanJing-0.0.1/images2/loudspeaker.png
     * merchantId : 1
     * merchantName : 商城
     * merchantDescription : 产品导航栏描述
     * createTime : 2016-11-12 17:07:06
     * path : /page/id
     * isCheck : 0
     * isAdd : 0
     * isCoupon : 0
     * place : 广州
     * materials : 红萝卜
     * colors : 蓝白白
     * sizes : 2 - 3 8
     * description : 详情描述
     * imageList : [{"id":"123245tgfhsgr125y19","name":"iphone6S","path":"back_end/product/image1","demo":"一个夹层","width":"640","height":"490","thuPath":null,"createTime":null}]
     * productsProperties : [{"productId":"id","productName":"name","productType":"type","propertyCode":"属性集合","size":"size","color":"color","material":"material","price":"oldPrice","oldPrice":"price","id":0,"type":"cover","merchantId":"merchantId","cover":"path","creatDate":"2016-11-12 17:11:01","updateDate":"修改时间"}]
     * seeShowNum : 20
     * similarList : []
     * appraisalList : []
     * isHaveVr: 1
     */

    public String isHaveVr;
    public String id;
    public String name;
    public String price;
    public String oldPrice;
    public String cover;
    public String coverId;
    public String showNum;
    public String seeCount;
    public String count;
    /**
     * labels arrives as one string; the sample wraps comma-separated words in brackets, so
     * splitting it needs the brackets stripped first.
     */
    public String labels;
    public String status;
    public String merchantHead;
    public String merchantId;
    public String merchantName;
    public String merchantDescription;
    public String createTime;
    public String type;
    public String path;
    public String isCheck;
    public String isAdd;
    public String isCoupon;
    public String place;
    public String materials;
    public String colors;
    public String sizes;
    public String description;
    public String seeShowNum;
    public String productsProperties;
    public String similarList;
    public String appraisalList;
    /**
     * imageList, productsProperties, similarList and appraisalList here hold raw text, not parsed
     * lists; MallInfoBean has typed lists for the same keys.
     */
    public String imageList;
    public String endTime;
    public String startTime;

}
