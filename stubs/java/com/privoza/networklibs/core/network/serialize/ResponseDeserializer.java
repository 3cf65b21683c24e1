package com.privoza.networklibs.core.network.serialize;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.privoza.networklibs.core.network.NetResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for the maker's network library (not served): reads the envelope
 * {"success", "message", "data"}; "data" is decoded as the type argument of NetResponse&lt;T&gt;.
 */
public class ResponseDeserializer implements JsonDeserializer<NetResponse<?>> {
    @Override
    public NetResponse<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        Type dataType = typeOfT instanceof ParameterizedType
                ? ((ParameterizedType) typeOfT).getActualTypeArguments()[0] : Object.class;
        JsonElement success = object.get("success");
        JsonElement message = object.get("message");
        JsonElement data = object.get("data");
        return new NetResponse<>(success != null && (Boolean) context.deserialize(success, Boolean.class),
                message == null || message.isJsonNull() ? null : message.getAsString(),
                data == null || data.isJsonNull() ? null : context.deserialize(data, dataType));
    }
}
