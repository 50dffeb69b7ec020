/*
 * Shows promo banners for one interface id in a looping pager with dot indicators and timed
 * auto-advance. onCreate starts a BannerLoader fetch for the id, and onActivityCreated starts a
 * CursorLoader over the promo tables. onLoadFinished passes the cursor to bindBanners, which needs
 * at least two rows: it builds a ChannelPagerAdapter, draws the indicators and schedules the first
 * delayed post, and with fewer rows it hides the whole fragment view. A lazily created Handler
 * carries the delayed posts. They are cancelled on pause and whenever a scroll starts, and
 * scheduled again on resume and when scrolling returns to idle.
 */
package com.taltaria.quadenex.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltaria.quadenex.adapters.ChannelPagerAdapter;
import com.taltaria.quadenex.database.contract.PromoBannerUri;
import com.taltaria.quadenex.sync.BannerLoader;
import com.taltaria.quadenex.view.loopviewpager.LoopViewPager;
import com.tordaria.zabava.R;

public class BannerFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
  /**
   * Loader id; onCreateLoader and onLoadFinished act only on this value.
   */
  private static final int BANNERS_LOADER_ID = 2;
  private static final long DELAY_BANNER_ANIMATION = 5000L;
  private LoopViewPager bannerPager;
  private LinearLayout indicatorLayout;
  /**
   * Pixel padding per indicator, split evenly: 8 px becomes 4 px on the left and 4 px on the
   * right.
   */
  private int indicatorPadding;
  /**
   * Created on the first schedule, so it binds to the Looper of the thread calling
   * scheduleAutoScroll; cancelAutoScroll does nothing until then.
   */
  private Handler handler;
  /**
   * Stays null until the first bind with two or more rows, so onResume schedules nothing before
   * data arrives.
   */
  private ChannelPagerAdapter adapter;

  public BannerFragment() {
    // Required empty public constructor
  }

  /**
   * Both onCreate and onCreateLoader read this key with the default IPAD_MAIN_H, so the fetch and
   * the query use the same id.
   */
  public static BannerFragment newInstance(String id) {
    BannerFragment fragment = new BannerFragment();
    Bundle args = new Bundle();
    args.putString("banner_interface_id", id);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    indicatorPadding = getResources().getDimensionPixelSize(R.dimen.banner_indicator_padding);
    // Fetches this interface's banners into the promo tables, which the loader below reads.
    new BannerLoader().loadBanners(getArguments().getString("banner_interface_id", "IPAD_MAIN_H"));
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_banner, container, false);
    bannerPager = (LoopViewPager) view.findViewById(R.id.banners_pager);
    indicatorLayout = (LinearLayout) view.findViewById(R.id.indicator);
    return view;
  }

  private void bindBanners(Cursor bannersCursor) {
    // A null cursor or a single row hides the whole fragment instead of showing one static banner.
    if (bannersCursor != null && bannersCursor.getCount() >= 2) {
      setBannersVisible(true);
      bannerPager.setVisibility(View.VISIBLE);
      indicatorLayout.setVisibility(View.VISIBLE);

      // Scrolling is enabled only at four or more rows, so with two or three banners it is turned
      // off.
      bannerPager.setScrollEnabled(bannersCursor.getCount() >= 4);
      bannerPager.setIsLoopEnabled(true);

      adapter = new ChannelPagerAdapter(bannersCursor);

      bannerPager.setBoundaryCaching(true);
      bannerPager.setAdapter(adapter);
      bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override public void onPageSelected(int position) {
          int currentItem = bannerPager.getCurrentItem();
          showIndicators(adapter.getCount(), currentItem);
        }

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override public void onPageScrollStateChanged(int state) {
          // Auto-scroll only runs while the pager is idle
          if (state == 0) {
            scheduleAutoScroll();
          } else {
            cancelAutoScroll();
          }
        }
      });

      // onPageSelected does not fire for the starting page, so the first indicator row is drawn
      // here.
      int currentItem = bannerPager.getCurrentItem();
      showIndicators(adapter.getCount(), currentItem);

      scheduleAutoScroll();
    } else {
      setBannersVisible(false);
    }
  }

  private void setBannersVisible(boolean bannersVisible) {
    if (getView() != null) {
      getView().setVisibility(bannersVisible ? View.VISIBLE : View.GONE);
    }
  }

  private void scheduleAutoScroll() {
    // Each call posts one more delayed task; nothing is posted while there is no adapter or only
    // one page.
    if (adapter != null && adapter.getCount() > 1) {
      if (handler == null) {
        handler = new Handler();
      }
      handler.postDelayed(HomeTaskRunnable.create(this), DELAY_BANNER_ANIMATION);
    }
  }

  private void cancelAutoScroll() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  final void scrollToNextBanner() {
    // After detach getActivity is null, so nothing is posted again and the chain of posts stops.
    if (getActivity() != null) {
      int currentItem = bannerPager.getCurrentItem();
      bannerPager.setCurrentItem(currentItem + 1);
      scheduleAutoScroll();
    }
  }

  @Override protected String getTitle() {
    return null;
  }

  /**
   * Rebuilds the dots from scratch on each call: count 3 with current 1 gives inactive, active,
   * inactive. Zero or one dot hides the row.
   */
  public void showIndicators(int count, int current) {
    FragmentActivity context = getActivity();
    indicatorLayout.removeAllViews();

    for (int i = 0; i < count; i++) {
      ImageView iv = new ImageView(context);
      iv.setImageResource(i == current ? R.drawable.indicator_active : R.drawable.indicator_not_active);
      iv.setPadding(indicatorPadding / 2, 0, indicatorPadding / 2, 0);
      indicatorLayout.addView(iv);
    }

    indicatorLayout.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
  }

  @Override public IconMode getIconMode() {
    return IconMode.NOTHING;
  }

  /**
   * initLoader reuses an existing loader with this id, so a second call reconnects and redelivers
   * its last cursor instead of creating a new query.
   */
  public void applyTitleFromResource() {
    getLoaderManager().initLoader(
        BANNERS_LOADER_ID,
        null,
        this
    );
  }

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    switch (id) {
      case BANNERS_LOADER_ID: {
        // Selects banners whose promo_id is linked to the interface id in promo_banner_interface,
        // with all columns and ordered by _id.
        return new CursorLoader(
            getActivity(),
            PromoBannerUri.uri,
            null,
            "promo_id in (select promo_id from promo_banner_interface where interface_id = ?)",
            new String[]{
                getArguments().getString("banner_interface_id", "IPAD_MAIN_H")
            },
            "_id"
        );
      }
    }
    return null;
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    switch (loader.getId()) {
      case BANNERS_LOADER_ID: {
        // Skipped when detached, because bindBanners needs the views and the activity.
        if (isAdded()) {
          bindBanners(data);
        }
        break;
      }
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Started here rather than in onCreate so the pager and indicator views already exist when
    // results arrive.
    applyTitleFromResource();
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
    loader.getId();
  }

  @Override public void onPause() {
    super.onPause();
    cancelAutoScroll();
  }

  @Override public void onResume() {
    super.onResume();
    scheduleAutoScroll();
  }
}
