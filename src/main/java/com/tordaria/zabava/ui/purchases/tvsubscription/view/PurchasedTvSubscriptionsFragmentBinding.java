/*
 * Binds the views of a PurchasedTvSubscriptionsFragment layout into the fragment's fields and
 * clears them again. The constructor looks up each view through the Finder from the given source
 * and assigns it to the target. unbind nulls the same seven fields and drops the target, so a
 * second unbind call throws.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.taltaria.quadenex.view.InteractiveScrollView;
import com.tordaria.zabava.R;

public class PurchasedTvSubscriptionsFragmentBinding<T extends PurchasedTvSubscriptionsFragment> implements Unbinder {
	protected T target;

	public PurchasedTvSubscriptionsFragmentBinding(T target, Finder finder, Object source) {
		this.target = target;

		// Each lookup is required, and the quoted field description is the text the Finder uses to
		// name the field when the view is absent or has the wrong type.
		target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
		target.ltEmpty = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
		target.progressLoad = finder.findRequiredViewAsType(source, R.id.spinner_info, "field 'progressLoad'", ProgressBar.class);
		target.fade = finder.findRequiredView(source, R.id.fade, "field 'fade'");
		target.scrollSmartPackages = finder.findRequiredViewAsType(source, R.id.smart_packages_view, "field 'scrollSmartPackages'", InteractiveScrollView.class);
		target.ltPackages = finder.findRequiredViewAsType(source, R.id.lt_packages, "field 'ltPackages'", LinearLayout.class);
		target.openTvButton = finder.findRequiredViewAsType(source, R.id.btn_go_to_tvs, "field 'openTvButton'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recyclerView = null;
		target.ltEmpty = null;
		target.progressLoad = null;
		target.fade = null;
		target.scrollSmartPackages = null;
		target.ltPackages = null;
		target.openTvButton = null;

		this.target = null;
	}
}
