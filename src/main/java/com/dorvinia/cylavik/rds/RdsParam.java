/*
 * Collects the fields of one stats event in a JSONObject; put() chains, and toString() gives the
 * JSON text.
 */
package com.dorvinia.cylavik.rds;

import org.json.JSONObject;

/**
 * The fields of one stats event, built fluently.
 */
public class RdsParam {
    private final JSONObject json = new JSONObject();

    public static RdsParam create(String key, Object value) {
        return new RdsParam().put(key, value);
    }

    public RdsParam put(String key, Object value) {
        try {
            // A null value is stored as JSON null, so the key is kept; values JSONObject rejects,
            // such as NaN, are dropped silently.
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (Exception ignored) {
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
