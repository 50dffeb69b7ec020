/*
 * Stand-in for ExoPlayer v1's hls.HlsPlaylistParser: parses HLS master playlists (the variants of
 * #EXT-X-STREAM-INF with BANDWIDTH, CODECS, RESOLUTION) and media playlists (#EXTINF segments with
 * #EXT-X-TARGETDURATION, #EXT-X-MEDIA-SEQUENCE, #EXT-X-VERSION, #EXT-X-KEY, #EXT-X-BYTERANGE,
 * #EXT-X-DISCONTINUITY and #EXT-X-ENDLIST). Entry URLs are kept as written; the playlist's base URI
 * is the URL it was loaded from.
 */
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.C;
import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistParser implements UriLoadable.Parser<HlsPlaylist> {

    /** The mime type of an HLS variant stream. */
    public static final String MIME_TYPE_M3U8 = "application/x-mpegURL";

    private static final String STREAM_INF_TAG = "#EXT-X-STREAM-INF";
    private static final String TARGET_DURATION_TAG = "#EXT-X-TARGETDURATION";
    private static final String MEDIA_SEQUENCE_TAG = "#EXT-X-MEDIA-SEQUENCE";
    private static final String VERSION_TAG = "#EXT-X-VERSION";
    private static final String MEDIA_DURATION_TAG = "#EXTINF";
    private static final String KEY_TAG = "#EXT-X-KEY";
    private static final String BYTERANGE_TAG = "#EXT-X-BYTERANGE";
    private static final String DISCONTINUITY_TAG = "#EXT-X-DISCONTINUITY";
    private static final String DISCONTINUITY_SEQUENCE_TAG = "#EXT-X-DISCONTINUITY-SEQUENCE";
    private static final String ENDLIST_TAG = "#EXT-X-ENDLIST";

    private static final Pattern BANDWIDTH_ATTR = attribute("BANDWIDTH");
    private static final Pattern CODECS_ATTR = attribute("CODECS");
    private static final Pattern RESOLUTION_ATTR = attribute("RESOLUTION");
    private static final Pattern METHOD_ATTR = attribute("METHOD");
    private static final Pattern URI_ATTR = attribute("URI");
    private static final Pattern IV_ATTR = attribute("IV");

    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        List<String> lines = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        for (String l : lines) {
            if (l.startsWith(STREAM_INF_TAG)) {
                return parseMasterPlaylist(lines, connectionUrl);
            }
        }
        for (String l : lines) {
            if (l.startsWith(TARGET_DURATION_TAG) || l.startsWith(MEDIA_SEQUENCE_TAG)
                    || l.startsWith(MEDIA_DURATION_TAG) || l.startsWith(KEY_TAG)
                    || l.startsWith(BYTERANGE_TAG) || l.startsWith(DISCONTINUITY_TAG)
                    || l.startsWith(ENDLIST_TAG)) {
                return parseMediaPlaylist(lines, connectionUrl);
            }
        }
        throw new ParserException("Failed to parse the playlist, could not identify any tags.");
    }

    private static HlsMasterPlaylist parseMasterPlaylist(List<String> lines, String baseUri) throws ParserException {
        List<Variant> variants = new ArrayList<>();
        int bitrate = 0;
        String codecs = null;
        int width = -1;
        int height = -1;
        boolean expectingStreamInfUrl = false;
        // Only STREAM-INF variants are read; #EXT-X-MEDIA lines, which the library's parser reads
        // as subtitle renditions, fall through here like any other unknown tag and are dropped.
        for (String line : lines) {
            if (line.startsWith(STREAM_INF_TAG)) {
                // A STREAM-INF line without BANDWIDTH gives a bitrate of 0 in this stub, whereas
                // the library's parser requires the attribute and throws a ParserException when it
                // is absent.
                bitrate = parseInt(line, BANDWIDTH_ATTR, 0);
                codecs = parseString(line, CODECS_ATTR);
                String resolution = parseString(line, RESOLUTION_ATTR);
                width = -1;
                height = -1;
                if (resolution != null) {
                    String[] widthAndHeight = resolution.split("x");
                    try {
                        width = Integer.parseInt(widthAndHeight[0]);
                        height = Integer.parseInt(widthAndHeight[1]);
                    } catch (RuntimeException e) {
                        width = -1;
                        height = -1;
                    }
                    if (width <= 0 || height <= 0) {
                        width = -1;
                        height = -1;
                    }
                }
                expectingStreamInfUrl = true;
            } else if (!line.startsWith("#") && expectingStreamInfUrl) {
                Format format = new Format(Integer.toString(variants.size()), MIME_TYPE_M3U8, width, height,
                        -1, -1, -1, bitrate, null, codecs);
                variants.add(new Variant(line, format));
                bitrate = 0;
                codecs = null;
                expectingStreamInfUrl = false;
            }
        }
        return new HlsMasterPlaylist(baseUri, variants);
    }

    private static HlsMediaPlaylist parseMediaPlaylist(List<String> lines, String baseUri) throws ParserException {
        int mediaSequence = 0;
        int targetDurationSecs = 0;
        int version = 1;
        boolean live = true;
        List<HlsMediaPlaylist.Segment> segments = new ArrayList<>();

        double segmentDurationSecs = 0.0;
        int discontinuitySequenceNumber = 0;
        long segmentStartTimeUs = 0;
        long segmentByterangeOffset = 0;
        long segmentByterangeLength = C.LENGTH_UNBOUNDED;
        int segmentMediaSequence = 0;

        boolean isEncrypted = false;
        String encryptionKeyUri = null;
        String encryptionIV = null;

        for (String line : lines) {
            if (line.startsWith(TARGET_DURATION_TAG)) {
                targetDurationSecs = parseTagInt(line);
            } else if (line.startsWith(MEDIA_SEQUENCE_TAG)) {
                mediaSequence = parseTagInt(line);
                segmentMediaSequence = mediaSequence;
            } else if (line.startsWith(VERSION_TAG)) {
                version = parseTagInt(line);
            } else if (line.startsWith(MEDIA_DURATION_TAG)) {
                String value = line.substring(line.indexOf(':') + 1);
                int comma = value.indexOf(',');
                try {
                    segmentDurationSecs = Double.parseDouble(comma == -1 ? value : value.substring(0, comma));
                } catch (NumberFormatException e) {
                    throw new ParserException(e);
                }
            } else if (line.startsWith(KEY_TAG)) {
                // A KEY line without METHOD counts as unencrypted here, and an AES-128 key without
                // URI keeps a null key URI; the library's parser requires both attributes and
                // throws a ParserException instead.
                String method = parseString(line, METHOD_ATTR);
                isEncrypted = HlsMediaPlaylist.ENCRYPTION_METHOD_AES_128.equals(method);
                if (isEncrypted) {
                    encryptionKeyUri = parseString(line, URI_ATTR);
                    encryptionIV = parseString(line, IV_ATTR);
                } else {
                    encryptionKeyUri = null;
                    encryptionIV = null;
                }
            } else if (line.startsWith(BYTERANGE_TAG)) {
                String[] splitByteRange = line.substring(line.indexOf(':') + 1).split("@");
                try {
                    segmentByterangeLength = Long.parseLong(splitByteRange[0]);
                    if (splitByteRange.length > 1) {
                        segmentByterangeOffset = Long.parseLong(splitByteRange[1]);
                    }
                } catch (NumberFormatException e) {
                    throw new ParserException(e);
                }
            } else if (line.startsWith(DISCONTINUITY_SEQUENCE_TAG)) {
                discontinuitySequenceNumber = parseTagInt(line);
            } else if (line.equals(DISCONTINUITY_TAG)) {
                discontinuitySequenceNumber++;
            } else if (line.startsWith(ENDLIST_TAG)) {
                live = false;
            } else if (!line.startsWith("#")) {
                String segmentEncryptionIV;
                if (!isEncrypted) {
                    segmentEncryptionIV = null;
                } else if (encryptionIV != null) {
                    segmentEncryptionIV = encryptionIV;
                } else {
                    // Without an IV attribute the IV is the segment's media sequence number.
                    segmentEncryptionIV = Integer.toHexString(segmentMediaSequence);
                }
                segmentMediaSequence++;
                if (segmentByterangeLength == C.LENGTH_UNBOUNDED) {
                    segmentByterangeOffset = 0;
                }
                segments.add(new HlsMediaPlaylist.Segment(line, segmentDurationSecs, discontinuitySequenceNumber,
                        segmentStartTimeUs, isEncrypted, encryptionKeyUri, segmentEncryptionIV,
                        segmentByterangeOffset, segmentByterangeLength));
                segmentStartTimeUs += (long) (segmentDurationSecs * C.MICROS_PER_SECOND);
                segmentDurationSecs = 0.0;
                if (segmentByterangeLength != C.LENGTH_UNBOUNDED) {
                    segmentByterangeOffset += segmentByterangeLength;
                }
                segmentByterangeLength = C.LENGTH_UNBOUNDED;
            }
        }
        return new HlsMediaPlaylist(baseUri, mediaSequence, targetDurationSecs, version, live,
                Collections.unmodifiableList(segments));
    }

    private static Pattern attribute(String name) {
        return Pattern.compile("(?:^|[:,])" + name + "=(\"[^\"]*\"|[^,]*)");
    }

    private static String parseString(String line, Pattern pattern) {
        Matcher matcher = pattern.matcher(line);
        if (!matcher.find()) {
            return null;
        }
        String value = matcher.group(1);
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    private static int parseInt(String line, Pattern pattern, int defaultValue) throws ParserException {
        String value = parseString(line, pattern);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ParserException(e);
        }
    }

    private static int parseTagInt(String line) throws ParserException {
        try {
            return Integer.parseInt(line.substring(line.indexOf(':') + 1).trim());
        } catch (NumberFormatException e) {
            throw new ParserException(e);
        }
    }
}
