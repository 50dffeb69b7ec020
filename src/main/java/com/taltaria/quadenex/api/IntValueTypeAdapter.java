/*
 * Shared, stateless Gson deserializer for TypeAdapters.IntValue that delegates to the static
 * deserializeInt, which yields 0 for unreadable values.
 */
package com.taltaria.quadenex.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class IntValueTypeAdapter implements JsonDeserializer<TypeAdapters.IntValue> {

  static private final IntValueTypeAdapter INSTANCE = new IntValueTypeAdapter();

  private IntValueTypeAdapter() {}

  /**
   * A singleton suffices because IntValue is a static nested class and needs no enclosing
   * instance.
   */
  public static JsonDeserializer<TypeAdapters.IntValue> getInstance() {
    return INSTANCE;
  }

  @Override
  public TypeAdapters.IntValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return TypeAdapters.deserializeInt(json, typeOfT, context);
  }
}
