/*
 * Builds the Gson setup that turns API responses into model objects. The constructor registers
 * list deserializers and one deserializer per wrapper type on a shared GsonBuilder; most wrappers
 * go through small adapter classes that call back into the matching method here.
 * createConverterFactory turns the builder into a Retrofit converter. The wrapper readers swallow
 * conversion errors and fall back to 0, false, null or an empty holder. The holder readers build a
 * fresh Gson from the same builder, so nested objects get these rules too.
 */
package com.taltaria.quadenex.api;

import com.taltaria.quadenex.api.responses.MediaPositionsResponse;
import com.taltaria.quadenex.api.responses.content.Asset;
import com.taltaria.quadenex.api.responses.content.Channel;
import com.taltaria.quadenex.api.responses.content.FavouriteChannelList;
import com.taltaria.quadenex.api.responses.content.MoviePeriod;
import com.taltaria.quadenex.api.responses.content.ServiceTerminal;
import com.taltaria.quadenex.api.responses.content.TerTypeRule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tordaria.zabava.json.JsonListDeserializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("WeakerAccess")
public class TypeAdapters {

    /**
     * Kept as a builder rather than a built Gson, so each create call yields a Gson carrying every
     * adapter registered in the constructor.
     */
    private GsonBuilder gson;

    /**
     * Passes this to adapters whose wrapper types are inner classes; Date, String and IntValue use
     * shared singletons because their readers are static.
     */
    public TypeAdapters() {

        gson = new GsonBuilder();

        gson.registerTypeAdapter(new TypeToken<List<Asset>>() {}.getType(), new JsonListDeserializer<>(Asset.class));

        gson.registerTypeAdapter(
                new TypeToken<List<MediaPositionsResponse.MediaPositionRow>>() {}.getType(),
                new JsonListDeserializer<>(MediaPositionsResponse.MediaPositionRow.class)
        );

        gson.registerTypeAdapter(
                new TypeToken<List<FavouriteChannelList>>() {}.getType(),
                new JsonListDeserializer<>(FavouriteChannelList.class)
        );

        gson.registerTypeAdapter(
                new TypeToken<List<ServiceTerminal>>() {}.getType(),
                new JsonListDeserializer<>(ServiceTerminal.class)
        );

        gson.registerTypeAdapter(Date.class, DateTypeAdapter.getInstance());

        // Applies to every String field in every model this Gson reads, so empty strings there
        // become null.
        gson.registerTypeAdapter(String.class, NonEmptyStringTypeAdapter.getInstance());
        gson.registerTypeAdapter(StringValue.class, StringValueTypeAdapter.create(this));
        gson.registerTypeAdapter(LongValue.class, LongValueTypeAdapter.create(this));
        gson.registerTypeAdapter(DoubleValue.class, DoubleValueTypeAdapter.create(this));
        gson.registerTypeAdapter(IntValue.class, IntValueTypeAdapter.getInstance());
        gson.registerTypeAdapter(BooleanValue.class, BooleanValueTypeAdapter.create(this));
        gson.registerTypeAdapter(TerTypeRuleHolder.class, TerTypeRuleHolderTypeAdapter.create(this));
        gson.registerTypeAdapter(ChannelHolder.class, ChannelHolderTypeAdapter.create(this));
        gson.registerTypeAdapter(MoviePeriodHolder.class, MoviePeriodHolderTypeAdapter.create(this));
        gson.registerTypeAdapter(LongArrayValue.class, LongArrayTypeAdapter.create(this));
    }

    /**
     * Non-array input makes getAsJsonArray throw, which is swallowed and leaves a null array. A
     * non-numeric element stops the loop with later slots left at 0: [1,"x",3] gives [1,0,0],
     * while numeric strings such as "2" parse normally.
     */
    final LongArrayValue deserializeLongArray(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        long[] value = null;

        try {
            JsonArray array = json.getAsJsonArray();

            if (array != null) {
                value = new long[array.size()];
                for (int i = 0; i < array.size(); i++)
                    value[i] = array.get(i).getAsLong();
            }
        } catch (Throwable ignored) { }

        return new LongArrayValue(value);
    }

    /**
     * Accepts either a single MoviePeriod object or an array of them. The holder ends with item
     * set, or items set, or neither when both reads fail.
     */
    final MoviePeriodHolder deserializeMoviePeriods(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        MoviePeriodHolder holder;
        MoviePeriod mp = null;

        List<MoviePeriod> mps = new ArrayList<>();

        // A new Gson per call from the shared builder, so fields inside MoviePeriod also use the
        // registered adapters.
        Gson parser = this.gson.create();

        try {

            // If Gson cannot map the element onto MoviePeriod this throws, and the array fallback
            // below runs.
            mp = parser.fromJson(json, MoviePeriod.class);
            holder = new MoviePeriodHolder(mp);

        } catch (Throwable ignored) {

            // not a single object, try to read it as an array
            if (mp == null)

                try {

                    // Throws for anything but an array, and one failing element aborts the loop;
                    // both cases end in the empty holder, so a partial list is never returned. An
                    // empty array [] gives items as an empty list.
                    JsonArray array = json.getAsJsonArray();

                    for (int i = 0; i < array.size(); i++)
                        mps.add(parser.fromJson(array.get(i), MoviePeriod.class));

                    holder = new MoviePeriodHolder(mps);

                } catch (Throwable ignored1) {
                    holder = new MoviePeriodHolder();
                }

                else
                    holder = new MoviePeriodHolder();
        }

        return holder;

    }

    /**
     * Same two-step read as deserializeMoviePeriods, for Channel: a single object sets item, an
     * array sets items, and a failure of both leaves both null.
     */
    final ChannelHolder deserializeChannels(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        ChannelHolder holder;
        Channel channel = null;

        List<Channel> channels = new ArrayList<>();

        Gson parser = this.gson.create();

        try {

            channel = parser.fromJson(json,Channel.class);
            holder = new ChannelHolder(channel);

        } catch (Throwable ignored) {

            if (channel == null)

                try {

                    // Channels parsed before a failing element are discarded along with the list.
                    JsonArray array = json.getAsJsonArray();

                    for (int i = 0; i < array.size(); i++)
                        channels.add(parser.fromJson(array.get(i), Channel.class));

                    holder = new ChannelHolder(channels);

                } catch (Throwable ignored1) {
                    holder = new ChannelHolder();
                }

            else
                holder = new ChannelHolder();
        }

        return holder;

    }

    /**
     * Reads TerTypeRule data the same way: one object fills rule, an array fills rules, and a
     * failure of both leaves both null.
     */
    final TerTypeRuleHolder deserializeTerTypeRules(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        TerTypeRuleHolder holder;
        TerTypeRule rule = null;

        List<TerTypeRule> rules = new ArrayList<>();

        Gson parser = this.gson.create();

        try {

            rule = parser.fromJson(json,TerTypeRule.class);
            holder = new TerTypeRuleHolder(rule);

        } catch (Throwable ignored) {

            if (rule == null)

                try {

                    JsonArray array = json.getAsJsonArray();

                    for (int i = 0; i < array.size(); i++)
                        rules.add(parser.fromJson(array.get(i), TerTypeRule.class));

                    holder = new TerTypeRuleHolder(rules);

                } catch (Throwable ignored1) {
                    holder = new TerTypeRuleHolder();
                }

            else
                holder = new TerTypeRuleHolder();
        }

        return holder;

    }

    /**
     * Any failure gives false. A non-boolean primitive is read with Boolean.parseBoolean on its
     * text, so "TRUE" gives true but "1" or the number 1 gives false; an object also gives false.
     */
    final BooleanValue deserializeBoolean(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        boolean value = false;

        try {
            value = json.getAsBoolean();
        } catch (Throwable ignored) {}

        return new BooleanValue(value);
    }

    /**
     * Static, as IntValue needs no enclosing instance. Any failure gives 0: "42" gives 42, while
     * "abc" or an object gives 0.
     */
    static IntValue deserializeInt(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        int value = 0;

        try {
            value = json.getAsInt();
        } catch (Throwable ignored) {}

        return new IntValue(value);
    }

    /**
     * Any failure gives 0.0; numeric strings are parsed, so "1.5" and 1.5 both give 1.5.
     */
    final DoubleValue deserializeDouble(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        double value = 0;

        try {
            value = json.getAsDouble();
        } catch (Throwable ignored) {}

        return new DoubleValue(value);
    }

    /**
     * Any failure gives 0: "123" gives 123, while non-numeric text or a string beyond the long
     * range gives 0.
     */
    final LongValue deserializeLong(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        long value = 0;

        try {
            value = json.getAsLong();
        } catch (Throwable ignored) {}

        return new LongValue(value);
    }

    /**
     * Numbers and booleans come back as their text, e.g. 12 gives "12"; an object gives a null
     * value. Unlike deserializeNonEmptyString, an empty string is kept.
     */
    final StringValue deserializeString(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        String value = null;

        try {
            value = json.getAsString();
        } catch (Throwable ignored) {}

        return new StringValue(value);
    }

    /**
     * Only primitives are read: objects, arrays and JSON null give null, "" gives null, and any
     * other primitive gives its text, e.g. 7 gives "7".
     */
    static String deserializeNonEmptyString(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        String jsonString = json.isJsonPrimitive() ? json.getAsString() : null;
        return (jsonString != null && jsonString.isEmpty()) ? null : jsonString;

    }

    /**
     * A number or a string of digits is treated as seconds, multiplied by 1000 and then has
     * tzOffset added; 0 gives null. Only NumberFormatException leads to the text fallback, which
     * parses MM/dd/yyyy HH:mm:ss in the default zone and returns that Date with no offset added;
     * other exceptions from getAsLong reach Gson.
     */
    static Date deserializeDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        long asLong;

        try {

            asLong = json.getAsLong();

        } catch (NumberFormatException e) {

            SimpleDateFormat formattedDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

            try {
                return formattedDate.parse(json.getAsString());
            } catch (ParseException e1) {
                // The failure is printed and asLong set to 0, so the check below returns null.
                e1.printStackTrace();
                asLong = 0;
            }
        }

        if (asLong == 0)
            return null;
        else {
            int tzOffset = TimeZone.getDefault().getOffset(new Date().getTime())/1000;
            return new Date(asLong*1000 + tzOffset);
        }

    }

    /**
     * Creates a Gson at call time, so it carries all constructor registrations; each call returns
     * a new factory with its own Gson.
     */
    public GsonConverterFactory createConverterFactory() {
        return GsonConverterFactory.create(this.gson.create());
    }

    /**
     * An inner class, so each instance is tied to the TypeAdapters that made it; toString returns
     * the raw value, which can be null.
     */
    public class StringValue {

        private String value;

        public StringValue(String string) {
            this.value = string;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Takes a boxed Long and unboxes it, so passing null throws NullPointerException;
     * deserializeLong passes a primitive, which autoboxes.
     */
    public class LongValue {

        private long value;

        public LongValue(Long longValue) {
            this.value = longValue;
        }

        public long getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(this.value);
        }
    }

    /**
     * The array is stored and returned as given, so callers share it; it is null for non-array
     * input, and toString then gives "null".
     */
    public class LongArrayValue {

        private long[] values;

        public LongArrayValue(long[] values) {
            this.values = values;
        }

        public long[] getValues() {
            return values;
        }

        @Override
        public String toString() {
            return Arrays.toString(this.values);
        }
    }

    /**
     * Unboxes its Double argument like LongValue; toString uses String.valueOf, so 0 prints as
     * 0.0.
     */
    public class DoubleValue {

        private double value;

        public DoubleValue(Double doubleValue) {
            this.value = doubleValue;
        }

        public double getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(this.value);
        }
    }

    /**
     * The only static value class, which lets the static deserializeInt build it without a
     * TypeAdapters instance.
     */
    public static class IntValue {

        private int value;

        public IntValue(Integer integer) {
            this.value = integer;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(this.value);
        }
    }

    /**
     * deserializeBoolean passes false whenever the element cannot be read, so false also stands
     * for a missing or unreadable value.
     */
    public class BooleanValue {

        private boolean value;

        public BooleanValue(Boolean booleanValue) {
            this.value = booleanValue;
        }

        public boolean getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(this.value);
        }
    }

    /**
     * Each one-argument constructor sets only its own field and leaves the other null; the
     * no-argument constructor, used when parsing fails, leaves both null.
     */
    public class TerTypeRuleHolder {

        public TerTypeRule rule;
        public List<TerTypeRule> rules;

        public TerTypeRuleHolder() {
            this.rule = null;
            this.rules = null;
        }

        public TerTypeRuleHolder(TerTypeRule rule) {
            this.rule = rule;
        }

        public TerTypeRuleHolder(List<TerTypeRule> rules) {
            this.rules = rules;
        }

    }

    /**
     * Holds item for a single channel or items for a list, with the other field null; both are
     * null after a failed read, and items is empty for [].
     */
    public class ChannelHolder {

        public Channel item;
        public List<Channel> items;

        public ChannelHolder() {
            this.item = null;
            this.items = null;
        }

        public ChannelHolder(Channel channel) {
            this.item = channel;
        }

        public ChannelHolder(List<Channel> channels) {
            this.items = channels;
        }

    }

    /**
     * Same shape as ChannelHolder, for MoviePeriod: item for one period, items for a list, both
     * null when deserializeMoviePeriods fails.
     */
    public class MoviePeriodHolder {

        public MoviePeriod item;
        public List<MoviePeriod> items;

        public MoviePeriodHolder() {
            this.item = null;
            this.items = null;
        }

        public MoviePeriodHolder(MoviePeriod period) {
            this.item = period;
        }

        public MoviePeriodHolder(List<MoviePeriod> periods) {
            this.items = periods;
        }

    }

}
