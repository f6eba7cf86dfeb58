// Stand-in for the weex JSON helper of the uni-app SDK (not served by any registry), over fastjson.
package com.taobao.weex.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class WXJsonUtils {

    /** The JSON array's elements as clazz objects; an empty list for null or blank text. */
    public static <T> List<T> getList(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(JSON.parseArray(json, clazz));
    }
}
