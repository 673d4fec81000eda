/*
 * Flow layout of text tags that wraps onto new rows. setTextViews and setTextViews2 rebuild every
 * child from a string list, the second also highlighting the index in select; setSelect restyles
 * the existing children, and each tag's click reports its list index to the listener. onMeasure
 * and onLayout walk the children with the same row-breaking rule, so the two must change together.
 */
package com.cyvirex.ruanfan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 自动换行排列的一组标签，点击时回调标签的序号
 */
public class MultipleTextView extends ViewGroup {

    private OnMultipleTVItemClickListener listener;
    private int margin;
    private boolean selectable;
    /**
     * -1 means none selected; the value survives a refill, so setTextViews2 after setSelect
     * highlights that index again.
     */
    private int select = -1;

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param marginDp 标签之间的间距
     */
    public void setTextViews(List<String> texts, int marginDp) {
        // selectable only matters while fill styles the tags; setSelect highlights whichever index
        // it gets either way.
        selectable = false;
        fill(texts, marginDp);
    }

    /**
     * 可选中的标签，选中的那一个高亮
     */
    public void setTextViews2(List<String> texts, int marginDp) {
        selectable = true;
        fill(texts, marginDp);
    }

    public void setSelect(int position) {
        select = position;
        for (int i = 0; i < getChildCount(); i++) {
            style((TextView) getChildAt(i), i == select);
        }
    }

    public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
        this.listener = listener;
    }

    private void fill(List<String> texts, int marginDp) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // The pixel margin sets the padding, corner radius and gaps between tags and rows; e.g.
        // 5dp at density 2 gives 10px, so padding is 20 at the sides and 10 above and below.
        margin = (int) (marginDp * density);
        for (int i = 0; texts != null && i < texts.size(); i++) {
            // A final copy per tag, so each click listener reports its own index.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(texts.get(i));
            tv.setPadding(margin * 2, margin, margin * 2, margin);
            style(tv, selectable && i == select);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMultipleTVItemClick(v, position);
                    }
                }
            });
            addView(tv);
        }
    }

    private void style(TextView tv, boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        // Corner radius equals the side padding, twice the margin.
        bg.setCornerRadius(margin * 2);
        bg.setColor(selected ? Color.parseColor("#2E7D8C") : Color.parseColor("#EEEEEE"));
        tv.setBackgroundDrawable(bg);
        tv.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag may be at most the full width, with its height unbounded.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // A tag wraps when it would overflow, unless it starts the row, so a tag wider than
            // the row still gets a row to itself. E.g. width 300, margin 10, tags 120 wide: the
            // first two sit at x 0 and 130, and the third would end at 380, so it goes to the next
            // row at y = rowHeight + 10.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + margin;
                rowHeight = 0;
            }
            // x already holds the gap after this tag, so the next check tests where the following
            // tag would end.
            x += child.getMeasuredWidth() + margin;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the last row's top plus its height, fitted to the height spec by resolveSize;
        // width is the spec size.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats onMeasure's row breaking with the laid-out width, placing each tag at its
        // measured size.
        int width = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + margin;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + margin;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface OnMultipleTVItemClickListener {
        void onMultipleTVItemClick(View view, int position);
    }
}
