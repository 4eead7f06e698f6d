/*
 * HTTP callback for a YeahPetInfoEntity request made by ChannelIndexFragment: on success it sets
 * the fragment's isVisibleToUser flag, writes a debug log line and passes the entity to the
 * fragment's showMgKid.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.YeahPetInfoEntity;

class ChannelIndexFragment$16 extends ImgoHttpCallBack<YeahPetInfoEntity> {

    final ChannelIndexFragment fragment;

    ChannelIndexFragment$16(ChannelIndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cached preview data is dropped, so only a live success result reaches showMgKid.
     */
    @Override
    public void previewCache(YeahPetInfoEntity yeahPetInfoEntity) {
    }

    @Override
    public void success(YeahPetInfoEntity yeahPetInfoEntity) {
        this.fragment.isVisibleToUser = true;
        MLog.d("30", fragment.TAG, "getMgPetInfo: \u3010\u8292\u679c\u5d3d\u3011\u731c\u4f60\u559c\u6b22\u7b2c21\u7ec4\u8bf7\u6c42\u6210\u529f");
        this.fragment.showMgKid(yeahPetInfoEntity);
    }
}
