/*
 * Reads the JiangshiCache annotation on a class and exposes its cache name and cache item. Each
 * getter returns null when the class is null, when it is not annotated, or when the attribute is
 * empty according to StringUtil.isEmpty.
 */
package com.ixlavik.hbcc.common.utils;

import com.ixlavik.hbcc.common.annoation.JiangshiCache;

public class JiangshiCacheProcessor {

    public static <T> String getCacheName(Class<T> clazz) {
        JiangshiCache schema = annotation(clazz);
        if (schema != null) {
            // An empty attribute is reported as null, so callers cannot tell it apart from a
            // missing annotation.
            if (!StringUtil.isEmpty(schema.cacheName())) {
                return schema.cacheName();
            }
        }
        return null;
    }

    public static <T> String getCacheItem(Class<T> clazz) {
        JiangshiCache schema = annotation(clazz);
        if (schema != null) {
            if (!StringUtil.isEmpty(schema.cacheItem())) {
                return schema.cacheItem();
            }
        }
        return null;
    }

    private static <T> JiangshiCache annotation(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        if (!clazz.isAnnotationPresent(JiangshiCache.class)) {
            return null;
        }
        return clazz.getAnnotation(JiangshiCache.class);
    }
}
