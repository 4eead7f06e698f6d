/*
 * Shows a preview of a dynamic channel built from parameters in the fragment arguments. It reuses
 * the parent's styling and action handling but replaces data setup entirely. It builds a preview
 * presenter from those parameters, wires a new adapter to the list and starts a refresh. When the
 * parameters are absent, it shows the empty view instead.
 */
package com.cyvenor.ui.videoclips.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.h5.callback.param.JsParameterDslChannel;
import com.cyvenor.dynamicview.action.DynamicAction;
import com.cyvenor.dynamicview.support.ActionListener;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicAdapter;
import com.cyvenor.ui.channel.dynamic.preview.ChannelPreviewPresenter;

public class YouLiaoDynamicPreviewFragment extends YouLiaoDynamicFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // styleManager
        YouLiaoStyleManger.getInstance().init();
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // The parent's onInitializeData is never called, so its YouLiaoEvent observer is not
        // registered for previews. Without an attached activity, nothing is set up, not even the
        // empty view.
        if (getActivity() == null) {
            return;
        }

        Bundle saved = getArguments();
        if (saved == null) { // 未传递预览参数
            showEmptyView(true);
            return;
        }

        // A value under this key of any class other than JsParameterDslChannel makes this cast
        // throw ClassCastException.
        JsParameterDslChannel preParams = (JsParameterDslChannel) saved.getSerializable("pre_params");
        if (preParams == null) { // 未传递预览参数
            showEmptyView(true);
            return;
        }

        // The presenter is built before the adapter because the adapter reads its data source. It
        // is then stored as channelPresenter, replacing the parent's presenter field.
        ChannelPreviewPresenter previewPresenter = new ChannelPreviewPresenter(this, mContext, preParams.channelId);
        previewPresenter.setPre(preParams.pre);
        previewPresenter.setModuleId(preParams.moduleId);
        previewPresenter.setPreviewPage(preParams.previewPage);
        previewPresenter.setPreviewFilter(preParams.previewFilter);
        previewPresenter.setPreviewPageSize(preParams.previewPageSize);

        channelPresenter = previewPresenter;
        channelAdapter = new ChannelDynamicAdapter(mContext, styleManager, channelPresenter.getDataSource());
        // Item actions from the adapter are forwarded to handleAction.
        channelAdapter.setActionListener(new ActionListener() {
            @Override
            public void onAction(View view, DynamicAction action) {
                handleAction(view, action);
            }
        });
        mRecyclerView.setAdapter(channelAdapter);
        if (channelPresenter != null) {
            // Starts loading with the preview settings applied above.
            channelPresenter.refresh();
        }
    }
}
