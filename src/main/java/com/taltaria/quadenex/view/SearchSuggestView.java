/*
 * Card view with two suggestion sections, EPG rows and VOD rows, each with a list, a progress bar
 * and a no-results view found in onFinishInflate. Callers pass result lists to setEpgItems or
 * setVodItems. Each method rebuilds its list with dividers, images and click listeners, then shows
 * either the list or the no-results view. onEpgItemClick and onVodItemClick use the injected
 * navigator: the first opens content by server id, the second opens the EPG at a channel, program
 * and optional start time.
 */
package com.taltaria.quadenex.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.inject.Inject;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.database.model.SearchResult;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.FormatUtils;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.tordaria.zabava.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The class represents suggest lists for EPG programs and VOD
 */
public class SearchSuggestView
        extends CardView
{

    /**
     * Injected in the constructor, so the navigator is set before any row exists.
     */
    @Inject EpgNavigator interactor;

    private LinearLayout epgList;
    private ProgressBar epgProgress;
    private View epgNoResults;

    private LinearLayout vodList;
    private ProgressBar vodProgress;
    private View vodNoResults;


    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * view's context here.
     */
    private final LayoutInflater inflater = LayoutInflater.from(getContext());


    /**
     * A single calendar reused for every EPG row's start time rather than one created per row.
     */
    private Calendar calendar = Calendar.getInstance();

    public SearchSuggestView(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);

        QuadenexApp.getInstance().getAppComponent().inject(this);
    }

    private OnClickListener createEpgClickListener(
            SearchResult result,
            View view
    ) {
        return SuggestClickListener.create(this, view, result);
    }

    final void onEpgItemClick(
            View view,
            SearchResult result,
            View v
    ) {
        // The server id must parse as a long, or parseLong throws NumberFormatException.
        interactor.openContent(
                (MainActivity) view.getContext(),
                Long.parseLong(result.getServerId()));
    }

    private OnClickListener createVodClickListener(
            SearchResult result,
            View view
    ) {
        return SuggestItemClickListener.create(this, view, result);
    }

    final void onVodItemClick(
            View view,
            SearchResult result,
            View v
    ) {
        MainActivity activity = (MainActivity) view.getContext();
        long channelId = result.getChannelId();
        long programId = Long.parseLong(result.getServerId());
        // A start date of 0 is treated as no date, so null is passed on.
        Date catchupPast = null;
        if (result.getStartDate() != 0L)
            catchupPast = new Date(result.getStartDate());

        interactor.openEpgAtTime(
                activity,
                channelId,
                programId,
                catchupPast);
    }

    private void showEpgList() {
        epgList.setVisibility(View.VISIBLE);
        epgProgress.setVisibility(View.GONE);
        epgNoResults.setVisibility(View.GONE);
    }

    private void showVodList() {
        vodList.setVisibility(View.VISIBLE);
        vodProgress.setVisibility(View.GONE);
        vodNoResults.setVisibility(View.GONE);
    }

    public void showEpgNoResults() {
        epgList.setVisibility(View.GONE);
        epgProgress.setVisibility(View.GONE);
        epgNoResults.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds from scratch: old rows are removed, a divider goes before every row but the first,
     * and an empty list shows the no-results view. A null list throws.
     */
    public void setEpgItems(List<SearchResult> results) {

        epgList.removeAllViews();

        if (results.size() > 0) {
            for (SearchResult result : results) {

                // After removeAllViews the child count is 0 only before the first row, so no
                // leading divider is added.
                if (epgList.getChildCount() > 0) {
                    View divider = inflater.inflate(R.layout.item_divider, null);

                    epgList.addView(divider);
                }

                View view = inflater.inflate(R.layout.item_search_epg_mini, null);
                ImageView imageView = view.findViewById(R.id.image);
                TextView text = view.findViewById(R.id.text);
                TextView text2 = view.findViewById(R.id.text2);

                text.setText(result.getName());

                // The subtitle is the formatted clock time of the start date, then a space and the
                // genres when they are non-null; e.g. genres "Drama" give the clock text followed
                // by " Drama".
                calendar.setTimeInMillis(result.getStartDate());
                StringBuilder descr = new StringBuilder();

                descr.append(FormatUtils.formatClock(calendar));

                if (result.getGenres() != null) {
                    descr.append(" ");
                    descr.append(result.getGenres());
                }

                text2.setText(descr.toString());

                // The session helper builds the URL from the result's logo, and Universal Image
                // Loader loads it asynchronously into the row's image view.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                        ProfileSessionHelper.getImageUrl(result.getLogo()), imageView);


                view.setOnClickListener(createEpgClickListener(result, view));

                epgList.addView(view);
            }
            // Called only after all rows are added; it also hides the progress bar and the
            // no-results view.
            showEpgList();
        } else {
            showEpgNoResults();
        }
    }

    public void showVodNoResults() {
        vodList.setVisibility(View.GONE);
        vodProgress.setVisibility(View.GONE);
        vodNoResults.setVisibility(View.VISIBLE);
    }

    /**
     * Same rebuild rules as setEpgItems. Each row shows year, then genres after a space when non-null.
     */
    public void setVodItems(List<SearchResult> results) {

        vodList.removeAllViews();

        if (results.size() > 0) {

            for (SearchResult result : results) {

                if (vodList.getChildCount() > 0) {
                    View divider = inflater.inflate(R.layout.item_divider, null);

                    vodList.addView(divider);
                }

                View view = inflater.inflate(R.layout.item_search_vod_mini, null);
                ImageView imageView = view.findViewById(R.id.image);
                TextView text = view.findViewById(R.id.text);
                TextView text2 = view.findViewById(R.id.text2);

                text.setText(result.getName());
                // For example, year 2015 with null genres gives "2015", and with "Comedy" gives
                // "2015 Comedy".
                text2.setText(String.valueOf(result.getYear())
                        + (result.getGenres() != null ? " " + result.getGenres() : ""));

                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                        ProfileSessionHelper.getImageUrl(result.getLogo()), imageView);


                view.setOnClickListener(createVodClickListener(result, view));

                vodList.addView(view);
            }
            showVodList();
        } else {
            showVodNoResults();
        }
    }

    @Override
    protected void onFinishInflate() {
        // Finds the six section views after inflation. The item setters and show methods use them,
        // so they must not run before this.
        super.onFinishInflate();
        epgList = findViewById(R.id.list_epg_suggest);
        epgProgress = findViewById(R.id.progress_epg_suggest);
        epgNoResults = findViewById(R.id.no_results_epg_suggest);

        vodList = findViewById(R.id.list_vod_suggest);
        vodProgress = findViewById(R.id.progress_vod_suggest);
        vodNoResults = findViewById(R.id.no_results_vod_suggest);
    }
}
