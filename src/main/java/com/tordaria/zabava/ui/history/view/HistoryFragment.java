/*
 * Hosts the history screen as a presenter-backed fragment that implements HistoryView.
 * onCreateView binds the views, builds a list sized from the available width and shows the
 * progress bar. The presenter then calls showHistory and then showList or showEmptyState, and each
 * of those two invalidates the options menu. The menu offers the delete action only while the
 * adapter holds rows, and choosing a period calls the presenter's deleteHistory. Row clicks come
 * back through onItemClick with an adapter position and are turned into router calls by the
 * presenter.
 */
package com.tordaria.zabava.ui.history.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.tordaria.zabava.R;
import com.tordaria.zabava.domain.history.HistoryItem;
import com.tordaria.zabava.history.di.HistoryModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.decoration.SpaceItemDecoration;
import com.tordaria.zabava.ui.grid.CardDimensions;
import com.tordaria.zabava.ui.grid.GridLayoutCalculator;
import com.tordaria.zabava.ui.history.presenter.HistoryPresenter;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.ui.mychannels.view.items.ChannelKey;
import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsItem;

import java.util.Calendar;
import java.util.List;

public class HistoryFragment extends PresenterSupportFragment<HistoryPresenter>
        implements PopupMenu.OnMenuItemClickListener, View.OnClickListener, ViewPositionListener,
        HistoryView {
    @BindView(R.id.no_history_view) public View noHistoryView;
    @BindView(R.id.progress_load) public ProgressBar progressLoad;
    @BindView(R.id.btn_go_to_tvs) public View goToTvButton;
    @BindView(R.id.btn_go_to_videos) public View gotToVideoButton;
    @BindView(R.id.listHistory) public RecyclerView listHistory;

    /**
     * Created in setupViews; the span lookup, onItemClick and onCreateOptionsMenu all read it, so
     * none of them may run before onCreateView.
     */
    private HistoryAdapter historyAdapter;

    private void setupViews() {
        goToTvButton.setOnClickListener(this);
        gotToVideoButton.setOnClickListener(this);

        // GridLayoutCalculator gets the usable width and the card width, side padding and spacing
        // resources; only its column count, side padding and spacing are used below.
        CardDimensions dimensions = new GridLayoutCalculator().calculateLayout(
                LayoutSizes.getAvailableWidth(getActivity()),
                getResources().getDimensionPixelSize(R.dimen.card_recycler_item_width),
                getResources().getDimensionPixelSize(R.dimen.card_recycler_side_padding),
                getResources().getDimensionPixelSize(R.dimen.card_recycler_spacing)
        );
        final int columnCount = dimensions.getColumnCount();
        listHistory.setPadding(dimensions.getSidePadding(), listHistory.getPaddingTop(),
                dimensions.getSidePadding(), listHistory.getPaddingBottom());
        listHistory.addItemDecoration(new SpaceItemDecoration(dimensions.getSpacing()));

        // With more than one column a grid is used. A single column uses a plain linear list,
        // where no span lookup is needed.
        if (columnCount > 1) {
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A day header fills the whole row and each history card takes one span, so
                    // with 3 columns headers span 3 and cards 1. The position check returns 1 for
                    // positions beyond the current item count.
                    return position < historyAdapter.getItemCount() &&
                            historyAdapter.getItems().get(position) instanceof ChannelKey ?
                            layoutManager.getSpanCount() : 1;
                }
            });
            listHistory.setLayoutManager(layoutManager);
        } else {
            listHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // The lookup above reads historyAdapter only when layout runs, which happens after the
        // adapter is assigned here.
        historyAdapter = new HistoryAdapter(getActivity(), this);
        listHistory.setAdapter(historyAdapter);

        // On TV or tablet the empty-state view is given a fixed width from resources and centred
        // horizontally, instead of the layout's own size.
        if (isTv() || isTablet()) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getResources().
                    getDimensionPixelSize(R.dimen.history_max_tablet_width_buttons),
                    FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            noHistoryView.setLayoutParams(lp);
        }
    }

    @Override protected String getTitle() {
        return getString(R.string.History);
    }

    /**
     * The position is an adapter position into the same list getItems returns. Rows that are not
     * HistoryItem, and item types other than EPG or MOVIE, do nothing.
     */
    @Override public void onItemClick(View view, int position) {
        MyChannelsItem historyItem = historyAdapter.getItems().get(position);
        if (historyItem instanceof HistoryItem) {
            switch (((HistoryItem) historyItem).getItemType()) {
                case EPG:
                    // The EPG branch passes both the channel id and the server id; the movie
                    // branch passes only the server id.
                    getPresenter().openEpg(((HistoryItem) historyItem).getChannelId(), ((HistoryItem) historyItem).getServerId());
                    break;
                case MOVIE:
                    getPresenter().openMovie(((HistoryItem) historyItem).getServerId());
                    break;
                default:
            }
        }
    }

    /**
     * The error's message is shown as a short toast.
     */
    @Override public void showError(Throwable error) {
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override public void showHistory(List<HistoryItem> historyItems) {
        historyAdapter.setItems(historyItems);
    }

    /**
     * Shows the progress bar; it stays visible until the presenter calls hideProgress after a
     * result or an error.
     */
    public void applyTitleFromResource() {
        progressLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public int getTitleResId() {
        return R.string.analytics_my_history;
    }

    @Override public MenuItem2 getMenuView() {
        return MenuItem2.HISTORY;
    }

    @Override public boolean showsMenu() {
        return true;
    }

    @Override public void hideProgress() {
        progressLoad.setVisibility(View.GONE);
    }

    /**
     * invalidateMenu makes onCreateOptionsMenu run again, so the delete action follows whether the
     * adapter has rows.
     */
    @Override public void showList() {
        listHistory.setVisibility(View.VISIBLE);
        noHistoryView.setVisibility(View.GONE);
        invalidateMenu();
    }

    @Override public void showEmptyState() {
        listHistory.setVisibility(View.GONE);
        noHistoryView.setVisibility(View.VISIBLE);
        invalidateMenu();
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_to_videos:
                getPresenter().openVideos();
                break;
            case R.id.btn_go_to_tvs:
                getPresenter().openTvs();
                break;
            default:
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment receives no onCreateOptionsMenu or onOptionsItemSelected
        // calls.
        setHasOptionsMenu(true);
        getActivityComponent().plus(new HistoryModule()).inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The history menu is inflated only when rows exist; after deleteHistory empties the
        // adapter the menu is rebuilt without it.
        if (historyAdapter.getItemCount() > 0)
            inflater.inflate(R.menu.menu_history, menu);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.history_fragment, container, false);
        // Binding must precede setupViews and applyTitleFromResource, because both use the bound
        // fields.
        ButterKnife.bind(this, v);
        setupViews();
        applyTitleFromResource();
        return v;
    }

    /**
     * Handles the period popup built in onOptionsItemSelected; each entry passes the Calendar
     * field that deleteHistory moves one unit back from now.
     */
    @Override public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_history_delete_hour:
                getPresenter().deleteHistory(Calendar.HOUR);
                return true;
            case R.id.action_history_delete_yesterday:
                getPresenter().deleteHistory(Calendar.DAY_OF_MONTH);
                return true;
            case R.id.action_history_delete_week:
                getPresenter().deleteHistory(Calendar.WEEK_OF_MONTH);
                return true;
            case R.id.action_history_delete_month:
                getPresenter().deleteHistory(Calendar.MONTH);
                return true;
            case R.id.action_history_delete_all_time:
                getPresenter().deleteHistory(13);
                return true;
            default:
                return false;
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_history_delete_menu) {
            // The top-level delete action opens the period menu that onMenuItemClick handles.
            PopupMenu periods = new PopupMenu(getActivity(), ((com.taltaria.quadenex.activities.MainActivity) getActivity()).getToolbar(), Gravity.END);
            periods.inflate(R.menu.menu_history_period);
            periods.setOnMenuItemClickListener(this);
            periods.show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reloads every time the screen resumes, so history is refreshed when the user returns to it.
     */
    @Override public void onResume() {
        super.onResume();
        getPresenter().refresh();
    }
}
