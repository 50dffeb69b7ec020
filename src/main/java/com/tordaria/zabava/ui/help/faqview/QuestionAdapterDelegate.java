/*
 * Adapter delegate that draws each FaqItem as a question row with an answer below it. The answer
 * is visible, and the question background activated, only when the item is expanded. Each bind
 * attaches fresh click listeners carrying the row position to both the question background and the
 * answer. Both routes end in the same callback.onItemClick(view, position) call, so clicking
 * either part reports the same row.
 */
package com.tordaria.zabava.ui.help.faqview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.tordaria.zabava.R;
import com.tordaria.zabava.domain.help.FaqItem;
import com.tordaria.zabava.ui.common.ViewPositionListener;

import java.util.List;

public class QuestionAdapterDelegate implements AdapterDelegate<List<FaqItem>> {

    private ViewPositionListener callback;
    private Context context;

    public QuestionAdapterDelegate(Context context, ViewPositionListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Called by AnswerClickListener. It reorders the arguments to the callback's (view, position)
     * form.
     */
    void onItemClick(int pos, View v) {
        callback.onItemClick(v, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Uses the context given at construction, not the parent's, to inflate the row.
        View view = LayoutInflater.from(context).inflate(R.layout.faq_item_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public boolean isForViewType(List<FaqItem> items, int position) {
        // Claims every position, which is why it is the only delegate the adapter registers.
        return true;
    }

    @Override
    public void onBindViewHolder(List<FaqItem> items, int position, RecyclerView.ViewHolder holder) {
        final QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
        final FaqItem item = items.get(position);
        viewHolder.tvQuestion.setText(item.getQuestion());
        // The activated state reflects the expanded flag so the background drawable can show it.
        viewHolder.bgQuestion.setActivated(item.isExpanded());
        viewHolder.tvAnswer.setText(item.getAnswer());
        viewHolder.tvAnswer.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
        // New listeners are attached on every bind, so a recycled row reports its current
        // position, not an older one.
        viewHolder.bgQuestion.setOnClickListener(QuestionClickListener.create(this, position));
        viewHolder.tvAnswer.setOnClickListener(AnswerClickListener.create(this, position));
    }

    /**
     * Called by QuestionClickListener. It leads to the same callback call as onItemClick.
     */
    final void notifyItemClick(int position, View view) {
        callback.onItemClick(view, position);
    }

    /**
     * Holds the three row views, bound by ButterKnife in the constructor. The fields stay
     * protected so the unbinder in this package can set them.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_bg)
        protected View bgQuestion;
        @BindView(R.id.text_question)
        protected TextView tvQuestion;
        @BindView(R.id.text_answer)
        protected TextView tvAnswer;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
