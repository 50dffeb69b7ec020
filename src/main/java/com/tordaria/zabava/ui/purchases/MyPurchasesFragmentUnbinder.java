/*
 * Holds the view lookups for MyPurchasesFragment: the constructor fills its five annotated fields
 * from the bound source, and unbind clears them again so the fragment stops referencing its old
 * views.
 */
package com.tordaria.zabava.ui.purchases;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class MyPurchasesFragmentUnbinder<T extends MyPurchasesFragment> implements Unbinder {

    protected T target;

    public MyPurchasesFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required and typed, so a missing id or a view of another class fails here
        // instead of leaving a null field.
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.rbVideos = finder.findRequiredViewAsType(source, R.id.rb_videos, "field 'rbVideos'", RadioButton.class);
        target.rbTVChannels = finder.findRequiredViewAsType(source, R.id.rb_tv_channels, "field 'rbTVChannels'", RadioButton.class);
        target.rbVideoSubscriptions = finder.findRequiredViewAsType(source, R.id.rb_video_subscr, "field 'rbVideoSubscriptions'", RadioButton.class);
        target.rgTypeVideos = finder.findRequiredViewAsType(source, R.id.rg_type_purchases, "field 'rgTypeVideos'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.rbVideos = null;
        target.rbTVChannels = null;
        target.rbVideoSubscriptions = null;
        target.rgTypeVideos = null;

        this.target = null;
    }
}
