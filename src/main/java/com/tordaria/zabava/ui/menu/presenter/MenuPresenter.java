/*
 * Drives the navigation menu: it builds the item list, remembers which item is selected and
 * whether the lower section is expanded, and turns item clicks into navigator calls and analytics
 * events. The list is always the eight default items followed by a section that is empty when
 * collapsed and otherwise holds developer, authorized or guest items. Selection and expansion
 * survive recreation through onSave and onCreate, and the presenter listens on the CallbackList
 * only between onTakeView and onDropView. The view is updated through MenuView by full replacement
 * or by range inserts and removals.
 */
package com.tordaria.zabava.ui.menu.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AuthorizeStateHelper;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.ui.menu.view.MenuView;
import com.tordaria.zabava.util.CallbackList;
import com.tordaria.zabava.mvp.ViewBindingPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import timber.log.Timber;

public class MenuPresenter extends ViewBindingPresenter<MenuView> implements CallbackList.Listener {

	private Context context;
	private AppRouter navigator;
	private CallbackList eventBus;
	private AnalyticsTracker analytics;
	private PreferenceStorage userSession;

	/**
	 * Starts as HOME; changed only by onMenuUpdated or restored state, never by a click.
	 */
	private MenuItem2 selectedItem = MenuItem2.HOME;
	/**
	 * True while the section after MY is shown; starts false.
	 */
	private boolean expanded;

	public MenuPresenter(Context context, AppRouter navigator, CallbackList eventBus, AnalyticsTracker analytics, PreferenceStorage userSession) {
		this.context = context;
		this.navigator = navigator;
		this.eventBus = eventBus;
		this.analytics = analytics;
		this.userSession = userSession;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset to HOME before restoring, so a missing bundle or a bundle without the key leaves
		// HOME selected.
		selectedItem = MenuItem2.HOME;
		if (savedInstanceState != null) {
			if (savedInstanceState.getSerializable("KEY_SELECTED_MENU_ITEM") != null) {
				selectedItem = (MenuItem2) savedInstanceState.getSerializable("KEY_SELECTED_MENU_ITEM");
			}
			expanded = savedInstanceState.getBoolean("KEY_EXPAND_MENU", false);
		}
	}

	@Override
	protected void onTakeView(MenuView view) {
		super.onTakeView(view);

		// The listener is added here and removed in onDropView. onMenuUpdated therefore only
		// reaches getView() while a view is attached.
		eventBus.addListener(this);
		view.setSelectedItem(selectedItem);
	}

	@Override
	public void onMenuUpdated(MenuItem2 menuItem) {
		// Stored first so later onTakeView, onSessionRefresh and onSave use the new item.
		selectedItem = menuItem;
		getView().setSelectedItem(menuItem);
	}

	/**
	 * Collapsed, this is 8 items ending with MY; expanded, it adds 7 authorized or guest items,
	 * plus DEVELOPER_PAGE first in debug builds, giving 15 or 16.
	 */
	public List<MenuItem2> getAllItems() {
		List<MenuItem2> result = new ArrayList<>();
		result.addAll(getDefaultItems());
		result.addAll(getMenuItems(expanded));
		return result;
	}

	@Override
	protected void onSave(Bundle outState) {
		super.onSave(outState);
		// These keys must match the ones read in onCreate.
		outState.putSerializable("KEY_SELECTED_MENU_ITEM", selectedItem);
		outState.putBoolean("KEY_EXPAND_MENU", expanded);
	}

	public void onMenuItemClicked(MenuItem2 menuItem) {
		// menuItem must not be null; toString here would throw before any other check.
		Timber.d("menu item clicked %s", menuItem.toString());

		// Every item but the MY toggle goes through the region check first.
		if (menuItem != MenuItem2.MY && !canOpen(menuItem)) {
			return;
		}

		// HOME, TV, FILMS, SERIALS and CARTOONS are tracked before navigating; the other items
		// navigate or toggle without an analytics event.
		switch (menuItem) {
			case HOME:
				trackHomeNavigation();
				navigator.showHome();
				break;
			case TV:
				trackNavigation(menuItem.titleRes);
				navigator.showFilmsHome();
				break;
			case FILMS:
				trackNavigation(menuItem.titleRes);
				navigator.showFilms();
				break;
			case SERIALS:
				trackNavigation(menuItem.titleRes);
				navigator.showSerials();
				break;
			case CARTOONS:
				trackNavigation(menuItem.titleRes);
				navigator.showContentFragment();
				break;
			case MULTISCREEN:
				navigator.showMultiScreen();
				break;
			case APPS:
				navigator.showApps();
				break;
			case MY_CHANNELS:
				navigator.showMyChannels();
				break;
			case HISTORY:
				navigator.showHistory();
				break;
			case PURCHASES:
				navigator.showPurchases();
				break;
			case SETTINGS:
				navigator.showSettings();
				break;
			case HELP:
				navigator.showHelp();
				break;
			case OFERTA:
				navigator.showOferta();
				break;
			case DEVELOPER_PAGE:
				navigator.showDeveloper();
				break;
			case MY:
				if (expanded) {
					collapseMenu();
				} else {
					expandMenu();
				}
				break;
			case LOGIN:
				navigator.showLoginWithoutMultiScreen();
				break;
			case LOGOUT:
				navigator.showExitDialog();
				break;
			// Only reached by a MenuItem2 constant that has no case above.
			default:
				throw new IllegalArgumentException("Unknown menu item clicked: " + menuItem.name());
		}
	}

	private void trackHomeNavigation() {
		analytics.trackEventByResource(R.string.analytics_category_navigation, R.string.analytics_event_navigation_home, null);
	}

	/**
	 * The title resource is resolved to its text, which is sent as the event label; HOME instead
	 * uses its own event with no label.
	 */
	private void trackNavigation(int titleRes) {
		Resources resources = context.getResources();
		analytics.trackEventByResource(R.string.analytics_category_navigation,
				R.string.analytics_event_navigation_content,
				resources.getString(titleRes));
	}

	private void expandMenu() {
		// Set before getAllItems so the returned list already contains the section.
		expanded = true;

		List<MenuItem2> menuItems = getAllItems();
		List<MenuItem2> expandedItems = getMenuItems(true);

		// With 15 items and a 7-item section, insertion starts at 15 - 7 = 8, right after MY at
		// index 7.
		getView().insertItems(menuItems, menuItems.size() - expandedItems.size(), expandedItems.size());
	}

	@Override
	protected void onDropView() {
		super.onDropView();
		eventBus.removeListener(this);
	}

	private void collapseMenu() {
		// Cleared first so getAllItems returns only the 8 default items.
		expanded = false;

		List<MenuItem2> menuItems = getAllItems();
		List<MenuItem2> expandedItems = getMenuItems(true);

		// The removed range starts at the new list size, 8, and spans the section size computed
		// now, for example 7 for a signed-in user in a non-debug build.
		getView().removeItems(menuItems, menuItems.size(), expandedItems.size());
	}

	@Override
	public void onSessionRefresh() {
		// Re-pushes the selection and replaces the whole list, since getMenuItems rereads the
		// authorization state and the section contents may have changed.
		getView().setSelectedItem(selectedItem);
		getView().setItems(getAllItems());
	}

	/**
	 * The parameter shadows the field, so callers choose which section to build regardless of the
	 * current expanded state.
	 */
	private List<MenuItem2> getMenuItems(boolean expanded) {
		List<MenuItem2> menuItems;

		if (expanded) {
			menuItems = new ArrayList<>();
			if (com.taltaria.quadenex.BuildConfig.DEBUG) {
				menuItems.addAll(getDeveloperItems());
			}
			if (AuthorizeStateHelper.isAuthorized()) {
				menuItems.addAll(getAuthorizedItems());
			} else {
				menuItems.addAll(getGuestItems());
			}
		} else {
			// An immutable empty list; callers here only read it.
			menuItems = Collections.emptyList();
		}
		return menuItems;
	}

	private List<MenuItem2> getAuthorizedItems() {
		List<MenuItem2> items = new ArrayList<>();
		items.add(MenuItem2.MY_CHANNELS);
		items.add(MenuItem2.HISTORY);
		items.add(MenuItem2.PURCHASES);
		items.add(MenuItem2.SETTINGS);
		items.add(MenuItem2.HELP);
		items.add(MenuItem2.LOGOUT);
		items.add(MenuItem2.OFERTA);
		return items;
	}

	private List<MenuItem2> getGuestItems() {
		List<MenuItem2> items = new ArrayList<>();
		items.add(MenuItem2.LOGIN);
		items.add(MenuItem2.MY_CHANNELS);
		items.add(MenuItem2.HISTORY);
		items.add(MenuItem2.PURCHASES);
		items.add(MenuItem2.SETTINGS);
		items.add(MenuItem2.HELP);
		items.add(MenuItem2.OFERTA);
		return items;
	}

	private List<MenuItem2> getDeveloperItems() {
		List<MenuItem2> items = new ArrayList<>();
		items.add(MenuItem2.DEVELOPER_PAGE);
		return items;
	}

	private List<MenuItem2> getDefaultItems() {
		List<MenuItem2> items = new ArrayList<>();
		items.add(MenuItem2.HOME);
		items.add(MenuItem2.TV);
		items.add(MenuItem2.FILMS);
		items.add(MenuItem2.SERIALS);
		items.add(MenuItem2.CARTOONS);
		items.add(MenuItem2.MULTISCREEN);
		items.add(MenuItem2.APPS);
		items.add(MenuItem2.MY);
		return items;
	}

	/**
	 * лок региона для пользователей из зарубеья
	 */
	private boolean canOpen(MenuItem2 menuItem) {
		// When the network config is out of Russia, only PURCHASES is let through; any other item,
		// LOGIN and LOGOUT included, shows the bad region screen and returns false, so
		// onMenuItemClicked neither navigates nor tracks. MY never reaches this check.
		boolean greeceNotOutOfRussia = !userSession.isNetworkConfigOutOfRussia();
		if (greeceNotOutOfRussia || MenuItem2.PURCHASES == menuItem) {
			return true;
		} else {
			navigator.showBadRegion();
			return false;
		}
	}

}
