/*
 * Recycler adapter for a TV channels screen built from a list of channel groups. Group 0 fills a
 * fixed top block: a promo row at position 0, channel rows at 1, 2, 4 and 5, and a channel grid at
 * 3. Every further group adds one package row followed by its channel rows of three.
 * getItemViewType, the ChannelsHolder and PackageHolder bind methods and updateItemCount each
 * derive this same layout from the groups, so a change to one must be matched in all. Clicks open
 * channels, start package purchases or go to a listener set from outside.
 */
package com.taltaria.quadenex.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.DataLoadingActivity;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Product;
import com.taltaria.quadenex.util.ImageLoaderViews;
import com.taltaria.quadenex.util.PurchaseItem;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.R;

import java.util.ArrayList;
import java.util.List;

public class TvChannelsAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so the members injector can assign them; the constructor's injection call
     * sets both.
     */
    PurchaseManager channelsManager;
    AnalyticsTracker analytics;

    /**
     * Null until setGroups; when present, group 0 feeds the whole top block.
     */
    private List<ChannelGroup> groups;
    /**
     * Recomputed by updateItemCount on each setGroups.
     */
    private int itemCount;
    private ContentAdapter.Listener presenter;
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * Looked up from the activity when the first holder is created. getItemViewType hides it while
     * the last position is queried and shows it otherwise.
     */
    private View fadeView = null;

    /**
     * One package of channels: whether it is bought, its channels and the product offered for it.
     */
    public static class ChannelGroup {

        public boolean bought;
        public List<Channel2> channels;
        public Product promo;

        /**
         * Counts rows of three, rounded up, so 7 channels give 3 rows and an empty or null list
         * gives 0.
         */
        int countRows() {
            return channels == null ? 0 : (int) Math.ceil((double) channels.size() / 3);
        }

        int countChannels() {
            return channels == null ? 0 : channels.size();
        }

        /**
         * Appends each cursor row as a channel, creating the list sized to the cursor when it is
         * still null. A null or empty cursor adds nothing, and calling this twice adds the rows
         * twice.
         */
        public void loadChannels(Cursor cursor) {
            if (channels == null) {
                channels = new ArrayList<>(cursor != null ? cursor.getCount() : 0);
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    channels.add(Channel2.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        }
    }

    public TvChannelsAdapter(ContentAdapter.Listener presenter, Context context) {
        this.presenter = presenter;
        groups = null;
        itemCount = 0;
        clickListener = null;
        this.context = context;
        // Injection runs here, so channelsManager and analytics are set before any holder can use
        // them.
        QuadenexApp
                .getInstance()
                .getAppComponent()
                .inject(this);
    }

    /**
     * Each row holder binds from the position alone and reads the adapter's groups itself.
     */
    abstract class BaseHolder extends RecyclerView.ViewHolder {

        BaseHolder(View root) {
            super(root);
        }

        abstract void bind(int position);
    }

    private class PromoHolder extends BaseHolder {

        PromoHolder(View root) {
            super(root);
        }

        @Override
        void bind(int position) {
            // Only the top promo row takes the outside click listener, and only if it was set
            // before this bind; setClickListener does not rebind.
            if (position != 0 || clickListener == null) {
                return;
            }
            itemView.setOnClickListener(clickListener);
        }
    }

    class ChannelsHolder extends BaseHolder {

        private View firstChannel;
        private View secondChannel;
        private View thirdChannel;

        private ImageView firstImage;
        private ImageView secondImage;
        private ImageView thirdImage;

        private ImageView firstNoImage;
        private ImageView secondNoImage;
        private ImageView thirdNoImage;

        private View firstProgress;
        private View secondProgress;
        private View thirdProgress;

        private ImageView findImage(View channel) {
            return (ImageView) channel.findViewById(R.id.image);
        }

        private ImageView findNoImage(View channel) {
            return (ImageView) channel.findViewById(R.id.no_image);
        }

        private View findProgress(View channel) {
            return channel.findViewById(R.id.progress);
        }

        public ChannelsHolder(View root) {
            super(root);
            firstChannel = root.findViewById(R.id.channel_one);
            firstImage = findImage(firstChannel);
            firstNoImage = findNoImage(firstChannel);
            firstProgress = findProgress(firstChannel);

            secondChannel = root.findViewById(R.id.channel_two);
            secondImage = findImage(secondChannel);
            secondNoImage = findNoImage(secondChannel);
            secondProgress = findProgress(secondChannel);

            thirdChannel = root.findViewById(R.id.channel_three);
            thirdImage = findImage(thirdChannel);
            thirdNoImage = findNoImage(thirdChannel);
            thirdProgress = findProgress(thirdChannel);
        }

        /**
         * Returns null when the group or its list is missing or the index is past the end, which
         * bindChannel shows as an empty slot.
         */
        private Channel2 getChannel(ChannelGroup group, int index) {
            Channel2 result;
            if (group == null || group.channels == null || group.channels.size() <= index) {
                result = null;
            } else {
                result = group.channels.get(index);
            }
            return result;
        }

        private void bindChannel(View layout, ImageView image, ImageView noImage, View progress, Channel2 channel) {
            // INVISIBLE keeps the empty slot's space in the row.
            if (channel == null) {
                layout.setVisibility(View.INVISIBLE);
            } else {
                layout.setVisibility(View.VISIBLE);
                // Starts the logo load through the shared ImageLoader, with a listener built from
                // the image, no-image and progress views of this slot.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(channel.getLogoUrl(), image, ImageLoaderViews.createListener(image, noImage, progress));
                // A new listener is set on each bind, so a recycled slot opens the channel it now
                // shows.
                layout.setOnClickListener(ChannelClickListener.create(this, channel));
            }
        }

        void onChannelClick(Channel2 channel, View v) {
            // The constructor's context must be a MainActivity here. The tap is logged with the
            // channel name before the session manager opens the channel.
            MainActivity activity = (MainActivity) context;
            analytics.trackEventByResource(R.string.analytics_category_promo, R.string.analytics_event_promo_content, channel.getName());
            activity.getSessionManager().openChannel(activity, channel);
        }

        @Override
        void bind(int position) {
            // Maps the position to a group and a row within it, then multiplies the row by three
            // to get that row's first channel index.
            ChannelGroup forGroup = null;
            int rest = 0;
            switch (position) {
                // Positions 1 and 2 are rows 0 and 1 of group 0, and positions 4 and 5 are rows 2
                // and 3, skipping the grid at 3. The top block therefore shows channels 0 to 11.
                case 1:
                case 2:
                    rest = position - 1;
                    forGroup = groups.get(0);
                    break;
                case 4:
                case 5:
                    rest = position - 2;
                    forGroup = groups.get(0);
                    break;
                default:
                    // Further groups start at position 6. Each loop step first subtracts one for
                    // the group's package row, then either the row fits or the group's rows are
                    // skipped. With group 1 of 3 rows, position 11 gives 5, then 4, which is past
                    // 3; subtracting 3 leaves 1, and group 2 turns that into row 0.
                    rest = position - 1 - 5;
                    for (int i = 1; i < groups.size(); i++) {
                        ChannelGroup group = groups.get(i);
                        rest--;
                        if (rest <= group.countRows()) {
                            forGroup = group;
                            break;
                        } else {
                            rest -= group.countRows();
                        }
                    }
            }
            // Row r covers channels 3r to 3r+2, and bindChannel hides any that are missing.
            rest *= 3;
            bindChannel(firstChannel, firstImage, firstNoImage, firstProgress, getChannel(forGroup, rest));
            bindChannel(secondChannel, secondImage, secondNoImage, secondProgress, getChannel(forGroup, rest + 1));
            bindChannel(thirdChannel, thirdImage, thirdNoImage, thirdProgress, getChannel(forGroup, rest + 2));
        }
    }

    /**
     * Row offering a further group's package, with its price, channel count and a subscribe
     * button.
     */
    class PackageHolder extends BaseHolder {

        TextView nameText;
        TextView priceText;
        TextView freeText;
        TextView channelsCountText;
        Button subscribeButton;
        RelativeLayout mainLayout;
        View root;

        PackageHolder(View root) {
            super(root);
            this.root = root;
            nameText = (TextView) root.findViewById(R.id.tv_package_name);
            priceText = (TextView) root.findViewById(R.id.tv_package_price);
            freeText = (TextView) root.findViewById(R.id.tv_package_free);
            channelsCountText = (TextView) root.findViewById(R.id.tv_channels_count);
            subscribeButton = (Button) root.findViewById(R.id.btn_package_subscribe);
            mainLayout = (RelativeLayout) root.findViewById(R.id.item_tv_package_promo_main_layout);
        }

        /**
         * Called when the row layout gains or loses focus; on gain, focus is handed to the
         * subscribe button.
         */
        void onFocusChanged(View v, boolean hasFocus) {
            if (hasFocus) {
                subscribeButton.requestFocus();
            }
        }

        void bindPackage(ChannelGroup group) {
            Context context = nameText.getContext();
            String name = group.promo.name;
            String androidId = group.promo.androidId;
            String price;

            // One product, picked by comparing its android id with a string resource, uses the
            // next-month price text and shows the free label. Every other product uses the
            // per-month text and hides the label.
            if (context.getString(R.string.tv_promo_tvoy_startovy20_id).equals(androidId)) {
                price = context.getString(R.string.tv_promo_price_next_month, group.promo.getPriceString());
                freeText.setVisibility(View.VISIBLE);
            } else {
                price = context.getString(R.string.tv_promo_price_in_month, group.promo.getPriceString());
                freeText.setVisibility(View.INVISIBLE);
            }

            // getQuantityString picks the plural form for the count and also formats the count
            // into it.
            int channelsCount = group.countChannels();
            String channelsCountString = context.getResources().getQuantityString(R.plurals.channels, channelsCount, channelsCount);

            String buttonText;
            int buttonTextColor;

            // A bought package gets the bought label in blue on white and loses its click and
            // focus listeners. Otherwise the button gets the blue drawable background, white text
            // and fresh listeners for this group. Both branches set each of these fields, so a
            // recycled row keeps nothing from its last package.
            if (group.bought) {
                buttonText = context.getString(R.string.channels_package_bought);
                int buttonBackgroundColor = context.getResources().getColor(R.color.white);
                buttonTextColor = context.getResources().getColor(R.color.main_blue);
                subscribeButton.setOnClickListener(null);
                mainLayout.setOnFocusChangeListener(null);
                subscribeButton.setBackgroundColor(buttonBackgroundColor);
            } else {
                buttonText = context.getString(R.string.channels_package_buy);
                Drawable buttonBackground = ContextCompat.getDrawable(context, R.drawable.focusable_blue_item_background_with_black_border);
                subscribeButton.setBackground(buttonBackground);
                buttonTextColor = context.getResources().getColor(R.color.white);
                subscribeButton.setOnClickListener(PackageClickListener.create(this, group));
                mainLayout.setOnFocusChangeListener(PackageFocusListener.create(this));
            }

            // Made visible again because bind hides the row when no group is found for a position.
            root.setVisibility(View.VISIBLE);
            nameText.setText(name.toUpperCase());
            priceText.setText(price);
            channelsCountText.setText(channelsCountString);
            subscribeButton.setText(buttonText);
            subscribeButton.setTextColor(buttonTextColor);

            // A price of zero or less hides the price text.
            if (group.promo.price <= 0) {
                priceText.setVisibility(View.INVISIBLE);
            } else {
                priceText.setVisibility(View.VISIBLE);
            }

        }

        void onSubscribeClick(ChannelGroup group, View v) {
            // Starts the store purchase from the context, which must be a DataLoadingActivity. It
            // passes the product's android id and a JSON payload built from the product's server
            // id and name.
            PurchaseItem purchase = new PurchaseItem(group.promo.serverId, group.promo.name);
            channelsManager.buySku(
                    (DataLoadingActivity) context,
                    group.promo.getAndroidId(),
                    purchase.toJson(),
                    1102);
        }

        @Override
        void bind(int position) {
            ChannelGroup group = null;
            switch (position) {
                // Position 0 has the promo row type, so this holder normally reaches only the
                // default branch.
                case 0: {
                    group = groups.get(0);
                    break;
                }
                default: {
                    // Walks the groups from 1, moving end to each group's last position. With
                    // group 1 of 3 rows, end becomes 5 + 3 + 1 = 9, so its package row at 6
                    // resolves to group 1.
                    int end = 5;
                    for (int i = 1; i < groups.size(); i++) {
                        group = groups.get(i);
                        end += group.countRows() + 1;
                        if (position <= end) {
                            break;
                        }
                        group = null;
                    }
                    break;
                }
            }

            if (group != null) {
                bindPackage(group);
            } else {
                // A position past every group has no package to show, so the row is hidden and a
                // warning is logged.
                root.setVisibility(View.GONE);
                timber.log.Timber.w("called binding of a null package promo view at position %d", position);
            }
        }
    }

    /**
     * Grid row at position 3 that shows channels of group 0 through a ContentAdapter created on
     * first bind.
     */
    private class ChannelGridHolder extends BaseHolder {

        ContentAdapter gridAdapter;
        GridView grid;

        public ChannelGridHolder(View root) {
            super(root);
            grid = (GridView) root;
        }

        @Override
        void bind(int position) {

            // Shows at most the first 4 channels of group 0, none for a null or empty list; subList
            // is a view of that list, not a copy.
            int len = groups.get(0).countChannels();
            len = len < 4 ? len : 4;

            List<Channel2> channelList = len == 0 ? new ArrayList<Channel2>() : groups.get(0).channels.subList(0, len);

            // The adapter is made once per holder; later binds only swap its items.
            if (gridAdapter == null) {
                gridAdapter = new ContentAdapter(presenter, channelList);
                grid.setAdapter(gridAdapter);
            } else {
                gridAdapter.setItems(channelList);
            }

        }
    }

    /**
     * Affects only promo rows bound after the call.
     */
    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void bindViewHolder(BaseHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Matches getItemViewType: 6 positions for group 0, then 1 + countRows
     * per further group. Group 1 with 7 channels gives 6 + 1 + 3 = 10.
     */
    private void updateItemCount() {
        itemCount = countGroups() + countChannelRows() + countPromoRows() + countPackageRows();
    }

    private int countGroups() {
        return groups == null ? 0 : groups.size();
    }

    private int countChannelRows() {
        return groups == null || groups.size() == 0 ? 0 : 4;
    }

    private int countPromoRows() {
        return groups == null || groups.size() == 0 ? 0 : 1;
    }

    /**
     * Sums the rows of groups 1 onward only; group 0's four channel rows are a fixed count in
     * countChannelRows.
     */
    private int countPackageRows() {
        int res = 0;
        if (groups == null || groups.size() < 2) {
            return res;
        }
        for (int i = 1; i < groups.size(); i++) {
            res += groups.get(i).countRows();
        }
        return res;
    }

    /**
     * Keeps the list as given, recomputes the count and rebinds everything. Later binds read this
     * list directly.
     */
    public void setGroups(List<ChannelGroup> groups) {
        this.groups = groups;
        updateItemCount();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;

        // Set as a side effect of type queries, so the position queried last decides the fade
        // view's state.
        if (fadeView != null) {
            if (position == itemCount - 1) {
                fadeView.setVisibility(View.INVISIBLE);
            } else {
                fadeView.setVisibility(View.VISIBLE);
            }
        }

        // 0: promo, 1-2 and 4-5: channel rows of the first group, 3: channel grid,
        // then for every further group its package row followed by its channel rows
        switch (position) {
            case 0: {
                type = 1;
                break;
            }
            case 1:
            case 2:
            case 4:
            case 5: {
                type = 2;
                break;
            }
            case 3: {
                type = 3;
                break;
            }
            default: {
                // last holds the final position of the groups handled so far, starting after the
                // top block at 5. For group 1 of 3 rows, 6 is its package row and 7 to 9 are its
                // channel rows.
                int last = 5;
                for (int i = 1; i < groups.size(); i++) {
                    ChannelGroup group = groups.get(i);
                    last++;
                    if (position == last) {
                        type = 4;
                        break;
                    }
                    last = last + group.countRows();
                    if (position <= last) {
                        type = 2;
                        break;
                    }
                }
                // Reached only for a position past every group, meaning itemCount and the groups
                // disagree.
                if (type != 4 && type != 2) {
                    throw new IndexOutOfBoundsException("Wrong adapter data. Position is too big for this recycler: "
                            + position + ", adapter items count: "
                            + itemCount);
                }
                break;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseHolder createHolder(ViewGroup parent, int type) {
        // The parent's context must be an Activity; the fade view is fetched once and kept.
        if(fadeView == null){
            fadeView = ((Activity)parent.getContext()).findViewById(R.id.fade_channel_layout_right);
        }
        BaseHolder result;
        // Types are 1 promo, 2 channel row, 3 channel grid and 4 package row, matching
        // getItemViewType.
        switch (type) {
            case 1: {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_promo, parent, false);
                result = new PromoHolder(root);
                break;
            }
            case 2: {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_channels, parent, false);
                result = new ChannelsHolder(root);
                break;
            }
            case 3: {
                View channels = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_now_programmes, parent, false);
                result = new ChannelGridHolder(channels);
                break;
            }
            case 4: {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_package_promo, parent, false);
                result = new PackageHolder(root);
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown type id: " + type);
            }
        }
        return result;
    }

}
