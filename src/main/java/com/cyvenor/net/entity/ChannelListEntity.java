package com.cyvenor.net.entity;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * The home screen's channel navigation: one entry per channel tab, in order.
 */
public class ChannelListEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = 1L;
    /** When the list last changed on the server; sent back so it can answer "unchanged". */
    public long timestamp;
    public List<DataBean> data;

    public static class DataBean implements JsonInterface, Serializable {

        private static final long serialVersionUID = 1L;
        /** The channel's id. */
        public String vclassId;
        /** The tab's name. */
        public String title;
        /** An H5 page shown instead of the channel's modules, when set. */
        public String pageUrl;
        /** The page kind, sent as fstlvlId when asking for the channel's search hints. */
        public String pageType;
        /** "0" for a channel whose place the user chose. */
        public String customPosition;

        /** The same tab: same channel, name and page. */
        public boolean checkEquals(DataBean other) {
            return other != null && TextUtils.equals(vclassId, other.vclassId)
                    && TextUtils.equals(title, other.title) && TextUtils.equals(pageUrl, other.pageUrl);
        }
    }
}
