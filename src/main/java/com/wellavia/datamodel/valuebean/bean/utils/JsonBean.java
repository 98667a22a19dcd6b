package com.wellavia.datamodel.valuebean.bean.utils;

import com.wellavia.parser.json.core.JsonObject;

/**
 * Base 实体类(关于Json).
 * 
 */
public interface JsonBean {
    /***
     * 从 JsonObject 初始化 Bean.
     * 
     * @param jsonObject
     */
    void decodeFromJson(JsonObject jsonObject);
}
