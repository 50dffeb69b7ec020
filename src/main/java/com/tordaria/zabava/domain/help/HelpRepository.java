package com.tordaria.zabava.domain.help;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs FAQ questions with their answers.
 */
public class HelpRepository {

    /**
     * The i-th question goes with the i-th answer, and i is the item's id, so an id is also its
     * position in the list.
     */
    public List<FaqItem> createFaqs(String[] questions, String[] answers) {
        List<FaqItem> items = new ArrayList<>();
        for (int i = 0; i < questions.length; i++) {
            items.add(new FaqItem(i, questions[i], answers[i]));
        }
        return items;
    }
}
