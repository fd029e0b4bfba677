// Stand-in for the unknown JSON helper com.json.parser.JsonUtils: parses over fastjson; null for missing or unparseable text.
package com.json.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

public class JsonUtils {
    public static JSONObject parseObject(String text) {
        try {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(text);
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
