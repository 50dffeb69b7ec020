/*
 * Gson model for a broadcast channel, flattened by getContentValues into one ContentValues row.
 * Most text fields arrive as TypeAdapters wrappers and are unwrapped with getValue(), and the loc
 * id array is joined by FormatUtils.joinIds. The urls, packages and subjects fields are public but
 * are not written into the row.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.taltaria.quadenex.api.TypeAdapters;
import com.taltaria.quadenex.util.FormatUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Channel implements ContentValuesParser {

    @SerializedName(value = "bcid")
    public long bcid;

    @SerializedName(value = "version")
    private long version;

    @SerializedName(value = "bcname")
    private TypeAdapters.StringValue bcname;

    @SerializedName(value = "bcdesc")
    private TypeAdapters.StringValue bcdesc;

    @SerializedName(value = "url")
    private TypeAdapters.StringValue url;

    @SerializedName(value = "pipUrl")
    private TypeAdapters.StringValue pipUrl;

    /**
     * Filled from the JSON key "poster" but written to the logo column.
     */
    @SerializedName(value = "poster")
    private TypeAdapters.StringValue logo;

    @SerializedName(value = "logo2")
    private TypeAdapters.StringValue logo2;

    @SerializedName(value = "bcal")
    private int bcal;

    @SerializedName(value = "num")
    private int num;

    @SerializedName(value = "bceid")
    private TypeAdapters.IntValue bceid;

    @SerializedName(value = "is_crypted")
    private boolean isCrypted;


    /**
     * Stored under the column name ottURL, not smlOttURL; when the key is absent the column holds
     * null, as pipUrl does.
     */
    @SerializedName(value = "smlOttURL")
    private TypeAdapters.StringValue smlOttURL;

    /**
     * Each entry wraps a ChannelLocation under the "location" key.
     */
    @SerializedName(value = "urls")
    public List<ChannelUrl> urls;

    @SerializedName(value = "ottDvr")
    private int ottDvr;

    @SerializedName(value = "loc")
    private long[] loc;

    @SerializedName(value = "packages")
    public long[] packages;

    @SerializedName(value = "isQualityMonitoring")
    private boolean isQualityMonitoring;

    @SerializedName(value = "isTestStreamQuality")
    public int isTestStreamQuality;

    @SerializedName(value = "subjects")
    public long[] subjects;

    /**
     * Boolean wrappers, unwrapped with getValue() into the isOttEncrypted and isDvrCrypted
     * columns.
     */
    @SerializedName(value = "isOttEncrypted")
    private TypeAdapters.BooleanValue isOttEncrypted;

    @SerializedName(value = "isDvrCrypted")
    private TypeAdapters.BooleanValue isDvrCrypted;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("bcid", bcid);
        cv.put("version", version);
        cv.put("bcname", bcname.getValue());
        cv.put("bcdesc", bcdesc.getValue());
        cv.put("url", url.getValue());
        cv.put("pipUrl", pipUrl != null ? pipUrl.getValue() : null);
        cv.put("logo", logo.getValue());
        cv.put("logo2", logo2.getValue());
        cv.put("bcal", bcal);
        cv.put("num", num);
        cv.put("bceid", bceid.getValue());
        // Plain booleans go into ContentValues as Boolean values, which SQLiteDatabase binds as 1
        // or 0.
        cv.put("isCrypted", isCrypted);
        cv.put("ottURL", smlOttURL != null ? smlOttURL.getValue() : null);
        // DVR (the channel's archive) is stored as the server sent it in ottDvr
        cv.put("ottDvr", ottDvr);
        cv.put("loc", FormatUtils.joinIds(loc));
        cv.put("isQualityMonitoring", isQualityMonitoring);
        cv.put("isTestStreamQuality", isTestStreamQuality);
        cv.put("isOttEncrypted", isOttEncrypted.getValue());
        cv.put("isDvrCrypted", isDvrCrypted.getValue());
        return cv;
    }
}
