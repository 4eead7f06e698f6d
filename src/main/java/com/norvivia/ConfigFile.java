/*
 * Holds one ad's parsed configuration and picks the asset to download for it. An XML parser drives
 * startElement and endElement, which fill the image candidates, click handler, tracking URLs,
 * gateway and share text. selectImage then chooses the candidate closest to the screen size and
 * sets resType from its extension, and getUrl and getFileName derive the download URL and a cache
 * file name from that choice. loadAd creates the CacheManager that showAd uses, so loadAd must run
 * first. DisplayInfo's duration and dldBase and TrackHolder's trackType are static, so every
 * ConfigFile shares them and they carry over between parses.
 */
package com.norvivia;

import android.content.Context;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//广告配置文件
//负责填充广告信息的数据结构

final class ConfigFile
{
	ConfigHandler clickHandler;
	TrackHolder tracks;
	private CacheManager adLoader;
	private ArrayList<DisplayInfo> images = new ArrayList<DisplayInfo>();
	TextInfo textInfo;
	ExtraInfo extraInfo;
	boolean active = true;
	GatewayInfo gateway;
	ShareInfo shareInfo;

	/**
	 * Every attribute of the ad element, keyed by local name; its type value picks banner or
	 * fullscreen handling here and in FullScreenAdActivity.
	 */
	Hashtable<String, String> adAttributes = new Hashtable<String, String>();
	//缓存相关数据成员
	byte[] data;
	/**
	 * Kept equal to data.length by setData.
	 */
	protected int dataLength = 0;
	/*
	 * 文件名相关数据成员
	 */
	String adCode = "";
	/**
	 * Points at a shared enum constant; selectImage may swap it and rewrites that constant's type
	 * string.
	 */
	ResType resType = ResType.Image;
	private DisplayInfo selectedImage = null;

	/****************
	 * 
	 * 
	 * 以下统统都是xml解析相关的类和方法
	 * 
	 *===============*/

	private static Object subjectLabel = "subject";
	private static Object contentLabel = "content";

	/**
	 * parent is the enclosing element's name, so nested tags are told apart by the element and
	 * parent pair rather than by depth.
	 */
	protected final void startElement(Context context, String parent, String element, Attributes a)
			throws SAXException
	{
		if (element.equals("ad"))
		{
			for (int i = 0, len = a.getLength(); i < len; ++i)
			{
				String key = a.getLocalName(i);
				adAttributes.put(key, a.getValue(key));
			}
		}
		else if (element.equals("img"))
		{
			// The outer img element sets the static duration and download base; it must come
			// before the url/img elements, because their url is built from dldBase when they are
			// parsed.
			if (parent.equals("img"))
			{
				DisplayInfo.duration = a.getValue("duration");
				DisplayInfo.dldBase = a.getValue("dld_base");
			}
			else if (parent.equals("url") && a.getValue("height") != null)
			{
				DisplayInfo i = new DisplayInfo();
				i.width = a.getValue("width");
				i.height = a.getValue("height");
				i.value = a.getValue("value");
				i.url = DisplayInfo.dldBase + i.value;

				// Each ratio is screen size over image size, and scale is the smaller of the two
				// so the image fits both ways: a 320x480 image on a 480x800 screen gives
				// widthRatio 1.5, heightRatio about 1.67 and scale 1.5.
				double screenWidth = Integer.parseInt(i.width), screenHeight = Integer
						.parseInt(i.height);
				double moduleWidth = AdUtils.getInstance().getScreenWidth(context), moduleHeight = AdUtils.getInstance().getScreenHeight(context);
				i.widthRatio = moduleWidth / screenWidth;
				i.heightRatio = moduleHeight / screenHeight;
				if (i.widthRatio < i.heightRatio)
					i.scale = i.widthRatio;
				else
					i.scale = i.heightRatio;

				images.add(i);
			}
			resType = ResType.Image;
		}
		else if (element.equals("gateway"))
		{
			gateway = new GatewayInfo();
			gateway.url = a.getValue("url");
		}
		else if (element.equals("clk"))
		{
			// The handler is created from the first clk element only; every clk element, the first
			// included, then passes its attributes to it.
			if (clickHandler == null)
				clickHandler = ConfigHandler.create(parent, a);
			clickHandler.parseAttributes(parent, a);
		}
		else if (element.equals("tracks"))
		{
			if (tracks == null)
				tracks = new TrackHolder();
			// Only the static track type is recorded here; the URLs arrive later as element text
			// in endElement.
			TrackHolder.recordTrackType(parent, a);
		}
	}

	public final void endElement(String p, String e, String value) throws SAXException
	{
		if (e.equals("ad"))
		{
		}
		else if (e.equals("img"))
		{
		}
		else if (e.equals("gateway"))
		{
		}
		else if (e.equals("clk"))
		{
			if (clickHandler != null)
			{
				clickHandler.parseValue(p, value);
			}
		}
		else if (e.equals(subjectLabel) || e.equals(contentLabel))
		{
			// Whichever of subject or content comes first creates ShareInfo, and a repeated
			// element overwrites the earlier value.
			if (shareInfo == null)
				shareInfo = new ShareInfo();
			if (e.equals(subjectLabel))
				shareInfo.subject = value;
			else
				shareInfo.message = value;
		}
		if (e.equals("tracks"))
		{
			if (tracks != null)
				tracks.collectTrackUrls(p, e, value);
		}
	}

	/**
	 * The choice is memoized: once an image is chosen it is returned again, while a null result is
	 * recomputed on each call. Banner ads compare widthRatio with 1 and other ads compare scale;
	 * with scales 0.8 and 1.5 the distances are 0.2 and 0.5, so the first image wins, and on a tie
	 * the earlier image stays because the comparison is strict.
	 */
	protected final DisplayInfo selectImage()
	{
		if (selectedImage == null)
		{
			if (images.size() > 0)
			{
				// 选择比例最接近1的图片
				double distance = 2.68435454E8;
				if ("banner".equals(adAttributes.get("type")))
				{
					for (int i = 0; i < images.size(); i++)
					{
						DisplayInfo image = images.get(i);
						if (distance > Math.abs(image.widthRatio - 1))
						{
							distance = Math.abs(image.widthRatio - 1);
							selectedImage = image;
						}
					}
				}
				else
				{
					for (int i = 0; i < images.size(); i++)
					{
						DisplayInfo image = images.get(i);
						if (distance > Math.abs(image.scale - 1))
						{
							distance = Math.abs(image.scale - 1);
							selectedImage = image;
						}
					}
				}
			}

			if (selectedImage != null)
			{
				if (selectedImage.url == null)
				{
					selectedImage = null;
				}
				else
				{
					// The extension is the text after the last dot; index is 0 with no dot and
					// equals the length when the URL ends in a dot, and both cases leave resType
					// unchanged. A .html.zip URL yields zip, so the endsWith check is what
					// separates HTML bundles from other zips.
					int index = selectedImage.url.lastIndexOf('.') + 1;

					if (index > 0 && index < selectedImage.url.length())
					{

						String type = selectedImage.url.substring(index);
						if (ContentType.isZipTypes(type))
						{
							if (selectedImage.url.endsWith("html.zip"))
							{
								type = "html.zip";
								resType = ResType.Html;
								// ResType constants are shared, so these setters change what every
								// holder of Html sees.
								resType.setType(type);
								resType.setMainClassName("hdtmobileindex.html");
							}
							else
							{
								// A plain zip keeps the current resType and only changes its type
								// string.
								resType.setType(type);
							}
						}
						else if (ContentType.isImageType(type))
						{
							resType = ResType.Image;
							resType.setType(type);
						}
					}
				}
			}
		}
		return selectedImage;
	}

	final String getUrl()
	{
		// An ExtraInfo value, when present, takes the place of the selected image's URL.
		if (extraInfo != null)
			return extraInfo.value;
		DisplayInfo display = selectImage();
		return (display != null) ? display.url : null;
	}

	private String cachedFileName = null;

	/**
	 * The name is the hex MD5 of the URL's bytes, followed by the extension with its dot only for
	 * image resources, so a URL ending in a.png gives the hex digest plus .png. A non-null name is
	 * cached and later changes to extraInfo or resType do not alter it; a null result is
	 * recomputed next time.
	 */
	final String getFileName()
	{
		String r = null;

		if (cachedFileName != null)
			r = cachedFileName;
		else
		{
			String url = null;
			if (extraInfo != null)
				url = extraInfo.value;
			else
			{
				DisplayInfo display = selectImage();
				url = (display != null) ? display.url : null;
			}

			if (url != null)
			{
				String type = null;
				int i = url.lastIndexOf('.');
				if (i >= 0)
					type = url.substring(i);

				try
				{
					MessageDigest md = MessageDigest.getInstance("MD5");
					byte[] urlHash = md.digest(url.getBytes());

					r = AdUtils.toHexString(urlHash);

					if (type != null && resType == ResType.Image)
						r += type;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			cachedFileName = r;
		}

		return r;
	}

	final boolean loadAd(NorviViaAdView view)
	{
		// Each call replaces any earlier CacheManager.
		adLoader = new CacheManager();
		return adLoader.load(view, this);
	}

	final boolean showAd(NorviViaAdView view)
	{
		return adLoader.show(view, this);
	}

	public final void setData(byte[] data)
	{
		this.data = data;
		this.dataLength = data.length;
	}

	public final byte[] getData()
	{
		return this.data;
	}

	static final class ExtraInfo
	{
		String value;
	}

	/**
	 * width and height stay as the XML strings; the ratios stay -1 until startElement computes
	 * them.
	 */
	static final class DisplayInfo
	{
		String width = "-1";
		String height = "-1";
		double scale = -1;
		double widthRatio = -1;
		double heightRatio = -1;
		String url;
		String value;
		static String duration = null;
		static String dldBase = "";
	}

	/**
	 * Each constant carries a mutable type string, gif until set, and a main file name that only
	 * the Html path sets.
	 */
	protected static enum ResType
	{
		Image(1), Html(2), Video(3);

		private String type = "gif";
		private String mainClassName = null;
		@SuppressWarnings("unused")
		private int	code;

		private ResType(int code)
		{
			this.code = code;
		}

		public void setType(String type)
		{
			this.type = type;
		}

		public void setMainClassName(String mainClassName)
		{
			this.mainClassName = mainClassName;
		}

		public String getType()
		{
			return type;
		}

		public String getMainClassName()
		{
			return mainClassName;
		}
	}

	static final class TextInfo
	{
		String title;
		String link = "";
		String hint = "";
	}

	/**
	 * The static trackType set by recordTrackType decides which list the next tracks text goes
	 * into.
	 */
	final static class TrackHolder
	{
		private static String trackType = "";
		ArrayList<String> impressionUrls = new ArrayList<String>();
		ArrayList<String> clickUrls = new ArrayList<String>();

		public static void recordTrackType(String parent, Attributes a)
		{
			if (parent.equals("track"))
				trackType = (a.getValue("type") != null) ? a.getValue("type") : "";
		}

		/**
		 * The text is split on newlines, one URL per line, into impressionUrls for sm_imp or
		 * um_imp and clickUrls for sm_clk or um_clk; any other type is ignored. String.split drops
		 * trailing empty strings but keeps empty ones between two newlines.
		 */
		public final void collectTrackUrls(String parent, String e, String value)
		{
			if (e.equals("tracks"))
			{
				if (parent.equals("track"))
				{
					if (trackType.equals("sm_imp") || trackType.equals("um_imp"))
					{
						String[] imp_urls = value.split("\n");
						for (int i = 0; i < imp_urls.length; i++)
						{
							if (imp_urls.length > 0)
								impressionUrls.add(imp_urls[i]);
						}
					}
					else if (trackType.equals("sm_clk")||trackType.equals("um_clk"))
					{
						String[] clk_urls = value.split("\n");
						for (int i = 0; i < clk_urls.length; i++)
						{
							clickUrls.add(clk_urls[i]);
						}
					}
				}
			}
		}
	}

	final static class GatewayInfo
	{
		String url;
	}

	/** The text that ShareActivity sends: its subject and message. */
	final static class ShareInfo
	{
		String subject;
		String message;
	}

}
