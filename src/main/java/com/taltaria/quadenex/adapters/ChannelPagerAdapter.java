/*
 * Pager adapter that turns cursor rows into pages of two promo banners each. It builds a fresh
 * banner view per page and adds it to the pager container, and that view is also the page object.
 */
package com.taltaria.quadenex.adapters;

import android.database.Cursor;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.taltaria.quadenex.database.model.PromoBanner;
import com.taltaria.quadenex.view.DoubleBannerView;

public class ChannelPagerAdapter extends PagerAdapter {

    private Cursor cursor;

    public ChannelPagerAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DoubleBannerView bannerView = new DoubleBannerView(container.getContext());

        // Page p reads rows 2p and 2p+1, and getCount counts whole pairs only, so row 2p+1 exists
        // for any page below the count. With no usable cursor the page stays an unbound banner
        // view.
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position * 2)) {
            PromoBanner left = PromoBanner.fromCursor(cursor);

            cursor.moveToNext();

            bannerView.bind(left, PromoBanner.fromCursor(cursor));
        }

        container.addView(bannerView);

        return bannerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((DoubleBannerView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Integer division drops an odd last row, so 5 rows give 2 pages. A null cursor still
        // yields one page.
        return cursor != null ? cursor.getCount() / 2 : 1;
    }
}
