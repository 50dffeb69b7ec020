/*
 * Fills a movie card from a MovieCardItem: two texts from the movie, a poster loaded by Universal
 * Image Loader from a URL built from the movie title, a download badge, and taps that report the
 * movie to the item's listener. The constructor fixes the card height from LayoutSizes. It uses
 * the same value as LastItemViewHolder, which shares this layout.
 */
package com.taltaria.quadenex.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapter.ContentAdapter;
import com.taltaria.quadenex.adapter.item.MovieCardItem;
import com.taltaria.quadenex.util.ScreenUtils;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.tordaria.zabava.R;

public class MovieViewHolder extends ContentAdapter.BaseViewHolder {

    private TextView descText;
    private TextView nameText;
    private RelativeLayout movieLayout;
    private ImageView posterView;
    private ImageView downloadIcon;
    private RelativeLayout itemLayout;

    public MovieViewHolder(View view) {
        super(view);
        descText = (TextView) view.findViewById(R.id.desc);
        nameText = (TextView) view.findViewById(R.id.name);
        movieLayout = (RelativeLayout) view.findViewById(R.id.item_movie_layout);
        posterView = (ImageView) view.findViewById(R.id.image);
        itemLayout = (RelativeLayout) view.findViewById(R.id.item_relative_layout);
        downloadIcon = (ImageView) view.findViewById(R.id.ico_downloaded_movie);

        view.getLayoutParams().height = LayoutSizes.getMovieCardHeight(view.getContext());
        view.requestLayout();
    }


    /**
     * The outer layout and the movie area send the same movie to the same listener, so a tap on
     * either is one movie click.
     */
    static void onItemLayoutClick(MovieCardItem item, View v) {
        item.getListener().onMovieClick(item.getMovie());

    }

    static void onMovieLayoutClick(MovieCardItem item, View v) {
        item.getListener().onMovieClick(item.getMovie());
    }


    @Override
    public void bind(ContentAdapter.DisplayItem displayItem) {
        MovieCardItem item = (MovieCardItem) displayItem;

        // Resets these views to visible on each bind so the card never depends on the state a
        // recycled view had.
        posterView.setVisibility(View.VISIBLE);
        nameText.setVisibility(View.VISIBLE);
        descText.setVisibility(View.VISIBLE);
        descText.setText(item.getMovie().getDisplayText());
        nameText.setText(item.getMovie().getSubtitle());
        // displayImage loads the poster asynchronously into posterView; the loading listener is
        // built from the whole item view.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                ProfileSessionHelper.getImageUrl(item.getMovie().getTitle()), posterView, ScreenUtils.createLoadingListener(itemView));
        movieLayout.setOnClickListener(v -> onMovieLayoutClick(item, v));

        itemLayout.setOnClickListener(v -> onItemLayoutClick(item, v));

        // Both branches set the icon, so a recycled card never keeps an earlier movie's badge.
        // Downloadable and downloaded shows the complete icon, downloadable but not downloaded
        // shows the available icon, and anything else hides the icon with GONE.
        if (item.getMovie().isDownloadable()) {
            downloadIcon.setVisibility(View.VISIBLE);
            downloadIcon.setImageResource(item.getMovie().isDownloaded() ? R.drawable.download_complete : R.drawable.download_movie_available);
        } else {
            downloadIcon.setVisibility(View.GONE);
        }
    }
}
