// Stand-in for the unknown JSON helper com.json.parser.JSONObject: a parsed JSON object, over fastjson.
package com.json.parser;

public class JSONObject {
    private final com.alibaba.fastjson.JSONObject json;

    JSONObject(com.alibaba.fastjson.JSONObject json) {
        this.json = json;
    }

    public String getString(String key) {
        return json.getString(key);
    }
}
