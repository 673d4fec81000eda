package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 地址管理实体
 */
public class AddressBean implements Serializable {
    /**
     * All fields, including dates and the default flag, are kept as strings.
     */
    private static final long serialVersionUID = 1L;
    public String id;// 地址ID
    public String name;// 收货人姓名
    public String mobile;// 电话号码
    public String address;// 详细地址
    public String createTime;// 创建日期
    public String isDefault;// 默认地址（0不是 1是）
}
