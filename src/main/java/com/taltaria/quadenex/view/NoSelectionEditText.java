/*
 * EditText that answers every selection change by moving the cursor to the end of its current
 * text.
 */
package com.taltaria.quadenex.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that always keeps the cursor at the end of the text.
 */
public class NoSelectionEditText extends EditText {

    public NoSelectionEditText(Context context) {
        super(context);
    }

    public NoSelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        Editable ed = getText();
        // Replaces the selection without calling the superclass, so text cannot be selected and
        // the cursor cannot stay mid-text.
        setSelection(ed.length());
    }

}
