package com.cyvenor.ui.fantuan.vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;
import com.cyvenor.ui.me.CustomizeTitleBar;

/**
 * The introduction editor inside the fans tab (FoldFantuanMainFragment): the text comes in the
 * arguments under DescptionEditAcitvity.EXTRA_DESC and the title bar's right text hands the edited
 * text to the tab's callback as the result of RequestNewFantuanFragment.REQUEST_EDIT_DESC.
 */
public class DescptionEditFragment extends BaseFragment {

    private EditText mDescEditText;
    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_descption_edit;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        mDescEditText = (EditText) contentView.findViewById(R.id.desc_edit);
        if (getArguments() != null) {
            mDescEditText.setText(getArguments().getString(DescptionEditAcitvity.EXTRA_DESC));
        }
        CustomizeTitleBar titleBar = (CustomizeTitleBar) contentView.findViewById(R.id.titleBar);
        titleBar.setRightText(R.string.fantuan_descption_done);
        titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View componentView, byte componentId) {
                if (componentId == CustomizeTitleBar.ComponentId.COMPONENT_RIGHT_TEXT && fragmentCallback != null) {
                    Intent data = new Intent().putExtra(DescptionEditAcitvity.EXTRA_DESC, mDescEditText.getText().toString());
                    fragmentCallback.onActivityResultRequested(RequestNewFantuanFragment.REQUEST_EDIT_DESC, Activity.RESULT_OK, data);
                }
            }
        });
    }
}
