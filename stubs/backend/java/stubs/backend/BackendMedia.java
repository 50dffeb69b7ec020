/*
 * Stands in for the service's backend, its media hosts: the VOD HLS host
 * (http://vod.example/hls/<ifn without .wvm>/variant.m3u8, StreamUrlBuilder), the channels'
 * stream URLs from the data file (live, or archive with ?utcstart=&utcend=) and picture URLs.
 * Every content gets a master playlist with two variants, their media playlists and tiny
 * generated MPEG-TS segments (null packets). All files of one content sit in one directory with
 * distinct names, because the app's HLS downloader caches files by their last path segment.
 * A film or channel marked "encrypted" in the data announces an AES-128 key in its media
 * playlists (#EXT-X-KEY with an absolute VCAS key URI and an IV), which the app hands to its DRM
 * client; its segments stay as they are, as the DRM stand-in holds no key material.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class BackendMedia {

    static final String PLAYLIST_TYPE = "application/vnd.apple.mpegurl";
    static final String SEGMENT_TYPE = "video/mp2t";

    /** A grey 10x10 PNG (a 1x1 one scales down to nothing), answered for every picture URL under /images/. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAoAAAAKCAAAAACoWZBhAAAADklEQVR4nGNogAMG2jMBvwQyARyn8w0AAAAASUVORK5CYII=");

    private static final String[][] VARIANTS = {
            {"q360", "400000", "640x360"},
            {"q720", "1200000", "1280x720"}};

    private final BackendState state;

    BackendMedia(BackendState state) {
        this.state = state;
    }

    static boolean isPicture(String path) {
        String p = path.toLowerCase();
        return p.startsWith("/images/") && (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif"));
    }

    static boolean isHls(String path) {
        return path.endsWith(".m3u8") || path.endsWith(".ts");
    }

    BackendServer.Reply picture() {
        return new BackendServer.Reply(200, "image/png", PIXEL);
    }

    /** Playlists and segments; 404 for a path that belongs to no film or channel of the data. */
    BackendServer.Reply hls(String path, Map<String, String> params, String rawQuery) {
        int slash = path.lastIndexOf('/');
        String dir = path.substring(0, slash + 1);
        String file = path.substring(slash + 1);
        JsonObject channel = channelOf(dir);
        boolean vod = channel == null && isVodDir(dir);
        if (channel == null && !vod) return notFound("no content at " + dir);

        JsonObject hls = state.data.getAsJsonObject("hls");
        int segmentSeconds = BackendState.num(hls, "segmentSeconds", 6);
        boolean archive = channel != null && params.containsKey("utcstart");
        // Without DVR only a window that reaches the live point (the current programme) is served,
        // as the live stream.
        boolean reachesLive = BackendApi.longParam(params, "utcend", 0) >= System.currentTimeMillis() / 1000 - segmentSeconds * BackendState.num(hls, "liveWindow", 3);
        if (archive && !BackendState.bool(channel, "dvr", false) && reachesLive) archive = false;
        if (archive && !BackendState.bool(channel, "dvr", false)) return notFound("no archive for this channel");

        if (file.endsWith(".m3u8") && variant(file.substring(0, file.length() - 5)) == null) {
            String masterName = channel != null ? fileOf(BackendState.str(channel, "stream", "")) : "variant.m3u8";
            if (!file.equals(masterName)) return notFound("no playlist " + file);
            return playlist(master(rawQuery));
        }
        if (file.endsWith(".m3u8")) {
            String name = file.substring(0, file.length() - 5);
            String key = keyOf(channel, dir);
            if (vod) return playlist(vodMedia(name, segmentSeconds, key));
            if (archive) {
                long from = BackendApi.longParam(params, "utcstart", 0) / segmentSeconds;
                long to = Math.max(from, (BackendApi.longParam(params, "utcend", 0) - 1) / segmentSeconds);
                return playlist(media(name, segmentSeconds, from, Math.min(to, from + 1199), true, key));
            }
            long last = System.currentTimeMillis() / 1000 / segmentSeconds;
            int window = BackendState.num(hls, "liveWindow", 3);
            return playlist(media(name, segmentSeconds, last - window + 1, last, false, key));
        }
        // segment: <variant>_<sequence>.ts
        int underscore = file.lastIndexOf('_');
        String name = underscore > 0 ? file.substring(0, underscore) : "";
        long sequence;
        try {
            sequence = Long.parseLong(file.substring(underscore + 1, file.length() - 3));
        } catch (RuntimeException e) {
            return notFound("no segment " + file);
        }
        if (variant(name) == null || sequence < 0
                || (vod && sequence >= BackendState.num(hls, "vodSegments", 4))) {
            return notFound("no segment " + file);
        }
        return new BackendServer.Reply(200, SEGMENT_TYPE, segment(path));
    }

    private static String[] variant(String name) {
        for (String[] v : VARIANTS) if (v[0].equals(name)) return v;
        return null;
    }

    private static String fileOf(String url) {
        String path = URI.create(url).getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private JsonObject channelOf(String dir) {
        for (JsonElement e : state.list("channels")) {
            String path = URI.create(BackendState.str(e.getAsJsonObject(), "stream", "/")).getPath();
            if (path.substring(0, path.lastIndexOf('/') + 1).equals(dir)) return e.getAsJsonObject();
        }
        return null;
    }

    /** /hls/<ifn without .wvm>/ of a film, an episode or a trailer. */
    private boolean isVodDir(String dir) {
        if (!dir.startsWith("/hls/")) return false;
        String base = dir.substring("/hls/".length(), dir.length() - 1);
        for (JsonObject m : state.movies()) {
            for (String key : new String[]{"ifn", "trailer"}) {
                String ifn = BackendState.str(m, key, null);
                if (ifn != null && ifn.replace(".wvm", "").equals(base)) return true;
            }
        }
        return false;
    }

    /**
     * The #EXT-X-KEY line of an encrypted channel or film (not of its trailer), or null: the key
     * URI names the content on the VCAS key server, the IV is 16 bytes in hexadecimal.
     */
    private String keyOf(JsonObject channel, String dir) {
        JsonObject content = channel;
        if (content == null) {
            for (JsonObject m : state.movies()) {
                if (dir.equals("/hls/" + BackendState.str(m, "ifn", "").replace(".wvm", "") + "/")) content = m;
            }
        }
        if (!BackendState.bool(content, "encrypted", false)) return null;
        String resource = (channel != null ? "channel" : "vod") + BackendState.str(content, "id", "");
        return "#EXT-X-KEY:METHOD=AES-128,URI=\"http://vcas-boot.example/CAB/keyfile?r=" + resource
                + "&t=" + (channel != null ? "DTV" : "VOD") + "\",IV=0x"
                + String.format("%032x", resource.hashCode() & 0xffffffffL) + "\n";
    }

    /** The archive window (utcstart/utcend) travels on to the variants. */
    private static String master(String rawQuery) {
        String query = rawQuery == null || rawQuery.isEmpty() ? "" : "?" + rawQuery;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        for (String[] v : VARIANTS) {
            sb.append("#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=").append(v[1]).append(",RESOLUTION=").append(v[2])
                    .append(",CODECS=\"avc1.42e01e,mp4a.40.2\"\n").append(v[0]).append(".m3u8").append(query).append('\n');
        }
        return sb.toString();
    }

    private String vodMedia(String name, int segmentSeconds, String key) {
        int count = BackendState.num(state.data.getAsJsonObject("hls"), "vodSegments", 4);
        return media(name, segmentSeconds, 0, count - 1, true, key);
    }

    private static String media(String name, int segmentSeconds, long first, long last, boolean ended, String key) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        sb.append("#EXT-X-TARGETDURATION:").append(segmentSeconds).append('\n');
        sb.append("#EXT-X-MEDIA-SEQUENCE:").append(Math.max(first, 0)).append('\n');
        if (ended) sb.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        if (key != null) sb.append(key);
        for (long i = Math.max(first, 0); i <= last; i++) {
            sb.append("#EXTINF:").append(segmentSeconds).append(".0,\n").append(name).append('_').append(i).append(".ts\n");
        }
        if (ended) sb.append("#EXT-X-ENDLIST\n");
        return sb.toString();
    }

    /** Two 188-byte MPEG-TS null packets; the first carries the segment's path as text. */
    private static byte[] segment(String path) {
        byte[] bytes = new byte[188 * 2];
        java.util.Arrays.fill(bytes, (byte) 0xFF);
        for (int packet = 0; packet < 2; packet++) {
            int at = packet * 188;
            bytes[at] = 0x47;
            bytes[at + 1] = 0x1F;
            bytes[at + 2] = (byte) 0xFF;
            bytes[at + 3] = (byte) (0x10 | packet);
        }
        byte[] text = path.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(text, 0, bytes, 4, Math.min(text.length, 184));
        return bytes;
    }

    private static BackendServer.Reply playlist(String text) {
        return new BackendServer.Reply(200, PLAYLIST_TYPE, text.getBytes(StandardCharsets.UTF_8));
    }

    private static BackendServer.Reply notFound(String why) {
        return new BackendServer.Reply(404, "text/plain; charset=utf-8", why.getBytes(StandardCharsets.UTF_8));
    }
}
