/*
 * Base holder for timeline program cells. It finds the name and time views and keeps the channel
 * set by setChannel for the subclasses' click handling. On bind it fills the name and start time
 * and tags the view with the program's channel id.
 */
package com.taltaria.quadenex.tvguide.adapter;

import android.view.View;
import android.widget.TextView;

import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.tordaria.zabava.R;

public class EpgViewHolder extends BaseViewHolder<Epg> {

	protected TextView nameView;
	protected TextView timeView;
	// stores drawn channel with this EpgViewHolder
	protected Channel2 channel; 
	
	public EpgViewHolder(View itemView) {
		this(itemView, true);
	}
	
	public EpgViewHolder(View itemView, boolean shouldDraw) {
		super(itemView);
		if (shouldDraw) {
			// initialize common EPG program views			
			nameView = (TextView) itemView.findViewById(R.id.epg_name);
			timeView = (TextView) itemView.findViewById(R.id.epg_time);
		}
	}
	
	public void setChannel(Channel2 channel) {
		this.channel = channel;
	}
	
	public void bind(Epg epg) {
		nameView.setText(epg.getName());
		timeView.setText(epg.getFormattedStartDate());
		itemView.setTag(epg.getChannelId());		
	}
}
