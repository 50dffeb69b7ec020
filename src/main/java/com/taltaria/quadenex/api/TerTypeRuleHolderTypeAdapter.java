/*
 * Gson deserializer for TypeAdapters.TerTypeRuleHolder that passes each element to
 * deserializeTerTypeRules, which accepts one rule object or an array of rules.
 */
package com.taltaria.quadenex.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class TerTypeRuleHolderTypeAdapter implements JsonDeserializer<TypeAdapters.TerTypeRuleHolder> {

  private final TypeAdapters typeAdapters;

  private TerTypeRuleHolderTypeAdapter(TypeAdapters adapters) { this.typeAdapters = adapters; }

  /**
   * Bound to one TypeAdapters instance, whose builder makes the parser for nested rule objects.
   */
  public static JsonDeserializer<TypeAdapters.TerTypeRuleHolder> create(TypeAdapters adapters) {
    return new TerTypeRuleHolderTypeAdapter(adapters);
  }

  @Override
  public TypeAdapters.TerTypeRuleHolder deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return this.typeAdapters.deserializeTerTypeRules(json, typeOfT, context);
  }
}
