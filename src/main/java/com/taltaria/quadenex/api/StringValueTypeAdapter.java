/*
 * Gson deserializer for TypeAdapters.StringValue that passes each element to deserializeString on
 * its TypeAdapters instance; an element that cannot yield text gives a null value.
 */
package com.taltaria.quadenex.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class StringValueTypeAdapter implements JsonDeserializer<TypeAdapters.StringValue> {

  private final TypeAdapters typeAdapters;

  private StringValueTypeAdapter(TypeAdapters adapters) { this.typeAdapters = adapters; }

  /**
   * The instance encloses each new StringValue, an inner class.
   */
  public static JsonDeserializer<TypeAdapters.StringValue> create(TypeAdapters adapters) {
    return new StringValueTypeAdapter(adapters);
  }

  @Override
  public TypeAdapters.StringValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return this.typeAdapters.deserializeString(json, typeOfT, context);
  }

}
