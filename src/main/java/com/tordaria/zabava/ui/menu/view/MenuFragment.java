/*
 * Shows the menu as a vertical RecyclerView and acts as the presenter's MenuView. Injection in
 * onCreate supplies the presenter before onCreateView builds the adapter from its getAllItems.
 * Afterwards the presenter pushes new lists and selections, and row clicks are mapped back to
 * items and handed to it.
 */
package com.tordaria.zabava.ui.menu.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;
import com.tordaria.zabava.di.menu.MenuModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.menu.presenter.MenuPresenter;

import java.util.List;

public class MenuFragment extends PresenterSupportFragment<MenuPresenter>
		implements ViewPositionListener, MenuView {

	@BindView(R.id.menu_items_recycler)
	RecyclerView menuRecycler;

	private MenuAdapter adapter;

	public static MenuFragment newInstance() {
		MenuFragment fragment = new MenuFragment();

		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}

	private void setupRecycler() {
		adapter = new MenuAdapter(getContext(), getPresenter().getAllItems(), this);
		menuRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		menuRecycler.setAdapter(adapter);
	}

	@Override
	public void onItemClick(View view, int position) {
		// Ignores positions past the current list, such as one reported by a row bound before a
		// collapse.
		if (adapter.getItems().size() > position) {
			MenuItem2 item = adapter.getItems().get(position);
			getPresenter().onMenuItemClicked(item);
		}
	}

	@Override
	public void setSelectedItem(MenuItem2 menuItem) {
		adapter.setSelectedItem(menuItem);
		// A full refresh, because both the old and the new selected rows must redraw and their
		// positions are not tracked.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setItems(List<MenuItem2> items) {
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void insertItems(List<MenuItem2> items, int positionStart, int itemCount) {
		adapter.setItems(items);
		// Rebinds the row before the block; with positionStart 8 that is MY at 7, so its corner
		// switches from the last-row style.
		adapter.notifyItemChanged(positionStart - 1);
		adapter.notifyItemRangeInserted(positionStart, itemCount);
	}

	@Override
	public void removeItems(List<MenuItem2> items, int positionStart, int itemCount) {
		adapter.setItems(items);
		// Same as for insertion: MY at 7 becomes the last row again and takes its collapsed style.
		adapter.notifyItemChanged(positionStart - 1);
		adapter.notifyItemRangeRemoved(positionStart, itemCount);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, which calls getPresenter in setupRecycler.
		getActivityComponent().plus(new MenuModule()).inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_menu, container, false);

		ButterKnife.bind(this, view);
		setupRecycler();
		return view;
	}

}
