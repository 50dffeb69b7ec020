package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.TypeAdapters;
import com.google.gson.annotations.SerializedName;

/**
 * Response for ListTerTypeRules api call
 */

public class ListTerTypeRulesResponse extends Response {

    /**
     * Represents terminal rules
     */
    @SerializedName(value = "row")
    public TypeAdapters.TerTypeRuleHolder terTypeRule;
}
