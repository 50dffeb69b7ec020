/*
 * Reads "@version" as a long, which is 0 when absent, and reads the "service" array as
 * ServiceTerminal entries.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.responses.content.ServiceTerminal;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceTerminalsResponse extends Response {
    @SerializedName(value = "@version")
    public long dataVersion;
    @SerializedName(value = "service")
    public List<ServiceTerminal> serviceTerminals;
}
