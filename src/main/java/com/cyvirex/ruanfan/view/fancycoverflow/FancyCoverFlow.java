/*
 * A Gallery that shrinks and fades each child by its distance from the gallery's horizontal
 * centre. The effect is applied as a static transformation when children are drawn, so it follows
 * the children as they scroll.
 */
package com.cyvirex.ruanfan.view.fancycoverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：居中的一项原样显示，离中心越远越小、越淡
 */
public class FancyCoverFlow extends Gallery {

    private static final float UNSELECTED_SCALE = 0.7f;
    private static final float UNSELECTED_ALPHA = 0.5f;

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this the Gallery never calls getChildStaticTransformation.
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // Offset is the child's distance from centre as a fraction of half the width, capped at 1;
        // e.g. width 1000 and child centre 750 give 250/500 = 0.5, so scale 0.85 and alpha 0.75. A
        // zero width gives offset 0 instead of a division by zero.
        float offset = center == 0 ? 0 : Math.min(1f, Math.abs(childCenter - center) / (float) center);
        float scale = 1 - (1 - UNSELECTED_SCALE) * offset;
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1 - (1 - UNSELECTED_ALPHA) * offset);
        Matrix matrix = t.getMatrix();
        // Scaling about the child's own centre keeps it centred in its slot.
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }
}
