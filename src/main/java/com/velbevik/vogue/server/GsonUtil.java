/*
 * Provides one shared Gson instance, built on first use, that writes java.util.Date as a JSON
 * number of epoch milliseconds and reads such a number back into a Date. For example, a Date at
 * 1,000 ms after the epoch is written as 1000, and 1000 is read back as the same instant.
 */
package com.velbevik.vogue.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonUtil {
	private static Gson gson = null;
	public static Gson getGson(){
		if (gson == null) {

			// The serializer and the deserializer are registered separately for Date, and each
			// handles its own direction.
			GsonBuilder gb = new GsonBuilder(); 
			gson = gb.registerTypeAdapter(java.util.Date.class,new UtilDateSerialization())
			.registerTypeAdapter(java.util.Date.class, new UtilDateDeserialization()).create();  
		}
		return gson;
	}
    public static class UtilDateSerialization implements JsonSerializer<Date> { 
  
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc,  
  
            JsonSerializationContext context) { 
  
            return new JsonPrimitive(src.getTime()); 
  
        } 
  
    } 
	
    public static class UtilDateDeserialization implements JsonDeserializer<Date> { 
  
        @Override
        public Date deserialize(JsonElement json, Type typeOfT,  
  
                JsonDeserializationContext context) throws JsonParseException { 
  
            // getAsLong also parses a numeric string such as "1000". Any other text throws
            // NumberFormatException.
            return new Date(json.getAsLong()); 
  
        } 
  
    } 
}
