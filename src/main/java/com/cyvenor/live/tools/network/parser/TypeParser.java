/*
 * Deserializes a JSON response body with fastjson into an instance of the target class passed to
 * the constructor.
 */
package com.cyvenor.live.tools.network.parser;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.network.IParser;

public class TypeParser<T> implements IParser {

	private final Class<T> mTarget;

	@SuppressWarnings("unchecked")
	public TypeParser(Class target) {
		this.mTarget = target;
	}

	@Override
	public T parser(String url, byte[] content) {
		return JSON.parseObject(content, mTarget);
	}
}
