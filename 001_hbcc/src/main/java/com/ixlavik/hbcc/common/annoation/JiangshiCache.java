/*
 * Runtime-retained annotation for types that requires two string attributes, cacheName and
 * cacheItem, with no defaults.
 */
package com.ixlavik.hbcc.common.annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 缓存标记
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JiangshiCache {
	String cacheName();
	String cacheItem();
}
