/*
 * Pull-to-refresh header that draws one bitmap turning about its vertical axis.
 * getRefreshHeaderView builds a 60dp-high header once, with a square RevolveView centred in it;
 * handleScale maps the pull to an angle, and the refreshing and end states switch nonstop spinning
 * on and off. The bitmap comes from setOriginalBitmap, and nothing is drawn until it is set.
 */
package com.cyvirex.ruanfan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

/**
 * 下拉刷新的头部：一张图片随下拉绕竖轴转动，刷新时一直转
 */
public class BGARevolve3DHolder extends BGARefreshViewHolder {

    private RevolveView revolveView;
    private Bitmap originalBitmap;

    public BGARevolve3DHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
    }

    @Override
    public View getRefreshHeaderView() {
        // Built once and cached; revolveView is only assigned here, so the state callbacks below
        // depend on this having run first.
        if (mRefreshHeaderView == null) {
            // 60dp in pixels; e.g. density 3 gives 180px for the header height and for both sides
            // of the square view.
            int size = (int) (60 * mContext.getResources().getDisplayMetrics().density);
            FrameLayout header = new FrameLayout(mContext);
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            revolveView = new RevolveView(mContext);
            header.addView(revolveView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            mRefreshHeaderView = header;
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
        // A scale of 0.5 turns the image 180 degrees, and 1 makes one full turn.
        revolveView.setDegrees(360 * scale);
    }

    @Override
    public void changeToIdle() {
        revolveView.setSpinning(false);
    }

    @Override
    public void changeToPullDown() {
    }

    @Override
    public void changeToReleaseRefresh() {
    }

    @Override
    public void changeToRefreshing() {
        revolveView.setSpinning(true);
    }

    @Override
    public void onEndRefreshing() {
        revolveView.setSpinning(false);
    }

    private class RevolveView extends View {
        private final Camera camera = new Camera();
        private final Matrix matrix = new Matrix();
        private float degrees;
        private boolean spinning;

        RevolveView(Context context) {
            super(context);
        }

        void setDegrees(float degrees) {
            this.degrees = degrees;
            invalidate();
        }

        void setSpinning(boolean spinning) {
            this.spinning = spinning;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (originalBitmap == null) {
                return;
            }
            // save and restore wrap the rotation so each frame starts from zero instead of adding
            // to the last one.
            camera.save();
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            // Separate x and y factors stretch the bitmap to fill the view even when its aspect
            // ratio differs.
            float sx = getWidth() / (float) originalBitmap.getWidth();
            float sy = getHeight() / (float) originalBitmap.getHeight();
            // Pre-operations act on the bitmap first: its centre is moved to the origin, it is
            // scaled to the view size and then rotated; postTranslate finally moves it to the
            // view's centre, so it turns about its own middle.
            matrix.preScale(sx, sy);
            matrix.preTranslate(-originalBitmap.getWidth() / 2f, -originalBitmap.getHeight() / 2f);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
            canvas.drawBitmap(originalBitmap, matrix, null);
            if (spinning) {
                // While spinning, each frame adds 10 degrees and redraws about 16ms later, a full
                // turn every 36 frames; setSpinning(false) ends the chain at the next draw.
                degrees = (degrees + 10) % 360;
                postInvalidateDelayed(16);
            }
        }
    }
}
