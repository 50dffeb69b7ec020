package com.taltaria.quadenex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tordaria.zabava.R;

public class PercentLineView
        extends View
{
    private RectF bounds = new RectF();
    private int backgroundColor;
    private Paint paint;

    /**
     * Not clamped. Values of 0..100 map to 0..width, so 35 percent of 200 px is 70 px.
     */
    private float percent = 100.0F;

    private int progressColor;

    private float radiusX;
    private float radiusY;

    public PercentLineView(Context context) {
        this(context, null);
    }

    public PercentLineView(
            Context context,
            AttributeSet attrs
    ) {
        this(context, attrs, 0);
    }

    public PercentLineView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);

        Resources resources = context.getResources();

        // These are defaults from resources; setColors replaces them.
        backgroundColor = resources.getColor(R.color.line_percent_watched_light);
        progressColor = resources.getColor(R.color.line_percent_watched);

        initPaint();
    }

    private void initPaint()
    {
        paint = new Paint();
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0F);
        paint.setAntiAlias(true);
    }


    /**
     * Draws progress bar
     * @param canvas - canvas to paint on
     */
    private void drawBar(Canvas canvas) {
        if (hasRadius()) {

            // A non-empty bar is made at least as wide as both radii
            if (bounds.right != bounds.left)
            if ((bounds.right-bounds.left) < (radiusX + radiusY))
                bounds.right = bounds.left + radiusX + radiusY;

            canvas.drawRoundRect(bounds, radiusX, radiusY, paint);
        }
        else {
            canvas.drawRect(bounds, paint);
        }
    }

    /**
     * Checks whether the bar has rounded corners
     * @return TRUE - has a corner radius
     */
    private boolean hasRadius()
    {
        return ((radiusX != 0F) ||
                (radiusY != 0F));
    }

    /**
     * Sets radius for progress bar background and progress line
     * @param radiusX - horizontal radius
     * @param radiusY - vertical radius
     */
    public void setRadius(float radiusX, float radiusY)
    {
        // No invalidate here, so the new radius shows on the next draw.
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    /**
     * Sets colors of elements within component
     * @param progressColor - color of progress line
     * @param backgroundColor - color of background bar
     */
    public void setColors(int progressColor, int backgroundColor) {
        // onDraw sets the paint color from these fields on every draw, so the paint needs no
        // rebuild.
        this.progressColor = progressColor;
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    /**
     * Updates view
     * @param canvas to paint on
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The background bar is drawn across the full width first, then progress on top, reusing
        // the same bounds and paint.
        bounds.left = 0F;
        bounds.top = 0F;
        bounds.bottom = getHeight();

        paint.setColor(backgroundColor);
        bounds.right = getWidth();
        drawBar(canvas);

        paint.setColor(progressColor);
        bounds.right = (getWidth() * percent) / 100F;
        drawBar(canvas);
    }

    /**
     * Sets current percent for progress line
     * @param percent - current percents.
     */
    public void setPercent(float percent)
    {
        this.percent = percent;
        invalidate();
    }

}
