/*
 * Static helpers that turn screen size and dimension resources into pixel sizes for grids and
 * cards. They cover available widths with the menu button's width taken off, column counts,
 * spacing between columns, item and span widths, and card heights. Each value is computed fresh
 * from the current resources on every call. Methods that pass their Context to getAvailableWidth
 * cast it to Activity, so they need an Activity.
 */
package com.taltaria.quadenex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import com.taltaria.quadenex.util.DeviceInfo;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.grid.GridLayoutCalculator;

public class LayoutSizes {

    private static float posterAspectRatio = 1.77f;
    private static int gridColumns = 4;
    private static int minColumns = 2;

    /**
     * On tablets the menu button's width is subtracted, e.g. a 1920-pixel display with a 200-pixel
     * button gives 1720. Other devices get the full width.
     */
    public static int getAvailableWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        if (DeviceInfo.isTablet()) {
            int menuButtonWidth = activity.getResources().getDimensionPixelSize(R.dimen.menu_btn_width);
            return size.x - menuButtonWidth;
        } else {
            return size.x;
        }
    }

    /**
     * Delegates the fit to GridLayoutCalculator, using card width, minimal side padding and card
     * spacing.
     */
    public static int getMyChannelsColumns(Context context) {

        int availableWidth = getAvailableWidth((Activity) context);
        int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.my_channels_card_width);
        int sidePadding = context.getResources().getDimensionPixelSize(R.dimen.my_channels_minimal_side_padding);
        int itemPadding = context.getResources().getDimensionPixelSize(R.dimen.my_channels_card_spacing);
        GridLayoutCalculator gridLayoutCalculator = new GridLayoutCalculator();
        return gridLayoutCalculator.calculateLayout(availableWidth, itemWidth, sidePadding, itemPadding).getColumnCount();
    }

    public static int getGridItemsCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int menuBtnWidth = context.getResources().getDimensionPixelSize(R.dimen.menu_btn_width_calc);
        int fragmentPadding = context.getResources().getDimensionPixelSize(R.dimen.fragment_padding) * 2;
        // Uses the display metrics and the menu_btn_width_calc dimension, not the window size that
        // getAvailableWidth reads.
        int screenWidth = metrics.widthPixels - menuBtnWidth - fragmentPadding;
        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.item_movie_image_width);
        int paddingWidth = context.getResources().getDimensionPixelSize(R.dimen.item_movie_padding_left_right);
        // Integer division drops a partial column, e.g. (1920 - 200 - 2*20) / (300 + 20) = 1680 /
        // 320 = 5. The result is never below minColumns, which is 2.
        int count = screenWidth / (imageWidth + paddingWidth);

        return Math.max(minColumns, count);
    }

    public static int getItemWidth(Context context, boolean imageOnly) {
        int menuBtnWidth = context.getResources().getDimensionPixelSize(R.dimen.menu_btn_width_calc);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels - menuBtnWidth;

        // Splits the width into gridColumns * 2 + 1 = 9 equal parts, e.g. 1800 / 9 = 200 pixels.
        return screenWidth / (gridColumns * 2 + 1);
    }

    public static int getScreenWidthWithoutMenu(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int menuBtnWidth = context.getResources().getDimensionPixelSize(R.dimen.menu_btn_width_calc);
        int screenWidth = metrics.widthPixels - menuBtnWidth;
        return screenWidth;
    }

    public static int getItemHeightWithSpacing(Context context, int movieCardVerticalSpacing) {
        return getMovieCardHeight(context) + movieCardVerticalSpacing;
    }

    /**
     * Spreads the width left after the column images across columns + 1 gaps, e.g. (1000 - 0 -
     * 4*200) / 5 = 40. A negative result becomes 0.
     */
    public static int getHorizontalSpacing(Context context, int columns, int paddingLeft) {
        int realWidth = getAvailableWidth((Activity) context) - paddingLeft;
        int whiteWidth = realWidth - (context.getResources().getDimensionPixelSize(R.dimen.item_movie_image_width) * columns);
        int margin = (int) (whiteWidth / (float) (columns + 1));
        return Math.max(0, margin);
    }

    public static int getTwoItemsWidth(Context context, boolean imageOnly) {
        return getItemWidth(context, imageOnly) * 2;
    }

    public static int getPurchaseItemWidth(Context context) {
        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.purchases_image_width);
        int divider = context.getResources().getDimensionPixelSize(R.dimen.purchases_tv_divider_width);
        return imageWidth + divider;
    }

    public static int getColumnsPerScreen(Context context) {
        // Integer division, so only whole purchase items count.
        int columns = getScreenWidthWithoutMenu(context) / getPurchaseItemWidth(context);
        return columns;
    }

    public static int getRowWidth(Context context, int count) {
        int itemHeight = getMovieCardHeight(context);
        return itemHeight * count;
    }


    // width of three two-item spans
    public static int getThreeItemsWidth(Context context, boolean imageOnly) {
        return getTwoItemsWidth(context, imageOnly) * 3;
    }

    /**
     * Two two-item spans, so four item widths.
     */
    public static int getFourItemsWidth(Context context, boolean imageOnly) {
        return getTwoItemsWidth(context, imageOnly) * 2;
    }

    public static int getSpanWidth(Context context, boolean imageOnly) {
        return getTwoItemsWidth(context, imageOnly);
    }

    /**
     * Both text rows read the same dimension, and the vertical padding counts twice, for top and
     * bottom.
     */
    public static int getMovieCardHeight(Context context) {
        int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.item_movie_image_height);
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.item_text_height);
        int textHeight = context.getResources().getDimensionPixelSize(R.dimen.item_text_height);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.item_movie_padding_top_bottom) * 2;
        return imageHeight + padding + titleHeight + textHeight;
    }

    /**
     * Unlike getMovieCardHeight, adds the vertical padding only once.
     */
    public static int getFullCardHeight(Context context) {
        int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.item_movie_image_height);
        int paddingHeight = context.getResources().getDimensionPixelSize(R.dimen.item_movie_padding_top_bottom);
        int headerHeight = context.getResources().getDimensionPixelSize(R.dimen.item_text_height);
        int descHeight = context.getResources().getDimensionPixelSize(R.dimen.item_text_height);

        return imageHeight + headerHeight + descHeight + paddingHeight;
    }
}
