/*
 * Binds the question holder's background view, question text and answer text by id from the given
 * source. On unbind it clears all three and the target.
 */
package com.tordaria.zabava.ui.help.faqview;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class QuestionViewHolderUnbinder<T extends QuestionAdapterDelegate.QuestionViewHolder> implements Unbinder {
  protected T target;

  public QuestionViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a row layout missing one of these ids fails at bind time. The
    // two text views must also be TextView instances.
    target.bgQuestion = finder.findRequiredView(source, R.id.question_bg, "field 'bgQuestion'");
    target.tvQuestion =
        finder.findRequiredViewAsType(source, R.id.text_question, "field 'tvQuestion'", TextView.class);
    target.tvAnswer =
        finder.findRequiredViewAsType(source, R.id.text_answer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgQuestion = null;
    target.tvQuestion = null;
    target.tvAnswer = null;

    // Dropping the target reference marks the bindings as cleared for the check above.
    this.target = null;
  }
}
