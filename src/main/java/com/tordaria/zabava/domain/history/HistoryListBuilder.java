/*
 * Merges watched movies and last-watched EPG records into one list of HistoryItem sorted newest
 * first. Channels are indexed by server id when the builder is constructed. buildItems then
 * converts every movie link and each unique EPG record whose channel is known. Each builder works
 * on the lists it was given, so a fresh one is made for every new combination of inputs.
 */
package com.tordaria.zabava.domain.history;

import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.database.model.Movie2;
import com.tordaria.zabava.cache2.TimedLink;
import com.tordaria.zabava.cache2.TimedRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryListBuilder {
    /**
     * Keyed by channel server id. If two channels share an id, the later one in the list wins.
     */
    private Map<Long, Channel2> programsById = new HashMap<>();
    private List<TimedLink> channels;
    private List<TimedRecord> epgItems;

    /**
     * The three lists are kept by reference, not copied, so they must not change before buildItems
     * runs.
     */
    public HistoryListBuilder(List<Channel2> allChannels, List<TimedLink> channels, List<TimedRecord> epgItems) {
        this.channels = channels;
        this.epgItems = epgItems;
        for (Channel2 channel : allChannels) {
            programsById.put(channel.getServerId(), channel);
        }
    }

    /**
     * A linear scan, so a run over n EPG records costs about n squared comparisons. Two records
     * count as the same when they have the same channel and the same start time in milliseconds,
     * whatever their server ids.
     */
    private boolean isDuplicate(List<Epg> epgs, Epg epg) {
        for (Epg item : epgs) {
            if (item.getChannelId() == epg.getChannelId() &&
                    item.getStartDate().getTime() == epg.getStartDate().getTime()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("WeakerAccess")
    static int compareByTimestampDesc(HistoryItem lhs, HistoryItem rhs) {
        return lhs.getTimestamp() > rhs.getTimestamp() ?
                -1 :
                lhs.getTimestamp() < rhs.getTimestamp() ? 1 : 0;
    }

    private Comparator<HistoryItem> getComparator() {
        return HistoryComparator.getInstance();
    }

    public List<HistoryItem> buildItems() {
        final List<HistoryItem> items = new ArrayList<>();
        for (TimedLink item : channels) {
            // The description joins year and main genre with a space, so 2010 and Drama become
            // "2010 Drama".
            Movie2 movie = item.getRecord();
            final HistoryItem i = new HistoryItem(
             /* serverId        */ movie.getServerId(),
             /* name            */ movie.getName(),
             /* description     */ movie.getYear() + " " + movie.getDisplayMainGenre(),
             /* logo            */ movie.getLogo(),
             /* maxPosition     */ item.getTimestamp(),
             /* itemType        */ HistoryItem.ItemType.MOVIE,
             /* timestamp       */ item.getTimestamp(),
             /* archived        */ movie.upload,
             /* title           */ movie.getOttAsset()

            );
            items.add(i);
        }

        // A record is marked as shown before its channel is looked up, so a later duplicate of a
        // record whose channel is unknown is skipped as well. The first record in epgItems order
        // wins.
        final List<Epg> shownEpgs = new ArrayList<>();
        for (final TimedRecord item : epgItems) {
            final Epg epg = item.getRecord();
            if (!isDuplicate(shownEpgs, epg)) {
                shownEpgs.add(epg);

                // EPG records whose channel is not among the indexed channels are dropped
                // silently.
                final Channel2 channel = programsById.get(epg.getChannelId());
                if (channel != null) {
                    final HistoryItem i = new HistoryItem(
                            /*serverId*/ epg.getServerId(),
                            /*name*/ epg.getName(),
                            /*description*/ epg.getDescription(),
                            /*logo*/ epg.getLogoUrl(),
                            /*maxPosition*/ item.getTimestamp(),

                            /*channelId*/ channel.getServerId(),
                            /*channelName*/ channel.getName(),
                            /*channelLogo*/ channel.getLogo(),

                            /*startTime*/ epg.getStartDate().getTime(),
                            /*itemType*/   HistoryItem.ItemType.EPG,
                            /*timestamp*/ item.getTimestamp()
                    );
                    items.add(i);
                }
            }
        }
        // Collections.sort is stable, so items with equal timestamps keep their insertion order,
        // with movies before EPG items.
        Collections.sort(items, getComparator());
        return items;
    }
}
