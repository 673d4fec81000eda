/*
 * Pages the given fragments under their titles, passing both lists in order to
 * design.PagerAdapter, which does all the work.
 */
package com.cyvirex.ruanfan.personnal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyvirex.ruanfan.design.PagerAdapter;

import java.util.List;

/**
 * 带标题的Fragment分页
 */
public class FragmentAdapter extends PagerAdapter {

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
