/*
 * Relative layout for the films screen that reacts to size changes. A shrink of more than 256 px
 * after the first layout posts a scroll task for the search block inside the recycler view. Any
 * other change clears the static flag and posts a relayout task. scrollToBlock and relayoutFade
 * are package-level entry points that use fadeLayout, which is looked up only in onSizeChanged;
 * the search block lookup also needs setRecyclerView to have been called.
 */
package com.taltaria.quadenex.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tordaria.zabava.R;

public class AutoScrolledRelativeLayoutFilms extends RelativeLayout {
    static public boolean autoScrolling = false;
    View fadeLayout = null;

    public AutoScrolledRelativeLayoutFilms(Context context) {
        super(context);
    }

    public AutoScrolledRelativeLayoutFilms(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrolledRelativeLayoutFilms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    final void relayoutFade() {
        fadeLayout.requestLayout();
    }

    final void scrollToBlock(View searchBlock, RecyclerView search, int newSearchBottom)
    {
        int parentTop[] = new int[2];
        this.getLocationOnScreen(parentTop);

        int parentTopInList[] = {0, 0};
        recyclerView.getLocationOnScreen(parentTopInList);

        int blockTop[] = {0,0};
        searchBlock.getLocationOnScreen(blockTop);

        // The scroll amount is the block's offset below this layout plus its height minus
        // newSearchBottom; e.g. a block 300 px below, 200 px tall, with newSearchBottom 150 gives
        // 300 + 50 = 350.
        int so = blockTop[1] - parentTop[1];
        int sr = searchBlock.getHeight() - newSearchBottom;
        int by = so + sr;
        search.scrollBy(0, by);
        fadeLayout.setVisibility(View.GONE);
        autoScrolling = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Looked up once and cached, because relayoutFade and scrollToBlock read this field later.
        if (fadeLayout == null)
            fadeLayout = findViewById(R.id.fade_layout);

        RecyclerView search = findViewById(R.id.filmsRecyclerView);

        if ((oldH != 0) &&
                ((oldH > h) &&
                        ((oldH - h) > 256))) {
            // onSoftInputShow: scrollView on top
            if (recyclerView != null) {
                View header = recyclerView.findViewById(R.id.search_block_container);
                if (header != null) {
                    header.getBottom();
                    Handler handler = new Handler();
                    handler.post(FilmsScrollTask.create(this, header, search, h));
                }
            }
        } else {
            autoScrolling = false;
            // onResize: relayout after scrolling
            new Handler().post(FilmsLayoutTask.create(this));
        }
    }

    private RecyclerView recyclerView = null;
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

    }
}
