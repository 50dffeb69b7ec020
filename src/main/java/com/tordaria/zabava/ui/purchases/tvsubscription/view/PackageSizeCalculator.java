/*
 * Works out a package card's pixel size once, at construction. In full mode the width is spread
 * from the screen width and column count; otherwise it is a fixed dimension. The height is a fixed
 * dimension in both cases.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import android.content.Context;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.tordaria.zabava.R;

public class PackageSizeCalculator {
    private int width;
    private int height;

    public PackageSizeCalculator(Context context, boolean isFullMode) {
        if (isFullMode) {
            int screenWidth = LayoutSizes.getScreenWidthWithoutMenu(context);
            int padding = 2 * context.getResources().getDimensionPixelSize(R.dimen.fragment_padding);
            int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.purchases_image_width);
            int columns = LayoutSizes.getColumnsPerScreen(context);
            // Example: screen 1800, padding 80, image 200 and 4 columns give s = 920, then width =
            // 920 / 3 + 400 = 706 by integer division. With one column s is used whole, avoiding a
            // division by zero.
            int s = (screenWidth - imageWidth * columns - padding);
            width = (columns > 1 ? s / (columns - 1) : s) + context.getResources().getDimensionPixelSize(R.dimen.purchases_image_width) * 2;
        } else {
            width = context.getResources().getDimensionPixelSize(R.dimen.purchase_block_width);
        }
        height = context.getResources().getDimensionPixelSize(R.dimen.purchase_block_height);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
