/*
 * Carries seven String parameters and prints all of them, sign included, through toString; unlike
 * most beans here it is not Serializable.
 */
package com.cyvirex.ruanfan.bean;

public class WxPayBean {

	public String timestamp;
    public String sign;
    public String partnerid;
    public String noncestr;
    public String prepayid;
    public String packages;
    public String appid;

    @Override
    public String toString() {
        return "WxPayBean{" +
                "timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", packages='" + packages + '\'' +
                ", appid='" + appid + '\'' +
                '}';
    }
}
