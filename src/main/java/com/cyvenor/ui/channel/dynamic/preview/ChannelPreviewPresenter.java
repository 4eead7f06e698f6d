package com.cyvenor.ui.channel.dynamic.preview;

import android.content.Context;

import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicPresenter;
import com.cyvenor.ui.channel.dynamic.common.DynamicView;
import com.cyvenor.ui.channel.dynamic.net.ParamUrlBuilder;

/**
 * The presenter of a channel's preview (ChannelBackyardActivity's "dslchannel" page, opened from
 * the web page with a JsParameterDslChannel): it asks for the preview page with the given
 * preview parameters.
 */
public class ChannelPreviewPresenter extends ChannelDynamicPresenter {

    // The code gives no path for the preview page; this one is picked beside the channel page.
    static final String PREVIEW_URL = "https://dc.example/dynamic/v1/channel/preview";

    private String pre;
    private String moduleId;
    private String previewPage;
    private String previewFilter;
    private String previewPageSize;

    public ChannelPreviewPresenter(DynamicView dynamicView, Context context, String channelId) {
        super(dynamicView, context, channelId);
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setPreviewPage(String previewPage) {
        this.previewPage = previewPage;
    }

    public void setPreviewFilter(String previewFilter) {
        this.previewFilter = previewFilter;
    }

    public void setPreviewPageSize(String previewPageSize) {
        this.previewPageSize = previewPageSize;
    }

    @Override
    protected String getPageUrl() {
        return new ParamUrlBuilder(PREVIEW_URL).addParam(channelId).toString();
    }

    @Override
    protected HttpParams getPageParams() {
        HttpParams params = new ImgoHttpParams();
        params.put("channelId", channelId);
        params.put("pre", pre);
        params.put("moduleId", moduleId);
        params.put("previewPage", previewPage);
        params.put("previewFilter", previewFilter);
        params.put("previewPageSize", previewPageSize);
        return params;
    }
}
