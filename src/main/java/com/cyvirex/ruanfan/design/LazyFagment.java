/*
 * Base Fragment that follows ViewPager visibility through setUserVisibleHint and calls lazyLoad
 * each time the page becomes visible, not only the first time. Subclasses can read isVisible and
 * override onInvisible.
 */
package com.cyvirex.ruanfan.design;

import android.support.v4.app.Fragment;

/**
 * 懒加载的Fragment：在ViewPager里变为可见时才加载数据
 */
public abstract class LazyFagment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected abstract void lazyLoad();
}
