/*
 * Shows search results for a query passed in the fragment's arguments, in a grid whose column
 * count, padding and spacing come from GridLayoutCalculator. onCreate injects the presenter.
 * onCreateView builds the grid, adapter, fade overlay and type filter, and onViewCreated then asks
 * the presenter to reload. The presenter answers through SearchResultView, with either showResults
 * or the empty state. The query text and the filter choice go to the presenter. Item taps come
 * back from the adapter and go to openSearchItem, and the menu's cancel action leaves through back
 * navigation.
 */
package com.tordaria.zabava.ui.search.result.view;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.database.model.Entity;
import com.taltaria.quadenex.database.model.SearchResult;
import com.taltaria.quadenex.fragments.BaseFragment;
import com.tordaria.zabava.R;
import com.tordaria.zabava.di.search.SearchModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.decoration.SpaceItemDecoration;
import com.tordaria.zabava.ui.grid.CardDimensions;
import com.tordaria.zabava.ui.grid.GridLayoutCalculator;
import com.tordaria.zabava.ui.search.result.adapter.SearchResultPresenter;

import java.util.List;

public class SearchResultFragment extends PresenterSupportFragment<SearchResultPresenter> implements SearchResultView {

    /**
     * Created in onCreateView. showResults uses it, so the presenter must not deliver results
     * before the view exists.
     */
    private SearchResultAdapter adapter;

    @BindView(R.id.lb_result)
    View lbResult;
    @BindView(R.id.fade)
    View fade;

    @BindView(R.id.list_search_results)
    RecyclerView listSearchResults;

    @BindView(R.id.search_no_results)
    View noResultsView;

    /**
     * Stores the query under "SEARCH_TEXT", the key that onCreateOptionsMenu reads back.
     */
    public static SearchResultFragment newInstance(String searchText) {
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_TEXT", searchText);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onCancelClicked(View view) {
        getActivity().onBackPressed();

    }

    private void onFilterChecked(RadioGroup group, int checkedId) {
        getPresenter().setFilterType(checkedId);
    }


    private void onItemClicked(Entity entity) {
        // The adapter only holds SearchResult items, so the cast holds for any entity it reports.
        getPresenter().openSearchItem((SearchResult) entity);
    }

    @Override
    protected String getTitle(){
        return getString(R.string.search_hint);
    }

    private SearchResultAdapter.ItemClickListener createItemListener() {
        return new SearchResultAdapter.ItemClickListener() {
            @Override
            public void onItemSelected(Entity entity) {
                onItemClicked(entity);
            }
        };
    }

    private RadioGroup.OnCheckedChangeListener createFilterListener() {
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onFilterChecked(group, checkedId);
            }
        };
    }

    @Override
    public void showResults(List<SearchResult> searchResults) {
        // Hands the list to the adapter, then makes the result views visible again in case the
        // empty state was showing.
        adapter.setItems(searchResults);
        showResultList();
    }



    @Override
    public BaseFragment.IconMode getIconMode() {
        return BaseFragment.IconMode.HIDE_ICON;
    }

    /** Shows the empty state instead of the result list. */
    @Override
    public void applyTitleFromResource(){
        listSearchResults.setVisibility(View.GONE);
        noResultsView.setVisibility(View.VISIBLE);
        lbResult.setVisibility(View.GONE);
    }

    /**
     * The reverse of applyTitleFromResource: the list and lb_result are shown and the no-results
     * view is hidden.
     */
    public void showResultList() {


        listSearchResults.setVisibility(View.VISIBLE);
        noResultsView.setVisibility(View.GONE);
        lbResult.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Override
    protected void hideActionBar() {
        MainActivity activity = getMainActivity();
        // Invalidating the options menu makes the activity rebuild it, which runs
        // onCreateOptionsMenu again.
        getMainActivity().supportInvalidateOptionsMenu();
        ActionBar actionBar = activity.getSupportActionBar();
        // getSupportActionBar returns null when the activity has no action bar, hence the check.
        if(actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onCreateView and onCreateOptionsMenu, because both call
        // getPresenter.
        getActivityComponent().plus(new SearchModule()).inject(this);
        // Without this call, onCreateOptionsMenu, which sets up the search field, is never called.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        // If the inflated menu has no search item, no text is shown and no query is sent to the
        // presenter.
        MenuItem searchInput = menu.findItem(R.id.search_land);
        if (searchInput != null) {

            EditText input = (EditText) searchInput.getActionView().findViewById(R.id.input_search_text);
            if (getArguments() != null) {
                // The default of "" turns a missing key into an empty query with the cursor at 0.
                String str = getArguments().getString("SEARCH_TEXT", "");
                input.setText(str);
                // Puts the cursor after the last character; for "news" the selection index is 4.
                input.setSelection(str.length());
                getPresenter().setSearchText(str);
            }
            // The field only displays the query; it cannot take focus, so the query cannot be
            // edited here.
            input.setFocusable(false);


            TextView cancel = ((TextView) searchInput.getActionView().findViewById(R.id.cancel_search));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClicked(v);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_search, container, false);

        ButterKnife.bind(this, root);
        final MainActivity mainActivity = getMainActivity();
        final GridLayoutManager layoutManager;

        // Fits as many cards of the movie image width as the available width allows, given the
        // side padding and item spacing. The column count, horizontal padding and spacing it
        // returns drive the grid set up below.
        CardDimensions dimensions = new GridLayoutCalculator().calculateLayout(
                LayoutSizes.getAvailableWidth(getActivity()),
                getResources().getDimensionPixelSize(R.dimen.item_movie_image_width),
                getResources().getDimensionPixelSize(R.dimen.apps_recycler_side_padding),
                getResources().getDimensionPixelSize(R.dimen.apps_recycler_item_spacing));
        int columnCount = dimensions.getColumnCount();


        listSearchResults.setPadding(dimensions.getHorizontalPadding(), listSearchResults.getPaddingTop(), dimensions.getHorizontalPadding(), listSearchResults.getPaddingBottom());
        listSearchResults.addItemDecoration(new SpaceItemDecoration(dimensions.getSpacing()));


        // The column count is set only here; nothing in this class recomputes it later.
        layoutManager = new GridLayoutManager(mainActivity.getApplicationContext(), columnCount);
        listSearchResults.setLayoutManager(layoutManager);
        // The adapter gets the activity as its context, which it uses to look up the movie-card
        // height.
        adapter = new SearchResultAdapter(mainActivity, createItemListener());

        listSearchResults.setAdapter(adapter);

        listSearchResults.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Runs on every scroll step. With 20 results the overlay stays until position 19 is
            // fully on screen.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // the fade overlay is hidden once the last item is fully visible
                fade.setVisibility(layoutManager.findLastCompletelyVisibleItemPosition() == listSearchResults.getAdapter()
                        .getItemCount() - 1 ? View.GONE : View.VISIBLE);
            }
        });


        RadioGroup rgFilter = (RadioGroup) root.findViewById(R.id.rg_type_result);
        // The listener is set before check, so if check changes the selection, the presenter's
        // filter type is passed back through onFilterChecked.
        rgFilter.setOnCheckedChangeListener(createFilterListener());

        // The presenter's filter type is used directly as the view id of a radio button in this
        // group.
        rgFilter.check(getPresenter().getFilterType());

        mainActivity.hideKeyboard();


        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The reload runs only after onCreateView has returned, so the adapter and bound views
        // exist when the presenter calls back.
        getPresenter().reload();
    }
}
