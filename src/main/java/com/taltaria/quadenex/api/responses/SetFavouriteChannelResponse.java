/*
 * Adds no fields to Response; the reply is read through inherited members alone.
 */
package com.taltaria.quadenex.api.responses;

public class SetFavouriteChannelResponse extends Response {
}
