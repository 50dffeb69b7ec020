/*
 * Empty subclass of Response, so a reply maps onto inherited fields only.
 */
package com.taltaria.quadenex.api.responses;

public class UpdateProfileResponse extends Response {
}
