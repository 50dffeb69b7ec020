/*
 * Renders the subscription Product that heads the purchase history list. It claims positions that
 * hold a Product and inflates the package card, with the container height set to the full card
 * height and the inner block width set from a dimension. It then fills a fixed upper-case title,
 * the product name and a button styled as already subscribed.
 */
package com.tordaria.zabava.ui.purchases.videosubscription.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.database.model.Entity;
import com.taltaria.quadenex.database.model.Product;
import com.taltaria.quadenex.util.ViewUtils;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.tordaria.zabava.R;

import java.util.List;

public class SubscriptionDelegate implements AdapterDelegate<List<Entity>> {
    private Context context;

    public SubscriptionDelegate(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SubscriptionViewHolder(LayoutInflater.from(context).inflate(R.layout.video_subsc_package, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Entity> items, int position, RecyclerView.ViewHolder holder) {
        SubscriptionViewHolder vh = (SubscriptionViewHolder) holder;
        // The cast holds because isForViewType routed only Product positions here.
        Product item = (Product) items.get(position);

        // The title comes from a string resource rather than from the product; it is upper-cased
        // before shrinkLabelText is applied to the label.
        vh.title.setText(context.getString(R.string.analytics_label_purchase_subscription).toUpperCase());
        ViewUtils.shrinkLabelText(vh.title);
        // The product name is shown in the view found by count_channels.
        vh.channelCount.setText(((Product) item).name);
        // The subscription is already bought, so the button is shown as a passive label
        vh.subscribeButton.setText(R.string.Subscribed);
        vh.subscribeButton.setTextColor(context.getResources().getColor(R.color.main_blue));
        vh.subscribeButton.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public boolean isForViewType(List<Entity> items, int position) {
        return items.get(position) instanceof Product;
    }

    public static class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView channelCount;
        public TextView price;
        public TextView subscribeButton;
        public View container;
        public FrameLayout layout;

        /**
         * The sizes are set once when the holder is created, not on each bind, so every recycled
         * package card keeps them.
         */
        public SubscriptionViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.mainLt);
            title = (TextView) view.findViewById(R.id.name);
            channelCount = (TextView) view.findViewById(R.id.count_channels);
            price = (TextView) view.findViewById(R.id.price);
            subscribeButton = (TextView) view.findViewById(R.id.subscribe);
            layout = (FrameLayout) view.findViewById(R.id.item_purchase_package_layout);
            // These layout params are non-null only because onCreateViewHolder inflates with the
            // parent.
            container.getLayoutParams().height = LayoutSizes.getFullCardHeight(view.getContext());
            layout.getLayoutParams().width = view.getContext().getResources().getDimensionPixelOffset(R.dimen.purchase_block_width);
        }
    }
}
