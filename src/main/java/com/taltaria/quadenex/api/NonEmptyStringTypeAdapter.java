/*
 * Shared, stateless Gson deserializer registered for every String, delegating to the static
 * deserializeNonEmptyString, so empty strings and non-primitive elements become null.
 */
package com.taltaria.quadenex.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class NonEmptyStringTypeAdapter implements JsonDeserializer<String> {

  static private final NonEmptyStringTypeAdapter INSTANCE = new NonEmptyStringTypeAdapter();

  private NonEmptyStringTypeAdapter() {}

  /**
   * One instance serves all registrations because it holds no state.
   */
  public static JsonDeserializer<String> getInstance() {
    return INSTANCE;
  }

  @Override
  public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return TypeAdapters.deserializeNonEmptyString(json, typeOfT, context);
  }
}
