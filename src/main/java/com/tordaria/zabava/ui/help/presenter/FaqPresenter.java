/*
 * Keeps track of which FAQ answers are expanded across recreation and applies a one-time default
 * answer. onCreate() restores or creates the list of opened ids, and it must run before
 * loadAnswers() or toggleAnswer() use that list; onSave() writes the list back. loadAnswers()
 * expands items from the list and from the default question, shows them, then scrolls to the
 * default once.
 */
package com.tordaria.zabava.ui.help.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordaria.zabava.domain.help.FaqItem;
import com.tordaria.zabava.domain.help.FaqLoader;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.ui.help.faqview.FaqView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FaqPresenter extends ViewBindingPresenter<FaqView> {
    private static final String KEY_OPENED_ANSWERS = "KEY_OPENED_ANSWERS";

    /**
     * Ids of expanded answers. It can hold duplicates, because loadAnswers() adds the default's id
     * even when it is already listed.
     */
    private ArrayList<Integer> openedAnswerIds;
    private FaqLoader faqRepository;
    @Nullable
    private String defaultAnswer = null;

    public FaqPresenter(FaqLoader faqRepository) {
        this.faqRepository = faqRepository;
    }

    public void loadAnswers() {
        List<FaqItem> faqList = faqRepository.getFaqs();
        // Holds the matched item's id, which is passed on to scrollToQuestion; -1 means no
        // question text equalled defaultAnswer.
        int defaultAnswerPosition = -1;
        for (FaqItem faq : faqList) {
            if (openedAnswerIds.contains(faq.getId())) faq.setExpanded(true);
            if (faq.getQuestion().equals(defaultAnswer)) {
                faq.setExpanded(true);
                defaultAnswerPosition = faq.getId();
                openedAnswerIds.add(defaultAnswerPosition);
            }
        }
        getView().showQuestions(faqList);
        // The default answer is applied only once
        if (defaultAnswer != null) {
            if (defaultAnswerPosition == -1) Timber.d("Default item was provided, but wasn't found: %s", defaultAnswer);
            else getView().scrollToQuestion(defaultAnswerPosition);
            defaultAnswer = null;
        }
    }

    public void toggleAnswer(int position, FaqItem faq) {
        // Boxed so that remove() takes the Object overload and removes by value rather than by
        // index.
        Integer id = faq.getId();
        if (faq.isExpanded()) {
            faq.setExpanded(false);
            openedAnswerIds.remove(id);
        } else {
            faq.setExpanded(true);
            openedAnswerIds.add(id);
            getView().scrollToAnswer(position);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the saved state holds no list, a new empty one is used instead.
        if (savedInstanceState != null && savedInstanceState.getSerializable(KEY_OPENED_ANSWERS) != null) {
            openedAnswerIds = savedInstanceState.getIntegerArrayList(KEY_OPENED_ANSWERS);
        } else {
            openedAnswerIds = new ArrayList<>();
        }
    }

    public void setDefaultAnswer(@NonNull String defaultAnswer) {
        this.defaultAnswer = defaultAnswer;
    }

    @Override
    protected void onSave(final Bundle outState) {
        super.onSave(outState);
        outState.putIntegerArrayList(KEY_OPENED_ANSWERS, openedAnswerIds);
    }
}
