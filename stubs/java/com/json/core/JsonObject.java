// Stand-in for the unknown JSON helper com.json.core.JsonObject: a parsed JSON object, over fastjson.
package com.json.core;

public class JsonObject {
    private final com.alibaba.fastjson.JSONObject json;

    JsonObject(com.alibaba.fastjson.JSONObject json) {
        this.json = json;
    }

    public String getString(String key) {
        return json.getString(key);
    }
}
