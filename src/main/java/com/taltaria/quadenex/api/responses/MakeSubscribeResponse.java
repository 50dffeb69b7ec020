package com.taltaria.quadenex.api.responses;

/**
 * Represents answer for "MakeSubscribe" API call. Empty.
 */
public class MakeSubscribeResponse extends Response {
}
