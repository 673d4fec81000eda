/*
 * An ordered list of menu items, filled through addMenuItem and read directly by the list row that
 * shows them.
 */
package com.cyvirex.ruanfan.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
