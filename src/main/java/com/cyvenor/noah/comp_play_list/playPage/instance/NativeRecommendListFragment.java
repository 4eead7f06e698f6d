/*
 * Extends the recommend list with its own play setup and owner clicks. On attach it builds a
 * CommentHelper, applies FragmentFactory's default params, sets the report params and gives itself
 * the key "play_list". After the UI is initialized it registers a listener with PlayListManager
 * under that same key, and owner clicks open the owner's user page.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.comp_play_list.playPage.FragmentFactory;
import com.cyvenor.noah.compc_play.helper.comment.CommentHelper;
import com.cyvenor.noah.compc_play.helper.internal.PlayListener;
import com.cyvenor.noah.datalib.media.VideoInfo;

public class NativeRecommendListFragment extends RecommendListFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs after super.onAttach, so getActivity() already returns the attached activity
        // when the helper is built.
        initPlayHelper();
    }
    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        // ownerClickListener is set by a field initializer, so it is already non-null when it is
        // registered here.
        PlayListManager.getInstance().registerListener("play_list", ownerClickListener);
    }


    private void initPlayHelper() {
        String fragmentIdentifyKey = "play_list";
        CommentHelper playHelper = new CommentHelper(getActivity(),getChildFragmentManager(), 0, PlayListManager.getInstance().getCommentContainerId(),null,36);
        setConfig(FragmentFactory.getDefaultParams());
        setReportParams(playHelper);
        setKey(fragmentIdentifyKey);
    }

    private PlayListener ownerClickListener = new PlayListener(){
        @Override
        public void onOwnerClick(VideoInfo videoInfo) {
            // Clicks that carry no video, or a video with an empty owner id, are ignored.
            if (videoInfo!=null && !TextUtils.isEmpty(videoInfo.getOwnerId())){
                PlayListManager.getInstance().openUserPage(getActivity(), videoInfo.getOwnerId());
            }
        }
    };

}
