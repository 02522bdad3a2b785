/*
 * Plugs into Retrofit as a converter factory. Each response body is parsed as a JSON object and
 * its status is checked. The object is then bound to the method's return type with Gson. Each
 * request body is the Gson JSON of the argument, and one Gson instance serves both directions.
 */
package com.cyrivan.commonlib.util;

import com.cyrivan.commonlib.exception.ErrorResultException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for the backend's {status, message, data} answers. A kick-out (-11000) or a
 * forced update (-12000) is thrown as an {@link ErrorResultException}; any other error status
 * keeps its status and message, its data (not of the success type) left out.
 */
public class MyGsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson = new Gson();

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    JsonObject json = new JsonParser().parse(value.charStream()).getAsJsonObject();
                    // A missing status counts as success (200), so an answer without a status
                    // field binds unchanged.
                    int status = json.has("status") ? json.get("status").getAsInt() : 200;
                    if (status != 200) {
                        // Data is removed before binding, so an error answer such as status 500
                        // binds only its status and message.
                        JsonElement data = json.remove("data");
                        String message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : "";
                        if (status == -11000 || status == -12000) {
                            // Data is handed over as text: null when it is absent or JSON null, a
                            // primitive's own text, and an object or array as its JSON text.
                            throw new ErrorResultException(status, message, data == null || data.isJsonNull() ? null
                                    : data.isJsonPrimitive() ? data.getAsString() : data.toString());
                        }
                    }
                    return gson.getAdapter(TypeToken.get(type)).fromJsonTree(json);
                } finally {
                    // Closing in finally releases the body even when parsing fails or the
                    // exception ends the call.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                return RequestBody.create(JSON, gson.toJson(value));
            }
        };
    }
}
