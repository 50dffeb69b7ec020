package com.tordaria.zabava.ui.search.suggest.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltaria.quadenex.database.model.SearchResult;
import com.taltaria.quadenex.search.EpgSearchTask;
import com.taltaria.quadenex.search.LocalSearchTask;
import com.taltaria.quadenex.search.SearchTask;
import com.taltaria.quadenex.util.ViewUtils;
import com.taltaria.quadenex.view.SearchSuggestView;
import com.tordaria.zabava.R;
import com.tordaria.zabava.di.search.SearchModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.search.suggest.presenter.SearchSuggestPresenter;

import java.util.List;

/**
 * Search screen with suggestions. The query typed into the toolbar field is searched in the local
 * film catalogue (LocalSearchTask) and in the server's programme guide (EpgSearchTask), and the
 * first matches of each are listed by SearchSuggestView, whose rows open the film or programme.
 * Submitting the query from the keyboard opens the full results.
 */
public class SearchFragment extends PresenterSupportFragment<SearchSuggestPresenter> {

    /**
     * How many suggestions each of the two lists shows.
     */
    private static final int SUGGEST_LIMIT = 5;

    private SearchSuggestView suggestView;
    private LocalSearchTask vodSearch;
    private EpgSearchTask epgSearch;
    private String query = "";
    /**
     * Whether each search found nothing for the current query; null until its answer arrives.
     */
    private Boolean epgNothingFound;
    private Boolean vodNothingFound;

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The query is put into the search field when the screen opens.
     */
    public static SearchFragment newInstance(String query) {
        SearchFragment fragment = newInstance();
        fragment.getArguments().putString("SEARCH_TEXT", query);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.search_hint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().plus(new SearchModule()).inject(this);
        if (getArguments() != null && getArguments().getString("SEARCH_TEXT") != null) {
            query = getArguments().getString("SEARCH_TEXT");
        }
        // The search field lives in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_suggest, container, false);
        suggestView = (SearchSuggestView) root.findViewById(R.id.search_suggest);
        suggestView.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscriptions end with the view, so no result reaches a destroyed view.
        vodSearch = new LocalSearchTask();
        epgSearch = new EpgSearchTask();
        subscriptions.add(vodSearch.execute(createVodCallback()));
        subscriptions.add(epgSearch.execute(createEpgCallback()));
        searchSuggestions(query);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchInput = menu.findItem(R.id.search_land);
        if (searchInput != null) {
            EditText input = (EditText) searchInput.getActionView().findViewById(R.id.input_search_text);
            input.setText(query);
            input.setSelection(query.length());
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    searchSuggestions(s.toString());
                }
            });
            // Any editor action submits the query.
            input.setOnEditorActionListener((v, actionId, event) -> {
                getPresenter().openResults(v.getText().toString());
                return true;
            });
            ViewUtils.showKeyboard(input);

            TextView cancel = (TextView) searchInput.getActionView().findViewById(R.id.cancel_search);
            cancel.setOnClickListener(v -> getActivity().onBackPressed());
        }
    }

    /**
     * Suggestions show only for a query the search tasks accept; the tasks wait until typing
     * pauses before they search.
     */
    private void searchSuggestions(String text) {
        query = text;
        if (vodSearch == null) {
            return;
        }
        epgNothingFound = null;
        vodNothingFound = null;
        suggestView.setVisibility(SearchTask.isValidQuery(text) ? View.VISIBLE : View.GONE);
        vodSearch.submitQuery(text);
        epgSearch.submitQuery(text);
    }

    private SearchTask.Callback createVodCallback() {
        return new SearchTask.Callback() {
            @Override
            public void onResult(SearchTask.Status status, List<SearchResult> result) {
                if (status == SearchTask.Status.DONE) {
                    suggestView.setVodItems(result);
                } else {
                    suggestView.showVodNoResults();
                }
                vodNothingFound = result.isEmpty();
                checkNothingFound();
            }

            @Override
            public int getLimit() {
                return SUGGEST_LIMIT;
            }
        };
    }

    private SearchTask.Callback createEpgCallback() {
        return new SearchTask.Callback() {
            @Override
            public void onResult(SearchTask.Status status, List<SearchResult> result) {
                if (status == SearchTask.Status.DONE) {
                    suggestView.setEpgItems(result);
                } else {
                    suggestView.showEpgNoResults();
                }
                epgNothingFound = result.isEmpty();
                checkNothingFound();
            }

            @Override
            public int getLimit() {
                return SUGGEST_LIMIT;
            }
        };
    }

    private void checkNothingFound() {
        if (Boolean.TRUE.equals(epgNothingFound) && Boolean.TRUE.equals(vodNothingFound)) {
            getPresenter().onNothingFound(query);
        }
    }
}
