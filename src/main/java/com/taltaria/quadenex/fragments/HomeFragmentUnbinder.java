/*
 * Butter Knife view binding for HomeFragment. The constructor looks up six views in the given
 * source through the Finder and stores them in the fragment's fields. unbind sets those fields
 * back to null so the fragment no longer holds the views. The generic T lets the same binder serve
 * subclasses of HomeFragment.
 */
package com.taltaria.quadenex.fragments;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class HomeFragmentUnbinder<T extends HomeFragment> implements Unbinder {
	protected T target;

	public HomeFragmentUnbinder(T target, Finder finder, Object source) {
		this.target = target;

		// Each lookup is a required one: a missing id makes the Finder throw, and the quoted text
		// names the field in that error. The AsType variants also cast to the given widget class.
		target.btnSendErrorMessage = finder.findRequiredViewAsType(source, R.id.btn_send_on_error_message, "field 'btnSendErrorMessage'", Button.class);
		target.homeTvLoadErrorView = finder.findRequiredView(source, R.id.home_tv_load_error, "field 'homeTvLoadErrorView'");
		target.fadeLayoutLeft = finder.findRequiredView(source, R.id.fade_channel_layout_left, "field 'fadeLayoutLeft'");
		target.fadeLayoutRight = finder.findRequiredView(source, R.id.fade_channel_layout_right, "field 'fadeLayoutRight'");
		target.loadingTvProgress = finder.findRequiredViewAsType(source, R.id.progress_load_tv_channels, "field 'loadingTvProgress'", ProgressBar.class);
		target.makeCallLoadErrorView = finder.findRequiredViewAsType(source, R.id.make_call_view, "field 'makeCallLoadErrorView'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind call finds target already cleared and throws, so each binder instance
		// can be unbound only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.btnSendErrorMessage = null;
		target.homeTvLoadErrorView = null;
		target.fadeLayoutLeft = null;
		target.fadeLayoutRight = null;
		target.loadingTvProgress = null;
		target.makeCallLoadErrorView = null;

		this.target = null;
	}
}
