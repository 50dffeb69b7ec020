/*
 * Describes one queued change to a set of favourite channel ids, either adding or removing one id,
 * and replays it onto any collection through applyTo. Instances are made only through the two
 * factory methods, and two actions are equal when both the channel id and the type match.
 */
package com.tordaria.zabava.favourites;

import java.util.Arrays;
import java.util.Collection;

class FavouriteAction {

    public enum ActionType {
        ADD, REMOVE
    }

    public long channelId;
    public ActionType type;

    private FavouriteAction(long channelId, ActionType actionType) {
        super();
        this.channelId = channelId;
        this.type = actionType;
    }

    static FavouriteAction createAdd(long channelId) {
        return new FavouriteAction(channelId, ActionType.ADD);
    }

    static FavouriteAction createRemove(long channelId) {
        return new FavouriteAction(channelId, ActionType.REMOVE);
    }

    /**
     * The id is boxed to Long, so removal matches a Long element by equals. Adding an id that is
     * already present, or removing one that is absent, leaves a set unchanged, so replaying an
     * action twice gives the same result.
     */
    void applyTo(Collection<Long> collection) {

        switch (type) {
            case ADD:
                collection.add(channelId);
                break;
            case REMOVE:
                collection.remove(channelId);
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FavouriteAction that = (FavouriteAction) o;
        return channelId == that.channelId &&
                type == that.type;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{channelId, type});
    }

    @Override
    public String toString() {
        return FavouriteAction.class.getSimpleName() + "{" +
                "channelId=" + channelId +
                ", type=" + type +
                '}';
    }
}
