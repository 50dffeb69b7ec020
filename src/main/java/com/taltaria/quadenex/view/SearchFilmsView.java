/*
 * Frame layout that inflates the search block, binds its text field and button, gets its navigator
 * by injection and sets up focus, click and editor-action listeners. A button click or any editor
 * action reads the field's text and passes it, with the hosting activity, to the navigator's
 * search screen. When the field loses focus, the keyboard is hidden.
 */
package com.taltaria.quadenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.ViewUtils;
import com.tordaria.zabava.R;

/**
 * Search input block for the films screen
 */
public class SearchFilmsView
    extends FrameLayout
{
    @BindView(R.id.search_edit_text) EditText editSearchField;
    @BindView(R.id.search_button) Button startSearchButton;

    @Inject
    EpgNavigator searchInteractor;

    public SearchFilmsView(Context context) {
        this(context, null);
    }

    public SearchFilmsView(
            Context context,
            AttributeSet attrs
    ) {
        this(context, attrs, 0);
    }

    public SearchFilmsView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.search_films_block, this);
        // Binding must come after inflation so the annotated fields resolve before the listeners
        // below are attached.
        ButterKnife.bind(this);

        QuadenexApp.getInstance()
                .getAppComponent()
                .inject(this);

        editSearchField.setOnFocusChangeListener(SearchFocusListener.getInstance());
        startSearchButton.setOnClickListener(SearchClickListener.create(this));
        editSearchField.setOnEditorActionListener(SearchEditorActionListener.create(this));
    }

    private void performSearch()
    {
        // The context must be the MainActivity itself; a wrapped context makes this cast throw.
        MainActivity activity = (MainActivity) this.getContext();
        String search = editSearchField.getText().toString();
        searchInteractor.openSearchFragment(activity, search);
    }

    final void onSearchClick(View view) {
        performSearch();
    }

    final boolean onEditorAction(
            TextView view,
            int enterAction,
            KeyEvent keyEvent
    ) {
        // Searches for any action id or key event and returns true, so every editor action counts
        // as handled.
        performSearch();
        return true;
    }

    /**
     * Static because it needs only the view passed in; it acts only when focus is lost.
     */
    static void onFocusChange(
            View view,
            boolean hasFocus
    ) {
        if (!hasFocus) {
            ViewUtils.hideKeyboard(view);
        }
    }

}
