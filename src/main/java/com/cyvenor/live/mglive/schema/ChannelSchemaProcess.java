/*
 * Routes the ranking, channel and tag-selection schemas to their screens once the required query
 * parameters are present. A schema missing its required parameter returns false, so the chain
 * passes it on.
 */
package com.cyvenor.live.mglive.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.live.tools.router.RouterNavigation;

class ChannelSchemaProcess extends AbstractSchemaProcess{
    private static final String MGLIVE_SCHEMA = "mglive://";
    private static final String MGLIVE_URL_TOP = MGLIVE_SCHEMA + "top";
    private static final String MGLIVE_URL_CHANNEL = MGLIVE_SCHEMA + "channel";
    private static final String MGLIVE_URL_SUBCHANNEL = MGLIVE_SCHEMA + "subchannel";
    private static final String MGLIVE_URL_ADDTAG = MGLIVE_SCHEMA + "addtag";
    private static final String KEY_AUID = "auid";
    private static final String KEY_TAG = "tag";
    private static final String KEY_CID = "cid";
    private static final String KEY_TAG_SOURCE_TYPE = "tagSourceType";
    private static final String KEY_TID = "tid";
    private static final String KEY_KEY = "key";

    public ChannelSchemaProcess(AbstractSchemaProcess process) {
        super(process);
    }

    @Override
    boolean handler(String schemaValue) {
        boolean handler = false;
        if (!TextUtils.isEmpty(schemaValue)) {
            Uri uri = Uri.parse(schemaValue);
            switch (getSchema(uri)) {
                case MGLIVE_URL_TOP:
                    // 排行榜: eg: mglive://top?auid=12346
                    String auid = getParamValue(uri, KEY_AUID);
                    // Without auid the schema is declined and passed down the chain.
                    if (!TextUtils.isEmpty(auid)) {
                        RouterNavigation.navigatePopularityContibutionListActivity(auid);
                        handler = true;
                    }
                    break;

                case MGLIVE_URL_CHANNEL:
                // channel and subchannel share one route. cid is required, while tag and
                // tagSourceType are optional.
                case MGLIVE_URL_SUBCHANNEL:
                    // 跳转二级频道页: eg：mglive://channel?cid=12346 & tag=唱歌(可选) & tagSourceType=1(可选)
                    String channelId = getParamValue(uri, KEY_CID);
                    if (!TextUtils.isEmpty(channelId)) {
                        String tag = getParamValue(uri, KEY_TAG);
                        String tagSourceType = getParamValue(uri, KEY_TAG_SOURCE_TYPE);
                        // tagSourceType is forwarded only together with a non-empty tag, and it
                        // may itself be null.
                        if (TextUtils.isEmpty(tag)) {
                            RouterNavigation.navigateChannelActivity(channelId);

                        } else {
                            RouterNavigation.navigateChannelActivity(channelId, tag, tagSourceType);
                        }
                        handler = true;
                    }
                    break;

                case MGLIVE_URL_ADDTAG:
                    // 标签索引
                    RouterNavigation.navigationAddTagsForResult(0);
                    handler = true;
                    break;
            }
        }
        return handler;
    }
}
