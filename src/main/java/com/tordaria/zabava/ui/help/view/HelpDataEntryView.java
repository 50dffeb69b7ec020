/*
 * Compound row showing a title and a value, used for each data block of the help screen. Every
 * constructor funnels into initView, which inflates the help_data_entry layout into this
 * LinearLayout, binds the two TextViews, then applies XML attributes if any were given. The
 * getters and setters read and write the bound TextViews directly, with no cached copy of the
 * text.
 */
package com.tordaria.zabava.ui.help.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;

/**
 * @description Format for help screen data blocks
 */
public class HelpDataEntryView extends LinearLayout {

    @BindView(R.id.data_entry_title)
    TextView tvTitle;

    @BindView(R.id.data_entry_value)
    TextView tvValue;

    public HelpDataEntryView(Context context) {
        super(context);
        initView(context, null);
    }

    public HelpDataEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HelpDataEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HelpDataEntryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Binding must follow the inflate call, since the TextViews only exist once the layout has
     * been added as children; applying attributes before binding would hit null fields.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.help_data_entry, this);
        ButterKnife.bind(this);

        // A null AttributeSet comes from the code-only constructor, leaving both texts as the
        // layout defines them.
        if (attrs != null) {
            applyAttributes(context, attrs);
        }
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, com.taltaria.quadenex.R.styleable.HelpDataEntryView, 0, 0);
        try {
            String title = a.getString(0);
            tvTitle.setText(title);

            String value = a.getString(1);
            tvValue.setText(value);
        } finally {
            // Recycled in finally so the TypedArray is released even if a setText call throws.
            a.recycle();
        }
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public String getValue() {
        return tvValue.getText().toString();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setValue(String value) {
        tvValue.setText(value);
    }
}
