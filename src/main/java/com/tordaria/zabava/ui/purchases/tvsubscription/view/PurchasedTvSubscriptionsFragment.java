/*
 * Shows the user's purchased TV packages and their channels, through the
 * PurchasedTvSubscriptionsView calls. In TV mode all items go into one grid RecyclerView, with
 * span sizes that depend on the item kind. Otherwise the items are split into groups, each shown
 * as its own horizontal row in a scrolling layout. Channel and package taps come back through the
 * two listener interfaces and go to the presenter, and each resume asks the presenter to reload.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapters.PagedItems;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Product;
import com.taltaria.quadenex.fragments.BaseFragment;
import com.taltaria.quadenex.view.InteractiveScrollView;
import com.tordaria.zabava.R;
import com.tordaria.zabava.purchases.di.PurchasesModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.purchases.tvsubscription.presenter.TvSubscriptionPresenter;

import java.util.List;

public class PurchasedTvSubscriptionsFragment extends PresenterSupportFragment<TvSubscriptionPresenter>
        implements ChannelItemDelegate.ChannelClickListener,
        PurchasedTvSubscriptionsView,
        PackageItemDelegate.PackageClickListener
{

    /**
     * ButterKnife.bind in onCreateView fills these fields; they are null before that.
     */
    @BindView(R.id.lt_empty)
    View ltEmpty;
    @BindView(R.id.btn_go_to_tvs)
    TextView openTvButton;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.lt_packages)
    LinearLayout ltPackages;
    @BindView(R.id.smart_packages_view)
    InteractiveScrollView scrollSmartPackages;
    @BindView(R.id.spinner_info)
    ProgressBar progressLoad;
    @BindView(R.id.fade)
    View fade;

    private PurchasedSubscriptionsAdapter subscriptionsAdapter;
    /**
     * Kept in a field so the scroll listener can ask which item is the last fully visible one.
     */
    private GridLayoutManager gridLayoutManager;

    @Override
    public void applyTitleFromResource() {
        progressLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects this fragment through the activity component extended with PurchasesModule,
        // before any views are created.
        getActivityComponent().plus(new PurchasesModule()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.purchased_tv_subscriptions_fragment, container, false);
        ButterKnife.bind(this, v);

        // Only TV mode creates subscriptionsAdapter, so every later use of it must also check
        // isTv.
        if (isTv()) {
            scrollSmartPackages.setVisibility(View.GONE);
            subscriptionsAdapter = new PurchasedSubscriptionsAdapter(getActivity(), this, this);
            setupGridLayout();
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // Both modes keep the open button, whose tap asks the presenter to go back.
        openTvButton.setOnClickListener(OpenTvClickAction.create(this));

        return v;
    }


    void onOpenTvClick(View view) {
        TvSubscriptionPresenter presenter = getPresenter();
        presenter.goBack();
    }

    // Splits the items into rows, each row starting at a package item
    private void addPackageGroups(List<PagedItems> items) {
        // cursor holds the index of the current group's package and stays -1 until one is seen, so
        // items before the first package are never shown. Example: P C C P C gives the rows [P C
        // C] and [P C].
        int cursor = -1;

        for (int i = 0; i < items.size(); i++) {
            PagedItems item = items.get(i);

            if (item.isSeriesItem()) {
                if (cursor != -1) {
                    addPackageRow(items.subList(cursor, i));
                }

                cursor = i;
            }
        }

        // Closes the last group, which has no later package to end it.
        if (cursor != -1) {
            addPackageRow(items.subList(cursor, items.size()));
        }
    }

    private void addPackageRow(List<PagedItems> items) {
        // Inflated with no parent, so the row gets its layout params from addView below.
        View view = View.inflate(getActivity(), R.layout.my_purchases_tv_package_row, null);
        final RecyclerView packageList = (RecyclerView) view.findViewById(R.id.rv_item_pack);
        final View fadeLeft = view.findViewById(R.id.fade_left);
        final View fadeRight = view.findViewById(R.id.fade_right);
        // A spacer goes before every row except the first. Its params are set after addView,
        // because a view has none until it is added.
        if (ltPackages.getChildCount() != 0) {
            View space = new View(getActivity());
            ltPackages.addView(space);
            space.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            space.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.purchase_space_height);
        }
        ltPackages.addView(view);

        packageList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Each row gets its own mini-mode adapter over a subList view of the full list.
        PurchaseRowsAdapter adapter = new PurchaseRowsAdapter(getActivity(), this, this);
        adapter.setItems(items);
        packageList.setAdapter(adapter);


        packageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            LinearLayoutManager layoutManager = (LinearLayoutManager) packageList.getLayoutManager();
            // x is the running horizontal offset from the row's start, summed from each dx.
            int x = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                x += dx;
                // The left fade shows once the row has moved away from its start; for example,
                // after dx 120 and then -120 it hides again.
                if (x > 0) {
                    fadeLeft.setVisibility(View.VISIBLE);
                } else {
                    fadeLeft.setVisibility(View.GONE);
                }
                // The right fade hides while the adapter's last item is at least partly visible.
                if (layoutManager.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition()) {
                    fadeRight.setVisibility(View.GONE);
                } else {
                    fadeRight.setVisibility(View.VISIBLE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void setupGridLayout() {
        final int columns = LayoutSizes.getColumnsPerScreen(getActivity());


        recyclerView.setAdapter(subscriptionsAdapter);

        gridLayoutManager = new GridLayoutManager(getActivity(), columns);
        // Series items take 2 spans, active items take the full width, and all others take 1. With
        // 4 columns, one package plus two channel cells fill a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (subscriptionsAdapter.getItems().get(position).isSeriesItem()) {
                    return 2;
                }
                if (subscriptionsAdapter.getItems().get(position).isActive()) {
                    return columns;
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The bottom fade hides only once the last item is completely visible.
                if (gridLayoutManager.findLastCompletelyVisibleItemPosition() == subscriptionsAdapter.getItemCount() - 1)
                    fade.setVisibility(View.GONE);
                else
                    fade.setVisibility(View.VISIBLE);
            }
        });
    }

    private View getPackagesView() {
        // Picks the container that showContent3 and showEmptyState toggle, based on the mode.
        return isTv() ? recyclerView : scrollSmartPackages;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter to reload on every resume, including the first one.
        getPresenter().reload();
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
    public void onChannelSelected(Channel2 channel) {
        // Only the channel's server id is passed to the presenter.
        getPresenter().setSelectedService(channel.getServerId());
    }

    @Override
    public void onPackageSelected(Product pkg) {
        // Package taps, including subscribe taps, go to the presenter's onChannelClick.
        getPresenter().onChannelClick(pkg);
    }

    @Override
    public void showContent3() {
        getPackagesView().setVisibility(View.VISIBLE);
        ltEmpty.setVisibility(View.GONE);
        // The bottom fade starts visible; in TV mode the grid's scroll listener hides it once the
        // end is reached.
        fade.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPackages(List<PagedItems> items) {
        // In TV mode the whole list goes to the grid adapter.
        if (isTv()) {
            subscriptionsAdapter.setItems(items);
            subscriptionsAdapter.notifyDataSetChanged();
        } else {
            // In other modes the rows are rebuilt from scratch. Removing the old rows first stops
            // repeated calls from stacking them, and an empty list hides the scroll view.
            scrollSmartPackages.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
            ltPackages.removeAllViews();
            addPackageGroups(items);
        }
    }

    @Override
    public void hideProgress() {
        progressLoad.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        getPackagesView().setVisibility(View.GONE);
        ltEmpty.setVisibility(View.VISIBLE);
        fade.setVisibility(View.GONE);
    }

    @Override
    public void showAndroidIdError() {
        Toast.makeText(getActivity(), R.string.AndroidIdNotExist, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPackageNotAvailable() {
        Toast.makeText(getActivity(), R.string.PackageNotAvailableForPurchase, Toast.LENGTH_SHORT).show();
    }
}
