/*
 * Shows the user's purchases as three pager pages with a radio group above them acting as tabs,
 * and keeps the two in step in both directions. Swiping the pager checks the matching radio
 * button, and checking a radio button jumps the pager to its page without animation. The
 * ignoreCheckChange flag breaks the loop between them: the pager listener sets it before checking
 * a button, and syncPagerWithRadio skips the page switch while it is set and then clears it.
 */
package com.tordaria.zabava.ui.purchases;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.fragments.ActivityCallbackFragment;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

public class MyPurchasesFragment extends ActivityCallbackFragment {

    @BindView(R.id.viewpager)
    @SuppressWarnings("unused")
    ViewPager viewPager;

    @BindView(R.id.rb_videos)
    @SuppressWarnings("unused")
    RadioButton rbVideos;

    @BindView(R.id.rb_tv_channels)
    @SuppressWarnings("unused")
    RadioButton rbTVChannels;

    @BindView(R.id.rb_video_subscr)
    @SuppressWarnings("unused")
    RadioButton rbVideoSubscriptions;

    @BindView(R.id.rg_type_purchases)
    @SuppressWarnings("unused")
    RadioGroup rgTypeVideos;

    /**
     * Set by the pager listener just before it checks a button, and cleared on the next radio
     * callback.
     */
    private boolean ignoreCheckChange;

    public MyPurchasesFragment() {
    }

    public static MyPurchasesFragment newInstance() {
        return new MyPurchasesFragment();
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.MyInApp);
    }

    @Override
    public int getScreenNameResId() {
        return R.string.analytics_my_purchases;
    }

    @Override
    public MenuItem2 getMenuItem() {
        return MenuItem2.PURCHASES;
    }

    @Override
    public boolean isNavigationEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_purchases_fragment, container, false);
        ButterKnife.bind(this, rootView);

        PurchasesPagerAdapter pagerAdapter = new PurchasesPagerAdapter(getChildFragmentManager(), getActivity());

        viewPager.setAdapter(pagerAdapter);
        // With three pages a limit of 3 keeps every page alive, so switching pages never recreates
        // a page fragment.
        viewPager.setOffscreenPageLimit(3);
        // Opens on index 1, the page paired with rb_tv_channels; the page listener is added after
        // this call, so this first jump does not touch the radio group.
        viewPager.setCurrentItem(1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mark the radio change as coming from the pager so it does not switch the page back
                switch (viewPager.getCurrentItem()) {
                    // Reads the pager's current item rather than the position argument; an index
                    // outside 0 to 2 leaves both the radio group and the flag untouched.
                    case 0:
                        ignoreCheckChange = true;
                        rgTypeVideos.check(R.id.rb_videos);
                        break;
                    case 1:
                        ignoreCheckChange = true;
                        rgTypeVideos.check(R.id.rb_tv_channels);
                        break;
                    case 2:
                        ignoreCheckChange = true;
                        rgTypeVideos.check(R.id.rb_video_subscr);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        rgTypeVideos.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                syncPagerWithRadio(group, checkedId);
            }
        });

        return rootView;
    }

    /**
     * Maps a checked radio id to pager index 0, 1 or 2, the same order used in onPageSelected and
     * PurchasesPagerAdapter; an unknown id changes no page.
     */
    private void syncPagerWithRadio(RadioGroup group, int radioGroup) {
        if (!ignoreCheckChange) {
            switch (radioGroup) {
                case R.id.rb_videos:
                    viewPager.setCurrentItem(0, false);
                    break;
                case R.id.rb_tv_channels:
                    viewPager.setCurrentItem(1, false);
                    break;
                case R.id.rb_video_subscr:
                    viewPager.setCurrentItem(2, false);
                    break;
            }
        }
        // Cleared on every callback, whether or not the switch was skipped, so only the one change
        // caused by the pager is ignored.
        ignoreCheckChange = false;
    }
}
