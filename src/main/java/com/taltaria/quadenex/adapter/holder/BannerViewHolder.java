/*
 * Shows a banner fragment inside the activity's banners container when a banner row is bound. bind
 * only posts showBanner to a Handler, so the container check and fragment replace run on a later
 * turn of the thread's message queue. bannerShown stops one holder from replacing the fragment
 * again on later binds.
 */
package com.taltaria.quadenex.adapter.holder;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapter.ContentAdapter;
import com.taltaria.quadenex.fragments.BannerFragment;
import com.tordaria.zabava.R;

public class BannerViewHolder extends ContentAdapter.BaseViewHolder {
    private boolean bannerShown = false;
    private Context context;

    public BannerViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    /**
     * Needs the view's context to be MainActivity, or the cast fails. If the container is not in
     * the current layout, it does nothing and leaves bannerShown false so a later bind can try
     * again.
     */
    final void showBanner() {
        if (((MainActivity) context).findViewById(R.id.banners_container) != null
                && !bannerShown) {
            ((MainActivity) context).replaceFragment((Fragment) BannerFragment.newInstance("IPAD_VIDEO_H"), R.id.banners_container);
            bannerShown = true;
        }
    }


    @Override
    public void bind(ContentAdapter.DisplayItem item) {
        // The no-argument Handler uses the looper of the calling thread, which is the UI thread
        // when RecyclerView binds.
        new Handler().post(() -> showBanner());
    }
}
