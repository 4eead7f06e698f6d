/*
 * Carries the setup that Perferences.init reads: a default tag and an ordered list of tag and
 * open-mode entries, which the builder's chained add calls collect.
 */
package com.cyvenor.live.tools.toolkit.preference;

import java.util.ArrayList;
import java.util.List;

public class PerferenceConfig {

	final List<TagInfo> mTagInfos;
	final String mDefaultTag;

	private PerferenceConfig(String defaultTag, List<TagInfo> tagInfos) {
		mTagInfos = tagInfos;
		mDefaultTag = defaultTag;
	}

	/**
	 * 用于辅助初始化{@link Perferences}的配置信息
	 * 
	 */
	static public class PerferenceConfigBuilder {

		private List<TagInfo> mTags = new ArrayList<TagInfo>();
		private final String mDefaultTag;

		public PerferenceConfigBuilder(String defaultTag) {
			mDefaultTag = defaultTag;
		}

		public PerferenceConfigBuilder add(String tag, int mode) {
			mTags.add(new TagInfo(tag, mode));
			return this;
		}

		/**
		 * The one-argument add leaves the mode at Context.MODE_PRIVATE.
		 */
		public PerferenceConfigBuilder add(String tag) {
			mTags.add(new TagInfo(tag));
			return this;
		}

		public PerferenceConfig builder() {
			// Passes the builder's own list rather than a copy, so entries added after this call
			// still show up in the built config.
			return new PerferenceConfig(mDefaultTag, mTags);
		}

	}
}
