/*
 * Carries paging counters as boxed Integers, so any of them may be null, and unboxing a null one
 * throws NullPointerException.
 */
package com.cyvirex.ruanfan.bean;

import java.io.Serializable;

public class Page implements Serializable {
    private static final long serialVersionUID = -7991002736828223928L;
    public Integer currentPage;
    public Integer totalNum;
    public Integer totalPage;
}
