/*
 * A ListView whose rows slide left to reveal a strip of menu buttons. setAdapter wraps the
 * caller's adapter so each row becomes a RowLayout holding the caller's view and a menu built by
 * the menu creator. Touch handling records the row under the finger on down, takes over horizontal
 * drags, scrolls that row to follow the finger, and on release opens or closes it. One open row is
 * tracked, and it closes when another row is touched. A tap on a menu button closes the row and
 * reports the row position and button index to the listener.
 */
package com.cyvirex.ruanfan.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 行可以左滑露出菜单的列表，点击菜单项回调行号和菜单项序号
 */
public class SwipeMenuListView extends ListView {

    /**
     * Read only when a row is created, so rows that already exist keep their menus if the creator
     * changes later.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * touchedRow is the row under the current gesture, cleared on release of a swipe; openRow is
     * the row left open, if any.
     */
    private RowLayout touchedRow;
    private RowLayout openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // The wrapper passes counts, items and ids through to the caller's adapter but builds the
        // row views itself.
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            // Observers are registered on both adapters, so the caller's data change notifications
            // reach the list.
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                super.registerDataSetObserver(observer);
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                super.unregisterDataSetObserver(observer);
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused only if the caller's adapter returns the same content
                // view it was offered. Otherwise a new row, with a new menu, is built.
                RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : null;
                View content = adapter.getView(position, row == null ? null : row.content, parent);
                if (row == null || row.content != content) {
                    row = new RowLayout(getContext(), content);
                }
                // Position is refreshed on each bind so menu clicks report the current row.
                // Closing here stops a recycled row from showing a stale open menu.
                row.position = position;
                row.close();
                return row;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // pointToPosition gives an adapter position, turned into a child index by subtracting
            // the first visible position. A touch outside any row gives -1, so the index is out of
            // range, getChildAt returns null, and touchedRow becomes null.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchedRow = child instanceof RowLayout ? (RowLayout) child : null;
            // Touching anywhere except the open row closes it.
            if (openRow != null && openRow != touchedRow) {
                openRow.close();
                openRow = null;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && touchedRow != null
                && Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            // A move counts as a swipe once horizontal travel passes the slop and exceeds vertical
            // travel; e.g. with slop 16, dx 30 and dy 10 takes over, while dx 30 and dy 40 is left
            // to list scrolling.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only gestures that started on a row and moved past the slop horizontally are handled
        // here. Taps, vertical scrolls and touches outside rows go to ListView.
        if (touchedRow != null && Math.abs(ev.getX() - downX) > touchSlop) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // Releasing after a left drag of more than half the menu width opens the row; e.g.
                // a 200 px menu needs over 100 px.
                if (downX - ev.getX() > touchedRow.menuWidth() / 2) {
                    touchedRow.open();
                    openRow = touchedRow;
                } else {
                    touchedRow.close();
                }
                // The next gesture must find its row again on down.
                touchedRow = null;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // The row's content scrolls left by the drag distance, clamped between 0 and the
                // menu width, which slides the off-screen menu into view.
                touchedRow.scrollTo((int) Math.max(0, Math.min(touchedRow.menuWidth(), downX - ev.getX())), 0);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 一行：内容占满列表宽度，菜单在右侧屏幕外
     */
    private class RowLayout extends LinearLayout {
        final View content;
        final LinearLayout menuView;
        /**
         * The adapter position last bound to this row; menu clicks report it.
         */
        int position;

        RowLayout(Context context, View content) {
            super(context);
            this.content = content;
            // AbsListView layout params are what the list expects on a view it adds as a row.
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            menuView = new LinearLayout(context);
            // Each row gets its own menu instance; with no creator, the menu stays empty and the
            // row has nothing to reveal.
            SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.items.size(); i++) {
                // The index and menu are captured per button for the click callback.
                final int index = i;
                final SwipeMenu current = menu;
                SwipeMenuItem item = menu.items.get(i);
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setText(item.title);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                tv.setTextColor(item.titleColor);
                tv.setBackgroundDrawable(item.background);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row closes before the listener is called, and the listener's return
                        // value is ignored.
                        close();
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, current, index);
                        }
                    }
                });
                menuView.addView(tv, new LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The menu wraps its buttons, so its width is the sum of the item widths.
            addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Content takes the full width and its natural height. The menu is measured to that
            // same height at its own width, and the row reports list width by content height, so
            // the menu lies outside the row's bounds.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The menu sits just past the right edge; scrolling the row by menuWidth brings it
            // fully into view.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), content.getMeasuredHeight());
        }

        int menuWidth() {
            // Measured width, so it is 0 before the first measure pass.
            return menuView.getMeasuredWidth();
        }

        void open() {
            scrollTo(menuWidth(), 0);
        }

        void close() {
            scrollTo(0, 0);
        }
    }

    /**
     * Receives the row's adapter position, its menu and the tapped button's index.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
