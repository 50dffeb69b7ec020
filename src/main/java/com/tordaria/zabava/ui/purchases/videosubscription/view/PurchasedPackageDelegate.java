/*
 * Adapter delegate that renders each item group as one row holding its own horizontal list of
 * items. isForViewType accepts every position, so this delegate handles every row of the list it
 * is registered with. Binding builds a fresh horizontal layout manager and HistoryAdapter for the
 * row's group and passes on the shared movie action callback. It also sets the row height from the
 * movie card height.
 */
package com.tordaria.zabava.ui.purchases.videosubscription.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.model.ItemGroup;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.purchases.videosubscription.view.adapter.HistoryAdapter;
import com.tordaria.zabava.ui.purchases.videosubscription.view.adapter.HistoryMovieDelegate;

import java.util.List;

public class PurchasedPackageDelegate implements AdapterDelegate<List<ItemGroup>> {

    private Context context;
    private HistoryMovieDelegate.MovieActionListener callback;

    public PurchasedPackageDelegate(Context context, HistoryMovieDelegate.MovieActionListener callback) {
        this.context = context;
        this.callback = callback;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.my_purchases_tv_package_row, parent, false);

        PackageViewHolder holder = new PackageViewHolder(view);
        return holder;
    }


    @Override
    public boolean isForViewType(List<ItemGroup> items, int position) {
        // With this delegate registered, every position maps to its view type.
        return true;
    }

    @Override
    public void onBindViewHolder(List<ItemGroup> items, int position, RecyclerView.ViewHolder holder) {
        PackageViewHolder packageViewHolder = (PackageViewHolder) holder;

        ItemGroup itemGroup = items.get(position);
        // A new layout manager and adapter are created on every bind, so a recycled holder never
        // keeps the previous group's items.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        packageViewHolder.packagesRecycler.setLayoutManager(layoutManager);
        HistoryAdapter adapter = new HistoryAdapter(context, itemGroup.getMetadata(), itemGroup.getItems(), callback);
        packageViewHolder.packagesRecycler.setAdapter(adapter);


        // The row's height is set on its existing layout params from LayoutSizes, so each row
        // matches the movie card height for this context.
        packageViewHolder.rowLayout.getLayoutParams().height = LayoutSizes.getMovieCardHeight(context);

    }


    public static class PackageViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView packagesRecycler;
        private RelativeLayout rowLayout;
        private View fadeLeftView;
        private View fadeRightView;

        /**
         * The row views are looked up once per holder, so binding does not repeat findViewById.
         */
        public PackageViewHolder(View itemView) {
            super(itemView);

            packagesRecycler = (RecyclerView) itemView.findViewById(R.id.rv_item_pack);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_purchased);
            fadeLeftView = itemView.findViewById(R.id.fade_left);
            fadeRightView = itemView.findViewById(R.id.fade_right);
        }
    }
}
