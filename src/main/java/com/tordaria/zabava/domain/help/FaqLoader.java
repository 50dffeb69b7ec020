/*
 * Reads the FAQ question and answer string arrays from the app resources on every call and passes
 * both to HelpRepository.createFaqs, which builds the FaqItem list. How the two arrays are paired
 * is left to that method.
 */
package com.tordaria.zabava.domain.help;

import android.content.Context;
import android.content.res.Resources;

import com.tordaria.zabava.R;

import java.util.List;

public class FaqLoader {
    private HelpRepository mRepository;
    private Context mContext;

    public FaqLoader(HelpRepository repository, Context context) {
        mRepository = repository;
        mContext = context;
    }

    public List<FaqItem> getFaqs() {
        final Resources resources = mContext.getResources();
        final String[] questions = resources.getStringArray(R.array.faq_questions);
        final String[] answers = resources.getStringArray(R.array.faq_answers);
        return mRepository.createFaqs(questions, answers);
    }
}
