/*
 * Switches among fragments in one container, known by the tags array. add hides every other tagged
 * fragment already present, then shows the fragment with the given tag or instantiates
 * fragmentClass with args and adds it under that tag, all in one transaction.
 */
package com.cyvirex.ruanfan.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 在一个容器里切换几个Fragment：显示要的那个（没有就新建，以tag添加），隐藏其余的
 */
public class FragmentController {

    private final FragmentManager fm;
    private final int containerId;
    private final String[] tags;
    private final Context context;

    public FragmentController(FragmentManager fm, int containerId, String[] tags, Context context) {
        this.fm = fm;
        this.containerId = containerId;
        this.tags = tags;
        this.context = context;
    }

    public void add(Class<?> fragmentClass, String tag, Bundle args) {
        FragmentTransaction ft = fm.beginTransaction();
        for (String t : tags) {
            Fragment f = fm.findFragmentByTag(t);
            // Only tags in the array are checked, so a fragment added under any other tag is never
            // hidden here.
            if (f != null && !t.equals(tag)) {
                ft.hide(f);
            }
        }
        Fragment current = fm.findFragmentByTag(tag);
        if (current == null) {
            // args only reach a newly created fragment; an existing one keeps its earlier
            // arguments.
            current = Fragment.instantiate(context, fragmentClass.getName(), args);
            ft.add(containerId, current, tag);
        } else {
            ft.show(current);
        }
        ft.commitAllowingStateLoss();
        // Runs the commit at once so the next findFragmentByTag already sees the new fragment.
        fm.executePendingTransactions();
    }
}
