package com.cyvenor.ui.fantuan.vote;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;
import com.cyvenor.ui.me.CustomizeTitleBar;

/**
 * Asks for a new fan group: its avatar (picked from the gallery), name and introduction (written on
 * DescptionEditAcitvity), sent with the request button. Its views are bound by
 * RequestNewFantuanFragment_ViewBinding.
 */
public class RequestNewFantuanFragment extends BaseFragment {

    /** The introduction editor's request code; the result carries "extra_desc". */
    public static final int REQUEST_EDIT_DESC = 84;
    static final String URL_REQUEST_NEW = "https://fantuan.service.example/fantuan/requestNew";

    CustomizeTitleBar mTitleBar;
    MgFrescoImageView mAvatar;
    EditText mFtName;
    EditText mFtIntro;
    TextView mNotice;
    Button mRequest;
    CommonLoadingFrame mLoadingFrame;
    View introHotZone;

    private AvatarPicker mTakePhoto;
    private Uri mAvatarUri;
    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_request_new;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        mTakePhoto = new AvatarPicker(this, new AvatarPicker.Listener() {
            @Override
            public void onPicked(Uri image) {
                mAvatarUri = image;
                mAvatar.setImageURI(image);
            }
        });
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View componentView, byte componentId) {
                if (componentId == CustomizeTitleBar.ComponentId.COMPONENT_LEFT_ICON && getActivity() instanceof RequestNewFantuanActivity) {
                    getActivity().finish();
                }
            }
        });
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTakePhoto.pickFromGallery();
            }
        });
        introHotZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DescptionEditAcitvity.class);
                intent.putExtra(DescptionEditAcitvity.EXTRA_DESC, mFtIntro.getText().toString());
                startActivityForResult(intent, REQUEST_EDIT_DESC);
            }
        });
        mRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNewFantuan();
            }
        });
    }

    /** The avatar picker, which the host activity hands its results to. */
    public AvatarPicker getTakePhoto() {
        return mTakePhoto;
    }

    /** The introduction written on DescptionEditAcitvity. */
    public void processOnActivityResult(String desc) {
        if (mFtIntro != null) {
            mFtIntro.setText(desc);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_DESC && resultCode == android.app.Activity.RESULT_OK && data != null) {
            processOnActivityResult(data.getStringExtra(DescptionEditAcitvity.EXTRA_DESC));
        }
    }

    void requestNewFantuan() {
        String name = mFtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            FantuanToast.showToastShort(R.string.fantuan_request_new_name_empty);
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("name", name);
        params.put("intro", mFtIntro.getText().toString());
        if (mAvatarUri != null) {
            params.put("avatar", mAvatarUri.toString());
        }
        mLoadingFrame.setVisibility(View.VISIBLE);
        mRequest.setEnabled(false);
        getTaskStarter().setHttpWholeResponse(true).startTask(URL_REQUEST_NEW, params, new ImgoHttpCallBack<JsonEntity>() {
            @Override
            public void onSuccess(JsonEntity entity) {
                done();
                FantuanToast.showToastShort(entity != null && !TextUtils.isEmpty(entity.msg) ? entity.msg : getString(R.string.fantuan_request_new_sent));
                if (getActivity() instanceof RequestNewFantuanActivity) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                done();
                FantuanToast.showToastShort(TextUtils.isEmpty(errorMsg) ? getString(R.string.net_error) : errorMsg);
            }
        });
    }

    private void done() {
        if (mLoadingFrame != null) {
            mLoadingFrame.setVisibility(View.GONE);
        }
        if (mRequest != null) {
            mRequest.setEnabled(true);
        }
    }
}
