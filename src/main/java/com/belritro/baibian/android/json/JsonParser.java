/*
 * Parses a JSON string into an instance of the given class with Gson, reading leniently so some
 * non-standard JSON is accepted. It returns null when parsing fails in any way, including a null
 * input string.
 */
package com.belritro.baibian.android.json;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public final class JsonParser {

	public static Object fromJson(final String jsonString, final Class clazz) {
        Object retValue = null;

        try {
            final Gson gson = new Gson();
            new Object();
            final JsonReader jsonReader = new JsonReader(new StringReader(jsonString));
            jsonReader.setLenient(true);
            // The result is a plain Object, so callers must cast it to the requested class.
            retValue = gson.fromJson(jsonReader, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            retValue = null;
        }

        return retValue;
    }
}
