/*
 * Declares the same GET of the relative path json twice, once as an rx.Observable and once as a
 * Retrofit Call.
 */
package com.taltaria.quadenex.api;

import com.taltaria.quadenex.api.responses.LocationResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LocationApi {

    @GET("json")
    rx.Observable<LocationResponse> fetchLocation();

    @GET("json")
    Call<LocationResponse> getLocation();
}
