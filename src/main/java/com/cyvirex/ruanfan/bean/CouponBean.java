package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 优惠券实体
 */
public class CouponBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;//优惠券ID',
    /**
     * Amounts and dates are strings and need parsing before any arithmetic or comparison.
     */
    public String money;//金额,
    public String maxMoney;//使用门槛,
    public String startDate;//开始日期,
    public String endDate;//结束日期,
    public String type;//优惠券类型 1 直筒化通用卷 2 新人红包,
    public String name;//优惠券名称,
    public String cover;//优惠券缩略图,
    public String couponNum;//优惠券编号,
    public String createTime;//创建时间

}
