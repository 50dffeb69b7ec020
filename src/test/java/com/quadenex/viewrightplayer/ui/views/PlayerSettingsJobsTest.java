package com.quadenex.viewrightplayer.ui.views;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quadenex.viewrightplayer.PlayerView;
import com.taltaria.quadenex.fragments.CatalogueJobsTest;
import com.taltaria.quadenex.fragments.MovieInfoFragment;
import com.taltaria.quadenex.util.PlayerJobsTest;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** F7: the player's settings overlay offers the qualities of the stream's variants; Cancel closes them. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsJobsTest {

    @Test
    public void qualityListShowsTheStreamsVariants() {
        AppHost.backend();
        MovieInfoFragment card = PlayerJobsTest.openCard(30001, null);
        card.getView().findViewById(R.id.play).performClick();
        AppHost.advance(2000);
        PlayerView player = card.player.playerView;
        player.findViewById(R.id.menu_open).performClick();
        AppHost.advance(200);
        player.findViewById(R.id.quality).performClick();
        AppHost.advance(200);
        // the rows as laid out on screen
        RecyclerView list = player.findViewById(R.id.quality_list);
        assertEquals(Arrays.asList("360p", "720p", card.getString(R.string.cancel)), CatalogueJobsTest.texts(list));
        list.getChildAt(2).findViewById(R.id.selectable_item_image).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.quality_list_wrap).getVisibility());
    }
}
