/*
 * Tablet form of MainActivity that keeps a side menu container beside the toolbar, forces the Up
 * button on and turns several inherited hooks into no-ops. showMenu and hideMenu move the
 * toolbar's left margin and toggle the menu container together, so the two stay in step. A
 * right-arrow press from a menu item hands focus to whichever known fragment fills the content
 * area.
 */
package com.taltaria.quadenex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.fragments.ContentFragment;
import com.taltaria.quadenex.fragments.FilmsFragment;
import com.taltaria.quadenex.fragments.TvFragment;
import com.taltaria.quadenex.util.DpadKeyChecker;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.filter.view.FilterFragment;

public class TabletActivity extends MainActivity {

    /**
     * Bound by ButterKnife in onCreate and null until then, so showMenu and hideMenu depend on
     * onCreate having run first.
     */
    @BindView(R.id.menuContainer)
    View menuContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    // The Up button is always shown on tablets, whatever is requested.
    @Override
    public void setHomeAsUpEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showMenu() {
        Toolbar toolbar = getToolbar();
        // The cast requires the toolbar to sit in a RelativeLayout, and any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams toolParams = (RelativeLayout.LayoutParams)
                toolbar.getLayoutParams();
        // The margin makes room for the visible menu, and hideMenu resets it to 0 when the
        // container is gone.
        toolParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.toolbar_margin_left);
        toolbar.setLayoutParams(toolParams);
        toolbar.requestLayout();
        menuContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMenu() {
        Toolbar toolbar = getToolbar();
        RelativeLayout.LayoutParams toolParams = (RelativeLayout.LayoutParams)
                toolbar.getLayoutParams();
        toolParams.leftMargin = 0;
        toolbar.setLayoutParams(toolParams);
        toolbar.requestLayout();
        menuContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up in the content view that DataLoadingActivity.onCreate sets, so
        // binding has to follow super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * These four overrides have empty bodies and do not call super, so the inherited behaviour of
     * each is skipped.
     */
    @Override
    public void onLayoutReady() {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (DpadKeyChecker.isDpadKey(keyCode)) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Moving right from a menu item passes focus into the shown fragment.
                View view = getCurrentFocus();
                if (view != null) {
                    // findViewById also matches the view itself, so this check passes when the
                    // focused view is main_item_lt or contains it.
                    View tempView = view.findViewById(R.id.main_item_lt);
                    if (tempView != null) {
                        Fragment fragment = getSupportFragmentManager()
                                .findFragmentById(R.id.fragmentContainer);
                        if (fragment != null) {
                            // Example: if focus is on a menu item while a TvFragment is shown,
                            // focusSelectedItem is called. A fragment of any type not listed here
                            // gets nothing.
                            if (fragment instanceof ContentFragment) {
                                ((ContentFragment) fragment).focusGenresFilter();
                            } else if (fragment instanceof FilmsFragment) {
                                ((FilmsFragment) fragment).focusGenresFilter();
                            } else if (fragment instanceof TvFragment) {
                                ((TvFragment) fragment).focusSelectedItem();
                            } else if (fragment instanceof FilterFragment) {
                                ((FilterFragment) fragment).requestConfirmFocus();
                            }
                        }
                    }
                }
            }
        }
        // Reached on every path, so the key is never consumed here and the superclass still
        // handles it after any focus change.
        return super.onKeyDown(keyCode, event);
    }

}
