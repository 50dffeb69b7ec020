/*
 * Immutable, serializable record of one API call: URL, status code, JSON body and a priority flag.
 * It also carries a byte size that ApiLogBuffer uses to enforce its limit, and formats itself for
 * a plain-text log dump.
 */
package com.tordaria.zabava.logging;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class LogApiRecord implements Serializable {
    private final int code;
    private final boolean priority;
    private final String url, json;
    private final int size;

    public LogApiRecord(String url, int code, String json, boolean priority) {
        this.url = url.trim();
        this.code = code;
        this.json = json.trim();
        this.priority = priority;
        // Size comes from the untrimmed inputs, with the code as decimal text: url "a", code 200
        // and json "{}" give "a200{}", 6 bytes. A null url or json fails at trim above.
        this.size = byteLength(url + code + json);
    }

    private int byteLength(String s) {
        int result;
        try {
            // UTF-8 counts bytes, so non-ASCII characters weigh more than one. Every Java platform
            // supports UTF-8, so the character count is only a fallback.
            result = s.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = s.length();
        }
        return result;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public String getJson() {
        return json;
    }

    public boolean isPriority() {
        return priority;
    }

    public int getSize() {
        return size;
    }

    public String toLogString() {
        return url + " : " + code + "\n" + json + "\n\n";
    }

    @Override
    public String toString() {
        // Unlike toLogString, this form omits the status code.
        return "LogApiRecord{" +
                "url='" + url + '\'' +
                ", priority=" + priority +
                ", json=" + json +
                ", size=" + size +
                '}';
    }
}
