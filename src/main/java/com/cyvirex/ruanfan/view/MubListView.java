/*
 * Lays out a header area followed by fixed-height rows, one inflated item_brand view per string
 * given to setPicture, and lets the user drag them vertically. A single offset, distance, shifts
 * every row. As a row scrolls into the band just below the header, it stretches upward until it
 * fills the header, and the rows before it are stacked in the header beneath it. Drags change
 * distance at half speed and call requestLayout, which reruns onLayout. On release, a
 * ValueAnimator moves distance over 300 ms, either snapping a partly stretched row or bringing a
 * tapped row into the header.
 */
package com.cyvirex.ruanfan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.constant.Constant;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.HorizontalItemDecoration;

import java.util.List;

public class MubListView extends ViewGroup {
    /**
     * 82dp by default; setPicture computes minDistance from it, so a new value must be set before
     * calling setPicture.
     */
    private int itemHeight;
    private int myHeadHeight;
    private int mubWidth;
    /**
     * Vertical offset added to every row, kept between minDistance and 0; more negative means
     * scrolled further up.
     */
    private int distance;
    private float x;
    private float yDown;
    /**
     * Y at ACTION_DOWN, used on release to tell a drag (over 5px) from a tap.
     */
    private float down;
    private int minDistance;
    private int maxDistance;
    private Context context;
    private List<String> list;
    /**
     * Index just before the row currently stretching into the header, set by onLayout; autoUp
     * ignores taps on rows whose index is not greater than this.
     */
    private int position;
    private boolean orientation = false;
    private int accumulateDistance;
    private final int ANIMATION_TIME = 300;
    private ValueAnimator upAnimator;
    private ValueAnimator springAnimator;


    public MubListView(Context context) {
        super(context);
        init(context);
    }

    public MubListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MubListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setMyHeadHeight(int myHeadHeight) {
        this.myHeadHeight = myHeadHeight;
    }

    private void init(Context context) {
        this.context = context;
        if (myHeadHeight == 0)
            myHeadHeight = DisplayUtil.dip2px(context, 320);
        if (itemHeight == 0)
            itemHeight = DisplayUtil.dip2px(context, 82);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            width = getSuggestedMinimumWidth();
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(width, height);

        // Children get the parent's own specs, so with an exact spec each row measures as tall as
        // the whole view; onLayout then places every row at its own bounds.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        mubWidth = width;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean tag = false;
        // Goes from the last row toward the first; once one row reaches the band under the header,
        // tag is set and every row before it is placed over the header area.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (tag) {
                child.layout(getPaddingLeft(), getPaddingTop(), mubWidth - getPaddingRight(), getPaddingTop() + myHeadHeight);
            } else { // 分割线之下
                int bottom = myHeadHeight + (i > 0 ? i : 0) * itemHeight + getPaddingTop();
                int top = myHeadHeight * (i > 0 ? 1 : 0) + (i > 1 ? i - 1 : 0) * itemHeight + getPaddingTop();
                // True once the shifted bottom is at or above the bottom of the first slot under
                // the header; padding is left out of the right-hand side of this test.
                if (distance + bottom <= myHeadHeight + itemHeight) {
                    tag = true;
                    position = i - 1;
                    if (i == getChildCount() - 1 && distance + bottom <= myHeadHeight) {
                        child.layout(getPaddingLeft(), getPaddingTop(), mubWidth - getPaddingRight(), getPaddingTop() + myHeadHeight);
                        // the lower rows are stacked in the header under it
                        continue;
                    }
                    // 通过偏离距离进行计算梯形拓展
                    float proportion = (float) (myHeadHeight + itemHeight - bottom - distance) / itemHeight;
                    // With myHeadHeight 960, itemHeight 246 and no padding, a shifted bottom of
                    // 1083 gives proportion (1206 - 1083) / 246 = 0.5 and top 480. At bottom 1206
                    // the row sits in its slot, and at 960 it fills the header.
                    top = (int) (getPaddingTop() + myHeadHeight * (1 - proportion));
                    child.layout(getPaddingLeft(), top, mubWidth - getPaddingRight(), distance + bottom);
                } else {
                    child.layout(getPaddingLeft(), distance + top, mubWidth - getPaddingRight(), distance + bottom);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = ev.getY();
                down = ev.getY();
                x = getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float yMove = ev.getY();
                // Movement since the last applied move; moves of 5px or less are ignored until
                // they build up.
                accumulateDistance = (int) Math.abs(yMove - yDown);
                if (Math.abs(accumulateDistance) > 5) {
                    orientation = yMove - yDown > 0;
                    // Rows move half as far as the finger; the cast comes before the division, so
                    // a 13.6px move adds 13 / 2 = 6.
                    distance += (int) (yMove - yDown) / 2;
                    if (distance > maxDistance)
                        distance = maxDistance;
                    if (distance < minDistance)
                        distance = minDistance;
                    requestLayout();
                    yDown = yMove;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                float yUp = ev.getY();
                // Total movement from ACTION_DOWN over 5px counts as a drag and snaps; anything
                // smaller is handled as a tap.
                if (Math.abs(yUp - down) > 5) {
                    doAnimation();
                    break;
                }
                autoUp(ev);
                break;
        }
        return true;
    }

    /**
     * Finds the highest-index row whose shifted bottom lies strictly between myHeadHeight and
     * myHeadHeight + itemHeight. It then animates distance so that row fills the header if the
     * last move went up, or drops back to its slot if it went down.
     */
    private void doAnimation() {
        if (upAnimator != null && upAnimator.isRunning()) {
            upAnimator.end();
        }
        accumulateDistance = distance;

        for (int i = getChildCount() - 1; i >= 0; i--) {
            int bottom = myHeadHeight + (i > 0 ? i : 0) * itemHeight + getPaddingTop() + distance;
            // With the sizes above and a bottom of 1083, the target is distance - 123 when moving
            // up and distance + 123 when moving down.
            if (bottom > myHeadHeight && bottom < myHeadHeight + itemHeight) {
                if (orientation)
                    accumulateDistance = myHeadHeight + itemHeight - bottom + distance;
                else accumulateDistance = myHeadHeight - bottom + distance;
                break;
            }
        }
        if (accumulateDistance != distance) {
            springAnimator = ValueAnimator.ofInt(distance, accumulateDistance);
            springAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    distance = (int) animation.getAnimatedValue();
                    requestLayout();
                }
            });
            springAnimator.setDuration(ANIMATION_TIME);
            springAnimator.start();
        }
    }

    /**
     * Appends one item_brand row per string after any existing children; each row's image comes
     * from Constant.IMAGES at the same index, so that array needs at least list.size() entries.
     */
    public void setPicture(List<String> list) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(context, R.layout.item_brand, null);
            SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.sdv);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler.setLayoutManager(linearLayoutManager);

            HorizontalItemDecoration horizontalItemDecoration = new HorizontalItemDecoration(DisplayUtil.dip2px(context, 8));
            recycler.addItemDecoration(horizontalItemDecoration);

            tvName.setText(list.get(i));
            tvCount.setText("共" + list.size() + "个");
            sdv.setImageURI(Uri.parse(Constant.IMAGES[i]));
            addView(view);
            // Limits the upward scroll to n - 1 rows: with 4 strings and itemHeight 246,
            // minDistance is -738, where the last row fills the header.
            minDistance = -itemHeight * (list.size() - 1);
            maxDistance = 0;
        }
    }

    /**
     * Finds the row whose slot, shifted by distance, contains the tap; if its index is above
     * position, it animates distance so that row's bottom reaches myHeadHeight and the row fills
     * the header.
     */
    private void autoUp(MotionEvent ev) {
        if (springAnimator != null && springAnimator.isRunning()) {
            springAnimator.end();
        }
        accumulateDistance = distance;
        int bottom;
        int top;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            bottom = myHeadHeight + (i > 0 ? i : 0) * itemHeight + getPaddingTop() + distance;
            top = myHeadHeight * (i > 0 ? 1 : 0) + (i > 1 ? i - 1 : 0) * itemHeight + getPaddingTop() + distance;
            if (ev.getY() > top && ev.getY() < bottom) {
                if (i <= position) {
                    return;
                }
                // With the sizes above at distance 0, a tap at y 1300 falls in row 2 (1206 to
                // 1452), giving a target of 960 - 1452 = -492, two rows up.
                accumulateDistance = myHeadHeight - bottom + distance;
                break;
            }
        }
        if (accumulateDistance != distance) {
            upAnimator = ValueAnimator.ofInt(distance, accumulateDistance);
            upAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    distance = (int) animation.getAnimatedValue();
                    requestLayout();
                }
            });
            upAnimator.setDuration(ANIMATION_TIME);
            upAnimator.start();
        }
    }
}
