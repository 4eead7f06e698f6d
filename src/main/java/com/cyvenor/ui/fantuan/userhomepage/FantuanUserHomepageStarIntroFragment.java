package com.cyvenor.ui.fantuan.userhomepage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;

/**
 * The star's introduction, laid over the star's home page (FantuanStarHomepageFragment adds it on
 * the back stack): the name and the introduction text; a tap anywhere closes it.
 */
public class FantuanUserHomepageStarIntroFragment extends Fragment {

    @Nullable
    private FansUserHomePageMainInfoResponse.DataBean userInfo;

    public void setUserInfo(@Nullable FansUserHomePageMainInfoResponse.DataBean userInfo) {
        this.userInfo = userInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fantuan_star_intro, container, false);
        if (userInfo != null) {
            ((TextView) root.findViewById(R.id.tv_user_info_name)).setText(userInfo.nickName);
            ((TextView) root.findViewById(R.id.tvIntroduction)).setText(userInfo.introduction);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        return root;
    }
}
