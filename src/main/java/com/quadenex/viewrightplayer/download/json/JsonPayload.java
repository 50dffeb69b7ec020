package com.quadenex.viewrightplayer.download.json;

import com.google.gson.annotations.SerializedName;

import java.io.Reader;

/* Status record serialized to and from JSON */
public class JsonPayload extends GsonHolder {
    // JSON key as written by the released build
    @SerializedName("a")
    public String status;

    /**
     * Gson calls this constructor, so a record whose JSON lacks key "a" keeps status "pending".
     */
    public JsonPayload() {
        this("pending");
    }

    public JsonPayload(String status) {
        this.status = status;
    }

    public static JsonPayload fromJson(Reader reader) {
        return getGson().fromJson(reader, JsonPayload.class);
    }

    public void toJson(Appendable out) {
        getGson().toJson(this, out);
    }
}
