/*
 * Stateless Gson deserializer for java.util.Date, shared as one instance, that delegates to the
 * static TypeAdapters.deserializeDate.
 */
package com.taltaria.quadenex.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

final class DateTypeAdapter implements JsonDeserializer<Date> {

  static private final DateTypeAdapter INSTANCE = new DateTypeAdapter();

  private DateTypeAdapter() {}

  /**
   * One instance serves every registration because the adapter holds no state.
   */
  public static JsonDeserializer<Date> getInstance() {
    return INSTANCE;
  }

  @Override
  public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return TypeAdapters.deserializeDate(json, typeOfT, context);
  }
}
