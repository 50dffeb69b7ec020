/*
 * Shows one programme's name, genre, start date, description and channel logo, and routes button
 * presses to the hosting activity through ContentItemListener. Its channel, programme and
 * arrow-visibility flag live in the fragment arguments. newInstance stores them, updateEpg merges
 * replacements, and bindArguments reads them back and refreshes the views. onCreateView must look
 * up all views before bindArguments runs, because binding writes straight into them. Each button
 * gets a small listener class that calls back into a package-private handler here, and the root
 * view consumes every touch so views behind it get none.
 */
package com.taltaria.quadenex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaria.quadenex.activities.BackPressHandler;
import com.taltaria.quadenex.activities.ContentItemListener;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.util.ImageLoaderViews;
import com.tordaria.zabava.R;

import java.util.Date;

public class EpgInfoFragment extends Fragment implements BackPressHandler {
    private TextView nameView;
    private TextView genreView;
    private TextView daysView;
    private ImageView prevButton;
    private ImageView nextButton;
    private TextView descriptionView;
    private Button playButton;
    private Button changeChannelButton;
    private Button watchTooButton;
    private View channelLogoView;
    /**
     * Hosting activity, cast in onCreateView; it stays null if the activity is not a
     * ContentItemListener, and in that case the activity is finished instead.
     */
    private ContentItemListener playerActivity;
    private Epg epg;
    private Channel2 channel;

    /**
     * extra is stored under arg_hide: 1 hides the next button, -1 hides the previous one, and any
     * other value shows both. date is kept as epoch milliseconds, so a null date throws here.
     */
    public static EpgInfoFragment newInstance(Channel2 channel, Epg epg, Date date, int extra) {
        EpgInfoFragment fragment = new EpgInfoFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable("arg_channel", channel);
        arguments.putSerializable("arg_epg", epg);
        arguments.putLong("arg_date", date.getTime());
        arguments.putInt("arg_hide", extra);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epg_info, container, false);

        if(getActivity() instanceof ContentItemListener) {
            playerActivity = (ContentItemListener) getActivity();
        } else {
            getActivity().finish();
        }

        nameView = (TextView) view.findViewById(R.id.epg_name);
        genreView = (TextView) view.findViewById(R.id.epg_genre);
        daysView = (TextView) view.findViewById(R.id.days_show);
        channelLogoView = view.findViewById(R.id.channel_logo);
        prevButton = (ImageView) view.findViewById(R.id.btn_prev_epg);
        nextButton = (ImageView) view.findViewById(R.id.btn_next_epg);
        descriptionView = (TextView) view.findViewById(R.id.epg_description);
        playButton = (Button) view.findViewById(R.id.btn_play);
        changeChannelButton = (Button) view.findViewById(R.id.btn_change_channel);
        watchTooButton = (Button) view.findViewById(R.id.btn_watch_too);

        // The root view consumes every touch event, so taps on empty parts of the panel don't pass
        // to views behind it.
        view.setOnTouchListener(EpgInfoTouchListener.getInstance());

        // Must come after the lookups above, since binding sets text and listeners on these views.
        bindArguments();
        return view;
    }

    /**
     * Reports the current programme to the activity as an item click and keeps the previous button
     * shown.
     */
    void onPrevClick(View view) {
        playerActivity.onItemClick(view, epg);
        prevButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reports the current programme to the activity as an item focus and keeps the next button
     * shown.
     */
    void onNextClick(View view) {
        playerActivity.onItemFocus(view, epg);
        nextButton.setVisibility(View.VISIBLE);
    }

    void onPlayClick(View view) {
        playChannel();
    }

    void onChangeChannelClick(View view) {
        changeChannel();
    }

    void onWatchTooClick(View view) {
        openWatchToo();
    }

    /**
     * Returns true for every event, so any touch handed to it counts as consumed.
     */
    static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private void openWatchToo() {
        playerActivity.onDismiss();
    }

    private void changeChannel() {
        playerActivity.onRetry();
    }

    private void playChannel() {
        playerActivity.onContentSelected(channel, epg);
    }

    /**
     * Replaces the channel, programme and date in the existing arguments and rebinds the views,
     * without writing arg_hide.
     */
    public void updateEpg(Channel2 channel, Epg epg, Date date) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("arg_channel", channel);
        arguments.putSerializable("arg_epg", epg);
        arguments.putLong("arg_date", date.getTime());
        // putAll overwrites the three keys in place; getArguments() is non-null only once
        // newInstance has set the arguments.
        getArguments().putAll(arguments);
        bindArguments();
    }

    /**
     * Reads the fragment arguments and pushes them into the views; it throws when no arguments
     * were set.
     */
    private void bindArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalArgumentException("No arguments provided to this fragment");
        }
        channel = (Channel2) arguments.getSerializable("arg_channel");
        epg = (Epg) arguments.getSerializable("arg_epg");
        // A missing key reads as 0, which falls to the default branch below and shows both arrow
        // buttons.
        int resize = arguments.getInt("arg_hide", 0);


        nameView.setText(epg.getName());
        genreView.setText(epg.getGenreName());
        daysView.setText(epg.getFormattedStartDate());

        // Example: a resize of 1 sets next to GONE and previous to VISIBLE; -1 does the reverse.
        switch (resize) {
            default:
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                nextButton.setVisibility(View.GONE);
                prevButton.setVisibility(View.VISIBLE);
                break;
            case -1:
                prevButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                break;
        }
        // Removed after use, so a later rebind such as one from updateEpg reads 0 and shows both
        // arrows again.
        arguments.remove("arg_hide");

        prevButton.setOnClickListener(NextEpgClickListener.create(this));
        nextButton.setOnClickListener(PrevEpgClickListener.create(this));

        // A null description leaves the view empty; otherwise the text is followed by the literal
        // suffix "...>".
        StringBuilder fullDescription = new StringBuilder();
        if (epg.getDescription() != null) {
            fullDescription.append(epg.getDescription());
            fullDescription.append("...>");
        }
        descriptionView.setText(fullDescription);

        // Play is offered only when the channel supports OTT DVR and the programme is not
        // upcoming, for example a past or live programme on a DVR channel.
        if (channel.isOttDvr() && !epg.isUpcoming()) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(PlayChannelClickListener.create(this));
        } else {
            playButton.setVisibility(View.GONE);
        }
        changeChannelButton.setOnClickListener(ChangeChannelClickListener.create(this));
        watchTooButton.setOnClickListener(WatchTooClickListener.create(this));

        ImageLoaderViews.loadImage(channel.getLogoUrl(), channelLogoView);
    }

    @Override
    public boolean handleBackPress() {
        return true;
    }
}
