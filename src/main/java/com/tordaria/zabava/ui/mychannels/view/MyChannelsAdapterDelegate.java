/*
 * Renders the channel entries of the my-channels list as cards: isForViewType claims only
 * ChannelItem entries, onCreateViewHolder inflates the card layout, and the holder's bind fills in
 * name, subject, zero-padded number, favourite heart, logo and background color. The heart and the
 * card area both report clicks to one shared ViewPositionListener. Each report carries the clicked
 * view and the holder's current adapter position.
 */
package com.tordaria.zabava.ui.mychannels.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.util.ImageLoaderViews;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.mychannels.view.items.ChannelItem;
import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsItem;
import com.tordaria.zabava.util.PaletteColorLoader;

import java.util.List;
import java.util.Locale;

public class MyChannelsAdapterDelegate implements com.hannesdorfmann.adapterdelegates2.AdapterDelegate<List<MyChannelsItem>> {

    private final ViewPositionListener clickListener;
    private final Context context;

    /**
     * Its view fields are injected by ButterKnife in the constructor, and bind expects them set.
     */
    class MyChannelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_channel_card)
        CardView cardView;
        @BindView(R.id.clickable_area)
        View clickableAreaView;
        @BindView(R.id.my_channel_fav_icon)
        ImageView favourite;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.no_image)
        ImageView noImage;
        @BindView(R.id.my_channel_number)
        TextView number;
        @BindView(R.id.progress)
        View progress;
        @BindView(R.id.my_channel_genre)
        TextView subject;
        @BindView(R.id.my_channel_title)
        TextView title;

        MyChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ChannelItem myChannelsItem) {
            Channel2 channel = myChannelsItem.getChannel();
            this.title.setText(channel.getName());
            this.subject.setText(channel.getSubject());
            // Pads to at least three digits: 7 becomes "007", 123 stays "123", 1234 stays "1234";
            // Locale.ENGLISH keeps ASCII digits.
            this.number.setText(String.format(Locale.ENGLISH, "%03d", Integer.valueOf(channel.getNumber())));
            this.favourite.setImageResource(channel.isSelected() ? R.drawable.heart_filled : R.drawable.heart_outline);
            this.favourite.setOnClickListener(v -> onFavouriteClick(v));
            // The listener is built from the image, placeholder and progress views, so the load
            // result decides which of them is shown.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(channel.getLogoUrl(), this.image, ImageLoaderViews.createListener(this.image, this.noImage, this.progress));
            // The default color is reset on every bind because holders are recycled and may still
            // carry another channel's palette color.
            int defaultColor = this.cardView.getResources().getColor(R.color.charcoal_grey);
            this.cardView.setCardBackgroundColor(defaultColor);
            // Only favourites get a palette color from the logo. Others cancel any pending request
            // so a late result can't recolor this reused card.
            if (channel.isSelected()) {
                PaletteColorLoader.getInstance().loadBackgroundColor(channel.getLogoUrl(), defaultColor, this.cardView);
            } else {
                PaletteColorLoader.getInstance().cancelRequest(this.cardView);
            }
            this.clickableAreaView.setOnClickListener(v -> onItemClick(v));
        }

        /**
         * The position is read at click time, not at bind time, so it stays correct after items
         * move. RecyclerView gives NO_POSITION (-1) if the holder has no current position.
         */
        void onFavouriteClick(View v) {
            MyChannelsAdapterDelegate.this.clickListener.onItemClick(v, getAdapterPosition());
        }

        final void onItemClick(View v) {
            MyChannelsAdapterDelegate.this.clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    public MyChannelsAdapterDelegate(Context context, ViewPositionListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    // Tells whether the item at the position is a channel handled here.
    @Override
    public boolean isForViewType(List<MyChannelsItem> items, int position) {
        // Other item types are left to other delegates; the position must be within the list.
        return items.get(position) instanceof ChannelItem;
    }

    // Creates the channel card holder.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // holder views itself.
        return new MyChannelViewHolder(LayoutInflater.from(this.context).inflate(R.layout.my_channels_item, parent, false));
    }

    // Binds the channel at the position to the holder.
    @Override
    public void onBindViewHolder(List<MyChannelsItem> items, int position, RecyclerView.ViewHolder viewHolder) {
        ((MyChannelViewHolder) viewHolder).bind((ChannelItem) items.get(position));
    }
}
