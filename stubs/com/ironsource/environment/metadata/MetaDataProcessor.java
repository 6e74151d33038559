/*
 * Stand-in for the ironSource ad SDK's MetaDataProcessor, which no registry serves: gives the
 * metadata with each value as text, or null when there is none to process.
 */
package com.ironsource.environment.metadata;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class MetaDataProcessor {

    public static JSONObject process(JSONObject metaData) {
        if (metaData == null || metaData.length() == 0) {
            return null;
        }
        JSONObject processed = new JSONObject();
        try {
            for (Iterator<String> keys = metaData.keys(); keys.hasNext(); ) {
                String key = keys.next();
                processed.put(key, String.valueOf(metaData.get(key)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return processed;
    }
}
