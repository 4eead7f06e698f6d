package com.cyvenor.personalcenter.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.personalcenter.R;
import com.cyvenor.ui.me.CustomizeTitleBar;

/**
 * Edits the nickname: it comes in and goes back under EXTRA_NICKNAME; an empty one is refused.
 */
public class MeProfileNicknameActivity extends RootActivity {
    public static final String EXTRA_NICKNAME = "extra_nickname";
    private EditText etNickname;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_me_profile_nickname;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        CustomizeTitleBar titleBar = (CustomizeTitleBar) findViewById(R.id.titleBar);
        etNickname = (EditText) findViewById(R.id.etNickname);
        titleBar.setComponentVisibility((byte) 3, View.VISIBLE);
        titleBar.setRightText(R.string.me_profile_nickname_done);
        titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View view, byte component) {
                if (1 == component) {
                    finish();
                } else if (3 == component) {
                    String nickname = UserInterfaceHelper.getText(etNickname);
                    nickname = nickname == null ? "" : nickname.trim();
                    if (TextUtils.isEmpty(nickname)) {
                        ToastUtil.showToastShort(R.string.me_profile_nickname_empty);
                        return;
                    }
                    Intent data = getIntent();
                    if (data == null) data = new Intent();
                    data.putExtra(EXTRA_NICKNAME, nickname);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        String nickname = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_NICKNAME);
        etNickname.setText(nickname);
        etNickname.setSelection(nickname == null ? 0 : nickname.length());
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }
}
