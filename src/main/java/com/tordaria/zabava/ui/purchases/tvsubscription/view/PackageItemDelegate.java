/*
 * Binds a package card for series items, showing its name, channel count, price and a subscribe
 * label. The label's text and look follow the package's availability. Card size comes from a
 * PackageSizeCalculator, built once per delegate from the mode flag. Taps on the label go through
 * the click action classes to notifyPackageSelected or notifySubscribeClick, and both hand the
 * product to the same listener method.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltaria.quadenex.adapters.PagedItems;
import com.taltaria.quadenex.database.model.Product;
import com.taltaria.quadenex.util.ViewUtils;
import com.tordaria.zabava.R;

import java.util.List;

public class PackageItemDelegate implements com.hannesdorfmann.adapterdelegates2.AdapterDelegate<List<PagedItems>> {
    private Context context;
    private PackageClickListener listener;
    private int subscribedColor;
    private int defaultTextColor = -1;
    private PackageSizeCalculator sizeCalculator;

    public PackageItemDelegate(Context context, PackageClickListener listener, boolean isFullMode) {
        this.context = context;
        this.listener = listener;
        // The color is read once here and reused for every subscribed label.
        this.subscribedColor = context.getResources().getColor(R.color.main_blue);
        this.sizeCalculator = new PackageSizeCalculator(context, isFullMode);
    }


    void notifyPackageSelected(Product pkg, View v) {
        listener.onPackageSelected(pkg);
    }

    /**
     * Makes the same listener call as notifyPackageSelected, so a subscribe tap and a package tap
     * reach the listener the same way.
     */
    final void notifySubscribeClick(Product pkg, View v) {
        listener.onPackageSelected(pkg);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PackageViewHolder(LayoutInflater.from(context).inflate(R.layout.tv_subsc_package, parent, false));
    }

    @Override
    public void onBindViewHolder(java.util.List<PagedItems> datas, int position, RecyclerView.ViewHolder holder) {
        PackageViewHolder viewHolder = (PackageViewHolder) holder;
        PagedItems pagedItems = datas.get(position);
        // A series row carries its product in firstItem; the cast throws if that entry is not a
        // Product.
        Product pack = (Product) pagedItems.firstItem;
        viewHolder.mainLayout.getLayoutParams().height = sizeCalculator.getHeight();
        viewHolder.mainLayout.getLayoutParams().width = sizeCalculator.getWidth();


        viewHolder.nameText.setText(pack.name);
        ViewUtils.shrinkLabelText(viewHolder.nameText);
        // items holds the row's channels; its size picks the plural form and also fills in the
        // count, for example 1 or 12.
        viewHolder.channelCountText.setText(context.getResources().getQuantityString(
                R.plurals.channels, pagedItems.items.size(), pagedItems.items.size()));

        // Integer division drops the remainder: a stored price of 19999 shows as 199, and any
        // price below 100 becomes 0.
        int price = (int) (pack.price) / 100;

        // When the package's androidId equals this string resource, the text has two lines: the
        // free label, then the next-month text carrying the same rounded price.
        if (context.getString(R.string.tv_promo_tvoy_startovy20_id).equals(pack.androidId)) {
            viewHolder.priceText.setText(context.getString(R.string.tv_promo_free)
                    + '\n' + context.getString(R.string.tv_promo_price_next_month, Integer.toString(price)));
        } else {
            viewHolder.priceText.setText(context.getResources().getQuantityString(
                    R.plurals.packagePrice, price, price));
        }

        // A rounded price of 0 hides the price text in both branches but keeps its space, so the
        // cards stay aligned.
        if (price > 0) {
            viewHolder.priceText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.priceText.setVisibility(View.INVISIBLE);
        }

        // Available packages get the subscribed text and color with no click handler. The others
        // get the subscribe background and a subscribe action.
        if (pack.isAvailable()) {
            viewHolder.subscribeText.setText(R.string.Subscribed);
            viewHolder.subscribeText.setTextColor(subscribedColor);
            viewHolder.subscribeText.setBackgroundColor(defaultTextColor);
            viewHolder.subscribeText.setOnClickListener(null);
        } else {
            viewHolder.subscribeText.setText(R.string.Subscribe);
            viewHolder.subscribeText.setTextColor(defaultTextColor);
            viewHolder.subscribeText.setBackground(ContextCompat.getDrawable(context, R.drawable.focusable_blue_item_background_with_black_border));
            viewHolder.subscribeText.setOnClickListener(SubscribeClickAction.create(this, pack));
        }


        viewHolder.subscribeText.setOnClickListener(PackageClickAction.create(this, pack));
    }

    @Override
    public boolean isForViewType(java.util.List<PagedItems> datas, int position) {
        // Every series item binds here whatever its active flag, which keeps this test disjoint
        // from ChannelItemDelegate's test.
        return datas.get(position).isSeriesItem();
    }

    private static class PackageViewHolder extends RecyclerView.ViewHolder {

        private View mainLayout;
        private TextView nameText;
        private TextView channelCountText;
        private TextView priceText;
        private TextView subscribeText;

        PackageViewHolder(View itemView) {
            super(itemView);
            this.mainLayout = itemView.findViewById(R.id.mainLt);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.channelCountText = (TextView) itemView.findViewById(R.id.count_channels);
            this.priceText = (TextView) itemView.findViewById(R.id.price);
            this.subscribeText = (TextView) itemView.findViewById(R.id.subscribe);
        }
    }

    public interface PackageClickListener {
        void onPackageSelected(Product pkg);
    }
}
