package com.taltaria.quadenex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taltaria.quadenex.util.EpgTimeline;
import com.tordaria.zabava.R;

/**
 * Layout with a background in form of an arrow.
 */
public class EpgArrowLayout
        extends RelativeLayout
{

    /**
     * When true, layer arrows are drawn behind the main arrow, and the main arrow is narrowed to
     * leave room for them.
     */
    private boolean batchMode;

    /**
     * Background color for layout
     */
    private int color = 0;

    /**
     * Main shape of arrow
     */
    private Path mainPath;

    /**
     * Layers paths. Layer1 is most front.
     * Layer3 for example is most rare
     */
    private Path layer1Path;
    private Path layer2Path;
    private Path layer3Path;

    /**
     * Paint for drawing
     */
    private Paint paint;

    /**
     * Layers count. among with main path layer
     */
    private int layers = 1;

    public EpgArrowLayout(Context context) {
        super(context);
    }

    public EpgArrowLayout(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);
    }

    public EpgArrowLayout(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Makes limit for layers max value
     * @param layers - current value
     * @return processed value
     */
    public static int clampLayerIndex(int layers)
    {
        // Caps layers at 4 and returns the count of extra layers: 1 gives 0, 3 gives 2, and 10
        // gives 3. Values of 0 or less give negative results.
        return Math.min(layers, 4) - 1;
    }

    private void updateArrows(float width) {
        // color must be resolved before createPaint reads it. Paths use getHeight, so this runs
        // from onSizeChanged.
        color = getBackgroundColor();
        paint = createPaint();
        buildPaths(width);
    }

    public static long animationDuration(int layers)
    {
        int actualLayers = clampLayerIndex(layers);

        // 900 ms plus 180 ms per extra layer. Three layers gives 900 + 2 * 180 = 1260. Four or
        // more layers always gives 1440.
        return 900L + (long) (actualLayers * 180F);
    }

    /**
     * Creates paint for arrow
     * @return paint
     */
    private Paint createPaint() {
        Paint arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setDither(true);

        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setColor(color);

        return arrowPaint;
    }

    /**
     * Creates layer path
     * @param layer - index of layer. 0 on front most
     * @param width - view width
     * @return Path for layer
     */
    private Path createLayerPath(int layer, float width) {
        // Each layer is a chevron one smallArrowWidth thick, with its tip 2 * smallArrowWidth
        // right of offset + shadowSize.
        float smallArrowWidth = getSmallArrowWidth();
        float shadowSize = getShadowSize();

        float mainWidth = adjustedWidth(width);
        // Each layer moves right by shadowSize + smallArrowWidth. With mainWidth 500, shadow 4 and
        // arrow 36, layer 0 has offset 464 and spans x 468..540, and layer 1 has offset 504 and
        // spans 508..580.
        float offset = mainWidth + layer * shadowSize + (layer - 1) * smallArrowWidth;

        float height = getHeight();
        float hh = 0.5F * height;

        Path vp = new Path();

        vp.moveTo( offset + shadowSize,  height);
        vp.lineTo( offset + smallArrowWidth + shadowSize, hh);

        vp.lineTo( offset + shadowSize, 0F);
        vp.lineTo( offset + shadowSize + smallArrowWidth, 0F);
        vp.lineTo( offset + shadowSize + 2 * smallArrowWidth, hh);
        vp.lineTo( smallArrowWidth + (offset + shadowSize),  height);
        vp.lineTo( offset + shadowSize,  height);

        return vp;
    }

    /**
     * Builds paths for every layer
     * @param width - view width
     */
    private void buildPaths(float width)
    {
        mainPath = createMainPath(width);
        layer1Path = createLayerPath(0, width);
        layer2Path = createLayerPath( 1, width);
        layer3Path = createLayerPath( 2, width);
    }

    private Path createMainPath(float width)
    {
        float smallArrowWidth = getSmallArrowWidth();
        float height = getHeight();
        float width2 = adjustedWidth(width);

        Path arrowPath = new Path();
        arrowPath.moveTo(0F, height);
        arrowPath.lineTo(width2 - smallArrowWidth, height);
        arrowPath.lineTo(width2, 0.5F * height);
        arrowPath.lineTo(width2 - smallArrowWidth, 0F);
        arrowPath.lineTo(0F, 0F);
        arrowPath.lineTo(0F, height);

        return arrowPath;
    }

    /**
     * Correct width, if we have layers
     * @param width - source view width
     * @return corrected width
     */
    private float adjustedWidth(float width)
    {
        if (batchMode)
            return width - clampLayerIndex(layers) * (getShadowSize() + getSmallArrowWidth());

        return width;
    }

    private int getBackgroundColor() {
        // A non-zero color from setColor wins. A color of 0 is indistinguishable from unset and
        // falls back to the resource color.
        int color = 0;
        if (this.color != color)
            return this.color;

        Context context = this.getContext();
        if (context != null) {
            Resources resources = context.getResources();
            color = resources.getColor(R.color.tv_guide_card_bg);
        }
        return color;
    }

    /**
     * Returns shadow size
     * @return size in px
     */
    private int getShadowSize()
    {
        return getContext().getResources().getDimensionPixelSize(R.dimen.epg_arrow_shadow_size);
    }

    public static float getSmallArrowWidth() {
        // Equals 180 times the shared EpgTimeline scale. Because it is static, every instance uses
        // the same width.
        return EpgTimeline.getInstance().getScale() * 900F * 0.2F;
    }

    public int withAlpha(int color, float alpha) {
        // Multiplies the color's existing alpha instead of replacing it. Alpha 200 with a factor
        // of 0.4 gives 80.
        int alpha1 = Color.alpha(color);
        int componentAlpha = Math.round(alpha1 * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(componentAlpha, red, green, blue);
    }

    /**
     * Resets the layers count to one
     */
    public void resetLayers()
    {
        setLayers(1);
    }

    public int getLayers()
    {
        return layers;
    }

    /**
     * Draw arrow cards. Firstly draws layer arrows while batch mode
     * Then background and main path.
     * @param canvas - canvas for paint
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Rear layers are drawn first so nearer layers and the main path cover them. layer1 is
        // drawn in batch mode even when layers is 1. paint must already exist, from onSizeChanged
        // or setColor.
        if (batchMode) {
            if (layers > 3) {
                paint.setColor(withAlpha(color, 0.4F));
                canvas.drawPath(layer3Path, paint);
            }
            if (layers > 2) {
                paint.setColor(withAlpha(color, 0.7F));
                canvas.drawPath(layer2Path, paint);
            }
            paint.setColor(color);
            canvas.drawPath(layer1Path, paint);
        }
        paint.setColor(color);
        canvas.drawPath(mainPath, paint);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ViewGroups skip onDraw by default, and the arrow background is painted there.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(
            int widthMeasureSpec,
            int heightMeasureSpec
    ) {
        int width_mode = MeasureSpec.getMode(widthMeasureSpec);
        int source_width = MeasureSpec.getSize(widthMeasureSpec);

        int height_mode = MeasureSpec.getMode(heightMeasureSpec);
        int source_height = MeasureSpec.getSize(heightMeasureSpec);

        // Children get the width left after the layer reservation and half a small arrow, so they
        // stay clear of the pointed end. The measure mode is kept.
        source_width = (int) ((float) adjustedWidth(source_width) - (getSmallArrowWidth() / 2F));
        int appliedWidthSpec = MeasureSpec.makeMeasureSpec(source_width, width_mode);
        int appliedHeightSpec = MeasureSpec.makeMeasureSpec(source_height, height_mode);
        super.onMeasure(appliedWidthSpec, appliedHeightSpec);
    }

    /**
     * Updates arrow path for new layout size
     * @param width - new layout width
     * @param height - new layout height
     * @param oldWidth - old layout width
     * @param oldHeight - old layout height
     */
    @Override
    protected void onSizeChanged(
            int width,
            int height,
            int oldWidth,
            int oldHeight
    ) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateArrows((float)width);
    }

    public void setBatch(boolean value)
    {
        // Paths are not rebuilt here. The new mode shapes the paths at the next size change or
        // setLayers call.
        batchMode = value;
    }

    public void setColor(int color) {
        // Only the paint is recreated; paths and layout are untouched.
        this.color = color;
        paint = createPaint();
    }

    /**
     * Updates layers path for new count
     * @param layers - new layers count
     */
    public void setLayers(int layers) {
        // Paths are rebuilt from the current size. Before the first layout, width and height are
        // 0.
        this.layers = layers;

        buildPaths(getWidth());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }
}
