/*
 * Gson maps the reply's "row" array onto a list of ChannelSubject entries. An absent key leaves
 * null.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.responses.content.ChannelSubject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelSubjectsResponse extends Response {
    @SerializedName(value = "row")
    public List<ChannelSubject> channelSubjects;
}
