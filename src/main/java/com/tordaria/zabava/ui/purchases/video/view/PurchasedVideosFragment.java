/*
 * Shows the user's purchased videos in a grid and acts as the view for PurchasedVideosPresenter.
 * The presenter is injected in onCreate and also serves as the adapter's download callbacks. The
 * layout is bound and the grid set up in onCreateView, and videos load on the first resume. The
 * presenter then drives the screen through the PurchasedVideosView methods: loading spinner,
 * content or empty state, whole-list refresh or single-item refresh. Taps from cards come back
 * through onItemClick and become delete, remove or refresh requests to the presenter.
 */
package com.tordaria.zabava.ui.purchases.video.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.fragments.BaseFragment;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.StreamUrlBuilder;
import com.tordaria.zabava.R;
import com.tordaria.zabava.purchases.di.PurchasesModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.decoration.GridSpacingItemDecoration;
import com.tordaria.zabava.ui.purchases.video.download.DownloadState;
import com.tordaria.zabava.ui.purchases.video.download.PurchasedVideosPresenter;

import java.util.List;

public class PurchasedVideosFragment extends PresenterSupportFragment<PurchasedVideosPresenter>
                                     implements ViewPositionListener, PurchasedVideosView
{

    /**
     * Filled by the members injector from the same provider that feeds injectNetworkState.
     */
    DialogHelper router4;

    /**
     * These fields are assigned by PurchasedVideosFragment_ViewBinding during ButterKnife.bind in
     * onCreateView. Before that call they are null.
     */
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.lt_empty) View ltEmpty;
    @BindView(R.id.spinner_info) ProgressBar progressLoad;
    @BindView(R.id.fade) View fade;
    @BindView(R.id.btn_go_to_videos) TextView openAllVideoButton;
    private PurchasedVideosAdapter adapter;
    private GridLayoutManager layoutManager;

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public BaseFragment.IconMode getIconMode() {
        return BaseFragment.IconMode.NOTHING;
    }

    /**
     * Shows the loading spinner. hideProgress hides it again.
     */
    @Override
    public void applyTitleFromResource() {
        progressLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the adapter is built, because getPresenter() is passed as the
        // adapter's PurchasedVideoCallbacks.
        getActivityComponent()
            .plus(new PurchasesModule())
            .inject(this);

        adapter = new PurchasedVideosAdapter(getActivity(), this, getPresenter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.purchased_videos_fragment,
                container, false);
        ButterKnife.bind(this, view);

        recyclerView.setAdapter(adapter);

        // The column count comes from LayoutSizes for the current activity. The same
        // GridLayoutManager is kept so the scroll listener can ask it which item is last.
        int columnCount = LayoutSizes.getGridItemsCount(getActivity());
        layoutManager = new GridLayoutManager(getActivity(), columnCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext()));
        // With no item animator, notifyItemChanged from download updates rebinds the card in place
        // without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // the fade overlay is hidden once the last item is fully visible
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // Hides the fade once the last item is fully in view. With 10 items, a last fully
                // visible position of 9 hides it and 8 shows it. With no items, both sides are -1,
                // so the fade is hidden.
                if (lastVisibleItem == adapter.getItemCount() - 1) {
                    fade.setVisibility(View.GONE);
                }
                else {
                    fade.setVisibility(View.VISIBLE);
                }
            }
        });
        openAllVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOpenAllVideosClick(view);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Videos are requested only when isFirstLaunch() is true. Later resumes rely on the
        // presenter's own updates.
        if(isFirstLaunch()) {
            getPresenter().reloadVideos();
        }
    }

    @Override
    public void hideProgress() {
        progressLoad.setVisibility(View.GONE);
    }

    @Override
    public void refreshVideos() {
        // Rebinds every card, so each one asks the callbacks again for download state and
        // progress.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        ltEmpty.setVisibility(View.GONE);
        // The fade is shown with the content and then toggled by the scroll listener.
        fade.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        ltEmpty.setVisibility(View.VISIBLE);
        fade.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldSendTitle() {
        return false;
    }

    /**
     * The position indexes the adapter's current list. A tap on the download button asks for
     * confirmation and then deletes the file by stream URL. Any other view, such as the card
     * container sent on a picture tap, calls removeDownload with the movie's server id.
     */
    @Override
    public void onItemClick(View v, int position) {
        final Movie2 movie = adapter.getItems().get(position);
        if (v.getId() == R.id.btn_download) {
            String mediaUrl = StreamUrlBuilder.buildUrlFromModel(movie);
            DialogHelper.showConfirmDialog(getActivity(), R.string.QuestionRemoveVideo, view -> onRemoveVideoClick(mediaUrl, view));

        }
        else {
            getPresenter().removeDownload(movie.getServerId());
        }

    }

    private void onRemoveVideoClick(String videoUrl, View v) {
        getPresenter().deleteVideo(videoUrl);
    }

    /**
     * The "go to videos" button asks the presenter to refresh purchases.
     */
    private void onOpenAllVideosClick(View v) {
        getPresenter().refreshPurchases();
    }

    /**
     * Finds the movie whose server id matches the state's and rebinds only that card. For example,
     * if the match is at index 3, only item 3 is notified. The search stops at the first match,
     * and a state with no match changes nothing.
     */
    @Override
    public void updateVideoItem(DownloadState state) {
        int index = 0;
        for (Movie2 movie: adapter.getItems()) {
            if (movie.getServerId() == state.getServerId()) {
                adapter.notifyItemChanged(index);
                break;
            }
            index++;
        }
    }

    /**
     * setItems stores the list and notifies the adapter, so each card binds from the new data.
     */
    @Override
    public void showVideos(List<Movie2> data) {
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
    }
}
