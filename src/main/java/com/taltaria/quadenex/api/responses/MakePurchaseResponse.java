package com.taltaria.quadenex.api.responses;

/**
 * Represents answer for "MakePurchase" API call. Empty.
 */
public class MakePurchaseResponse extends Response {
}
