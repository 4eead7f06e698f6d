/*
 * Fragment for a hosts page: it reads uuid and desc from its arguments, then reports to an
 * optional HostsCallback when its data is initialised. As written, it always reports false.
 */
package com.cyvenor.ui.liveroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class LiveHostsFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    MGRecyclerView mRecyclerView;

    public String uuid;
    public String desc;

    /**
     * Set before the fragment's data is initialised, or the result in onInitializeData is never delivered.
     */
    public HostsCallback listener;

    public void setListener(HostsCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_host;
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Arguments are read first, so uuid and desc are already set when the callback fires.
        loadArguments();
        if (listener != null) {
            listener.onHostsResult(false);
        }
    }

    @Override
    protected void onInitializeUI(View parent, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(parent, savedInstanceState);
    }

    /**
     * With no bundle, uuid and desc keep their current values; a bundle missing a key yields null
     * for that field.
     */
    public void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            uuid = bundle.getString("uuid");
            desc = bundle.getString("desc");
        }
    }

    /**
     * Receives the hosts result; SceneLiveDetailFragment forwards it, with its activity id, to its
     * presenter.
     */
    public interface HostsCallback {
        void onHostsResult(boolean has);
    }
}
