// Stand-in for the unknown JSON helper com.json.core.JsonUtils: parses over fastjson; null for missing or unparseable text.
package com.json.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

public class JsonUtils {
    public static JsonObject parseObject(String text) {
        try {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(text);
            return json == null ? null : new JsonObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
