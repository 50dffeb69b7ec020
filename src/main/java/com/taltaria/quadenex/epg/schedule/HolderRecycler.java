/*
 * Pools view holders keyed by channel id: obtain reuses an idle holder or inflates a new one from
 * the layout resource, and recycle moves it back to the idle list; subclasses supply only
 * createHolder.
 */
package com.taltaria.quadenex.epg.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltaria.quadenex.tvguide.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains object recycling logic
 * @param <HOLDER> holder type
 */
public abstract class  HolderRecycler<HOLDER extends BaseViewHolder> {
    /**
     * Idle holders; obtain takes them from the front.
     */
    private List<HOLDER> recycled;
    /**
     * Holders currently handed out, one per channel id; obtaining an id already present replaces
     * the entry, and the earlier holder is then tracked nowhere.
     */
    private Map<Long, HOLDER> inUse;
    private LayoutInflater inflater;
    private int layoutResId;

    public HolderRecycler(int layoutResId) {
        this.recycled = new ArrayList<>();
        this.inUse = new HashMap<>();
        this.layoutResId = layoutResId;
    }

    /**
     * @param view new View
     * @return new holder instance
     */
    public abstract HOLDER createHolder(View view);

    public HOLDER obtain(ViewGroup parent, Long channelId) {
        HOLDER r;
        if (recycled.size() > 0)
            r = recycled.remove(0);
        else {
            // Created from the first parent's context and reused for all later inflations.
            if (inflater == null) inflater = LayoutInflater.from(parent.getContext());

            // attachToRoot is false, so the view gets the parent's layout params but is not added
            // to it.
            View v = inflater.inflate(layoutResId, parent, false);
            r = createHolder(v);
        }

        inUse.put(channelId, r);
        // The view id is the channel id narrowed to int, so ids beyond int range are truncated.
        r.itemView.setId(channelId.intValue());
        return r;
    }

    /**
     * Returns the live map, so changes made by callers affect recycling.
     */
    public Map<Long, HOLDER> getInUse() {
        return inUse;
    }

    /**
     * An id not in use only logs a warning; nothing is added to the pool.
     */
    public void recycle(Long id) {
        HOLDER holder = inUse.remove(id);
        if (holder != null)
            recycled.add(holder);
        else
            timber.log.Timber.w("Possible error: recycle called on id that is not used");
    }

    public void recycleAll(Collection<Long> channelIds) {
        for (Long id : channelIds) {
            recycle(id);
        }
    }

    public HOLDER getHolder(Long channelId) {
        return inUse.get(channelId);
    }

    public boolean hasActive() {
        return inUse.size() > 0;
    }
}
