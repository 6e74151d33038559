/*
 * Stand-in for the ironSource ad SDK's GlobalDataReader, which no registry serves: reads the
 * device's data under the keys asked for; "md" is the metadata, the device's maker and brand.
 */
package com.ironsource.mediationsdk;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GlobalDataReader {

    public JSONObject getDataByKeys(List<String> keys) {
        JSONObject data = new JSONObject();
        try {
            for (String key : keys) {
                switch (key) {
                    case "osVersion":
                        data.put(key, Build.VERSION.RELEASE);
                        break;
                    case "deviceModel":
                        data.put(key, Build.MODEL);
                        break;
                    case "md":
                        data.put(key, new JSONObject().put("maker", Build.MANUFACTURER).put("brand", Build.BRAND));
                        break;
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }
}
