/*
 * Renders one channel row of the TV guide. bind shows the number and favorite state, loads the
 * logo asynchronously behind a spinner, and installs click listeners tied to that channel. Row
 * clicks go to the guide's listener. Favorite clicks redraw the icon and delegate the toggle to
 * the guide's fragment, passing an error callback that redraws the icon again.
 */
package com.taltaria.quadenex.tvguide.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.view.TvGuideView;
import com.tordaria.zabava.R;

public class ChannelViewHolder extends BaseViewHolder<Channel2> {
	
	private final ImageView logoView;
	private final TextView numberView;
	private final ImageView favoriteIcon;
	private final View container;
	private final ProgressBar progressBar;
	private TvGuideView.OnEpgClickListener listener;
	private TvGuideView guide;
	private RelativeLayout rootLayout;
	
	public ChannelViewHolder(TvGuideView tvGuide, View itemView, TvGuideView.OnEpgClickListener listener) {
		super(itemView);
		// The holder is stored as the view tag here, but bind later replaces the tag with the
		// negated server id.
		itemView.setTag(this);
		numberView = (TextView) itemView.findViewById(R.id.channel_number);
		logoView = (ImageView) itemView.findViewById(R.id.channel_logo);
		container = itemView.findViewById(R.id.ll_channel_logo);
		favoriteIcon = (ImageView) itemView.findViewById(R.id.channel_fav_icon);
		progressBar = (ProgressBar) itemView.findViewById(R.id.channel_logo_progress);
		rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_layout);
		
		this.guide = tvGuide;
		this.listener = listener;
	}
	
	private int favoriteIconRes(boolean favorite) {
		return favorite ? R.drawable.epg__favorite_yes : R.drawable.epg__favorite;
	}
	
	void toggleFavorite(Channel2 channel, View v) {		
		// The icon is redrawn from channel.selected before the toggle is delegated; this holder
		// itself never writes that flag.
		updateFavoriteIcon(channel);
		guide.tvFragment.toggleFavourite(channel, ChannelToggleErrorAction.create(this, channel));
	}
	
	void onFavoriteError(Channel2 channel, Throwable throwable) {
		updateFavoriteIcon(channel);
	}
	
	private void updateFavoriteIcon(Channel2 channel) {
		favoriteIcon.setImageResource(favoriteIconRes(channel.selected));
	}

	final void onChannelClick(Channel2 channel, View v) {
		if (listener != null) {
			listener.onChannelClick(channel);
		}
	}
	
	public void scrollTo(int scroll) {
		// Scrolls the logo container horizontally to the given x offset, keeping y at 0.
		container.scrollTo(scroll, 0);
	}
	
	public void bind(Channel2 channel) {
		numberView.setText(String.valueOf(channel.getNumber()));
		updateFavoriteIcon(channel);

		// Each callback makes the logo visible again and hides the spinner; a failure also swaps
		// in a placeholder drawable, centered on a black background.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(channel.getLogoUrl(), logoView, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
				logoView.setVisibility(View.INVISIBLE);
				progressBar.setBackgroundColor(Color.BLACK);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				logoView.setVisibility(View.VISIBLE);
				logoView.setBackgroundColor(Color.WHITE);
				progressBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
				logoView.setVisibility(View.VISIBLE);
				logoView.setBackgroundColor(Color.BLACK);
				logoView.setScaleType(ImageView.ScaleType.CENTER);
				logoView.setImageResource(R.drawable.poster_no_load);
				progressBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
				logoView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
			}
		});

		rootLayout.setOnClickListener(ChannelRootClickListener.create(this, channel));
		favoriteIcon.setOnClickListener(ChannelFavoriteClickListener.create(this, channel));

		// The tag is the negated server id, so for example server id 42 gives the tag -42.
		itemView.setTag(-channel.getServerId());
	}
}
