/*
 * A FrameLayout that first measures normally. If an aspect ratio is set and the measured shape
 * differs from it by more than 1%, it adjusts one side and measures again with exact specs. Fit
 * mode (scaleMode 1) shrinks one side so the box fits inside the first measurement. Any other mode
 * enlarges the other side so the box covers it.
 */
package com.quadenex.viewrightplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A {@link FrameLayout} that resizes itself to match a specified aspect ratio.
 */
public class AspectRatioWithCropFrameLayout extends FrameLayout {

    private float aspectRatio;
    // 1 fits the content inside the measured size, any other mode crops it to fill that size
    private int scaleMode = 1;

    public AspectRatioWithCropFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioWithCropFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A zero ratio means none has been set, so the plain FrameLayout measurement stands.
        if (aspectRatio == 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        float viewAspectRatio = (float) width / height;
        // Example: ratio 16/9 (about 1.778) against a 1000x1000 view gives deformation 0.778. Fit
        // mode makes the height 562, and crop mode makes the width 1777.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;

        // Within 1% the first measurement is kept, which skips the second measure pass.
        if (Math.abs(aspectDeformation) <= 0.01f) return;

        // We match the viewAspectRatio above this limit.
        if (scaleMode == 1) {
            // Positive deformation means the target is wider than the view, so fit mode lowers the
            // height. Otherwise it narrows the width.
            if (aspectDeformation > 0) {
                height = (int) (width / aspectRatio);
            } else {
                width = (int) (height * aspectRatio);
            }
        } else {
            // Crop mode changes the opposite side, widening or heightening, so the result covers
            // the first measurement.
            if (aspectDeformation > 0) {
                width = (int) (height * aspectRatio);
            } else {
                height = (int) (width / aspectRatio);
            }
        }

        // Recompute the measure spec
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // Measuring again makes the children measure against the corrected exact size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

  public void setAspectRatio(float widthHeightRatio) {
        // Layout is only requested when the ratio actually changes.
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setScaleMode(int resizeMode) {
        // Unlike setAspectRatio, this always requests a layout, even when the mode is unchanged.
        this.scaleMode = resizeMode;
        requestLayout();
    }
}
