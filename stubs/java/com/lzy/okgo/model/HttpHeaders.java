// Stand-in for OkGo 3's com.lzy.okgo.model.HttpHeaders: an ordered set of request headers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public void clear() {
        headersMap.clear();
    }

    public Map<String, String> toMap() {
        return headersMap;
    }
}
