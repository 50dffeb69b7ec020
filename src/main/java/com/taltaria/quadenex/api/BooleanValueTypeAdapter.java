/*
 * Gson deserializer for TypeAdapters.BooleanValue that passes each element to deserializeBoolean
 * on the TypeAdapters instance it was built with.
 */
package com.taltaria.quadenex.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class BooleanValueTypeAdapter implements JsonDeserializer<TypeAdapters.BooleanValue> {

  private final TypeAdapters typeAdapters;

  private BooleanValueTypeAdapter(TypeAdapters adapters) { this.typeAdapters = adapters; }

  /**
   * Needs that instance because BooleanValue is a non-static inner class, built by an instance
   * method.
   */
  public static JsonDeserializer<TypeAdapters.BooleanValue> create(TypeAdapters adapters) {
    return new BooleanValueTypeAdapter(adapters);
  }

  @Override
  public TypeAdapters.BooleanValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return this.typeAdapters.deserializeBoolean(json, typeOfT, context);
  }

}
