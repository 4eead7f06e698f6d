/*
 * Picks and shows one channel page inside the flIndex container, chosen from the intent extras
 * that onIntentAction copies into fields before onInitializeUI branches on them. Channel id "66"
 * wins first, then channelType "list" or "dslchannel", and any other case falls back to
 * ChannelIndexFragment. Child fragments push the header text back through setTitle or
 * onChannelInfo. The lifecycle overrides keep the process-wide ImgoHttpParams.VALUE_PRE equal to
 * this page's isPre while it is in front.
 */
package com.cyvenor.ui.channel.selected;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.h5.callback.param.JsParameterDslChannel;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.dynamic.preview.DynamicPreviewFragment;
import com.cyvenor.ui.live.hall.LiveHallFragment;
import com.cyvenor.ui.videoclips.dynamic.YouLiaoDynamicPreviewFragment;

import java.io.Serializable;

/**
 * 频道二级页
 */
public class ChannelBackyardActivity extends RootActivity implements TitleHost {

    @BindView(com.cyvenor.live.R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.llShare)
    public LinearLayout llShare;

    //传递频道ID
    @SaveState
    private String channelId;
    /**
     * Parent id from the JumpId extra, passed only to ChannelIndexFragment as bundle_channel_fid.
     */
    @SaveState
    private String jumpId;

    /**
     * Selects the page type; null or any unknown value reaches the ChannelIndexFragment branch.
     */
    @SaveState
    private String channelType;
    public static final String channelTypeExtra = "ChannelType";
    private String jumpName;
    /**
     * IsPre extra, kept so onResume can write it back into VALUE_PRE after other pages changed it.
     */
    private int isPre;

    /**
     * Last non-null channel info reported by ChannelIndexFragment; only its title is used here.
     */
    @SaveState
    private ChannelIndexEntity.ChannelBean channelBean;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_channel_index;
    }

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        // These fields must be filled before onInitializeUI reads them to choose the fragment.
        channelId = intent.getStringExtra("JumpChildId");
        jumpId = intent.getStringExtra("JumpId");
        channelType = intent.getStringExtra(channelTypeExtra);
        jumpName = intent.getStringExtra("jumpName");
        // VALUE_PRE is a static shared across the process. A missing IsPre extra gives 0. It goes
        // back to 0 when the page finishes or is destroyed, and onResume applies this page's value
        // again.
        isPre = intent.getIntExtra("IsPre", 0);
        ImgoHttpParams.VALUE_PRE = isPre;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        // The share area is hidden whichever fragment is shown.
        llShare.setVisibility(View.GONE);
        //直播
        if ("66".equals(channelId)) {
            if (tvTitle != null)
                tvTitle.setText("\u76f4\u64ad\u9884\u89c8");
            // Id "66" is tested before channelType, so it shows the live hall whatever type was
            // passed.
            LiveHallFragment fragment = new LiveHallFragment();
            FragmentManager fm = getSupportFragmentManager();
            // commitAllowingStateLoss does not throw if the activity state was already saved, but
            // the replace can then be lost on restore.
            fm.beginTransaction()
                    .replace(R.id.flIndex, fragment)
                    .commitAllowingStateLoss();
        } else if ("list".equals(channelType)) {
            // The list page gets only the channel id and reports its title through
            // setTitleCallback.
            ChannelListPageFragment fragment = new ChannelListPageFragment();
            Bundle args = new Bundle();
            args.putString("bundle_channel_id", channelId);
            fragment.setArguments(args);
            fragment.setTitleCallback(this);
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction()
                    .replace(R.id.flIndex, fragment)
                    .commitAllowingStateLoss();
        } else if ("dslchannel".equals(channelType)) {
            Fragment fragment = null;
            String subchannelFlag = null;
            Bundle args = new Bundle();
            if (getIntent() != null) {
                // pre_params is forwarded as is, whatever its type; a missing extra stores null,
                // leaves subchannelFlag null and so picks DynamicPreviewFragment.
                Serializable params = getIntent().getSerializableExtra("pre_params");
                args.putSerializable("pre_params", params);
                if (params instanceof JsParameterDslChannel) {
                    subchannelFlag = ((JsParameterDslChannel) params).subchannelFlag;
                }
            }
            if ("1".equals(subchannelFlag)) { // 子频道标记为 "1" 时使用有料二级页
                fragment = new YouLiaoDynamicPreviewFragment();
            } else {
                fragment = new DynamicPreviewFragment();
            }
            fragment.setArguments(args);
            // This branch takes its title from the jumpName extra instead of waiting for the
            // fragment.
            setTitle(jumpName);
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction()
                    .replace(R.id.flIndex, fragment)
                    .commitAllowingStateLoss();

        } else {
            ChannelIndexFragment fragment = new ChannelIndexFragment();
            Bundle args = new Bundle();
            // Same key as the list branch but stored with putSerializable; the fragment must read
            // it under that type.
            args.putSerializable("bundle_channel_id", channelId);
            args.putString("bundle_channel_fid", jumpId);
            fragment.setArguments(args);
            // The index fragment calls back onChannelInfo on this activity.
            fragment.setFragmentListener(this);
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction()
                    .replace(R.id.flIndex, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.llBack)
    public void onClick(View view) {
        // llBack is the only view wired to this handler.
        switch (view.getId()) {
            case R.id.llBack:
                onBackPressed();
                break;
        }
    }

    /**设置页面title*/
    @Override
    public void setTitle(String text) {
        // tvTitle is null once the view binding is cleared, so late fragment callbacks are
        // ignored.
        if (tvTitle != null) {
            tvTitle.setText(text);
        }
    }

    @Override
    public void onChannelInfo(ChannelIndexEntity.ChannelBean channelInfo) {
        // A null channel info keeps whatever title was shown before.
        if (channelInfo != null) {
            channelBean = channelInfo;
            if (tvTitle != null) {
                tvTitle.setText(channelBean.title);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies this page's flag when it returns to the front, since a page above may have
        // set or reset VALUE_PRE.
        ImgoHttpParams.VALUE_PRE = isPre;
    }

    @Override
    protected void onPause() {
        // Reset when the page finishes, so the pre flag does not outlive it. A page opened from
        // it (a live room's preview) still reads the flag.
        if (isFinishing()) {
            ImgoHttpParams.VALUE_PRE = 0;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A page destroyed without finishing resets it here. A finishing page did so in onPause,
        // before the page below it resumed with its own value.
        if (!isFinishing()) {
            ImgoHttpParams.VALUE_PRE = 0;
        }
        super.onDestroy();
    }
}
