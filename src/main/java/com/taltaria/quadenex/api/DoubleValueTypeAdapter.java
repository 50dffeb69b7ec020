/*
 * Gson deserializer for TypeAdapters.DoubleValue that passes each element to deserializeDouble on
 * the TypeAdapters instance it was built with; unreadable values come back as 0.
 */
package com.taltaria.quadenex.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class DoubleValueTypeAdapter implements JsonDeserializer<TypeAdapters.DoubleValue> {

  private final TypeAdapters typeAdapters;

  private DoubleValueTypeAdapter(TypeAdapters adapters) { this.typeAdapters = adapters; }

  /**
   * The instance is required because DoubleValue is a non-static inner class.
   */
  public static JsonDeserializer<TypeAdapters.DoubleValue> create(TypeAdapters adapters) {
    return new DoubleValueTypeAdapter(adapters);
  }

  @Override
  public TypeAdapters.DoubleValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return this.typeAdapters.deserializeDouble(json, typeOfT, context);
  }

}
