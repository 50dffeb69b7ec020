/*
 * Shows a channel list beside the programme guide of the selected channel inside the fullscreen
 * player. Channels come from a CursorLoader (id 40) over the channel URI, sorted by number.
 * Programmes come from EpgRepository.loadDays on an IO thread and arrive on the main thread
 * through EpgListSubscriber into showEpgList, and failures are logged by ErrorLogSubscriber.
 * Picking a channel reloads today's guide. Picking an upcoming programme returns it to the caller
 * as an activity result; any other programme goes to the player activity, and this fragment is
 * removed either way. The fields channel, epg and channelSwitched are shared between these
 * callbacks and decide which programme is highlighted after each load.
 */
package com.taltaria.quadenex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.BackPressHandler;
import com.taltaria.quadenex.activities.ContentItemListener;
import com.taltaria.quadenex.activities.FullscreenTvPlayerActivity;
import com.taltaria.quadenex.adapters.ChannelsAdapter2;
import com.taltaria.quadenex.adapters.ProgrammeAdapter;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.contract.ChannelUri;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.util.DatabaseQueries;
import com.taltaria.quadenex.view.DividerItemDecoration;
import com.tordaria.zabava.R;
import com.tordaria.zabava.epg.EpgRepository;
import com.tordaria.zabava.util.SnackbarHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TvChannelsEpgFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
        ChannelsAdapter2.ChannelSelectionListener, ProgrammeAdapter.ProgrammeClickListener,
        BackPressHandler {
    private RecyclerView channelsList;
    private RecyclerView epgList;
    private Channel2 channel;
    private Epg epg;
    private LayoutInflater inflater;
    private ChannelsAdapter2 channelsAdapter;
    private ProgrammeAdapter epgAdapter;
    /**
     * Last cursor read into the channel adapter; onLoadFinished compares it by identity, and it is
     * cleared when the view is destroyed or the loader resets.
     */
    private Cursor cursor;
    /**
     * Active guide request; it is unsubscribed before each new request and in onDestroyView, so
     * results never reach a destroyed view.
     */
    private Subscription epgSubscription;

    private ContentItemListener playerActivity;
    /**
     * Filled by TvChannelsEpgFragmentMembersInjector during onCreate; package-private so the
     * injector can set them.
     */
    QuadenexQueries channelRepository;
    EpgRepository epgInteractor;

    /**
     * Set when the user picks a channel, so the next guide load highlights the current programme
     * instead of the old epg; showEpgList clears it.
     */
    private boolean channelSwitched = false;

    public static TvChannelsEpgFragment newInstance(Channel2 channel, Epg epg) {
        TvChannelsEpgFragment fragment = new TvChannelsEpgFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("arg_channel", channel);
        arguments.putSerializable("arg_epg", epg);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which starts the first guide load through epgInteractor.
        QuadenexApp.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_fullscreen_tv_player_channels_list, container, false);
        // The root view consumes all touches, so views behind the panel receive none.
        view.setOnTouchListener(TvChannelsTouchListener.getInstance());

        if(getActivity() instanceof ContentItemListener) {
            playerActivity = (ContentItemListener) getActivity();
        } else {
            getActivity().finish();
        }

        channelsList = (RecyclerView) view.findViewById(R.id.fullscreen_tv_player_channels);
        epgList = (RecyclerView) view.findViewById(R.id.fullscreen_tv_player_epg_list);

        // Builds both adapters before the loader starts, since onLoadFinished writes into
        // channelsAdapter and channelsList.
        readArguments();
        // Loader id 40 is the only id that onCreateLoader and the other loader callbacks handle.
        getLoaderManager().initLoader(40, null, this);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (epgSubscription != null) {
            epgSubscription.unsubscribe();
            epgSubscription = null;
        }
        // A new view gets a new list, so the cursor is read again when it is delivered again.
        cursor = null;
        super.onDestroyView();
    }

    /**
     * Casts the host to FullscreenTvPlayerActivity; any other host throws ClassCastException here.
     */
    void closePlayer(View view) { ((FullscreenTvPlayerActivity) getActivity()).finishWithPaymentResult(); }

    static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Records and highlights the chosen programme, then leaves the guide in one of two ways.
     */
    private void selectEpg(Epg epg) {
        this.epg = epg;
        epgAdapter.setSelectedProgramme(epg);
        // Upcoming: the channel, the programme and the channel's OTT DVR flag go back to the
        // caller as RESULT_OK extras, and the activity finishes. Otherwise the player is told to
        // play the programme directly.
        if (epg.isUpcoming()) {

            Intent returnIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("channel", channel);
            bundle.putSerializable("epg", this.epg);
            bundle.putBoolean("is_has_ott_dvr", channel.isOttDvr());

            returnIntent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            removeFragment();
            getActivity().finish();
        } else {
            removeFragment();
            playerActivity.onContentSelected(channel, epg);
        }
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after the activity's state has been
     * saved, though the removal is not kept if that state is restored.
     */
    private void removeFragment() {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .commitAllowingStateLoss();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        switch (id) {
            case 40:
                loader = new CursorLoader(
                        getActivity(), ChannelUri.channelToSubjectUri, DatabaseQueries.CHANNEL_COLUMNS, null, null, "num");
                break;
        }

        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case 40:
                // Closes the cursor this fragment last read unless it is already closed.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                cursor = null;
                break;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 40:
                // Skips rebuilding when the same cursor is delivered again to the same view.
                if (cursor != this.cursor) {
                    this.cursor = cursor;
                    // Rewinds first because a redelivered cursor may sit at any position;
                    // moveToNext from -1 then visits each row once.
                    cursor.moveToPosition(-1);
                    List<Channel2> channels = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        channels.add(Channel2.fromCursor(cursor));
                    }
                    channelsAdapter.setChannels(channels);
                    // Reapplies the current channel so the highlight and scroll position carry
                    // over to the new list.
                    channelsAdapter.setSelectedChannel(channel);
                    channelsList.scrollToPosition(channelsAdapter.findSelectedPosition());
                }
                break;

        }

    }

    @Override
    public void onChannelSelected(Channel2 channel) {
        this.channel = channel;
        channelSwitched = true;
        epg = null;
        loadEpg(new Date(System.currentTimeMillis()));
    }

    private void loadEpg(Date date) {
        // Drops any earlier request so a slower earlier load cannot overwrite the guide of the
        // newly chosen channel.
        if (epgSubscription != null) {
            epgSubscription.unsubscribe();
        }
        // Loading runs on the IO scheduler and results are delivered on the main thread, where
        // showEpgList updates views.
        epgSubscription = epgInteractor.loadDays(channel.getServerId(), date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EpgListSubscriber.create(this), ErrorLogSubscriber.getInstance());
    }

    @Override
    public boolean handleBackPress() {
        return true;
    }

    @Override
    public void onProgrammeClick(Epg epg) {
        // Ignored until a channel is known. The programme's own channel is then looked up by its
        // channel id instead of using the selected channel.
        if (channel != null) {
            Channel2 channel = channelRepository.getChannelByBcid(getActivity(), epg.getChannelId());
            // DVR channels accept any programme. Without DVR, a programme whose finish time in
            // seconds is before now shows a snackbar that offers to close the player, while
            // current or upcoming ones are selected. Example: finish 1000 with now 1500 counts as
            // past, so the snackbar appears.
            if (channel.isOttDvr()) {
                selectEpg(epg);
            } else {
                if (epg.getFinishSeconds() < System.currentTimeMillis() / 1000) {
                    SnackbarHelper.make(channelsList, R.string.ott_dvr_message)
                            .setAction(R.string.ott_dvr_more, CloseClickListener.create(this))
                            .show();
                } else {
                    selectEpg(epg);
                }
            }
        }
    }

    /**
     * Builds the guide adapter with fullscreen colours and two row layouts, starts the first guide
     * load for today, then attaches decorations and a vertical LinearLayoutManager.
     */
    private void setupEpgList() {
        epgAdapter = new ProgrammeAdapter(getActivity()){
            @Override
            protected int getPastColorRes() {
                return R.color.tv_fullscreen_past_programme_bg;
            }

            @Override
            protected int getFutureColorRes() {
                return R.color.tv_fullscreen_future_programme_bg;
            }

            @Override
            protected int getPastProgrammeColor(View parent) {
                return ContextCompat.getColor(parent.getContext(), R.color.transparent);
            }

            @Override
            public int getItemViewType(int position) {
                Epg epg = programmes.get(position);
                // entries without a server id use the progress layout
                return epg.getServerId() == 0 ? 2 : 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createProgrammeHolder(parent, viewType);
            }

            @Override
            public ProgrammeBaseViewHolder createProgrammeHolder(ViewGroup parent, int viewType){
                ProgrammeBaseViewHolder holder;
                // Type 1 is a normal programme row and type 2 a progress row; any other type gets
                // a base holder with no view.
                if (viewType == 1) {
                    // Uses the fragment's stored inflater, which onCreateView sets before this
                    // adapter is built.
                    View view = TvChannelsEpgFragment.this.inflater.inflate(R.layout.item_fullscreen_tv_player_epg, parent, false);
                    holder = new ProgrammeViewHolder(view);
                } else if (viewType == 2) {
                    View view = TvChannelsEpgFragment.this.inflater.inflate(R.layout.tv_card_programme_progress, parent, false);
                    holder = new ProgressViewHolder(view);
                } else {
                    holder = new ProgrammeBaseViewHolder(null);
                }
                return holder;

            }
        };
        epgAdapter.setProgrammeListener(this);
        // The request starts before the adapter is attached; results are posted to the main
        // thread, so they arrive after this setup has finished.
        loadEpg(new Date());
        epgList.setAdapter(epgAdapter);
        // The sticky-header decoration draws its headers from the adapter passed to it.
        com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration headersDecor = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(epgAdapter);
        epgList.addItemDecoration(headersDecor);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity());
        epgList.addItemDecoration(decoration);

        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getActivity());
        epgList.setLayoutManager(horizontalLayoutManager);
    }

    /**
     * Selection and scroll are set here and again after each cursor load, since the adapter has no
     * channels until then.
     */
    private void setupChannelsList() {
        channelsAdapter = new ChannelsAdapter2(getActivity());
        channelsAdapter.setChannelSelectionListener(this);
        channelsList.setAdapter(channelsAdapter);

        channelsAdapter.setSelectedChannel(channel);
        channelsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        channelsList.scrollToPosition(channelsAdapter.findSelectedPosition());
    }

    /**
     * Highlights the programme on air when nothing is remembered, the remembered programme is
     * live, or the channel has just changed; otherwise it reselects the remembered programme. It
     * then scrolls to the highlighted row.
     */
    void showEpgList(List<Epg> programmes) {
        epgAdapter.setProgrammes(programmes);
        if (epg == null || epg.isLive() || channelSwitched) {
            epgAdapter.findCurrentProgramme();
            channelSwitched = false;
        } else {
            epgAdapter.setSelectedProgramme(epg);
        }

        int position = epgAdapter.findSelectedPosition();
        epgList.getLayoutManager().scrollToPosition(position);
    }

    /**
     * Throws when the fragment was created without newInstance arguments; setupChannelsList and
     * setupEpgList rely on the channel and epg read here.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalArgumentException("No arguments provided to this fragment");
        }
        channel = (Channel2) arguments.getSerializable("arg_channel");
        epg = (Epg) arguments.getSerializable("arg_epg");
        setupChannelsList();
        setupEpgList();
    }

    /**
     * Reached through ErrorLogSubscriber; a failure is only logged, so the guide keeps its
     * previous contents.
     */
    static void logLoadError(Throwable error) {
        timber.log.Timber.e(error, "EpgInteractor can't load data");
    }
}
