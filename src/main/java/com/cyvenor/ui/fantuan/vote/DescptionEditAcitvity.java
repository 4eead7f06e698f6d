package com.cyvenor.ui.fantuan.vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.ui.me.CustomizeTitleBar;

/**
 * Edits a new fan group's introduction: opened with the current text under EXTRA_DESC, the title
 * bar's right text gives the edited text back under the same key (RESULT_OK). mDescEditText is bound
 * by DescptionEditAcitvity_ViewBinding.
 */
public class DescptionEditAcitvity extends RootActivity {

    public static final String EXTRA_DESC = "extra_desc";

    EditText mDescEditText;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_descption_edit;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        mDescEditText.setText(getIntent().getStringExtra(EXTRA_DESC));
        CustomizeTitleBar titleBar = (CustomizeTitleBar) findViewById(R.id.titleBar);
        titleBar.setRightText(R.string.fantuan_descption_done);
        titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View componentView, byte componentId) {
                if (componentId == CustomizeTitleBar.ComponentId.COMPONENT_RIGHT_TEXT) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_DESC, mDescEditText.getText().toString()));
                    finish();
                } else if (componentId == CustomizeTitleBar.ComponentId.COMPONENT_LEFT_ICON) {
                    finish();
                }
            }
        });
    }
}
