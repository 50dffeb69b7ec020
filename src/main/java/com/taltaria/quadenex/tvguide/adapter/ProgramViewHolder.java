/*
 * Renders a regular program cell. bind sets the genre, live colors, an optional logo, a reminder
 * icon for programs that have not started, a width from the program length and a click listener.
 * Reminder toggles run on an injected ReminderManager off the main thread and report back through
 * ReminderSuccessAction and ReminderErrorAction, which call onReminderSet or onReminderError on
 * the main thread. boundEpg tracks the latest bound program, so a late result for a recycled cell
 * changes only the program object and not the view.
 */
package com.taltaria.quadenex.tvguide.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.api.responses.UpdateProfileResponse;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.util.EpgTimeline;
import com.taltaria.quadenex.view.TvGuideView;
import com.tordaria.zabava.R;
import com.tordaria.zabava.reminder.ReminderManager;

public class ProgramViewHolder extends EpgViewHolder {
	
	private TvGuideView.OnEpgClickListener listener;

	/**
	 * This field is filled by dependency injection in the constructor, and toggleReminder needs it
	 * to be set.
	 */
	ReminderManager reminderService;
	
	protected TextView genreView;
	protected ImageView logoView;
	protected ImageView notificationView;

	private Epg boundEpg;

	public ProgramViewHolder(View itemView, TvGuideView.OnEpgClickListener listener) {
		super(itemView);
		genreView = (TextView) itemView.findViewById(R.id.epg_genre);
		logoView = (ImageView) itemView.findViewById(R.id.epg_logo);
		notificationView = (ImageView) itemView.findViewById(R.id.epg_notification);
		this.listener = listener;
		
		QuadenexApp.getInstance().getAppComponent().inject(this);
	}	

	void onProgramClick(Epg epg, View v) {
		if (listener != null) {
			listener.onProgrammeClick(epg, channel);
		}
	}
	
	void onReminderSet(Epg epg, UpdateProfileResponse r) {
		// The reminder state is kept in the visible flag and flipped only after success, so on
		// error the flag still holds the old state and the icon is redrawn from it.
		epg.setVisible(!epg.isVisible());
		// This is a reference comparison: if the cell was rebound to another program in the
		// meantime, its icon and clickability are left to that bind.
		if (epg == boundEpg) {
			notificationView.setClickable(true);
			notificationView.setImageResource(epg.isVisible() ? R.drawable.tv__notification_on : R.drawable.tv__notification);
		}
		
		timber.log.Timber.v("success setting reminders");
	}
	
	void onReminderError(Epg epg, Throwable throwable) {
		if (epg == boundEpg) {
			notificationView.setClickable(true);
			notificationView.setImageResource(epg.isVisible() ? R.drawable.tv__notification_on : R.drawable.tv__notification);
		}
		timber.log.Timber.e(throwable, "error while setting reminder ");
	}
	
	/**
	 * Shows the opposite icon at once and blocks further clicks; both result handlers make the
	 * view clickable again while it still shows the same program.
	 */
	final void toggleReminder(Epg epg, View v) {
		notificationView.setClickable(false);
		notificationView.setImageResource(epg.isVisible() ? R.drawable.tv__notification : R.drawable.tv__notification_on);
		// The work runs on the io scheduler and its results are delivered on the Android main
		// thread, where the handlers touch views.
		reminderService.toggleReminder(epg)
			.subscribeOn(rx.schedulers.Schedulers.io())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(ReminderSuccessAction.create(this, epg), ReminderErrorAction.create(this, epg));
	}	
	
	@Override
	public void bind(Epg epg) {
		super.bind(epg);
		boundEpg = epg;
		
		genreView.setText(epg.getGenreName());
				
		if (epg.isBatchLive()) {
			nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
			itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.main_blue));
			
			// Live programs show a logo only when their length is at least 2400; shorter live
			// cells and all non-live cells hide it.
			if (epg.getLength() >= 2400L) {
				logoView.setVisibility(View.VISIBLE);
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(epg.getLogoUrl(), logoView);
			} else {
				logoView.setVisibility(View.GONE);
			}
			
		} else {
			logoView.setVisibility(View.GONE);
			nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.white_50));
			itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.tv_guide_card_bg));
		}
		
		// setting visibility of notification image
		if (epg.getStartSeconds() > EpgTimeline.nowSeconds()) {
			// only for future programs
			notificationView.setVisibility(View.VISIBLE);
			notificationView.setImageResource(epg.isVisible() ? R.drawable.tv__notification_on : R.drawable.tv__notification);
			notificationView.setOnClickListener(ProgramReminderClickListener.create(this, epg));
		} else {
			notificationView.setVisibility(View.GONE);
		}
		
		// length in pixels
		ViewGroup.LayoutParams params = itemView.getLayoutParams();
		params.width = (int) EpgTimeline.getInstance().timeToPixels(epg.getLength());
		itemView.setLayoutParams(params);
		
		itemView.setOnClickListener(ProgramClickListener.create(this, epg));
	}
}
