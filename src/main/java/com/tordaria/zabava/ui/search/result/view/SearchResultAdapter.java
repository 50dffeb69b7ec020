/*
 * Renders search results in a RecyclerView as two card kinds: VOD and serial items, and EPG
 * programme items with channel, start time and date. getItemViewType picks 0 or 1 for each item.
 * onCreateViewHolder gives the inflated card the movie-card height and, for EPG cards, splits that
 * height between the image and the first block. onBindViewHolder fills the shared name,
 * description and image, then the fields of the card's kind. The item list set by setItems and one
 * Calendar are shared by all binds, and taps are reported through ItemClickListener.
 */
package com.tordaria.zabava.ui.search.result.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.database.model.Entity;
import com.taltaria.quadenex.database.model.SearchResult;
import com.taltaria.quadenex.util.FormatUtils;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordaria.zabava.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private List<SearchResult> items = new ArrayList<>();
    /**
     * One Calendar is reused by every EPG bind. It is set from the start date just before both
     * formats run, so the time and date on a card come from the same instant.
     */
    private Calendar calendar = Calendar.getInstance();
    private ItemClickListener listener;
    private Context context;

    public SearchResultAdapter(Context context, ItemClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Forwards the tapped result to the listener. With no listener the tap is ignored, and the
     * view argument is not used.
     */
    private void onItemClick(SearchResult el, View v) {
        if (listener != null) {
            listener.onItemSelected(el);
        }
    }

    /**
     * viewType comes from getItemViewType, which returns only 0 or 1.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        if (viewType == 0)
            viewHolder = new VodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_vod, parent, false));
        else if (viewType == 1) {
            viewHolder = new EpgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_epg, parent, false));
        }
        // Every card of either kind gets the same height, so rows in the grid line up.
        int height = LayoutSizes.getMovieCardHeight(context);
        viewHolder.itemView.getLayoutParams().height = height;
        viewHolder.itemView.requestLayout();


        if (viewType == 1) {
            // EPG cards split their height between the image and the first text block
            float k = 2.58f;
            // For a 300 px card the image gets 300 / 2.58 ≈ 116.3, truncated to 116. The first
            // block gets (300 − 116.3) / 3 ≈ 61.2, truncated to 61. The float h, not the truncated
            // int, feeds the second step.
            float h = height / k;
            viewHolder.image.getLayoutParams().height = (int) h;
            viewHolder.image.requestLayout();
            k = 3f;
            h = ((height - h) / k);
            ((EpgViewHolder)viewHolder). firstBlock.getLayoutParams().height = (int) h;
            ((EpgViewHolder)viewHolder). firstBlock.requestLayout();
        }
        return viewHolder;
    }

    public void bindViewHolder(BaseViewHolder holder1, int position) {
        final SearchResult el = items.get(position);
        // Both card kinds load their logo through the image loader from a URL built by
        // ProfileSessionHelper.
        ImageLoader.getInstance().displayImage(ProfileSessionHelper.getImageUrl(el.getLogo()), holder1.image);
        holder1.name.setText(el.getName());
        if (el.getType() == SearchResult.SearchResultType.VOD || el.getType() == SearchResult.SearchResultType.SERIAL) {
            // For year 2010 and genres "Drama" the line reads "2010 Drama". With null genres only
            // "2010" appears.
            holder1.desc.setText(String.valueOf(el.getYear())
                    + (el.getGenres() != null ? " " + el.getGenres() : ""));
        } else {

            // getItemViewType gives an EpgViewHolder to every type other than VOD or SERIAL, so
            // the casts below match the holder created for this position.
            calendar.setTimeInMillis(el.getStartDate());
            ((EpgViewHolder) holder1).time.setText(FormatUtils.formatClock(calendar));

            ((EpgViewHolder) holder1).desc.setText(el.getGenres());
            ((EpgViewHolder) holder1).channelName.setText(el.getChannelName());
            ((EpgViewHolder) holder1).channelDate.setText(FormatUtils.formatDayMonth(calendar));
            ImageLoader.getInstance().displayImage(ProfileSessionHelper.getImageUrl(el.getChannelLogo()), ((EpgViewHolder) holder1).channelImage);
        }
        // A new listener is set on each bind, so a recycled view reports the result bound to it
        // most recently, held in the final el.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(el, v);
            }
        });

    }

    public void setItems(List<SearchResult> results) {
        // The caller's list is kept as it is, not copied. notifyDataSetChanged redraws every card,
        // because no finer change is worked out.
        this.items = results;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /** 0 for VOD and serial cards, 1 for EPG programme cards. */
    @Override
    public int getItemViewType(int i) {
        // Must match the branch in bindViewHolder: both treat VOD and SERIAL as one kind and every
        // other type as EPG.
        SearchResult.SearchResultType type = items.get(i).getType();
        if (type == SearchResult.SearchResultType.VOD || type == SearchResult.SearchResultType.SERIAL) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only builds BaseViewHolder subclasses.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    /**
     * Receives the SearchResult of the tapped card, typed as Entity.
     */
    public interface ItemClickListener {
        void onItemSelected(Entity entity);
    }

    /**
     * Holds the views both layouts share, found by the ids image, name and desc.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public ImageView image;

        public TextView name;

        public TextView desc;

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Clears the card's left and right padding and keeps the top and bottom padding from
            // the layout.
            itemView.setPadding(0, itemView.getPaddingTop(), 0, itemView.getPaddingBottom());

            this.itemView = itemView;
            image = (ImageView) this.itemView.findViewById(R.id.image);
            name = (TextView) this.itemView.findViewById(R.id.name);
            desc = (TextView) this.itemView.findViewById(R.id.desc);
        }
    }

    /**
     * Adds the channel logo, start time, channel name and date, and the two blocks. Of these, only
     * firstBlock is resized by createItemViewHolder.
     */
    public static class EpgViewHolder extends BaseViewHolder {

        public ImageView channelImage;

        public TextView time;
        public View firstBlock;
        public View secondBlock;

        private TextView channelName;
        private TextView channelDate;

        public EpgViewHolder(View itemView) {
            super(itemView);
            this.channelImage = (ImageView) itemView.findViewById(R.id.channel_image);
            this.time = (TextView) itemView.findViewById(R.id.time);

            this.firstBlock = itemView.findViewById(R.id.first_block);
            this.secondBlock = itemView.findViewById(R.id.second_block);

            this.channelName = (TextView) this.itemView.findViewById(R.id.channel_name);
            this.channelDate = (TextView) this.itemView.findViewById(R.id.channel_date);

        }
    }

    /**
     * Uses only the shared views from BaseViewHolder.
     */
    public static class VodViewHolder extends BaseViewHolder {


        public VodViewHolder(View itemView) {
            super(itemView);
        }
    }

}
