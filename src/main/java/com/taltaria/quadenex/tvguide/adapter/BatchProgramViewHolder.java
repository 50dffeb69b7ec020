/*
 * Binds a batch or single EPG entry into an arrow-shaped cell. The parent bind fills the name and
 * time, then this bind sets the arrow layers, a fixed width and the live colors. A click goes back
 * through this holder to the guide's listener, together with the channel stored by setChannel.
 */
package com.taltaria.quadenex.tvguide.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.util.EpgTimeline;
import com.taltaria.quadenex.view.EpgArrowLayout;
import com.taltaria.quadenex.view.TvGuideView;
import com.tordaria.zabava.R;

/**
 * Holder for rendering EPG batch items
 * 
 * Draws the item as an arrow layout
 */
public class BatchProgramViewHolder extends EpgViewHolder {

	private TvGuideView.OnEpgClickListener listener;
	EpgArrowLayout arrowLayout;
	
	public BatchProgramViewHolder(View itemView, TvGuideView.OnEpgClickListener listener) {
		super(itemView, true);
		// The root view may itself be the arrow layout; otherwise the layout is looked up as a
		// child by id.
		arrowLayout = (itemView instanceof EpgArrowLayout) ? 
				(EpgArrowLayout) itemView : (EpgArrowLayout) itemView.findViewById(R.id.epg_arrow_layout);
		this.listener = listener;
	}	

	final void onProgramClick(Epg epg, View v) {
		if (listener != null) {
			// channel is whatever setChannel last stored, so it is null if that was never called
			// on this holder.
			listener.onProgrammeClick(epg, channel);
		}
	}
	
	@Override
	public void bind(Epg epg) {
		super.bind(epg);
		ViewGroup.LayoutParams params = itemView.getLayoutParams();
		
		// Width ignores the program's own length: batches take the width of 1800 timeline units
		// and every other entry 900.
		if (epg.getType() == Epg.EpgType.BATCH) {
			arrowLayout.setBatch(true);
			arrowLayout.setLayers(epg.getBatchLength());
			// length in pixels
			params.width	= (int) EpgTimeline.getInstance().timeToPixels(1800L);						
		} else {
			arrowLayout.setBatch(false);
			arrowLayout.resetLayers();
			// length in pixels
			params.width	= (int) EpgTimeline.getInstance().timeToPixels(900L);			
		}
		
		itemView.setLayoutParams(params);
		
		if (epg.isBatchLive()) {
			// make live batch nicer - change color to white
			nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
			arrowLayout.setColor(itemView.getContext().getResources().getColor(R.color.main_blue));
		} else {
			nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.white_50));
			arrowLayout.setColor(itemView.getContext().getResources().getColor(R.color.tv_guide_card_bg));
		}
		
		itemView.setOnClickListener(BatchClickListener.create(this, epg));
	}

}
