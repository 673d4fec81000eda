package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设计师列表
 */
public class DesignersList implements Serializable {

    /**
     * One instance describes a single designer, with the works nested inside it.
     */
    private static final long serialVersionUID = 1L;
    public String id;// 设计师ID
    public String nickName;// 昵称
    public String head;// 头像
    public String sign;// 认证
    public String star;// 星级
    public String fansNum;// 粉丝数量
    public String isAuth;// 用户是否已经认证：0未认证，1已认证
    public String reserveNum;// 预约数量
    public String price;// 价格
    public String type;// 设计类型（1公装2家装）
    public String content;// 描述
    public List<ImageBean> worksList;// 作品",

}
