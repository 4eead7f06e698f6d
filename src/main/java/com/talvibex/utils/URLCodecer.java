/*
 * Wraps URLEncoder and URLDecoder with a caller-chosen charset name. Null or empty input is
 * replaced by the literal text "null" first, so encode(null, "UTF-8") returns "null". An
 * unsupported charset prints the stack trace and returns the input unchanged.
 */
package com.talvibex.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class URLCodecer {

	    public static String decode(String s,String decod) { 
	        if (TextUtils.isEmpty(s)) { 
	            s ="null"; 
	        } 
	        try {
				// Malformed percent sequences make URLDecoder throw IllegalArgumentException,
				// which is not caught here.
				s = URLDecoder.decode(s, decod);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	        return s; 
	    } 
	  
	    public static String encode(String s,String encode) { 
	        if (TextUtils.isEmpty(s)) { 
	            s ="null"; 
	        } 
	        try {
				s = URLEncoder.encode(s, encode);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	        return s; 
	    } 
	}
