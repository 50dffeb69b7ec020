/*
 * Holds SQL fragments for search queries: WHERE clauses that filter search results by type and by
 * genre substrings, a fixed argument array and a channel column list. It also has helpers that
 * build placeholder lists and comma-joined id lists.
 */
package com.taltaria.quadenex.util;

import com.taltaria.quadenex.database.model.SearchResult;

import java.util.List;

public class DatabaseQueries {

    /**
     * Excludes movies linked to any genre whose title is in the bound list; exactly
     * ScreenUtils.titleNames.length arguments must be bound, one per placeholder.
     */
    public static final String MOVIE_GENRE_WHERE = "server_id not in (select mg.movie_server_id from movie_to_genre mg " +
            " where mg.genre_server_id in ( select server_id from movie_genre where title in ("
            + placeholders(ScreenUtils.titleNames.length) + ") ))";

    public static final String VOD_FILTER = "type=\"" + SearchResult.SearchResultType.VOD +
            "\" and genres not LIKE '%Сериалы%' and genres not LIKE '%Мульт%' and genres not LIKE '%мульт%' and genres not LIKE '%Disney%'";

    public static final String SERIAL_FILTER = "type=\"" + SearchResult.SearchResultType.SERIAL +
            "\" and genres not LIKE '%Мульт%' and genres not LIKE '%мульт%' and genres not LIKE '%Disney%'";

    public static final String CARTOON_FILTER = "type=\"" + SearchResult.SearchResultType.VOD +
            "\" and genres LIKE '%ульт%'";

    public static final String EPG_FILTER = "type=\"" + SearchResult.SearchResultType.EPG + "\"";

    /**
     * Both timestamps are taken once, when the class is initialized, and do not advance on later
     * queries.
     */
    public static final String[] DEFAULT_ARGS = new String[]{"1", String.valueOf(1), String.valueOf(System.currentTimeMillis()),
            String.valueOf(System.currentTimeMillis())};

    public static final String[] CHANNEL_COLUMNS = new String[]{"distinct chl.bcid","chl._id", "chl.bcname", "chl.logo", "chl.logo2", "chl.num",
            "chl.ottURL", "chl.ottDvr", "cs.name", "cs.server_id"};

    /**
     * Builds num comma-separated '?' marks, and the capacity num*2-1 is their exact length: 3
     * gives "?,?,?". num must be at least 1, since 0 gives a capacity of -1 and the StringBuilder
     * constructor throws.
     */
    private static String placeholders(int num) {
        StringBuilder placeholders = new StringBuilder(num * 2 - 1);
        placeholders.append("?");
        for (int i = 1; i < num; i++) {
            placeholders.append(",?");
        }
        return placeholders.toString();
    }

    /**
     * Joins ids with commas and no spaces: [4, 9, 12] gives "4,9,12", and an empty list gives "".
     */
    public static String joinIds(List<Long> itemIds) {
        StringBuilder sb = new StringBuilder();

        if (itemIds.size() > 0) sb.append(itemIds.get(0));
        for (int i = 1; i < itemIds.size(); i++) {
            sb.append(",").append(itemIds.get(i));
        }

        return sb.toString();
    }
}
