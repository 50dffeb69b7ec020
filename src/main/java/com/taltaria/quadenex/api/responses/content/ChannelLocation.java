/*
 * Gson model for one channel location holding a main url plus the hqUrl, pipUrl, plcUrl and two
 * backup URL strings, each copied unchanged into a ContentValues row.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class ChannelLocation implements ContentValuesParser {

    @SerializedName(value = "id")
    private long id;

    @SerializedName(value = "url")
    private String url;

    @SerializedName(value = "hqUrl")
    private String hqUrl;

    @SerializedName(value = "pipUrl")
    private String pipUrl;

    @SerializedName(value = "plcUrl")
    private String plcUrl;

    @SerializedName(value = "backupUrl1")
    private String backupUrl1;

    @SerializedName(value = "backupUrl2")
    private String backupUrl2;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        // The id goes to serverId in camel case, unlike the server_id column used by most of the
        // other content types here.
        cv.put("serverId", id);
        cv.put("url", url);
        cv.put("hqUrl", hqUrl);
        cv.put("pipUrl", pipUrl);
        cv.put("plcUrl", plcUrl);
        cv.put("backupUrl1", backupUrl1);
        cv.put("backupUrl2", backupUrl2);
        return cv;
    }
}
