/*
 * Decodes a response body as UTF-8 text; if decoding throws, for example on null content, the
 * caller gets an empty string instead of an exception.
 */
package com.cyvenor.live.tools.network.parser;

import com.cyvenor.live.tools.network.IParser;
import com.cyvenor.live.tools.toolkit.utils.CharacterUtils;

public class EmptyParser implements IParser<String> {

	@Override
	public String parser(String url, byte[] content) {
		String result = "";
		try {
			result = new String(content, CharacterUtils.UTF_8_CHARSET);
		} catch (Throwable e) {
		}
		return result;
	}

}
