/*
 * A RecyclerView adapter for privacy-setting rows that shows each MePrivacySettingEntity in one of
 * three row styles, chosen by the entity's mType. obtainLayoutResourceID maps the type to a
 * layout, and setUI fills that layout through bindItem. Taps and switch changes in a row are
 * passed, with the position the row had when it was bound, to whichever ItemClickListener and
 * SwitchListener were registered through the setters. Callbacks check each listener for null, so
 * listeners set after binding still receive later events.
 */
package com.cyvenor.ui.me.privacy;

import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.privacy.entity.MePrivacySettingEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * 隐私设置适配器
 */
public class MePrivacySettingAdapter extends CommonRecyclerAdapter<MePrivacySettingEntity> {
    /**
     * Any mType other than TYPE_SWITCH or TYPE_SWITCH_WITH_CLICK, including TYPE_NORMAL and 0,
     * gets the plain layout here and the right-button branch in bindItem.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SWITCH = 2; //默认带有开关按钮样式
    public static final int TYPE_SWITCH_WITH_CLICK = 3; //带有部分文字可点击的开关按钮样式

    public MePrivacySettingAdapter(List<MePrivacySettingEntity> dataList, LayoutInflater inflater) {
        super(dataList, inflater);
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        final int layoutId;
        if (viewType == TYPE_SWITCH) {
            layoutId = R.layout.item_me_privacy_setting_switch;
        } else if (viewType == TYPE_SWITCH_WITH_CLICK) {
            layoutId = R.layout.item_me_privacy_setting_switch_has_click;
        } else {
            layoutId = R.layout.item_me_privacy_setting;
        }

        return layoutId;
    }

    @WithTryCatchRuntime
    @Override
    public int getType(int itemPosition) {
        // In overseas builds or the debug channel, a failed lookup such as an out-of-range
        // position propagates; in other builds it is printed and reported, and 0 is returned,
        // which obtainLayoutResourceID treats as the plain layout.
        if (AppBaseInfoUtil.isOverSea()) {
            return getItemType(itemPosition);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return getItemType(itemPosition);
            }
            try {
                return getItemType(itemPosition);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return 0;
        }
    }

    private int getItemType(final int itemPosition) {
        // Throws if itemPosition is outside the data list or the entry at that position is null.
        return getDatas().get(itemPosition).mType;
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(final CommonViewHolder holder, final int itemPosition, final MePrivacySettingEntity displayDatas, @NonNull List<Object> payLoads) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindItem(holder, itemPosition, displayDatas);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                bindItem(holder, itemPosition, displayDatas);
                return;
            }

            try {
                bindItem(holder, itemPosition, displayDatas);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Catches, prints and reports every failure itself, so a failed bind leaves the row only partly filled
     * and nothing reaches the caller.
     */
    private void bindItem(final CommonViewHolder holder, final int itemPosition, final MePrivacySettingEntity displayData) {
        try {
            int type = displayData.mType;
            holder.setText(com.rallerel.base.R.id.tv_title, displayData.mTitle);
            // Only set up when the inflated layout contains this view; in any row type a tap on it
            // goes to onDetailsViewClick.
            TextView setting = (TextView) holder.getView(R.id.tv_desc_click);
            if (setting != null) {
                setting.setText(displayData.mClickDesc);
                setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onDetailsViewClick(v, itemPosition);
                        }
                    }
                });
            }
            if (type == TYPE_SWITCH) {
                SwitchCompat vSwitch = (SwitchCompat) holder.getView(R.id.s_adv);
                // The listener is cleared before setChecked so that restoring the state on a
                // recycled view does not fire the previous row's listener with its old position.
                vSwitch.setOnCheckedChangeListener(null);
                vSwitch.setChecked(displayData.mChecked);
                vSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (switchListener != null) {
                            switchListener.onSwitchCheckedChanged(buttonView, isChecked, itemPosition);
                        }
                    }
                });
                // In this style the whole description is plain text.
                holder.setText(R.id.tv_desc_normal, displayData.mDesc);
            } else if (type == TYPE_SWITCH_WITH_CLICK) {
                SwitchCompat vSwitch = (SwitchCompat) holder.getView(R.id.s_adv);
                vSwitch.setOnCheckedChangeListener(null);
                vSwitch.setChecked(displayData.mChecked);
                vSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (switchListener != null) {
                            switchListener.onSwitchCheckedChanged(buttonView, isChecked, itemPosition);
                        }
                    }
                });
                // The description is plain up to the first occurrence of the resource text, and
                // from there to its end it is a tappable, colored link.
                TextView tvDesc = (TextView) holder.getView(R.id.tv_desc_normal);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(displayData.mDesc);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (itemClickListener != null) {
                            itemClickListener.onDetailsViewClick(widget, itemPosition);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super is not called, so the span neither underlines nor applies the
                        // default link color; the ForegroundColorSpan below sets the color.
                        ds.setUnderlineText(false);
                    }
                };
                // Example: if mDesc has length 20 and the resource text starts at index 12, both
                // spans cover indices 12 to 20. If the text is missing, start is -1, setSpan
                // throws, and the catch below reports it with the row only partly filled.
                int start = displayData.mDesc.indexOf(tvDesc.getContext().getString(R.string.me_setting_privacy_setting_ad_desc));
                int end = displayData.mDesc.length();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range out of
                // the span.
                ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDesc.setText(ssb);
                ForegroundColorSpan redColorSpan = new ForegroundColorSpan(tvDesc.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FF5F00));
                ssb.setSpan(redColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //用来点击生效
                tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
                tvDesc.setText(ssb);
            } else {
                // The plain style shows the entity's setting text and makes the placeholder view,
                // not the text, the tap target for onRightBtnViewClick.
                View rightBtnPlaceHolder = holder.getView(R.id.v_right_btn_placeholder);
                holder.setText(R.id.tv_setting, displayData.getSettingText(rightBtnPlaceHolder.getContext()));
                rightBtnPlaceHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onRightBtnViewClick(v, itemPosition);
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
        }
    }

    /**
     * May be called at any time, because click handlers read the field when the click happens and
     * not when the row is bound.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Both listeners stay null until their setters are called, and events that arrive before then
     * are dropped.
     */
    ItemClickListener itemClickListener;

    SwitchListener switchListener;


    /**
     * item点击事件
     */
    public interface ItemClickListener {
        /**
         * Fired from tv_desc_click in any layout that has it, and from the highlighted tail of the
         * description in TYPE_SWITCH_WITH_CLICK rows; the position is the one the row had when it
         * was bound.
         */
        void onDetailsViewClick(View v, int itemPosition);

        /**
         * Fired only from rows that take the plain branch, when their placeholder view is tapped.
         */
        void onRightBtnViewClick(View v, int itemPosition);
    }

    /**
     * Switch点击事件
     */
    public interface SwitchListener {
        /**
         * Fires for every change to the switch after binding, but not for the setChecked call made
         * during binding.
         */
        void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked, int itemPosition);
    }
}
