/*
 * Pairs a list position with a selection flag; both fields are public, so callers flip isSelect in
 * place.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

/**
 * 风格实体
 *
 */
public class Combo implements Serializable {
    private static final long serialVersionUID = -7991002736828223928L;

    public int position;
    // 标识该item是否选中状态
    public boolean isSelect;

    public Combo(int position, boolean isSelect) {
        this.position = position;
        this.isSelect = isSelect;
    }

}
