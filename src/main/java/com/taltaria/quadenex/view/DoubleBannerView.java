/*
 * Shows two promo banners side by side, and each one keeps a progress view visible until its image
 * arrives. bind stores the two banner items and starts both image loads. A click on either banner
 * image or on its focused frame goes through small listener classes to playFirst or playSecond,
 * which open the bound item. Opening looks up the film for analytics and then asks the navigator
 * to open the content, so bind must run before any click, and injection must already have filled
 * database, navigator and analytics.
 */
package com.taltaria.quadenex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.PromoBanner;
import com.taltaria.quadenex.util.EpgNavigator;
import com.tordaria.zabava.R;

public class DoubleBannerView extends LinearLayout {

    /**
     * Package-private so that DoubleBannerViewInjector can assign these three fields; they stay
     * null until the inject call at the end of the constructor.
     */
    QuadenexQueries database;
    EpgNavigator navigator;
    AnalyticsTracker analytics;
    private final Context context;
    private final View firstProgress;
    private final View secondProgress;
    private FrameLayout focusedFirstBanner;
    private ImageView firstBanner;
    private PromoBanner firstBannerItem;
    private FrameLayout focusedSecondBanner;
    private ImageView secondBanner;
    private PromoBanner secondBannerItem;

    public DoubleBannerView(Context context) {
        super(context);
        this.context = context;

        // The layout must be inflated into this view before the findViewById calls below can find
        // its children.
        inflate(getContext(), R.layout.view_double_banner, this);
        focusedFirstBanner = (FrameLayout) findViewById(R.id.focused_first_banner);
        focusedSecondBanner = (FrameLayout) findViewById(R.id.focused_second_banner);
        firstBanner = (ImageView) findViewById(R.id.first_banner);
        firstBanner.setOnClickListener(FirstBannerClickListener.create(this));
        secondBanner = (ImageView) findViewById(R.id.second_banner);
        secondBanner.setOnClickListener(SecondBannerClickListener.create(this));
        firstProgress = findViewById(R.id.progress_1);
        secondProgress = findViewById(R.id.progress_2);
        focusedFirstBanner.setOnClickListener(FocusedFirstClickListener.create(this));
        focusedSecondBanner.setOnClickListener(FocusedSecondClickListener.create(this));

        // Injection runs last in the constructor, so the injected fields are still null while the
        // views above are being set up.
        QuadenexApp.getInstance().getAppComponent().inject(this);
    }

    void onFocusedSecondClick(View v) {
        playSecond();
    }

    final void onFocusedFirstClick(View v) {
        playFirst();
    }

    final void onSecondBannerClick(View v) {
        playSecond();
    }

    final void onFirstBannerClick(View v) {
        playFirst();
    }

    public void playFirst() {
        openBanner(firstBannerItem);
    }

    /**
     * Does nothing while the banner is null, as it is before bind. The movie id string is parsed
     * to a long twice, and a non-numeric id throws NumberFormatException. The analytics event is
     * sent only when the film is found in the database, but navigation happens either way. The
     * context must be a MainActivity, or the cast fails.
     */
    protected void openBanner(PromoBanner banner) {
        if (banner != null) {
            Movie2 movie = database.getMovie(QuadenexApp.getInstance(), Long.parseLong(banner.getMovieId()));
            if (movie != null) {
                analytics.trackEventByResource(R.string.analytics_category_promo, R.string.analytics_event_promo_banner, movie.getName());
            }
            navigator.openContent((MainActivity) getContext(), Long.parseLong(banner.getMovieId()));
            timber.log.Timber.d("Banner clicked. Film id: %s  Type: %s", banner.getMovieId(), banner.getType());
        }
    }

    /**
     * Both items must be non-null, since their file URLs are read here. Each progress view is
     * hidden only when its own image finishes loading; after a failure or cancellation it stays
     * visible.
     */
    public void bind(PromoBanner itemOne, PromoBanner itemTwo) {
        firstBannerItem = itemOne;
        secondBannerItem = itemTwo;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(itemOne.getFileUrl(), firstBanner, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Hides only the first banner's progress view; the second load has its own
                // listener.
                firstProgress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(itemTwo.getFileUrl(), secondBanner, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                secondProgress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    public void playSecond() {
        openBanner(secondBannerItem);
    }
}
