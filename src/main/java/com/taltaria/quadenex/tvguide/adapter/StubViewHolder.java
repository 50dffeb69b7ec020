package com.taltaria.quadenex.tvguide.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.util.EpgTimeline;

/**
 * Holder for rendering EPG stub items
 */
public class StubViewHolder extends EpgViewHolder {

	public StubViewHolder(View itemView) {
		super(itemView, true);
	}
	
	@Override
	public void bind(Epg epg) {
		super.bind(epg);
		
		ViewGroup.LayoutParams params = itemView.getLayoutParams();
		// length in pixels
		params.width = (int) EpgTimeline.getInstance().timeToPixels(epg.getLength());
		
		itemView.setLayoutParams(params);
		
		// invisible stubs keep their width but are not shown
		if (epg.getType() == Epg.EpgType.INVISIBLE_STUB) {
			// INVISIBLE, unlike GONE, keeps the width set above, so later items stay at their
			// timeline positions.
			itemView.setVisibility(View.INVISIBLE);
			nameView.setText("невидим");
		} else {
			// A view bound earlier to an invisible stub would otherwise stay hidden.
			itemView.setVisibility(View.VISIBLE);			
		}
		
	}

}
