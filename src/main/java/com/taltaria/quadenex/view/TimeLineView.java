package com.taltaria.quadenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.taltaria.quadenex.util.EpgTimeline;

import java.util.Locale;

/**
 * Time axis above the TV guide: a label every half hour, starting at midnight of the guide's
 * first day. The fragment scrolls it in step with the guide.
 */
public class TimeLineView extends View {

    /**
     * Five days of half-hour marks, the width of the guide.
     */
    private static final int ITEM_COUNT = 5 * 48;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int firstItemMargin;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * x of the first mark (midnight of the first day), in this view's unscrolled coordinates.
     */
    public void setFirstItemMargin(int margin) {
        firstItemMargin = margin;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemWidth = EpgTimeline.getInstance().getHalfHourWidth();
        if (itemWidth <= 0) {
            return;
        }
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        int left = getScrollX();
        int right = left + getWidth();
        for (int i = 0; i <= ITEM_COUNT; i++) {
            int x = firstItemMargin + i * itemWidth;
            if (x + itemWidth < left) {
                continue;
            }
            if (x > right) {
                break;
            }
            String label = String.format(Locale.US, "%02d:%02d", (i / 2) % 24, (i % 2) * 30);
            canvas.drawText(label, x, baseline, paint);
        }
    }
}
