/*
 * One watch-history entry, either a movie or an EPG programme. Each of the two constructors fills
 * its own subset of the fields. The EPG constructor sets the channel fields and start time but
 * leaves archived false and title null. The movie constructor sets archived and title but leaves
 * the channel id and start time 0 and the channel strings null. equals and hashCode cover all
 * fields, which lets the diff callback detect content changes.
 */
package com.tordaria.zabava.domain.history;

import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsItem;

import java.io.Serializable;

public class HistoryItem implements MyChannelsItem, Serializable {

    /**
     * Identity key: HistoryDiffCallback treats two items with the same server id as the same row.
     */
    private long serverId;
    private String name;
    private String description;
    private String logo;
    /**
     * HistoryListBuilder fills this with the same value as timestamp.
     */
    private long maxPosition;
    private ItemType itemType;

    /**
     * Set only by the EPG constructor. Movie items keep 0 or null here.
     */
    private long channelId;
    private String channelName;
    private String channelLogo;
    private long startTime;
    /**
     * Sort key: items are ordered by this, highest first.
     */
    private long timestamp;

    /**
     * Set only by the movie constructor. EPG items keep false and null.
     */
    private boolean archived;
    private String title;

    public enum ItemType {
        EPG, MOVIE
    }

    /**
     * Used for EPG programmes. The channel data comes from the channel that matches the
     * programme's channel id.
     */
    public HistoryItem(long serverId, String name, String description, String logo,
                       long maxPosition, long channelId,
                       String channelName, String channelLogo, long startTime, ItemType itemType,
                       long timestamp) {
        this.serverId = serverId;
        this.name = name;
        this.description = description;
        this.logo = logo;

        this.maxPosition = maxPosition;

        this.channelId = channelId;
        this.channelName = channelName;
        this.channelLogo = channelLogo;
        this.startTime = startTime;

        this.itemType = itemType;

        this.timestamp = timestamp;
    }

    /**
     * Used for movies. There is no channel, so the channel fields and start time keep their
     * defaults.
     */
    public HistoryItem(long serverId, String name, String description, String logo,
                       long maxPosition, ItemType itemType,
                       long timestamp, boolean archived, String title) {
        this.serverId = serverId;
        this.name = name;
        this.description = description;
        this.logo = logo;

        this.maxPosition = maxPosition;
        this.itemType = itemType;

        this.timestamp = timestamp;

        this.archived = archived;
        this.title = title;
    }

    public boolean isMovie() {
        return itemType == ItemType.MOVIE;
    }

    public boolean isEpg() {
        return itemType == ItemType.EPG;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getServerId() {
        return serverId;
    }

    public long getChannelId() {
        return channelId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isArchived() {
        return archived;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The getClass check means a subclass instance never equals a HistoryItem, even with identical
     * fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryItem that = (HistoryItem) o;

        return serverId == that.serverId &&
                maxPosition == that.maxPosition &&
                channelId == that.channelId &&
                startTime == that.startTime &&
                timestamp == that.timestamp &&
                archived == that.archived &&
                (name != null ? name.equals(that.name) : that.name == null) &&
                (description != null ? description.equals(that.description) : that.description == null) &&
                (logo != null ? logo.equals(that.logo) : that.logo == null) &&
                itemType == that.itemType &&
                (channelName != null ? channelName.equals(that.channelName) : that.channelName == null) &&
                (channelLogo != null ? channelLogo.equals(that.channelLogo) : that.channelLogo == null) &&
                (title != null ? title.equals(that.title) : that.title == null);
    }

    @Override
    public int hashCode() {
        // Folds each long into an int with the high-bits XOR and combines the same fields as
        // equals, so equal items always hash alike.
        int result = (int) (serverId ^ (serverId >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (logo != null ? logo.hashCode() : 0);
        result = 31 * result + (int) (maxPosition ^ (maxPosition >>> 32));
        result = 31 * result + (itemType != null ? itemType.hashCode() : 0);
        result = 31 * result + (int) (channelId ^ (channelId >>> 32));
        result = 31 * result + (channelName != null ? channelName.hashCode() : 0);
        result = 31 * result + (channelLogo != null ? channelLogo.hashCode() : 0);
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (archived ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Leaves out timestamp, archived and title, so two items that print the same can still be
        // unequal.
        return "HistoryItem{" +
                "serverId='" + serverId + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", logo='" + logo + '\'' +
                ", maxPosition=" + maxPosition +
                ", itemType=" + itemType +
                ", channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", channelLogo='" + channelLogo + '\'' +
                ", startTime='" + startTime + '\'' +
                '}';
    }
}
