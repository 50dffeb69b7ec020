/*
 * Gson deserializer for TypeAdapters.ChannelHolder that passes each element to
 * deserializeChannels, which reads either one channel object or an array of them.
 */
package com.taltaria.quadenex.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class ChannelHolderTypeAdapter implements JsonDeserializer<TypeAdapters.ChannelHolder> {

  private final TypeAdapters typeAdapters;

  private ChannelHolderTypeAdapter(TypeAdapters adapters) { this.typeAdapters = adapters; }

  /**
   * Bound to one TypeAdapters instance, whose builder makes the nested parser and which encloses
   * each new holder.
   */
  public static JsonDeserializer<TypeAdapters.ChannelHolder> create(TypeAdapters adapters) {
    return new ChannelHolderTypeAdapter(adapters);
  }

  @Override
  public TypeAdapters.ChannelHolder deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return this.typeAdapters.deserializeChannels(json, typeOfT, context);
  }
}
