/*
 * Endless image carousel. start stores the settings, inflates one dot per image, sets the adapter
 * and jumps to a page far from zero; a main-thread Runnable then moves one page every interval ms
 * and reposts itself. With two or more images the adapter reports Integer.MAX_VALUE pages and maps
 * each position back with position % size, and the page listener and markDot use the same modulo
 * to light the matching dot. Callbacks are removed on each start and on detach, so one timer runs
 * at a time.
 */
package com.cyvirex.ruanfan.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 循环的轮播图：按间隔自动翻页（间隔为0时不自动翻），用小圆点标出当前页
 */
public class AutomaticViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Each tick moves forward one page with animation; the adapter's modulo turns the
            // ever-growing position into a repeating image index.
            setCurrentItem(getCurrentItem() + 1, true);
            // Reposting is what keeps the loop going; removeCallbacks in start and
            // onDetachedFromWindow is the only stop.
            handler.postDelayed(this, interval);
        }
    };
    private int interval;
    private LinearLayout dotLayout;
    private int dotViewId;
    private int dotSelectedRes;
    private int dotUnselectedRes;
    /**
     * Image count taken at start; markDot reads it, so it must match the adapter's list.
     */
    private int size;

    public AutomaticViewPager(Context context) {
        this(context, null);
    }

    public AutomaticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public void start(Context context, int interval, LinearLayout dotLayout, int dotLayoutRes, int dotViewId,
                      int dotSelectedRes, int dotUnselectedRes, List<String> images, float ratio) {
        // Builds the default ImageAdapter; a custom adapter passed to the other overload needs the
        // same position % size mapping for the dots to line up.
        start(context, interval, dotLayout, dotLayoutRes, dotViewId, dotSelectedRes, dotUnselectedRes, images, ratio,
                new ImageAdapter(context, images, ratio));
    }

    public void start(Context context, int interval, LinearLayout dotLayout, int dotLayoutRes, int dotViewId,
                      int dotSelectedRes, int dotUnselectedRes, List<String> images, float ratio, PagerAdapter adapter) {
        // Clears the timer of an earlier start so repeated calls do not stack runnables.
        handler.removeCallbacks(next);
        this.interval = interval;
        this.dotLayout = dotLayout;
        this.dotViewId = dotViewId;
        this.dotSelectedRes = dotSelectedRes;
        this.dotUnselectedRes = dotUnselectedRes;
        this.size = images == null ? 0 : images.size();
        if (dotLayout != null) {
            dotLayout.removeAllViews();
            // The size > 1 test sits in the loop condition, so a single image gets no dots.
            for (int i = 0; size > 1 && i < size; i++) {
                dotLayout.addView(LayoutInflater.from(context).inflate(dotLayoutRes, dotLayout, false));
            }
        }
        if (size == 0) {
            // With no images the adapter is removed and no timer starts.
            setAdapter(null);
            return;
        }
        setAdapter(adapter);
        // 从中间开始，左右都能翻
        int first = size > 1 ? size * 1000 : 0;
        // first is a multiple of size, so the pager opens on image 0 and its dot; e.g. 3 images
        // give 3000, and 3000 % 3 = 0.
        setCurrentItem(first, false);
        markDot(first);
        if (interval > 0 && size > 1) {
            handler.postDelayed(next, interval);
        }
    }

    private void markDot(int position) {
        // Also skips with fewer than two images, when start added no dots.
        if (dotLayout == null || size < 2) {
            return;
        }
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            View dot = dotLayout.getChildAt(i).findViewById(dotViewId);
            if (dot != null) {
                // Dot i is selected when it equals position % size; e.g. with 3 images, page 3004
                // selects dot 1.
                dot.setBackgroundResource(i == position % size ? dotSelectedRes : dotUnselectedRes);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so the handler no longer runs or holds this view after it leaves the
        // window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    /**
     * 每页一张图片
     */
    public static class ImageAdapter extends PagerAdapter {
        private final Context context;
        private final List<String> images;
        private final float ratio;

        public ImageAdapter(Context context, List<String> images, float ratio) {
            this.context = context;
            this.images = images;
            this.ratio = ratio;
        }

        @Override
        public int getCount() {
            // Two or more images report Integer.MAX_VALUE pages so swiping never reaches an end;
            // one or none gives the plain count.
            return images.size() > 1 ? Integer.MAX_VALUE : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView view = new SimpleDraweeView(context);
            view.setAspectRatio(ratio);
            // Maps the virtual position back to a real index; e.g. position 3005 with 3 images
            // loads image 2.
            view.setImageURI(Uri.parse(images.get(position % images.size())));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, as instantiateItem returns the view it added.
            return view == object;
        }
    }
}
