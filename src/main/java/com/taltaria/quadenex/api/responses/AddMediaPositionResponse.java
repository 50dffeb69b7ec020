package com.taltaria.quadenex.api.responses;

/**
 * Represents answer for "AddMediaPosition" API call. Empty.
 */
public class AddMediaPositionResponse extends Response {
}
