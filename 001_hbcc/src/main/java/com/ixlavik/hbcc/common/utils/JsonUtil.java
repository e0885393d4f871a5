/*
 * Jackson conversions through one shared ObjectMapper configured once at class load: objects to
 * JSON, JSON to a single type, and JSON to a parameterised collection. The first two wrap any
 * failure in RuntimeException, while the collection variant logs the error and returns null.
 */
package com.ixlavik.hbcc.common.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtil {

    private final static Logger log = LoggerFactory.getLogger(JsonUtil.class);
    
    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        // NON_EMPTY leaves out null fields as well as empty strings, collections and maps.
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
        // Date fields are written and parsed with this pattern instead of as numeric timestamps.
        objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Model 2 JSON, 空节点和空List不输出
     * 
     * @param obj
     */
    public static String toJson(Object obj) {
        try {
            return objectMapper.writeValueAsString(obj);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * JSON 2 Model
     * 
     * @param json
     *            需要转换的JSON格式字符串
     * @param type
     *            POJO的类型
     */
    public static <T> T toModel(String json, Class<T> type) {

        try {
            return objectMapper.readValue(json, type);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

  /**
   * JSON 2 集合, 解析失败返回null
   */
  public  static  <T>   List<T>  toModel(String jsonStr, Class<?> collectionClass,
            Class<T>  elementClasses) {
      
     
      // For example, ArrayList.class with Foo.class yields ArrayList<Foo>, so elements come back
      // typed rather than as generic maps.
      JavaType type =  objectMapper.getTypeFactory().constructParametricType(collectionClass, elementClasses);
    try {
        return objectMapper.readValue(jsonStr, type);
    } catch (IOException e) {
      log.error(e.getMessage(),e);
      return null;
    }
     
    
  }

}
