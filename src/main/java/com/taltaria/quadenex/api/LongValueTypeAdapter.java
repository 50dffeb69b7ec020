/*
 * Gson deserializer for TypeAdapters.LongValue that passes each element to deserializeLong on its
 * TypeAdapters instance, giving 0 for values that cannot be read as a long.
 */
package com.taltaria.quadenex.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class LongValueTypeAdapter implements JsonDeserializer<TypeAdapters.LongValue> {

  private final TypeAdapters typeAdapters;

  private LongValueTypeAdapter(TypeAdapters adapters) { this.typeAdapters = adapters; }

  /**
   * That instance encloses each new LongValue.
   */
  public static JsonDeserializer<TypeAdapters.LongValue> create(TypeAdapters adapters) {
    return new LongValueTypeAdapter(adapters);
  }

  @Override
  public TypeAdapters.LongValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return this.typeAdapters.deserializeLong(json, typeOfT, context);
  }

}
