/*
 * Gson deserializer for TypeAdapters.LongArrayValue that passes each element to
 * deserializeLongArray on its TypeAdapters instance, yielding a null array for non-array input.
 */
package com.taltaria.quadenex.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class LongArrayTypeAdapter implements JsonDeserializer<TypeAdapters.LongArrayValue> {

  private final TypeAdapters typeAdapters;

  private LongArrayTypeAdapter(TypeAdapters adapters) { this.typeAdapters = adapters; }

  /**
   * The instance encloses each new LongArrayValue, an inner class.
   */
  public static JsonDeserializer<TypeAdapters.LongArrayValue> create(TypeAdapters adapters) {
    return new LongArrayTypeAdapter(adapters);
  }

  @Override
  public TypeAdapters.LongArrayValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return this.typeAdapters.deserializeLongArray(json, typeOfT, context);
  }

}
