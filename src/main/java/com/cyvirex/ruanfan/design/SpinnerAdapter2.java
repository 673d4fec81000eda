/*
 * Adds nothing to SpinnerAdapter; it only narrows the constructor to take an ArrayList of Spinner
 * items.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;

import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.inspiration.SpinnerAdapter;

import java.util.ArrayList;

/**
 * 预约时的风格选项
 */
public class SpinnerAdapter2 extends SpinnerAdapter {

    public SpinnerAdapter2(Context context, ArrayList<Spinner> list) {
        super(context, list);
    }
}
