package com.taltaria.quadenex.activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import butterknife.ButterKnife;

import com.tordaria.zabava.R;

/**
 * Phone main screen: the menu sits in a navigation drawer opened from the toolbar. When a screen
 * asks for the Up button, the toolbar shows it instead of the drawer icon.
 */
public class PhoneActivity extends MainActivity {

    DrawerLayout drawerLayout;

    View drawerRootView;

    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, getToolbar(), R.string.drawer_open, R.string.drawer_close);
        drawerToggle.setToolbarNavigationClickListener(PhoneClickListener.create(this));
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    void onHomeClicked(View view) {
        onBackPressed();
    }

    @Override
    public void setHomeAsUpEnabled(boolean enabled) {
        super.setHomeAsUpEnabled(enabled);
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(!enabled);
            // Home-as-up display off cleared the toolbar's icon; the toggle sets the drawer's again.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onMenuUpdated(com.tordaria.zabava.ui.menu.view.MenuItem2 item) {
        // A menu choice opens its screen, so the drawer closes.
        hideMenu();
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
    public void showMenu() {
        drawerLayout.openDrawer(drawerRootView);
    }

    @Override
    public void hideMenu() {
        drawerLayout.closeDrawer(drawerRootView);
    }

    @Override
    public void onLayoutReady() {
    }
}
