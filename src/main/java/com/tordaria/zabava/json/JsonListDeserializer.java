package com.tordaria.zabava.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Gson adapter that always yields a List of elementClass. When neither isJsonArray() nor isJsonObject() holds for the
 * input, it logs and returns an empty list instead of throwing.
 */
public class JsonListDeserializer<T> implements JsonDeserializer<List<T>> {
    private final Class<T> elementClass;

    public JsonListDeserializer(Class<T> elementClass) {
        this.elementClass = elementClass;

    }

    /**
     * Never returns null. A new list is built on every call, and typeOfT is ignored in favour of
     * elementClass.
     */
    public List<T> parseList(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<T> object = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement elem : json.getAsJsonArray()) {
                // Elements for which isJsonArray() holds are logged and dropped, so the result can hold
                // fewer items than the input.
                if(!elem.isJsonArray()) {
                    T el = context.<T>deserialize(elem, elementClass);
                    object.add(el);
                } else{
                    Timber.w("Unexpected JSON type: %s", json.getClass());
                }
            }
        } else if (json.isJsonObject()) /* a single value instead of an array */ {

            // Wraps the one deserialized value as a single-element list.
            object.add(context.<T>deserialize(json, elementClass));
        } else {
            Timber.e("Unexpected JSON type: %s", json.getClass());
        }

        return object;
    }

    @Override
    public List<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseList(json,typeOfT, context);
    }
}
