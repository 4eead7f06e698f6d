/*
 * Runs a four-box PIN screen for youth mode that can set a password, change it, or check it before
 * closing youth mode, opening it, or continuing from the rest center. The mode comes from the
 * launch intent in onInitializeUI and does not change afterward. Text watchers move focus box by
 * box and call onPwdFilled when the fourth box gets text; that method joins the four boxes and
 * either stores the entry in oldPwd, newPwd or confirmPwd, or passes it to the presenter. The
 * presenter answers through the AgeModePwdView callbacks, which update the shared AgeDataModel and
 * AgeModeManager singletons, show errors in inputResult or finish. resetView and updateHints
 * redraw the screen from those three stored entries, and the back key undoes them one stage at a
 * time.
 */
package com.cyvenor.ui.age;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MainEventContract;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.OldPvReportCompat;
import com.cyvenor.event.TabSwitchEvent;
import com.cyvenor.ui.age.entity.CheckYouthPwdSetEntity;
import com.cyvenor.ui.age.entity.HandleYouthPwdEntity;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.me.CustomizeTitleBar;

/**
 * The route path lets this screen be opened by path as well as through start().
 */
@Route(path = "/mgtv/AgeModePwdManagerActivity")
public class AgeModePwdManagerActivity extends RootActivity implements AgeModePwdView {

    /**
     * Intent extra key holding one of the TYPE_ constants. If the extra is missing, onInitializeUI
     * falls back to TYPE_VERTIFY_PWD_WHEN_REST.
     */
    public static final String TYPE_EXTRAS_VALUES = "type_values";
    public static final int TYPE_SETTING_PWD = 1;//设置青少年密码
    public static final int TYPE_MODIFY_PWD = 2;//修改青少年模式密码
    /**
     * Modes are compared only with ==, so each value must stay distinct. A value outside these
     * five skips every branch in onInitializeUI and onPwdFilled, so filling the boxes does
     * nothing.
     */
    public static final int TYPE_VERTIFY_PWD_CLOSE_TEEN = 3;//验证密码后关闭青少年模式
    public static final int TYPE_VERTIFY_PWD_OPEN_TEEN = 5;//验证密码后开启青少年模式
    public static final int TYPE_VERTIFY_PWD_WHEN_REST = 4; //休息中心验证密码


    /**
     * Stays 0, which matches no mode, if getIntent() returns null.
     */
    private int mType; // 标记是设置密码，还是修改密码，还是验证密码后关闭青少年模式，还是休息中心验证密码
    /**
     * Entries stored for each stage; null or empty means that stage has not been reached. Modify
     * mode fills oldPwd, then newPwd, then confirmPwd, and set mode fills only the last two.
     * Verify modes send each entry straight to the presenter and never store it.
     */
    private String newPwd;
    private String oldPwd;
    private String confirmPwd;
    private AgeModePwdPresenter presenter;

    /**
     * This id comes from the player module's R, while the other views use this module's R.
     */
    @BindView(com.rallerel.player.R.id.titleBar)
    CustomizeTitleBar titleBar;
    @BindView(R.id.subTitle)
    TextView subTitle;
    @BindView(R.id.editPwd1)
    EditText editPwd1;
    @BindView(R.id.editPwd2)
    EditText editPwd2;
    @BindView(R.id.editPwd3)
    EditText editPwd3;
    @BindView(R.id.editPwd4)
    EditText editPwd4;
    /**
     * Underline bars below the boxes: the bar of the box being typed gets the input colour, and
     * the others get the divider colour.
     */
    @BindView(R.id.linebuttom1)
    View linebuttom1;
    @BindView(R.id.linebuttom2)
    View linebuttom2;
    @BindView(R.id.linebuttom3)
    View linebuttom3;
    @BindView(R.id.linebuttom4)
    View linebuttom4;
    @BindView(R.id.inputResult)
    TextView inputResult;
    @BindView(R.id.forgetPwd)
    TextView forgetPwd;

    /**
     * The mode is fixed at launch because mType is read only once, in onInitializeUI.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AgeModePwdManagerActivity.class);
        intent.putExtra(TYPE_EXTRAS_VALUES, type);
        context.startActivity(intent);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_age_mode_manager_pwd;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        if (getIntent() != null) {
            mType = getIntent().getIntExtra(TYPE_EXTRAS_VALUES, TYPE_VERTIFY_PWD_WHEN_REST);
        }
        // Clears every stored entry so each launch starts at the first stage.
        newPwd = null;
        oldPwd = null;
        confirmPwd = null;

        // The activity is passed as both the context and the view that receives the presenter's
        // results.
        presenter = new AgeModePwdPresenter(this, getTaskStarter(), this);

        // Each mode sets the title, the subtitle and whether the forgot link shows, then sends two
        // page reports. All three verify modes send the same value "3", and later stages report
        // "2" from updateHints.
        if (mType == TYPE_SETTING_PWD) { //设置青少年模式密码
            titleBar.setTitleText(getText(R.string.account_security_set_password));
            subTitle.setText(getText(R.string.age_mode_input_4_pwd));
            forgetPwd.setVisibility(View.GONE);
            OldPvReportCompat.sendNewPvData("user_ageModPassManage", "1");
            OldPvReportCompat.sendPVData("8123", "1");
        } else if (mType == TYPE_MODIFY_PWD) { //修改青少年模式密码
            titleBar.setTitleText(getText(R.string.account_security_modify_password));
            subTitle.setText(getText(R.string.age_mode_input_old_pwd));
            forgetPwd.setVisibility(View.VISIBLE);
            OldPvReportCompat.sendNewPvData("user_ageModPassManage", "4");
            OldPvReportCompat.sendPVData("8123", "4");
        } else if (mType == TYPE_VERTIFY_PWD_CLOSE_TEEN) { //验证密码后关闭青少年模式
            titleBar.setTitleText(getText(R.string.age_mode_pwd_close_teen_mode));
            subTitle.setText(getText(R.string.age_mode_input_vertify_pwd));
            forgetPwd.setVisibility(View.VISIBLE);
            OldPvReportCompat.sendNewPvData("user_ageModPassManage", "3");
            OldPvReportCompat.sendPVData("8123", "3");
        } else if (mType == TYPE_VERTIFY_PWD_OPEN_TEEN) { //验证密码后开启青少年模式
            titleBar.setTitleText(getText(R.string.age_mode_pwd_open_teen_mode));
            subTitle.setText(getText(R.string.age_mode_input_vertify_pwd));
            forgetPwd.setVisibility(View.VISIBLE);
            OldPvReportCompat.sendNewPvData("user_ageModPassManage", "3");
            OldPvReportCompat.sendPVData("8123", "3");
        } else if (mType == TYPE_VERTIFY_PWD_WHEN_REST) { //休息中心验证密码
            titleBar.setTitleText(getText(R.string.age_mode_pwd_vertify_continue));
            subTitle.setText(getText(R.string.age_mode_input_vertify_pwd));
            forgetPwd.setVisibility(View.VISIBLE);
            OldPvReportCompat.sendNewPvData("user_ageModPassManage", "3");
            OldPvReportCompat.sendPVData("8123", "3");
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Id 1 sends the title-bar back button through onBackPressed, so it undoes a stage just as
        // the system back key does instead of always leaving.
        titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View view, byte id) {
                // 1 为返回按钮
                if (1 == id) {
                    onBackPressed();
                }
            }
        });

        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码--去重置密码
                presenter.onForgetPwd();
            }
        });

        //添加输入事件监听器
        editPwd1.addTextChangedListener(new PwdInputWatcher(1));
        // Each watcher and key listener holds the index of its box (1 to 4), which decides where
        // focus goes next.
        editPwd2.addTextChangedListener(new PwdInputWatcher(2));
        editPwd3.addTextChangedListener(new PwdInputWatcher(3));
        editPwd4.addTextChangedListener(new PwdInputWatcher(4));

        //添加按键事件监听器
        editPwd1.setOnKeyListener(new PwdDeleteKeyListener(1));
        // Key listeners handle delete on an empty box by stepping back to the previous one.
        editPwd2.setOnKeyListener(new PwdDeleteKeyListener(2));
        editPwd3.setOnKeyListener(new PwdDeleteKeyListener(3));
        editPwd4.setOnKeyListener(new PwdDeleteKeyListener(4));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPwdSaveIgnored(String content) {
    }

    @Override
    public void onCheckPwdSet(CheckYouthPwdSetEntity checkYouthPwdSetEntity) {

    }

    /**
     * Same steps as the success branch of onOpenTeenResult: turn youth mode on in both singletons,
     * clear fromUrlSchemeClose, close the screen.
     */
    @Override
    public void onTeenModeOpened(String content) {
        AgeDataModel.getInstance().setAgeMode(AgeDataModel.AGE_MODE_STATE.AGE_MODE_TEENY);
        AgeModeManager.getInstance().onTeenModeOpened();
        ToastUtil.showToastShort(R.string.age_mode_teen_opened);
        AgeModeManager.getInstance().fromUrlSchemeClose = false;
        finish();
    }

    @Override
    public void onPwdChanged(String content) {
        ToastUtil.showToastShort(R.string.age_mode_teen_change_pwd_success);
        finish();
    }

    @Override
    public void onPwdVerified(boolean isSetPwd) {
        if (isSetPwd) { //密码验证成功
            if (mType == TYPE_VERTIFY_PWD_CLOSE_TEEN) {
                ToastUtil.showToastShort(R.string.age_mode_teen_closed);
                AgeDataModel.getInstance().setAgeMode(AgeDataModel.AGE_MODE_STATE.AGE_MODE_DEFAULT);
                AgeModeManager.getInstance().onTeenModeClosed();
            } else if (mType == TYPE_MODIFY_PWD) { //修改青少年模式密码
                resetView();
                return; //不需要finish activity
            } else if (mType == TYPE_VERTIFY_PWD_OPEN_TEEN) {
                ToastUtil.showToastShort(R.string.age_mode_teen_opened);
                AgeDataModel.getInstance().setAgeMode(AgeDataModel.AGE_MODE_STATE.AGE_MODE_TEENY);
                AgeModeManager.getInstance().onTeenModeOpened();
                AgeModeManager.getInstance().fromUrlSchemeClose = false;
            } else {
                //休息中心验证成功，标记密码已验证
                AgeModeManager.getInstance().passwordVerified = true;
            }
            finish();
        } else { //密码验证错误
            // The count is kept in AgeModeManager, outside this activity, and is only ever raised
            // here. With a stored count of 5 this attempt makes 6, which is above 5, so the
            // try-later text shows; counts 1 to 5 show the plain wrong-password text.
            int errorCount = AgeModeManager.getInstance().getPwdErrorCount();
            errorCount += 1; //累加
            String content;
            if (errorCount > 5) {
                content = getText(R.string.age_mode_password_error_tips).toString();//请稍后再试
            } else {
                content = getText(R.string.age_mode_password_error).toString();
            }
            AgeModeManager.getInstance().setPwdErrorCount(errorCount);

            // Clearing oldPwd sends modify mode back to the old-password stage. The verify modes
            // never store oldPwd, so for them this has no effect.
            oldPwd = null;//密码校验错误，从头开始
            resetView();
            // Set after resetView so that this text replaces any mismatch message updateHints may
            // have written.
            inputResult.setText(content);
        }
    }

    /**
     * description ： 重置界面状态
     */
    private void resetView() {
        // Hints are drawn first, then the boxes are cleared. Clearing triggers the watchers, but
        // they act only on non-empty text, so focus does not jump and onPwdFilled is not called.
        // Focus and the highlight then go back to box 1.
        updateHints();
        editPwd1.setText("");
        editPwd2.setText("");
        editPwd3.setText("");
        editPwd4.setText("");
        editPwd1.requestFocus();//获取密码输入焦点
        linebuttom1.setBackgroundResource(R.color.age_mode_pwd_edit_input);
        linebuttom2.setBackgroundResource(com.cyvenor.live.R.color.color_v60_divider);
        linebuttom3.setBackgroundResource(com.cyvenor.live.R.color.color_v60_divider);
        linebuttom4.setBackgroundResource(com.cyvenor.live.R.color.color_v60_divider);
    }

    /**
     * description ： 根据当前状态更新提示信息
     */
    private void updateHints() {
        // Each later check overwrites the subtitle set by an earlier one, so the text shown
        // belongs to the furthest stage reached. In modify mode with both oldPwd and newPwd
        // stored, the text ends as the enter-again prompt. Verify modes are left unchanged.
        if (mType == TYPE_SETTING_PWD) {
            subTitle.setText(getText(R.string.age_mode_input_4_pwd));
            if (!TextUtils.isEmpty(newPwd)) {
                subTitle.setText(getText(R.string.age_mode_input_pwd_again));
                OldPvReportCompat.sendNewPvData("user_ageModPassManage", "2");
                OldPvReportCompat.sendPVData("8123", "2");
            }
            if (!TextUtils.isEmpty(confirmPwd) && !confirmPwd.equals(newPwd)) {
                inputResult.setText(getText(R.string.age_mode_pwd_setting_not_same));
            }
        } else if (mType == TYPE_MODIFY_PWD) {
            subTitle.setText(getText(R.string.age_mode_input_old_pwd));
            // The forgot link shows only during the old-password stage and is hidden once oldPwd
            // is stored.
            forgetPwd.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(oldPwd)) {
                subTitle.setText(getText(R.string.age_mode_input_new_4_pwd));
                forgetPwd.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(newPwd)) {
                subTitle.setText(getText(R.string.age_mode_input_pwd_again));
                OldPvReportCompat.sendNewPvData("user_ageModPassManage", "2");
                OldPvReportCompat.sendPVData("8123", "2");
            }
            if (!TextUtils.isEmpty(confirmPwd) && !confirmPwd.equals(newPwd)) {
                inputResult.setText(getText(R.string.age_mode_pwd_setting_not_same));
            }
        }
    }

    /**
     * description ：当密码填写完之后的处理，包括两个阶段：
     * 1.输入新密码阶段
     * 2.确认新密码阶段
     */
    private void onPwdFilled() {
        // Joins the four boxes in order; boxes holding "1","2","3","4" give "1234".
        String content = editPwd1.getText().toString() + editPwd2.getText().toString() + editPwd3.getText().toString()
                + editPwd4.getText().toString();
        if (mType == TYPE_SETTING_PWD) {
            // TextUtils.isEmpty treats null and "" the same, so setting an entry back to null
            // anywhere returns the screen to that stage.
            if (TextUtils.isEmpty(newPwd)) { //第一次录入新密码
                newPwd = content;
                resetView();
            } else { //第二次录入新密码
                confirmPwd = content; //确认密码
                // After a mismatch, newPwd is kept and confirmPwd keeps the wrong entry, so only
                // the confirm step is repeated and updateHints shows the not-same message.
                if (!newPwd.equals(confirmPwd)) {//两次密码输入不一致
                    resetView();
                } else {//两次密码输入一致，提交服务器---密码设置
                    presenter.setPwd(confirmPwd);
                }
            }
        } else if (mType == TYPE_MODIFY_PWD) {
            if (TextUtils.isEmpty(oldPwd)) { //第一次录入旧密码
                oldPwd = content;
                // The old password is stored before the server check. onPwdVerified either moves
                // on with it or clears it if the check fails. Close mode is the only caller that
                // passes false here.
                presenter.verifyPwd(oldPwd, true);
            } else if (TextUtils.isEmpty(newPwd)) { //录入新密码
                newPwd = content;
                resetView();
            } else {
                confirmPwd = content;
                if (!newPwd.equals(confirmPwd)) {//两次密码输入不一致
                    resetView();
                } else { //提交服务器
                    presenter.changePwd(oldPwd, confirmPwd);
                }
            }
        } else if (mType == TYPE_VERTIFY_PWD_CLOSE_TEEN) {
            presenter.verifyPwd(content, false); //验证密码后，关闭青少年模式

        } else if (mType == TYPE_VERTIFY_PWD_WHEN_REST) {
            presenter.verifyPwd(content, true);  //休息中心验证密码

        } else if (mType == TYPE_VERTIFY_PWD_OPEN_TEEN) {
            presenter.verifyPwd(content, true);  //验证密码后开启青少年模式
        }
    }

    @Override
    public void onOpenTeenResult(HandleYouthPwdEntity entity) {
        // A null result shows a network toast, code 101 opens the session dialog, and an operation
        // of "success" turns youth mode on and finishes. Any other result clears the boxes and
        // shows the server message, or a fallback text if there is none.
        if (entity == null) {
            ToastUtil.showToastShort(com.cyvenor.live.R.string.net_error);
        } else if (entity.code == 101) {
            showSessionExpiredDialog();
        } else if (entity != null && entity.data != null && "success".equals(entity.data.operation)) {
            AgeDataModel.getInstance().setAgeMode(AgeDataModel.AGE_MODE_STATE.AGE_MODE_TEENY);
            AgeModeManager.getInstance().onTeenModeOpened();
            ToastUtil.showToastShort(R.string.age_mode_teen_opened);
            AgeModeManager.getInstance().fromUrlSchemeClose = false;
            finish();
        } else {
            // The stored entries are not cleared here, so resetView redraws the current stage.
            resetView();
            String content;
            if (entity != null) {
                if (TextUtils.isEmpty(entity.msg)) {
                    content = getText(com.cyvenor.live.R.string.unknown_error).toString();
                } else {
                    content = entity.msg;
                }
                inputResult.setText(content);
            } else {
                ToastUtil.showToastShort(getString(com.cyvenor.live.R.string.network_unavailable));
            }
        }
    }

    @Override
    public void onChangePwdResult(HandleYouthPwdEntity entity) {
        if (entity == null) {
            ToastUtil.showToastShort(com.cyvenor.live.R.string.net_error);
        } else if (entity.code == 101) {
            showSessionExpiredDialog();
        } else if (entity.data != null && "success".equals(entity.data.operation)) {
            ToastUtil.showToastShort(R.string.age_mode_teen_change_pwd_success);
            finish();
        } else { //密码校验错误或网络错误
            //错误码 26009 时，重置密码以及验证状态
            if (entity.code == 26009) {
                newPwd = null;
                confirmPwd = null;
                oldPwd = null;
            }
            resetView();
            String content;
            if (TextUtils.isEmpty(entity.msg)) {
                content = getText(com.cyvenor.live.R.string.unknown_error).toString();
            } else {
                content = entity.msg;
            }
            inputResult.setText(content);
        }
    }

    @Override
    public void onCloseTeenResult(HandleYouthPwdEntity entity) {
        if (entity == null) {
            ToastUtil.showToastShort(com.cyvenor.live.R.string.net_error);
        } else if (entity.code == 101) {
            showSessionExpiredDialog();
        } else if (entity.data != null && "success".equals(entity.data.operation)) {
            if (mType == TYPE_VERTIFY_PWD_CLOSE_TEEN) {
                ToastUtil.showToastShort(R.string.age_mode_teen_closed);
                AgeDataModel.getInstance().setAgeMode(AgeDataModel.AGE_MODE_STATE.AGE_MODE_DEFAULT);
                AgeModeManager.getInstance().onTeenModeClosed();
            } else if (mType == TYPE_MODIFY_PWD) { //修改青少年模式密码
                resetView();
                return; //不需要finish activity
            } else if (mType == TYPE_VERTIFY_PWD_OPEN_TEEN) {
                ToastUtil.showToastShort(R.string.age_mode_teen_opened);
                AgeDataModel.getInstance().setAgeMode(AgeDataModel.AGE_MODE_STATE.AGE_MODE_TEENY);
                AgeModeManager.getInstance().onTeenModeOpened();
                AgeModeManager.getInstance().fromUrlSchemeClose = false;
            } else {
                //休息中心验证成功，标记密码已验证
                AgeModeManager.getInstance().passwordVerified = true;
            }
            finish();
        } else { //密码校验错误或网络错误

            oldPwd = null;//密码校验错误，从头开始
            resetView();
            String content;
            if (TextUtils.isEmpty(entity.msg)) {
                content = getText(com.cyvenor.live.R.string.unknown_error).toString();
            } else {
                content = entity.msg;
            }
            inputResult.setText(content);
        }
    }

    @Override
    public void showSessionExpiredDialog() {
        // Acts only when SessionManager has a logged-in user: it logs out, then shows a dialog
        // that ignores touches outside it. Its only button turns youth mode off, sends the app
        // back to the main screen on tab 0, and closes this screen.
        if (SessionManager.getInstance().getUserInfo() != null) {
            LoginUtil.logout();
            CommonExceptionDialog dialog = new CommonExceptionDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setExceptionTitle(getText(R.string.age_mode_teen_session_unavailable));
            dialog.setRightButton(com.cyvenor.live.R.string.ok_str);
            dialog.setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(dialog) {
                @Override
                public void onLeftButtonClicked() {
                    //do nothing
                }

                @Override
                public void onRightButtonClicked() {
                    AgeDataModel.getInstance().setAgeMode(AgeDataModel.AGE_MODE_STATE.AGE_MODE_DEFAULT);
                    AgeModeManager.getInstance().onTeenModeClosed();
                    TabSwitchEvent event = new TabSwitchEvent(MainEventContract.AgeMode.RE_ENTER_MAIN);
                    event.setToIndex(0);
                    sendEventMessage(event);
                    // A login started in order to open youth mode is marked as cancelled.
                    if (AgeModeManager.getInstance().loginToOpenTeen) {
                        AgeModeManager.getInstance().loginToOpenTeenCanceled = true;
                    }
                    finish();
                }
            });
            dialog.build();
        }
    }

    /**
     * 点击系统 【返回】 键
     */
    @Override
    public void onBackPressed() {
        // Undoes one stage per press: confirmPwd is always dropped, then newPwd if stored, else
        // oldPwd, and otherwise the screen closes. In modify mode with all three stored, the first
        // press goes back to new-password entry, the second to old-password entry, and the third
        // closes. Verify modes never store entries, so they close on the first press.
        confirmPwd = null;
        if (!TextUtils.isEmpty(newPwd)) {
            newPwd = null;
            resetView();
        } else if (!TextUtils.isEmpty(oldPwd)) {
            oldPwd = null;
            resetView();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * description ： 文本变化监听器
     */
    private class PwdInputWatcher implements TextWatcher {
        /**
         * Index of the watched box, 1 to 4.
         */
        private int position;

        public PwdInputWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs after each change to the box. When the box is not empty, focus and the
            // highlight move to the next box, and box 1 also clears the last message. Box 4 keeps
            // focus and calls onPwdFilled. Empty text, as when resetView clears the boxes, does
            // nothing.
            if (position == 1) {
                if (!TextUtils.isEmpty(editPwd1.getText().toString())) {
                    editPwd2.requestFocus();
                    inputResult.setText("");
                    linebuttom1.setBackgroundResource(com.cyvenor.live.R.color.color_v60_divider);
                    linebuttom2.setBackgroundResource(R.color.age_mode_pwd_edit_input);
                }
            } else if (position == 2) {
                if (!TextUtils.isEmpty(editPwd2.getText().toString())) {
                    editPwd3.requestFocus();
                    linebuttom2.setBackgroundResource(com.cyvenor.live.R.color.color_v60_divider);
                    linebuttom3.setBackgroundResource(R.color.age_mode_pwd_edit_input);
                }
            } else if (position == 3) {
                if (!TextUtils.isEmpty(editPwd3.getText().toString())) {
                    editPwd4.requestFocus();
                    linebuttom3.setBackgroundResource(com.cyvenor.live.R.color.color_v60_divider);
                    linebuttom4.setBackgroundResource(R.color.age_mode_pwd_edit_input);
                }
            } else if (position == 4) {
                if (!TextUtils.isEmpty(editPwd4.getText().toString())) {
                    editPwd4.requestFocus();
                    linebuttom4.setBackgroundResource(R.color.age_mode_pwd_edit_input);
                    //通知密码填写完毕
                    onPwdFilled();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * description ： 自定义键盘【删除】按键监听，用于删除一个已经输入的字符
     */
    private class PwdDeleteKeyListener implements View.OnKeyListener {
        /**
         * Index of the box this listener is attached to, 1 to 4.
         */
        private int position;

        public PwdDeleteKeyListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reacts only to a delete key press. In box 1 it clears box 1. In boxes 2 to 4 it acts
            // only when the box is already empty: focus moves back one box, which is cleared and
            // highlighted. For example, with "1","2","" and focus on box 3, delete clears box 2
            // and focuses it.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (position == 1) {
                    editPwd1.requestFocus();
                    editPwd1.setText("");
                    linebuttom1.setBackgroundResource(R.color.age_mode_pwd_edit_input);
                } else if (position == 2) {
                    if (TextUtils.isEmpty(editPwd2.getText().toString())) {//已经空了
                        editPwd1.requestFocus();
                        editPwd1.setText("");
                        linebuttom1.setBackgroundResource(R.color.age_mode_pwd_edit_input);
                        linebuttom2.setBackgroundResource(com.cyvenor.live.R.color.color_v60_divider);
                    }
                } else if (position == 3) {
                    if (TextUtils.isEmpty(editPwd3.getText().toString())) {//已经空了
                        editPwd2.requestFocus();
                        editPwd2.setText("");
                        linebuttom2.setBackgroundResource(R.color.age_mode_pwd_edit_input);
                        linebuttom3.setBackgroundResource(com.cyvenor.live.R.color.color_v60_divider);

                    }
                } else if (position == 4) {
                    if (TextUtils.isEmpty(editPwd4.getText().toString())) { //已经空了
                        editPwd3.requestFocus();
                        editPwd3.setText("");
                        linebuttom3.setBackgroundResource(R.color.age_mode_pwd_edit_input);
                        linebuttom4.setBackgroundResource(com.cyvenor.live.R.color.color_v60_divider);

                    }
                }
            }
            // Returning false leaves the key unconsumed, so the EditText still deletes the
            // character in a non-empty box.
            return false;
        }
    }
}
