/*
 * Fragment that displays item groups in a vertical list and implements the view contract the
 * presenter drives. onCreate injects dependencies and builds the adapter once. onCreateView binds
 * the views and attaches that adapter, and onResume asks the presenter to refresh when
 * isFirstLaunch reports true. The presenter shows the progress bar through applyTitleFromResource,
 * then calls showSubscriptions, then showContent or showEmptyState, and then hideProgress. Row
 * clicks from the nested lists come back through onMovieAction, and the button opens all videos
 * through the presenter.
 */
package com.tordaria.zabava.ui.purchases.videosubscription.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.model.ItemGroup;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.fragments.BaseFragment;
import com.tordaria.zabava.R;
import com.tordaria.zabava.purchases.di.PurchasesModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.purchases.videosubscription.presenter.VideoSubscriptionsPresenter;
import com.tordaria.zabava.ui.purchases.videosubscription.view.adapter.HistoryMovieDelegate;

import java.util.List;

public class PurchasedVideoSubscriptionsFragment extends PresenterSupportFragment<VideoSubscriptionsPresenter> implements PurchasedVideoSubscriptionsView,
        HistoryMovieDelegate.MovieActionListener {

    /**
     * ButterKnife fills these fields in onCreateView and clears them on unbind, so they are null
     * outside the view's lifetime.
     */
    @BindView(R.id.fade)
    View fade;
    @BindView(R.id.lt_empty)
    View ltEmpty;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.spinner_info)
    ProgressBar progressLoad;
    @BindView(R.id.btn_go_to_videos)
    TextView openAllVideoButton;

    private LinearLayoutManager layoutManager;

    private SubscriptionsAdapter adapter;

    private void onOpenAllVideosClicked(View view) {
        getPresenter().openAllVideos();
    }


    @Override
    public void showSubscriptions(List<ItemGroup> subscriptions) {
        // Replaces the adapter's list with the given groups and redraws every row.
        adapter.setItems(subscriptions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        // The list and the empty layout are always shown in opposite states, and the fade overlay
        // follows the list.
        ltEmpty.setVisibility(View.GONE);
        fade.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        ltEmpty.setVisibility(View.VISIBLE);
        fade.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public void onMovieAction(Movie2 subscription, boolean openPayment) {
        getPresenter().onSubscriptionClicked(subscription);
    }

    @Override
    protected boolean shouldSendTitle() {
        return false;
    }

    @Override
    public BaseFragment.IconMode getIconMode() {
        return BaseFragment.IconMode.NOTHING;
    }

    @Override
    public void applyTitleFromResource() {
        // The presenter calls this at the start of each reload, so here it only shows the progress
        // bar that hideProgress later hides.
        progressLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the presenter is used. The adapter is built here rather than
        // in onCreateView, so the same instance is reattached whenever the view is recreated.
        getActivityComponent().plus(new PurchasesModule()).inject(this);
        adapter = new SubscriptionsAdapter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.purchased_video_subscriptions_fragment, container, false);
        ButterKnife.bind(this, root);

        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        openAllVideoButton.setOnClickListener(this::onOpenAllVideosClicked);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh passes force false, so it is skipped while the data loader is busy.
        if (isFirstLaunch()) {
            getPresenter().refresh();
        }
    }

    @Override
    public void hideProgress() {
        progressLoad.setVisibility(View.GONE);
    }
}
