/*
 * Shows the numbered bundles of a series episode as selectable chips and tracks one selected
 * bundle. Binding, clicks and the setters all share selectedBundle; when nothing is selected,
 * whichever row binds first supplies it. The selected chip gets the bundle label and the wider
 * minimum width, and the others show only their order number. A click on a different bundle
 * rebinds all rows and tells the BundleSelectionListener. setSelectedBundle and selectBundleById
 * change the selection without telling it, and notifySelectedBundle reports the selection on
 * request.
 */
package com.taltaria.quadenex.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltaria.quadenex.fragments.SerieDetailsFragment;
import com.tordaria.zabava.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Адаптер с номерами доступных бандлов эпизода
 */
public class SerieBundleAdapter extends RecyclerView.Adapter {
    private Context context;
    private BundleSelectionListener listener;
    private SerieDetailsFragment.EpisodePair selectedBundle;
    /**
     * setBundles replaces this list rather than adding to it. The selection is matched with
     * equals, so selectedBundle need not be an element of the current list.
     */
    private List<SerieDetailsFragment.EpisodePair> bundles = new ArrayList<>();

    public SerieBundleAdapter(Context context, BundleSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getItemCount() {
        return this.bundles.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBundleHolder((BundleViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBundleHolder(parent, viewType);
    }

    public BundleViewHolder createBundleHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serie_block_bundle,
                                                                     parent,
                                                                     false);
        return new BundleViewHolder(view);
    }

    public void bindBundleHolder(BundleViewHolder holder, int position) {
        SerieDetailsFragment.EpisodePair bundle = this.bundles.get(position);
        // Lazy default: with no selection, the bundle bound first becomes selected, and the
        // listener is not notified.
        if (this.selectedBundle == null)
            this.selectedBundle = bundle;
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.setGravity(Gravity.CENTER);
        String bundleId = String.valueOf(bundle.getOrder());
        // For order 3 the selected chip reads "3" plus a space and the bundle string, while the
        // others read just "3".
        holder.bundleText.setText(bundleId + (bundle.equals(this.selectedBundle) ?
                " " + this.context.getString(R.string.bundle) : ""));
        holder.bundleText.setMinWidth(bundle.equals(this.selectedBundle) ?
                this.context.getResources()
                            .getDimensionPixelSize(R.dimen.serie_info_block_bundle_max_width) :
                this.context.getResources()
                            .getDimensionPixelSize(R.dimen.serie_info_block_bundle_min_width));
        holder.rootView.setSelected(bundle.equals(this.selectedBundle));
        holder.rootView.setOnClickListener(BundleClickListener.create(this, bundle));
    }

    final void onBundleClicked(SerieDetailsFragment.EpisodePair bundle, View view) {
        // A click on the bundle that is already selected does nothing. Otherwise all rows rebind
        // so the old and new chips swap appearance, and then the listener is told.
        if (!bundle.equals(this.selectedBundle)) {
            this.selectedBundle = bundle;
            SerieBundleAdapter.this.notifyDataSetChanged();
            if (this.listener != null)
                this.listener.onBundleSelected(bundle);
        }
    }

    public void notifySelectedBundle() {
        // Re-announces the current selection without changing it, and does nothing when none is
        // selected. The listener is not null-checked here.
        if (this.selectedBundle != null)
            this.listener.onBundleSelected(this.selectedBundle);
    }

    public void setSelectedBundle(SerieDetailsFragment.EpisodePair selectedBundle) {
        this.selectedBundle = selectedBundle;
        this.notifyDataSetChanged();
    }

    public void setBundles(List<SerieDetailsFragment.EpisodePair> bundles) {
        this.bundles = bundles;
        this.notifyDataSetChanged();
    }

    /**
     * Выбирает бандл на основании его id
     */
    public void selectBundleById(long id) {
        // Scans in list order and selects the first bundle whose HD or standard episode has this
        // id; the HD id is checked only when an HD episode exists. If nothing matches, the
        // previous selection stays, but rows rebind anyway. The listener is not told.
        for (SerieDetailsFragment.EpisodePair bundle : this.bundles) {
            if (bundle.getHdEpisode() != null && bundle.getHdId() == id) {
                this.selectedBundle = bundle;
                break;
            } else if (bundle.getStandardEpisode() != null && bundle.getStandardId() == id) {
                this.selectedBundle = bundle;
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    public interface BundleSelectionListener {
        void onBundleSelected(SerieDetailsFragment.EpisodePair episode);
    }

    public static class BundleViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView bundleText;

        public BundleViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.bundleText = (TextView) this.rootView.findViewById(R.id.bundle_id);
        }
    }
}
