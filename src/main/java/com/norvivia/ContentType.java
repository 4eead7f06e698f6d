/*
 * Classifies a file extension as image, audio, video or zip by exact lookup in lists that the
 * static block fills once from the public arrays.
 */
package com.norvivia;

import java.util.ArrayList;

public class ContentType
{
	public static final String[] IMAGE_TYPE = { "jpg", "jpeg", "gif", "png" };
	/**
	 * mp4 appears in both the audio and video arrays, so both checks accept it.
	 */
	public static final String[] AUDIO_TYPE = { "aac", "amr", "imelody", "mid", "midi", "mp3",
			"mpeg3", "mpg", "mp4", "x-mid", "ogg" };
	public static final String[] VIDEO_TYPE = { "3gpp", "3gp", "mp4" };
	public static final String ZIP = "zip";
	public static final String HTML_ZIP = "html.zip";
	private static final ArrayList<String> imageTypeList = new ArrayList<String>();
	private static final ArrayList<String> audioTypeList = new ArrayList<String>();
	private static final ArrayList<String> videoTypeList = new ArrayList<String>();
	private static final ArrayList<String> zipTypeList = new ArrayList<String>();

	private ContentType()
	{
	}

	static
	{
		for (int i = 0; i < IMAGE_TYPE.length; i++)
		{
			imageTypeList.add(IMAGE_TYPE[i]);
		}

		for (int i = 0; i < AUDIO_TYPE.length; i++)
		{
			audioTypeList.add(AUDIO_TYPE[i]);
		}

		for (int i = 0; i < VIDEO_TYPE.length; i++)
		{
			videoTypeList.add(VIDEO_TYPE[i]);
		}

		zipTypeList.add(ZIP);
		// html.zip is a zip type too, though ConfigFile only ever passes the text after the last
		// dot.
		zipTypeList.add(HTML_ZIP);
	}

	/**
	 * Each check returns false for null and otherwise matches case-sensitively with no leading
	 * dot, so JPG or .png is rejected.
	 */
	public static boolean isImageType(String type)
	{
		if (type == null)
		{
			return false;
		}
		else
		{
			return imageTypeList.contains(type);
		}
	}

	public static boolean isAudioTypes(String type)
	{
		if (type == null)
		{
			return false;
		}
		else
		{
			return audioTypeList.contains(type);
		}
	}

	public static boolean isVideoTypes(String type)
	{
		if (type == null)
		{
			return false;
		}
		else
		{
			return videoTypeList.contains(type);
		}
	}

	public static boolean isZipTypes(String type)
	{
		if (type == null)
		{
			return false;
		}
		else
		{
			return zipTypeList.contains(type);
		}
	}
}
