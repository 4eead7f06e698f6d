/*
 * Accepts channel-related mglive links keyed by getSchema. Channel and subchannel open a channel
 * page, addtag opens tag adding, and top opens a contribution list. A link missing its required
 * parameter returns false so later links in the chain can try it.
 */
package com.rallerel.mglive.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.live.tools.router.RouterNavigation;

class ChannelSchemaProcess extends AbstractSchemaProcess {

    private static final String MGLIVE_SCHEMA = "mglive://";

    private static final String MGLIVE_URL_CHANNEL = MGLIVE_SCHEMA + "channel";
    private static final String MGLIVE_URL_SUBCHANNEL = MGLIVE_SCHEMA + "subchannel";
    private static final String MGLIVE_URL_TOP = MGLIVE_SCHEMA + "top";
    private static final String MGLIVE_URL_ADDTAG = MGLIVE_SCHEMA + "addtag";

    private static final String KEY_CID = "cid";
    private static final String KEY_TAG = "tag";
    private static final String KEY_TAG_SOURCE_TYPE = "tagSourceType";
    private static final String KEY_AUID = "auid";
    private static final String KEY_KEY = "key";
    private static final String KEY_TID = "tid";

    public ChannelSchemaProcess(AbstractSchemaProcess process) {
        super(process);
    }

    @Override
    boolean handler(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri parse = Uri.parse(uri);
        // getSchema always returns a built string, never null, so the switch always gets a usable
        // key.
        switch (getSchema(parse)) {
            case MGLIVE_URL_CHANNEL:
            case MGLIVE_URL_SUBCHANNEL:
                // Both channel forms need a non-empty cid. Without it the case breaks out and the
                // method returns false.
                String cid = getParamValue(parse, KEY_CID);
                if (!TextUtils.isEmpty(cid)) {
                    String tag=getParamValue(parse, KEY_TAG);
                    String sourceType=getParamValue(parse, KEY_TAG_SOURCE_TYPE);
                    // The presence of tag chooses the overload. sourceType goes along even when
                    // absent, so it may be null.
                    if (TextUtils.isEmpty(tag)){
                        RouterNavigation.navigateChannelActivity(cid);
                    }else {
                        RouterNavigation.navigateChannelActivity(cid,tag,sourceType);
                    }
                    return true;
                }
                break;
            case MGLIVE_URL_ADDTAG:
                // Needs no parameters and always passes 0.
                RouterNavigation.navigationAddTagsForResult(0);
                return true;
            case MGLIVE_URL_TOP:
                // auid must be non-empty, or control falls through to false.
                String auid = getParamValue(parse, KEY_AUID);
                if (!TextUtils.isEmpty(auid)) {
                    // 人气贡献榜
                    RouterNavigation.navigatePopularityContibutionListActivity(auid);
                    return true;
                }
                break;
        }
        return false;
    }
}
