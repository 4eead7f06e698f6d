package com.cyvenor.ui.gamehall;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyvenor.live.tools.data.ShareConfigData;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.talvibex.reconfiguration.share.IShare;

import java.util.HashMap;

/**
 * The game hall's share, done with the app's share panel ({@link MGShare}), as the live module's
 * LiveBridge does. The game hall creates it from the class that ComponentInstaller hands to
 * GHShareEntry.
 */
public class ShareEntryConfig implements IShare {

    private Context mContext;

    public ShareEntryConfig() {
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void share(HashMap<String, ShareConfigData> requestInfoMap) {
        if (mContext == null || requestInfoMap == null || requestInfoMap.isEmpty()) {
            return;
        }
        ShareConfigData data = requestInfoMap.values().iterator().next();
        if (data != null) {
            MGShare.goShare(mContext, new ShareInfo(data.getImg(), data.getTitle(), data.getUrl(), data.getDesc()),
                    MGShare.TYPE_HALF_SCREEN, null);
        }
    }

    @Override
    public void destroy() {
        mContext = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onResult(int actionType, HashMap<String, Object> resultMap) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
