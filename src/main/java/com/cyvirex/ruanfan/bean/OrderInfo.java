/*
 * Serializable line of an order: ids, quantity, a type code, display name, image path, price, the
 * chosen color, size and material, and the cart id when the line came from the cart. Setters fill
 * every field, but id, merchantId, type and shopCarId have no getter, so only whatever serializes
 * the object reads them. toString prints the ids, count, type, name, price and cart id and leaves
 * out the path and the three options.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 下单的一行商品，字段名即orders/confirmOrder的orderInfoList里的名字
 */
public class OrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int merchantId;
    private int count;
    /**
     * 1商品（含购物车） 2套餐 3秒杀
     */
    private int type;
    private String name;
    private String path;
    /**
     * Price is kept as text, so callers must parse it before any arithmetic.
     */
    private String price;
    private String colors;
    private String sizes;
    private String materials;
    /**
     * Stays null for lines not from the cart; toString then prints shopCarId=null.
     */
    private String shopCarId;

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public String getMaterials() {
        return materials;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public void setShopCarId(String shopCarId) {
        this.shopCarId = shopCarId;
    }

    @Override
    public String toString() {
        return "OrderInfo{id=" + id + ", merchantId=" + merchantId + ", count=" + count + ", type=" + type
                + ", name=" + name + ", price=" + price + ", shopCarId=" + shopCarId + "}";
    }
}
