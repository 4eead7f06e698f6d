/*
 * An account entry field that switches between email-style text input and mobile input with a
 * tappable area-code label. The constructor inflates the layout, wires the clear button, the
 * area-code click and a text watcher, then forces email mode. In mobile mode, setSmsCodeList keeps
 * the non-null area items and selects the one matching the last applied code, or else the first.
 * The chooser sheet and setSmsCodeList both go through applySelectedSmsCode, which updates the
 * label, clears the input unless the code matched, and sets the length filter. destroy() detaches
 * listeners and nulls the views, so methods that check those views do nothing afterwards.
 */
package com.cyvenor.ui.login.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.app.res.R;
import com.cyvenor.ui.login.bean.SmsAreaItem;
import com.cyvenor.ui.login.widget.listener.ContentTextWatcher;
import com.cyvenor.widget.ActionSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号输入组件
 */

public final class ImgoLoginAccountLayout extends FrameLayout {

    private List<SmsAreaItem> smsCodeList;

    private SmsCodePopup smsCodePopup;

    private Context mContext;

    /**
     * True only when setSmsCodeList found currentSmsCode in the new list, so the typed number is
     * kept; any pick from the chooser sets it back to false, so the input is cleared.
     */
    private boolean smsCodeMatched = false;  // 短信区号列表中有无当前短信区号
    /**
     * Code of the last applied item. It survives list replacement so setSmsCodeList can reselect
     * the same area, and destroy() resets it.
     */
    private String currentSmsCode;
    /**
     * Index into smsCodeList, or -1 when no list is set; every reader bounds-checks it before use.
     */
    private int selectedIndex = -1;
    /**
     * Read by the sms-code methods, which all return early or null unless this is true.
     */
    private boolean mobileMode;

    private View clearButton;

    private TextView areaCodeView;

    private EditText contentEdit;

    private ContentTextWatcher contentTextListener;

    private TextWatcher mTextWatcher;

    /**
     * Mirrors setEnabled so the text watcher stops toggling the clear button while the field is
     * disabled.
     */
    private boolean mEnabled = true;

    /**
     * Last arrow direction drawn on the area-code label, compared in setArrowUp to skip redundant
     * drawable loads.
     */
    private boolean arrowUp;

    public ImgoLoginAccountLayout(@NonNull Context context) {
        this(context, null);
    }

    public ImgoLoginAccountLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgoLoginAccountLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_imgo_login_account, this);
        mContext = context;

        final View contentView = findViewById(R.id.contentLayout);
        clearButton = contentView.findViewById(R.id.ivClear);
        areaCodeView = contentView.findViewById(R.id.tvAreaCode);
        contentEdit = contentView.findViewById(R.id.etContent);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the button is shown. Hiding it first avoids waiting for the
                // watcher, which would hide it anyway once the text becomes empty.
                if (clearButton != null && clearButton.getVisibility() == VISIBLE) {
                    clearButton.setVisibility(INVISIBLE);
                    if (contentEdit != null) {
                        contentEdit.setText("");
                    }
                }
            }
        });
        // Starts hidden because the field is empty; the text watcher shows it once text appears.
        clearButton.setVisibility(INVISIBLE);
        areaCodeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSmsCodeChooser();
            }
        });

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the current text through the helper instead of using s, so the callback
                // and the clear-button state see the same value.
                String text = getContentText();
                if (mEnabled) {
                    // While disabled, setEnabled alone decides the clear button's visibility.
                    UserInterfaceHelper.setVisibility(clearButton, TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
                }
                if (contentTextListener != null) {
                    contentTextListener.onContentTextChanged(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        contentEdit.addTextChangedListener(mTextWatcher);

        // 初始化为邮箱输入模式
        setInputMode(false, true);
    }

    /**
     * 设置文字改变回调接口，通知调用者文字已经改变，同时把当前文字内容返回
     */
    public void setOnContentTextChangedListener(@Nullable ContentTextWatcher textListener) {
        contentTextListener = textListener;
    }

    public void setContentText(@Nullable String text) {
        if (contentEdit != null) {
            contentEdit.setText(text);
        }
    }

    @Nullable
    public String getContentText() {
        return UserInterfaceHelper.getText(contentEdit);
    }

    /**
     * 销毁事件监听
     */
    public void destroy() {
        // Each view is unhooked before being nulled, and the popup is dismissed last. Later calls
        // to the public setters that null-check these views become no-ops.
        if (clearButton != null) {
            clearButton.setOnClickListener(null);
            clearButton = null;
        }
        if (areaCodeView != null) {
            areaCodeView.setOnClickListener(null);
            areaCodeView = null;
        }
        if (contentEdit != null) {
            contentEdit.removeTextChangedListener(mTextWatcher);
            contentEdit = null;
        }
        contentTextListener = null;
        mTextWatcher = null;

        if (smsCodeList != null) {
            smsCodeList.clear();
            smsCodeList = null;
        }
        selectedIndex = -1;
        currentSmsCode = null;

        if (smsCodePopup != null) {
            smsCodePopup.dismiss();
            smsCodePopup = null;
        }
    }

    /**
     * 为短信区号列表设置数据源
     * <p>
     * 不过手机模式才会生效
     *
     * @param smsCodes 短信区号列表
     */
    public void setSmsCodeList(@Nullable List<SmsAreaItem> smsCodes) {
        // Ignored outside mobile mode, so callers must call setMobileMode(true) before supplying
        // the list.
        if (!mobileMode) {
            return;
        }
        if (smsCodePopup != null) {
            smsCodePopup.dismiss();
            smsCodePopup = null;
        }
        // Cleared before the empty checks, so a null or all-null list leaves nothing selected and
        // getSmsCode returns null. currentSmsCode is kept for the next list.
        selectedIndex = -1;
        if (smsCodeList != null) {
            smsCodeList.clear();
            smsCodeList = null;
        }
        if (smsCodes == null || smsCodes.isEmpty()) {
            return;
        }
        // Builds a private copy without null entries. Later changes to the caller's list do not
        // affect the selection.
        final List<SmsAreaItem> smsCodeList = new ArrayList<>();
        for (SmsAreaItem item : smsCodes) {
            if (item != null) {
                smsCodeList.add(item);
            }
        }
        if (smsCodeList.isEmpty()) {
            return;
        }
        smsCodeMatched = false;
        // Example: currentSmsCode "86" and list codes ["1","86"] give selectedIndex 1 with
        // smsCodeMatched true, so the input is kept. If no code matches, index 0 is used with
        // smsCodeMatched false, so the input is cleared.
        for (int i = 0, size = smsCodeList.size(); i < size; i++) {
            if (TextUtils.equals(currentSmsCode, smsCodeList.get(i).getSmsCode())) {
                smsCodeMatched = true;
                selectedIndex = i;
                break;
            }
        }
        selectedIndex = selectedIndex != -1 ? selectedIndex : 0;
        this.smsCodeList = smsCodeList;
        applySelectedSmsCode();
    }

    /**
     * @return 返回选中的短信验证码，不过仅手机模式下才会有结果
     */
    @Nullable
    public String getSmsCode() {
        if (!mobileMode) {
            return null;
        }
        if (smsCodeList == null || smsCodeList.isEmpty()) {
            return null;
        }
        int size = smsCodeList.size();
        // Guards against a stale index from before the list was replaced.
        if (selectedIndex >= 0 && selectedIndex < size) {
            SmsAreaItem areaItem = smsCodeList.get(selectedIndex);
            return areaItem == null ? null : areaItem.getSmsCode();
        }
        return null;
    }

    private void showSmsCodeChooser() {
        if (!mobileMode) {
            return;
        }
        if (smsCodeList == null || smsCodeList.isEmpty()) {
            return;
        }
        Context context = getContext();
        // Skips the dialog when the hosting activity is finishing, where showing a window cannot
        // work.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (smsCodePopup != null) {
            smsCodePopup.dismiss();
            smsCodePopup = null;
        }
        // Sheet rows follow list order, so the returned position indexes smsCodeList directly.
        String[] names = new String[smsCodeList.size()];
        for (int i = 0, size = names.length; i < size; i++) {
            names[i] = smsCodeList.get(i).getName();
        }
        ActionSheet actionSheet = new ActionSheet(getContext());
        actionSheet.setCancelable(true);
        actionSheet.setCanceledOnTouchOutside(true);
        actionSheet.setItems(names);
        actionSheet.setOnSingleChoiceListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onSingleChoiceClicked(View v, int position) {
                // Ignores -1 and taps on the current row, so reselecting the same area keeps the
                // typed number.
                if (-1 != position && selectedIndex != position) {
                    selectedIndex = position;
                    smsCodeMatched = false;
                    applySelectedSmsCode();
                }
            }
        });
        actionSheet.show();
    }

    private void applySelectedSmsCode() {
        if (!mobileMode || areaCodeView == null || contentEdit == null
                || smsCodeList == null || smsCodeList.isEmpty()) {
            return;
        }
        int size = smsCodeList.size();
        if (selectedIndex < 0 || selectedIndex >= size) {
            return;
        }
        SmsAreaItem item = smsCodeList.get(selectedIndex);
        if (item == null) {
            return;
        }
        // Stored before the UI update so a later setSmsCodeList can find this code again.
        currentSmsCode = item.getSmsCode();
        // 如果原有短信验证码在列表中，无需清空原始输入内容的
        areaCodeView.setText(item.getAreaCodeText());
        if (!smsCodeMatched) {
            contentEdit.setText("");
        }
        // A max length of 0 or less removes all filters. Otherwise input is capped, for example at
        // 11 characters for an item whose max length is 11.
        int maxLength = item.getMaxLength();
        if (maxLength <= 0) {
            contentEdit.setFilters(new InputFilter[0]);
        } else {
            contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setMobileMode(boolean mobileMode) {
        setInputMode(mobileMode, false);
    }

    /**
     * force lets the constructor apply email mode even though the field default false already
     * equals the request. Public calls pass false and are skipped when the mode is unchanged.
     */
    private void setInputMode(boolean mobileMode, boolean force) {
        if (areaCodeView == null || contentEdit == null) {
            return;
        }
        if (!force && this.mobileMode == mobileMode) {
            return;
        }
        this.mobileMode = mobileMode;
        final int hintRes;
        if (mobileMode) {
            areaCodeView.setVisibility(VISIBLE);
            contentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            hintRes = R.string.imgo_login_input_hint_mobile;
            // Forced so the down arrow is drawn on first entry to mobile mode, whatever arrowUp
            // held before.
            setArrowUp(false, true);
        } else {
            areaCodeView.setVisibility(GONE);
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            // Drops any length filter left by an applied area item.
            contentEdit.setFilters(new InputFilter[0]);
            hintRes = R.string.imgo_login_input_hint_mail;
        }
        // The hint is sized at 16dp through a span, independent of the typed text size that
        // setEnabled switches between 18 and 20.
        SpannableString spannableString = new SpannableString(BaseApplication.getContext().getString(hintRes));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan style = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(style, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentEdit.setHint(spannableString);
        // The paint is shared with the typed text, so fake bold applies to the input as well as
        // the hint.
        TextPaint tp = contentEdit.getPaint();
        tp.setTypeface(Typeface.DEFAULT);
        tp.setFakeBoldText(true);
    }

    /**
     * Draws the arrow only in mobile mode. Without force, it returns when the direction is
     * unchanged.
     */
    private void setArrowUp(boolean isUp, boolean force) {
        if (!mobileMode || areaCodeView == null) {
            return;
        }
        if (!force && arrowUp == isUp) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        arrowUp = isUp;
        // Both drawables are loaded on each call, and the chosen one is set as the label's
        // right-side compound drawable.
        Drawable arrowUpDrawable = ContextCompat.getDrawable(context, R.drawable.icon_imgo_arrow_up);
        Drawable arrowDownDrawable = ContextCompat.getDrawable(context, R.drawable.icon_imgo_arrow_down);
        UserInterfaceHelper.setCompoundDrawables(areaCodeView, null, null, isUp ? arrowUpDrawable : arrowDownDrawable, null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Also calls setEnabled on the child views, so the clear button and area-code label stop
        // taking clicks while disabled.
        contentEdit.setEnabled(enabled);
        clearButton.setEnabled(enabled);
        areaCodeView.setEnabled(enabled);
        mEnabled = enabled;
        // Default for both modes. In mobile mode it leaves the clear button shown whenever the
        // field is enabled, even if empty, until the next text change.
        clearButton.setVisibility(enabled ? VISIBLE : INVISIBLE);
        if (!mobileMode) {
            if (enabled) {
                // Email mode then corrects the button to the real text state and restyles the
                // input: primary color at 20sp when enabled, hint color at 18sp when disabled.
                clearButton.setVisibility(TextUtils.isEmpty(contentEdit.getText()) ? INVISIBLE : VISIBLE);
                contentEdit.setTextColor(mContext.getResources().getColor(R.color.skin_color_title_text_primary));
                contentEdit.setTextSize(20f);
            } else {
                contentEdit.setTextColor(mContext.getResources().getColor(R.color.skin_color_edittext_hint));
                contentEdit.setTextSize(18f);
            }
        }
    }
}
