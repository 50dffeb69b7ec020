/*
 * Gson model that adds a "services" list of Service entries to the fields of Response.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.responses.content.Service;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServicesResponse extends Response{
    @SerializedName(value = "services")
    public List<Service> services;
}
