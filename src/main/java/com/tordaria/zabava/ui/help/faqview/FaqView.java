/*
 * Calls the FAQ presenter makes on its view to show the question list and scroll to a row.
 */
package com.tordaria.zabava.ui.help.faqview;

import com.tordaria.zabava.domain.help.FaqItem;

import java.util.List;

public interface FaqView {

    void showQuestions(List<FaqItem> items);

    void scrollToAnswer(int position);

    void scrollToQuestion(int position);
}
