/*
 * Shows a header text and forwards taps on it to the item's listener, but only for one fixed
 * title.
 */
package com.taltaria.quadenex.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltaria.quadenex.adapter.ContentAdapter;
import com.taltaria.quadenex.adapter.item.GenreItem;
import com.tordaria.zabava.R;

public class GenreViewHolder extends ContentAdapter.BaseViewHolder {

    private TextView genreText;
    private Context context;

    public GenreViewHolder(View view) {
        super(view);
        context = view.getContext();
        genreText = (TextView) view.findViewById(R.id.genreType);
    }

    final void onGenreClick(GenreItem item, View v) {
        // Only the "Новинки" header reacts to clicks
        if (genreText.getText().equals("\u041d\u043e\u0432\u0438\u043d\u043a\u0438")) {
            if (item.getListener() != null) {
                item.getListener().onGenreClick();
            }
        }
    }


    @Override
    public void bind(ContentAdapter.DisplayItem item) {
        GenreItem genreItem = (GenreItem) item;
        genreText.setText(genreItem.getGenre());

        // A fresh listener on each bind ties the tap to the item now bound, not the one a recycled
        // view showed before.
        genreText.setOnClickListener(v -> onGenreClick(genreItem, v));
    }
}
