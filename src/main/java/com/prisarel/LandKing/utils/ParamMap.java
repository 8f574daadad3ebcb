/*
 * Collects string-keyed parameters in a HashMap; put returns the same object, so calls can be
 * chained.
 */
package com.prisarel.LandKing.utils;

import java.util.HashMap;
import java.util.Map;

public class ParamMap<T> {

    Map<String, T> params;

    public ParamMap(){
        params = new HashMap<>();
    }

    public ParamMap put(String key , T value){
        params.put(key,value);
        return this;
    }

    public Map<String, T> getParams() {
        return params;
    }
}
