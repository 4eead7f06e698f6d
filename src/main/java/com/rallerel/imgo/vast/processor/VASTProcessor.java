/*
 * Turns a VAST XML string into a VASTModel with an XmlPullParser, walking the document event by
 * event. process checks the input and builds the parser, parse loops over events, and startTag and
 * endTag update a set of cursor fields that point at the ad, click set and static resource being
 * filled. startTag picks an ad class from the Ad element's type attribute and hangs later child
 * elements (impressions, tracking, clicks, media files, static resources) on the current ad, while
 * settings such as timeouts and skip values go straight onto the model. endTag clears the cursors
 * when an Ad closes, so the cursors belong to one parse at a time.
 */
package com.rallerel.imgo.vast.processor;

import android.text.TextUtils;

import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.vast.model.Clicks;
import com.rallerel.imgo.vast.model.VASTAd;
import com.rallerel.imgo.vast.model.VASTChannelAd;
import com.rallerel.imgo.vast.model.VASTFloatAd;
import com.rallerel.imgo.vast.model.VASTMediaFile;
import com.rallerel.imgo.vast.model.VASTMidAd;
import com.rallerel.imgo.vast.model.VASTModel;
import com.rallerel.imgo.vast.model.VASTStaticResource;

import java.io.StringReader;
import java.math.BigInteger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class VASTProcessor {
	private static final String TAG = "VASTProcessor";

	/**
	 * Set to null at the start of each process call; parse replaces it with a new model before
	 * reading, so after a parse exception getModel returns the partly filled model.
	 */
	private VASTModel mModel;
	/**
	 * The ad receiving child elements; null between Ad elements, so an Ad with an unrecognised
	 * type collects nothing.
	 */
	private VASTAd mCurAD;

	private VASTMidAd mCurMidAD;
	private VASTChannelAd mCurChannelAD;
	/**
	 * Created at VideoClicks or NonLinearAds and handed to media files and static resources by
	 * reference, so ClickThrough and ClickTracking read later still reach those objects.
	 */
	private Clicks mCurClick;
	/**
	 * Created for each NonLinear with its size; StaticResource later fills its type, click set and
	 * URL.
	 */
	private VASTStaticResource mCurStaticRes;
	private VASTFloatAd mCurFloatAD;
	
	/**
	 * Set only when parsing throws and kept until a later failure replaces it.
	 */
	private Throwable mThrowable;
	public Throwable getError() {
		return mThrowable;
	}
	
	public VASTModel getModel() {
		return mModel;
	}
	
	/**
	 * Returns 100000 on success, 100004 if parsing throws and 100006 for empty input. The marker
	 * check is case-sensitive: "<Vast>" contains neither "VAST" nor "vast", so it gives 100006.
	 */
	public int process(String rst_xml) {
		mModel = null;
		int error_code;
		if (!TextUtils.isEmpty(rst_xml) && (rst_xml.indexOf("VAST") >= 0 || rst_xml.indexOf("vast") >= 0)) {
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser parser = factory.newPullParser();

				parser.setInput(new StringReader(rst_xml));
				mModel = parse(parser);
				error_code = 100000;
				
			} catch (Exception e) {
				mThrowable = e;
				error_code = 100004;
			}
		}
		else
			error_code = 100006;
		
		return error_code;
	}

	private VASTModel parse(XmlPullParser parser) throws Exception {
		mModel = new VASTModel();

		int event_type;
		// TEXT events are not dispatched here; the start tag handlers read their own text by
		// calling parser.next and getText.
		while(true) {
			event_type = parser.next();
			if(XmlPullParser.END_DOCUMENT == event_type)
				break;
			else if(XmlPullParser.START_TAG == event_type) {
				String name = parser.getName();
				startTag(name, parser);
			}
			else if(XmlPullParser.END_TAG == event_type) {
				String name = parser.getName();
				endTag(name);
			}
		}

		return mModel;
	}

	private void startTag(String name, XmlPullParser parser)
			throws Exception {
		// float and barrage both build a VASTFloatAd but go into different model lists; banner ads
		// get an id instead of an insert time.
		if ("Ad".equals(name)) {
			String type = parser.getAttributeValue(null, "type");
			if ("front".equals(type) || "pause".equals(type)) {
				mCurAD = new VASTAd();

				String expireStr = parser.getAttributeValue(null, "expire");
				// A missing expire leaves the ad's default; a value that is not a long, such as
				// "abc", sets 0.
				if (!TextUtils.isEmpty(expireStr)) {
					try {
						mCurAD.setExpire(Long.parseLong(expireStr));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						mCurAD.setExpire(0L);
					}
				}
				mModel.addPreAds(mCurAD);
			} else if ("mid".equals(type)) {
				mCurAD = new VASTMidAd();
				mCurMidAD = (VASTMidAd) mCurAD;
				mCurMidAD.setInsertTime(parser.getAttributeValue(null, "t"));

				mModel.addMidAds(mCurMidAD);
			} else if ("float".equals(type)) {
				mCurAD = new VASTFloatAd();
				mCurFloatAD = (VASTFloatAd) mCurAD;
				mCurFloatAD.setInsertTime(parser.getAttributeValue(null, "t"));

				mModel.addFloadAds(mCurFloatAD);
			} else if ("barrage".equals(type)) {
				mCurAD = new VASTFloatAd();
				mCurFloatAD = (VASTFloatAd) mCurAD;
				mCurFloatAD.setInsertTime(parser.getAttributeValue(null, "t"));

				mModel.addBarrageAds(mCurFloatAD);
			} else if ("banner".equals(type)) {
				mCurAD = new VASTChannelAd();
				mCurChannelAD = (VASTChannelAd) mCurAD;
				mCurChannelAD.setId(parser.getAttributeValue(null, "id"));
				mModel.addChannelAds(mCurChannelAD);
			}
		} else if ("Impression".equals(name)) {
			String sdkValue = parser.getAttributeValue(null, "sdk");

			// Advances onto the element's text. For an empty element the next event is END_TAG,
			// getText gives null, and that END_TAG is used up here, so endTag never sees it.
			parser.next();
			String value = parser.getText();
			if (mCurAD != null) {
				mCurAD.addImpression(sdkValue, value);
			}
		} else if ("NonLinearAds".equals(name)) {
			mCurClick = new Clicks();
		} else if ("NonLinear".equals(name)) {
			mCurStaticRes = new VASTStaticResource();
			mCurStaticRes.setWidth(NumericUtil.parseInt(parser.getAttributeValue(null,
					"width")));
			mCurStaticRes.setHeight(NumericUtil.parseInt(parser.getAttributeValue(null,
					"height")));

		} else if ("Tracking".equals(name)) {
			String event = parser.getAttributeValue(null, "event");
			String sdkValue = parser.getAttributeValue(null, "sdk");
			// Only these seven event names are stored; any other Tracking event is skipped.
			if ("start".equals(event)) {
				parser.next();
				String value = parser.getText();
				if (mCurAD != null) {
					mCurAD.addTrackingEvent(sdkValue, "start", value);
				}
			} else if ("firstQuartile".equals(event)) {
				parser.next();
				String value = parser.getText();

				if (mCurAD != null) {
					mCurAD.addTrackingEvent(sdkValue, "firstQuartile", value);
				}
			} else if ("midpoint".equals(event)) {
				parser.next();
				String value = parser.getText();
				if (mCurAD != null) {
					mCurAD.addTrackingEvent(sdkValue, "midpoint", value);
				}
			} else if ("thirdQuartile".equals(event)) {
				parser.next();
				String value = parser.getText();

				if (mCurAD != null) {
					mCurAD.addTrackingEvent(sdkValue, "thirdQuartile", value);
				}
			} else if ("complete".equals(event)) {
				parser.next();
				String value = parser.getText();
				if (mCurAD != null) {
					mCurAD.addTrackingEvent(sdkValue, "complete", value);
				}
			} else if ("view".equals(event)) {
				parser.next();
				String value = parser.getText();
				if (mCurAD != null) {
					mCurAD.addTrackingEvent(sdkValue, "view", value);
				}
			} else if ("close".equals(event)) {
				parser.next();
				String value = parser.getText();
				if (mCurAD != null) {
					mCurAD.addTrackingEvent(sdkValue, "close", value);
				}
			}
		} else if ("VideoClicks".equals(name)) {
			mCurClick = new Clicks();
		} else if ("ClickThrough".equals(name)
				|| "NonLinearClickThrough".equals(name)) {
			String external = parser.getAttributeValue(null, "external");
			if (mCurClick != null)
				mCurClick.setExternal(external);

			parser.next();
			String value = parser.getText();
			if (mCurClick != null)
				mCurClick.setClickThrough(value);
		} else if ("ClickTracking".equals(name)
				|| "NonLinearClickTracking".equals(name)) {
			String sdkValue = parser.getAttributeValue(null, "sdk");
			parser.next();
			String value = parser.getText();
			if (mCurClick != null)
				mCurClick.addClickTracking(sdkValue, value);
		} else if ("Duration".equals(name)) {
			parser.next();
			String value = parser.getText();
			if (!TextUtils.isEmpty(value)) {
				// Expects h:m:s with an optional fraction, e.g. "00:01:30.500" gives 3600*0 + 60*1
				// + 30 = 90 seconds. Values without exactly three parts leave the duration
				// unchanged, and a failed number read sets 0.
				String[] timeUnitArr = value.split(":");
				if (timeUnitArr.length == 3) {
					int secs = 0;
					try {
						secs = 3600 * NumericUtil.parseInt(timeUnitArr[0]) + 
								60 * NumericUtil.parseInt(timeUnitArr[1]) + 
								NumericUtil.parseInt(timeUnitArr[2].split("\\.")[0]);
					}
					catch(Exception e) {}

					if (mCurAD != null) {
						mCurAD.setDuration(secs);
					}
				}
			}
		} else if ("MediaFile".equals(name)) {
			if (mCurAD != null) {
				VASTMediaFile vastMediafile = new VASTMediaFile();
				// Copies the duration at this point, so a Duration element that comes after the
				// MediaFile does not reach it.
				vastMediafile.setDuration(mCurAD.getDuration());
				// May be null when no VideoClicks has opened inside this Ad yet.
				vastMediafile.setVideoClick(mCurClick);
				vastMediafile.setDelivery(parser.getAttributeValue(null, "delivery"));
				vastMediafile.setType(parser.getAttributeValue(null, "type"));

				vastMediafile.setWidth(BigInteger.valueOf(NumericUtil.parseInt(parser.getAttributeValue(null, "width"))));
				vastMediafile.setHeight(BigInteger.valueOf(NumericUtil.parseInt(parser.getAttributeValue(null, "height"))));

				parser.next();
				String value = parser.getText();
				vastMediafile.setValue(value);
				mCurAD.addMediafile(vastMediafile);
			}

		} else if ("StaticResource".equals(name)) {
			// The attribute must be read before parser.next moves off the start tag.
			String value = parser.getAttributeValue(null, "creativeType");
			if (mCurStaticRes != null) {
				mCurStaticRes.setType(value);
				mCurStaticRes.setVideoClick(mCurClick);
			}

			parser.next();
			value = parser.getText();
			if (mCurStaticRes != null) {
				mCurStaticRes.setUrl(value);
			}
			if (mCurAD != null) {
				mCurAD.addStaticResource(mCurStaticRes);
			}

		} else if ("Title".equals(name)) {
			parser.next();
			String value = parser.getText();
			if (mCurAD != null) {
				mCurAD.setTitle(value);
			}
		} else if ("Error".equals(name)) {
			parser.next();
			String value = parser.getText();
			if (mCurAD != null) {
				mCurAD.addError(value);
			}
		} else if ("CreativeNetTimeout".equals(name)) {
			parser.next();
			String value = parser.getText();

			// Model-level settings are applied whether or not an Ad is open.
			mModel.setCreativeNetTimeout(NumericUtil.parseInt(value));

		} else if ("MidRollPreTime".equals(name)) {
			parser.next();
			String value = parser.getText();

			mModel.setMidRollPreTime(NumericUtil.parseInt(value));

		} else if ("VipNoAd".equals(name)) {
			parser.next();
			String value = parser.getText();
			mModel.setmVipNoAd(NumericUtil.parseInt(value));

		} else if ("Position".equals(name)) {
			String value = parser.getAttributeValue(null, "close");			
			if (mCurFloatAD != null) {
				// A missing or unreadable close attribute falls back to 0.
				mCurFloatAD.setClose(NumericUtil.parseInt(value, 0));
			}
			
		} else if ("RollTime".equals(name)) {
			if (mCurFloatAD != null) {
				parser.next();
				String value = parser.getText();		
				if (mCurFloatAD != null) {
					mCurFloatAD.setRolltime(NumericUtil.parseInt(value));
				}
			}
			
		} else if("Skippbility".equals(name)) {
			// attributes are only available while positioned on the start tag
			String value = parser.getAttributeValue(null, "skip");
			mModel.setSkip(NumericUtil.parseInt(value));	
			value = parser.getAttributeValue(null, "skipafter");

			mModel.setSkipAfter(NumericUtil.parseInt(value));
			// Moves past the start tag after the attributes are read; the skip values are stored
			// on the model, not on the current ad.
			parser.next();
		}
	}

	/**
	 * Only Ad closes matter; clearing the cursors stops elements after this ad from attaching to
	 * it, and mCurAD becomes null until the next recognised Ad.
	 */
	private void endTag(String name) {
		if ("Ad".equals(name)) {
			mCurAD = null;
			mCurMidAD = null;
			mCurFloatAD = null;
			mCurClick = null;
			mCurStaticRes = null;
		}
	}
}
