package com.calmelia.mocast;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import com.common.Utils;

class ConfigFile {
	protected static final Object SUBJECT_KEY = "subject";
	protected static final Object CONTENT_KEY = "content";

	ArrayList resources = new ArrayList();

	boolean needLogo = true;
	Hashtable adAttributes = new Hashtable();
	Context context;
	ClickHandler clickHandler;
	TracksHandler trackHandler;
	Gateway gateway;
	BrowserConfig browserConfig = new BrowserConfig();
	String adUrl = "";
	ResType resType = ResType.Image;
	Creative bestResource = null;
	ResourceStore adStorage;
	byte[] resData;
	private String localFileName = null;
	private String dldBase = null;

	private void parseResElement(Context paramContext,
			String paramString1, String paramString2, Attributes paramAttributes) {
		Creative objCreative = new Creative();
		double creativeWidth;
		double creativeHeight;
		if (paramString1.equals("img")) {
			objCreative.duration = paramAttributes.getValue("duration");
			objCreative.dldBase = paramAttributes.getValue("dld_base");
			dldBase = objCreative.dldBase;
		} else if (paramString1.equals("url")) {
			objCreative.width = paramAttributes.getValue("width");
			objCreative.height = paramAttributes.getValue("height");
			objCreative.value = paramAttributes.getValue("value");
			if (objCreative.value.trim().length() != 0
					&& objCreative.width != null
					&& objCreative.width.length() != 0
					&& objCreative.height != null
					&& objCreative.height.length() != 0) {
				objCreative.dldBase = dldBase;
				objCreative.url = objCreative.dldBase + objCreative.value;
				creativeWidth = Integer.parseInt(objCreative.width);
				creativeHeight = Integer.parseInt(objCreative.height);
				double screenWidth = Utils.getInstance().getScreenWidth(paramContext);
				double screenHeight = Utils.getInstance().getScreenHeight(paramContext);
				if ((creativeWidth != 0) && (creativeHeight != 0)) {
					objCreative.widthRatio = (screenWidth / creativeWidth);
					objCreative.heightRatio = (screenHeight / creativeHeight);
					if (objCreative.widthRatio < objCreative.heightRatio) {
						objCreative.scale = objCreative.widthRatio;
					} else {
						objCreative.scale = objCreative.heightRatio;
					}

					this.resources.add(objCreative);
				}
			}
		}
	}

	protected Creative pickBestResource() {
		if (bestResource == null) {
			double d1 = 268435454;
			if (resources.size() > 0) {
				if ("banner".equals(adAttributes.get("type"))) {
					for (int i = 0; i < resources.size(); i++) {
						Creative objCreative1 = (Creative) resources.get(i);
						if (d1 > Math.abs(objCreative1.widthRatio - 1)) {
							d1 = Math.abs(objCreative1.widthRatio - 1);
							bestResource = objCreative1;
						}
					}
				} else {
					for (int i = 0; i < resources.size(); i++) {
						Creative objCreative1 = (Creative) resources.get(i);
						if (d1 > Math.abs(objCreative1.scale - 1)) {
							d1 = Math.abs(objCreative1.scale - 1);
							bestResource = objCreative1;
						}

					}
				}
			}

			if (bestResource != null) {
				if (bestResource.url == null) {
					bestResource = null;
				} else {
					int j = bestResource.url.lastIndexOf('.') + 1;
					if ((j > 0) && (j < bestResource.url.length())) {
						String extension = bestResource.url.substring(j);
						if (FileTypes.isArchive(extension)) {
							if (bestResource.url.endsWith("html.zip")) {
								resType = ResType.Html;
								resType.setType("html.zip");
								resType.setMainClassName("hdtmobileindex.html");
							} else {
								resType.setType(extension);
							}
						} else if (FileTypes.isImage(extension)) {
							resType = ResType.Image;
							resType.setType(extension);
						}
					}
				}
			}
		}
		return bestResource;
	}

	public void updateResType(Context paramContext) {
		if ((clickHandler instanceof LocalClickHandler)) {
			resType = ResType.LocalHtml;
			String resDir = Utils.getInstance().getStorageDir(paramContext) + "/" + getLocalFileName()
					+ "/" + "res";
			if (Utils.getInstance().findFile(resDir, "hdtmobileindex.html") == null) {
				resType = ResType.Localimage;
				resType.setType("html.zip");
			} else {
				resType = ResType.LocalHtml;
				resType.setType("html.zip");
				resType.setMainClassName("hdtmobileindex.html");
			}

		} else {
			resType = ResType.Html;
			resType.setType("html.zip");
			resType.setMainClassName("hdtmobileindex.html");
		}

	}

	public void reportEvent(String paramString1, String paramString2,
			String paramString3, String paramString4) {
		if ((!paramString3.equals("ad")) && (!paramString3.equals("img"))
				&& (!paramString3.equals("gateway"))
				&& (paramString3.equals("clk")) && (clickHandler != null)) {
			clickHandler.report(paramString2, paramString3, paramString4);
		}
		if ((paramString3.equals("tracks")) && (trackHandler != null))
			trackHandler.report(paramString2, paramString3, paramString4);
	}

	protected void startElement(WeakReference paramWeakReference,
			String paramString1, String paramString2, String paramString3,
			Attributes paramAttributes) {
		context = (Context) ((NorviViaAdView) paramWeakReference.get()).activityRef
				.get();
		if (paramString3.equals("ad")) {
			int i = paramAttributes.getLength();
			for (int j = 0; j < i; j++) {
				String name = paramAttributes.getLocalName(j);
				String value = paramAttributes.getValue(name);
				adAttributes.put(name, value);
			}

		} else if (paramString3.equals("img")) {
			parseResElement(context, paramString2, paramString3,
					paramAttributes);
			resType = ResType.Image;
		} else if (paramString3.equals("need-logo")) {
			if (paramAttributes.getValue("value").equals("0"))
				needLogo = false;
		} else if (paramString3.equals("gateway")) {
			gateway = new Gateway();
			gateway.url = paramAttributes.getValue("url");
		} else if (paramString3.equals("clk")) {
			if (clickHandler == null)
				clickHandler = ClickHandler.create(paramString2, paramString3,
						paramAttributes, paramWeakReference);

			clickHandler.parse(paramString2, paramString3, paramAttributes);
		} else if (paramString3.equals("tracks")) {
			if (trackHandler == null)
				trackHandler = new TracksHandler();
			trackHandler.parse(paramString2, paramString3, paramAttributes);
		}
	}

	boolean loadAd(String adKey) {
		adStorage = new ResourceStore();
		return adStorage.load(adKey, this);
	}

	String getResUrl() {
		String url = null;
		Creative creative = pickBestResource();
		if (creative != null) {
			url = creative.url;
		}

		return url;
	}

	synchronized boolean saveAd(String adKey) {
		return adStorage.save(adKey, this);
	}

	String getLocalFileName() {
		String fileName = null;

		if (localFileName != null) {
			fileName = localFileName;
		} else {
			Creative creative = pickBestResource();
			String url = null;

			if (creative != null) {
				url = creative.url;
			}
			if (url != null) {
				int i = url.lastIndexOf('.');
				String extension = null;
				if (i >= 0) {
					extension = url.substring(i);
				}
				try {
					byte[] digest = MessageDigest.getInstance(
							"MD5").digest(url.getBytes());
					fileName = Utils.getInstance().toHex(digest);
					if ((extension != null) && (resType == ResType.Image))
						fileName = fileName + extension;
				} catch (Exception localException) {
					localException.printStackTrace();
				}
			}

			localFileName = fileName;
		}
		return fileName;
	}

	public enum ResType
	{
	  Image, 
	  
	  Html, 
	  
	  LocalHtml,Localimage,
	  
	  Video;
	  
	  String type = "gif";
	  String mainClassName = null;
	  
	  public String getMainClassName(){
		  return this.mainClassName;
	  }
	  
	  public String getType(){
		  return this.type;
	  }
	  
	  public void setMainClassName(String name){
		  this.mainClassName = name;
	  }
	  
	  public void setType(String type){
		  this.type = type;
	  }
	}
}
