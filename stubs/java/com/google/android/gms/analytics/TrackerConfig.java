// Part of the Google Analytics stand-in: reads a tracker configuration XML resource
// (<resources> with <string>/<integer>/<bool> items such as ga_trackingId).
package com.google.android.gms.analytics;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

final class TrackerConfig {

    private TrackerConfig() {
    }

    static Map<String, String> read(Resources resources, int resId) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = resources.getXml(resId)) {
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.TEXT && name != null) {
                    values.put(name, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't read tracker configuration " + resId, e);
        }
        return values;
    }
}
