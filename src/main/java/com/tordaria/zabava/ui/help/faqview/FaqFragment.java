/*
 * Fragment that shows the FAQ list and serves as the presenter's view. On create it injects
 * dependencies and can pass a preselected answer text to the presenter. On view creation it builds
 * the list and adapter, and on each resume it asks the presenter to load answers. Row clicks
 * arrive through ViewPositionListener and go to the presenter's toggleAnswer, then that row is
 * redrawn. The presenter drives the list back through showQuestions and the two scroll methods.
 */
package com.tordaria.zabava.ui.help.faqview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;
import com.tordaria.zabava.domain.help.FaqItem;
import com.tordaria.zabava.di.help.HelpModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.decoration.DividerItemDecoration;
import com.tordaria.zabava.ui.help.presenter.FaqPresenter;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.util.TextLayoutUtils;

import java.util.List;

public class FaqFragment extends PresenterSupportFragment<FaqPresenter> implements ViewPositionListener, FaqView {

    /**
     * Bundle key for the string resource id of the answer to preselect.
     */
    private static final String DEFAULT_ANSWER_ID = "default_item_res_id";

    @BindView(R.id.recyclerview)
    protected RecyclerView faqRecyclerView;

    private FaqAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * The resource id is resolved to text in onCreate, not here.
     */
    public static FaqFragment newInstanceWithDefaultItem(@StringRes int defaultItemResId) {
        Bundle args = new Bundle();
        args.putInt(DEFAULT_ANSWER_ID, defaultItemResId);
        FaqFragment fragment = new FaqFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FaqFragment newInstance() {
        return new FaqFragment();
    }

    @Nullable
    @Override
    protected String getTitle() {
        return getActivity().getResources().getString(R.string.help_faq_title);
    }

    @Override
    public void onItemClick(View v, int position) {
        // adapter is created in onCreateView, so clicks and showQuestions need the view to exist.
        // getItem may return null for an out-of-range position, and that null goes straight to the
        // presenter.
        FaqItem faqItem = adapter.getItem(position);
        getPresenter().toggleAnswer(position, faqItem);
        // Rebinding the row updates its activated state and answer visibility after the presenter
        // toggles the item.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showQuestions(List<FaqItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void scrollToAnswer(int position) {
        View itemView = layoutManager.findViewByPosition(position);
        // findViewByPosition returns null when the row is not laid out, and then nothing scrolls.
        if (itemView != null) {
            TextView tvAnswer = (TextView) itemView.findViewById(R.id.text_answer);
            // Overflow is the row's bottom plus the answer text height, minus the list's bottom.
            // For example, a row bottom of 900, text height of 200 and list bottom of 1000 give a
            // diff of 100, so the list scrolls down 100 pixels. A diff of zero or less means the
            // answer already fits, so no scroll happens.
            int diff = itemView.getBottom() + TextLayoutUtils.getTextHeight(tvAnswer) - faqRecyclerView.getBottom();
            if (diff > 0) {
                faqRecyclerView.smoothScrollBy(0, diff);
            }
        }
    }

    @Override
    public void scrollToQuestion(int position) {
        faqRecyclerView.scrollToPosition(position);
    }

    @Override
    public MenuItem2 getMenuView() {
        return MenuItem2.HELP;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any getPresenter call below.
        getActivityComponent().plus(new HelpModule()).inject(this);

        // -1 marks that no default answer was given, whether the fragment has no arguments or its
        // arguments lack the key.
        int defaultItemResId = -1;
        if (getArguments() != null) {
            defaultItemResId = getArguments().getInt(DEFAULT_ANSWER_ID, -1);
        }
        if (defaultItemResId != -1) {
            // The presenter receives the resolved string, not the resource id.
            getPresenter().setDefaultAnswer(getString(defaultItemResId));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faq_fragment, container, false);
        ButterKnife.bind(this, view);
        // The layout manager is kept in a field because scrollToAnswer uses it to find row views.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        faqRecyclerView.setLayoutManager(layoutManager);
        faqRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.faq_item_divider)));
        // This fragment is the click callback, so the delegate's clicks end in onItemClick above.
        adapter = new FaqAdapter(getActivity(), this);
        faqRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so answers are reloaded each time the fragment returns to the
        // foreground.
        getPresenter().loadAnswers();
    }
}
