/*
 * Creates and binds menu rows for MenuAdapter. Each row inflates item_navigation_menu, shows its
 * item's title and icon, forwards clicks with its position to the ViewPositionListener, and takes
 * its selected look from the adapter's selected item. The MY row gets a corner image whose style
 * depends on whether MY is the last row, which is what makes collapsed and expanded menus look
 * different.
 */
package com.tordaria.zabava.ui.menu.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.common.ViewPositionListener;

import java.util.List;

public class MenuAdapterDelegate implements com.hannesdorfmann.adapterdelegates2.AdapterDelegate<List<MenuItem2>> {

	private MenuAdapter adapter;

	private Context context;

	private final ViewPositionListener itemClickListener;

	public MenuAdapterDelegate(Context context, MenuAdapter adapter, ViewPositionListener itemClickListener) {
		this.context = context;
		this.adapter = adapter;
		this.itemClickListener = itemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return createViewHolder(parent);
	}

	@Override
	public boolean isForViewType(List<MenuItem2> items, int position) {
		// This is the adapter's sole delegate, so it accepts every position.
		return true;
	}

	@Override
	public void onBindViewHolder(List<MenuItem2> items, int position, RecyclerView.ViewHolder holder) {
		// The cast holds because this delegate creates every holder the adapter receives.
		MenuItemViewHolder viewHolder = (MenuItemViewHolder) holder;
		viewHolder.bind(items, position);
	}

	public MenuItemViewHolder createViewHolder(ViewGroup parent) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_navigation_menu, parent, false);
		MenuItemViewHolder viewHolder = new MenuItemViewHolder(itemView);
		return viewHolder;
	}

	class MenuItemViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.image)
		ImageView image;

		@BindView(R.id.text)
		TextView text;

		@BindView(R.id.corner)
		ImageView corner;

		public MenuItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		private void onItemClick(int position, View view) {
			itemClickListener.onItemClick(view, position);
		}

		void bind(List<MenuItem2> menuItems, int position) {
			MenuItem2 menuItem = menuItems.get(position);

			text.setText(menuItem.titleRes);
			image.setImageResource(menuItem.iconRes);

			// The lambda captures the position at bind time, so a row reports its old position
			// until it is rebound; MenuFragment.onItemClick bounds-checks it.
			itemView.setOnClickListener(view -> onItemClick(position, view));
			itemView.setBackground(context.getResources().getDrawable(R.drawable.menu_item_background));
			// The row's selected state comes from the adapter for every item, MY included.
			itemView.setSelected(menuItem == adapter.getSelectedItem());

			if (menuItem == MenuItem2.MY) {
				corner.setVisibility(View.VISIBLE);

				// Collapsed, the list has 8 rows and MY is at index 7 = 8 - 1, so it gets the blue
				// corner; expanded, it is no longer last and gets the plain corner. Both branches
				// replace the icon set above.
				if (position == menuItems.size() - 1) {
					// layout with corner
					corner.setImageResource(R.drawable.tab_corner_active_blue);
					text.setTextColor(context.getResources().getColor(R.color.main_blue));
					image.setImageResource(R.drawable.my_blue);
				} else {
					corner.setImageResource(R.drawable.tab_corner_active);
					text.setTextColor(context.getResources().getColor(R.color.menu_simple_btn_text));
					image.setImageResource(R.drawable.my);
				}
			} else {
				// Text color is set in each branch because holders are reused for different rows.
				corner.setVisibility(View.GONE);

				if (menuItem == adapter.getSelectedItem()) {
					// selected item layout
					text.setTextColor(context.getResources().getColor(R.color.white));
					image.setSelected(true);
					text.setSelected(true);
				} else {
					text.setTextColor(context.getResources().getColor(R.color.menu_simple_btn_text));
					image.setSelected(false);
					text.setSelected(false);
				}
			}
		}
	}
}
