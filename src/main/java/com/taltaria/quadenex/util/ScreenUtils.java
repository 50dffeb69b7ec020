/*
 * Groups screen helpers: a loading listener that toggles a progress bar and a placeholder, a fixed
 * list of genre titles, and a RecyclerView height computed from its row count. It also holds a
 * playback check that depends on the network configuration and on downloaded HLS content. The
 * methods share no state apart from the constant titleNames array.
 */
package com.taltaria.quadenex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.quadenex.viewrightplayer.services.HlsContentHelper;
import com.tordaria.zabava.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScreenUtils {

    public static final String[] titleNames = new String[] {"Мультфильмы","Пакет Мультиков (Детский Клуб)"};

    /**
     * Both child views are looked up once, when the listener is created; the image view itself is
     * never shown or hidden here.
     */
    public static com.nostra13.universalimageloader.core.listener.ImageLoadingListener createLoadingListener(final View loadingView) {
        final View progressBar = loadingView.findViewById(R.id.progressBar);
        final View noImage = loadingView.findViewById(R.id.no_image);
        return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                progressBar.setVisibility(View.VISIBLE);
                noImage.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason b) {
                progressBar.setVisibility(View.GONE);
                noImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
                noImage.setVisibility(View.GONE);

            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                progressBar.setVisibility(View.GONE);
                noImage.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Returns a new list with 19 titles in a fixed order on every call, so callers may change it
     * freely.
     */
    public static List<String> getGenreTitles() {
        List<String> genresNames = new ArrayList<>();
        genresNames.add("Новинки");
        genresNames.add("Суперпремьеры");
        genresNames.add("Премьеры");
        genresNames.add("Комедии");
        genresNames.add("Мелодрамы");
        genresNames.add("Боевики/Экшн");
        genresNames.add("Драмы");
        genresNames.add("Историческое кино");
        genresNames.add("Кино для детей");
        genresNames.add("Фэнтези");
        genresNames.add("Документальное кино");
        genresNames.add("Авторское кино");
        genresNames.add("Индийское кино");
        genresNames.add("Концерты/музыка");
        genresNames.add("Советское кино");
        genresNames.add("Триллеры");
        genresNames.add("Ужасы");
        genresNames.add("Мировая классикa");
        genresNames.add("Эротика");
        return genresNames;
    }

    public static void setRecyclerHeight(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, int columns) {
        int labelPadding = context.getResources().getDimensionPixelSize(R.dimen.lbl_padding_small_cut);
        int textHeight = context.getResources().getDimensionPixelSize(R.dimen.item_text_height);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.fragment_padding);
        int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.lbl_padding_top_def);
        // Rows are rounded up, so 7 items in 3 columns give ceil(2.33) = 3 rows. columns must be
        // positive; 0 makes the float division infinite.
        int rowCount = (int) Math.ceil((float) adapter.getItemCount() / columns);
        int rowHeight = LayoutSizes.getRowWidth(context, rowCount);

        // The height is the sum of the four dimension resources and the row height from
        // LayoutSizes.getRowWidth; requestLayout makes the new height take effect.
        recyclerView.getLayoutParams().height =
                labelPadding + textHeight + paddingTop + padding + rowHeight;
        recyclerView.requestLayout();
    }

    /**
     * Returns true at once unless isNetworkConfigOutOfRussia reports true. In that case a channel
     * can play only if channelId is positive and HlsContentHelper.isDownloaded accepts its channel
     * logo value. An IOException is logged and leaves the answer false.
     */
    public static boolean canPlay(Activity activity, long channelId) {
        boolean canPlay;
        if (PreferenceStorage.getInstance(activity).isNetworkConfigOutOfRussia()) {
            canPlay = false;
            if (channelId > 0) {
                try {
                    canPlay = HlsContentHelper.isDownloaded(
                            activity, QuadenexQueries.getInstance().getChannelLogo(channelId));
                } catch (IOException ex) {
                   timber.log.Timber.e(ex);
                }
            }
            // When playback is refused and the caller is a MainActivity, region selection opens as
            // a side effect.
            if (!canPlay && activity instanceof MainActivity) {
                ((MainActivity)activity).openRegionSelection();
            }
        } else {
            canPlay = true;
        }
        return canPlay;
    }

}
