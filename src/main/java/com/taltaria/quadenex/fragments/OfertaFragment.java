/*
 * Menu screen that shows a static document in a WebView. getTitle and getTitleResId return two
 * different string resources, and the screen registers as the OFERTA menu entry with the menu
 * shown. onCreateView inflates the layout, enables JavaScript, sets a background color and loads
 * an HTML page bundled in the app's assets.
 */
package com.taltaria.quadenex.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

public class OfertaFragment extends ActivityCallbackFragment {
	@Override
	protected String getTitle() {
		return getString(R.string.Oferta);
	}

	@Override
	public int getTitleResId() {
		return R.string.analytics_my_oferta;
	}

    @Override
    public MenuItem2 getMenuView() {
        return MenuItem2.OFERTA;
    }

    @Override
    public boolean showsMenu() {
        return true;
    }

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_oferta, container, false);

		WebView ofertaWebView = (WebView) view.findViewById(R.id.ofertaWebView);
		WebSettings ofertaWebViewSettings = ofertaWebView.getSettings();
		// JavaScript is enabled for the bundled page; the SuppressLint annotation on this method
		// silences the lint warning that this setting raises.
		ofertaWebViewSettings.setJavaScriptEnabled(true);
		ofertaWebView.setBackgroundColor(0x0F171C);
		ofertaWebView.loadUrl("file:///android_asset/web/oferta.html");

		return view;
	}
}
