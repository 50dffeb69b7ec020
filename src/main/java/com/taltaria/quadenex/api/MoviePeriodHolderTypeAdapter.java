/*
 * Gson deserializer for TypeAdapters.MoviePeriodHolder that passes each element to
 * deserializeMoviePeriods, which accepts one movie period object or an array of them.
 */
package com.taltaria.quadenex.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class MoviePeriodHolderTypeAdapter implements JsonDeserializer<TypeAdapters.MoviePeriodHolder> {

  private final TypeAdapters typeAdapters;

  private MoviePeriodHolderTypeAdapter(TypeAdapters adapters) { this.typeAdapters = adapters; }

  /**
   * Bound to one TypeAdapters instance, whose builder makes the parser for the nested objects.
   */
  public static JsonDeserializer<TypeAdapters.MoviePeriodHolder> create(TypeAdapters adapters) {
    return new MoviePeriodHolderTypeAdapter(adapters);
  }

  @Override
  public TypeAdapters.MoviePeriodHolder deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return this.typeAdapters.deserializeMoviePeriods(json, typeOfT, context);
  }
}
