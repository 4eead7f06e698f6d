/*
 * Shows a preview of a channel page from parameters passed in the fragment arguments under
 * KEY_PRE_PARAMS. It copies those parameters into a ChannelPreviewPresenter and installs it as the
 * channel presenter. It then builds the adapter over that presenter's data source, attaches it to
 * the recycler view and starts a refresh.
 */
package com.cyvenor.ui.channel.dynamic.preview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.h5.callback.param.JsParameterDslChannel;
import com.cyvenor.dynamicview.action.DynamicAction;
import com.cyvenor.dynamicview.support.ActionListener;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicAdapter;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicFragment;

public class DynamicPreviewFragment extends ChannelDynamicFragment {

    public static final String KEY_PRE_PARAMS = "pre_params";

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {

        // Without an attached activity nothing is set up, not even the empty view.
        if (getActivity() == null) {
            return;
        }

        Bundle bundle = getArguments();
        // Missing arguments or missing parameters both end in the empty view, and no presenter is
        // created.
        if (bundle == null) {
            showEmptyView(true);
            return;
        }

        JsParameterDslChannel params = (JsParameterDslChannel) bundle.getSerializable(KEY_PRE_PARAMS);
        if (params == null) {
            showEmptyView(true);
            return;
        }

        // The presenter must be fully configured before it is stored, because the adapter below
        // reads its data source.
        ChannelPreviewPresenter previewPresenter = new ChannelPreviewPresenter(this, mContext, params.channelId);
        previewPresenter.setPre(params.pre);
        previewPresenter.setModuleId(params.moduleId);
        previewPresenter.setPreviewPage(params.previewPage);
        previewPresenter.setPreviewFilter(params.previewFilter);
        previewPresenter.setPreviewPageSize(params.previewPageSize);
        channelPresenter = previewPresenter;

        channelAdapter = new ChannelDynamicAdapter(mContext, styleManager, channelPresenter.getDataSource());
        // Item actions are routed to the inherited handleAction, so previews react to taps as
        // normal channel pages do.
        channelAdapter.setActionListener(new ActionListener() {
            @Override
            public void onAction(View view, DynamicAction action) {
                handleAction(view, action);
            }
        });
        mRecyclerView.setAdapter(channelAdapter);
        // The refresh runs only after the adapter is attached, so loaded data reaches the list.
        if (channelPresenter != null) {
            channelPresenter.refresh();
        }
    }
}
