/*
 * Shows a card with the child's nickname and an age label built from a birthday kept in
 * preferences. Without both values it shows a hint string instead. The age label's pixel width is
 * measured first, so the nickname's max width leaves room for it on one row. Tapping the card
 * reports a click event, then opens the child-info dialog for a logged-in user or starts login
 * otherwise. The age text is derived from a "yyyy-MM-dd" birthday as whole years plus leftover
 * months, and it comes out empty when the birthday is in the future or cannot be parsed.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.widget.ChildMessageDialog;
import com.cyvenor.ui.login.compat.LoginEntry;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ChildMessageRender extends BaseRender {

    public ChildMessageRender(Context mContext, CommonViewHolder viewHolder, RenderData renderData) {
        super(mContext, viewHolder, renderData);
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        return bindView(); // 绑定数据
    }

    private boolean bindView() {
        if (null == renderData) return false;

        // Both stored values must be non-empty for the personalised layout; an empty default for
        // either one selects the hint branch.
        String userNickname = PreferencesUtil.getString("pref_child_nickname","");
        String babyBirthday = PreferencesUtil.getString("pref_child_birthday","");

        // 用户设置了窗口信息
        TextView textView = viewHolder.getView(R.id.tvName);
        if(!TextUtils.isEmpty(userNickname) && !TextUtils.isEmpty(babyBirthday)){
            int size = 13;
            // The age width is measured at 13 dip, so the name's limit shrinks by exactly the
            // space the age label needs. If 137 dp comes to 411 px on a 1080 px screen and the age
            // text measures 120 px, the name may take 549 px.
            int ageSize = (int) measureTextWidth(getAge(babyBirthday), size);

            textView.setMaxWidth(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext,137) - ageSize);

            viewHolder.setText(R.id.tvName, userNickname);
            viewHolder.setText(R.id.tvAge,getAge(babyBirthday));
        }else{
            // With no age label shown, only a fixed 118 dp is reserved beside the hint text.
            textView.setMaxWidth(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext,118));
            viewHolder.setText(R.id.tvName, mContext.getResources().getString(R.string.channel_child_msg_hint));
            viewHolder.setText(R.id.tvAge,"");
        }

        viewHolder.setOnClickListener(R.id.rootView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click event is reported before the dialog or login is shown, so it is
                // recorded whether or not the user is logged in.
                EventClickData data = new EventClickData("btclick", "11", "");
                ClickEvent.createEvent(mContext).reportDataNormal(data);

                showChildMessageDialog();
            }
        });
        viewHolder.setOnClickListener(R.id.ivIcon,null);
        return true;
    }

    /**
     * 展示设置宝宝信息对话框
     */
    final void showChildMessageDialog() {
        if (SessionManager.isUserLogined()) {
            new ChildMessageDialog(mContext, R.style.FreeDialog, R.layout.dialog_child_msg)
                    .createDialog(channelCenter);
        } else {
            LoginEntry.showLogin(0);
        }
    }

    @WithTryCatchRuntime
    private String getAge(String birthday){
        return formatAge(birthday);
    }

    private String formatAge(String userBirthday) {

        String result = "";
        try {
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            // 当前日期
            Calendar now = Calendar.getInstance();

            // 出生日期
            Calendar birthdayDate = Calendar.getInstance();
            // A null or badly formatted birthday throws here; the catch below turns that into an
            // empty result rather than a crash.
            birthdayDate.setTime(simple.parse(userBirthday));

            // 生日同今天比 在今天之前
            if (!now.before(birthdayDate)) {
                int nY = now.get(Calendar.YEAR);
                int nM = now.get(Calendar.MONTH);
                int nD = now.get(Calendar.DAY_OF_MONTH);
                int bY = birthdayDate.get(Calendar.YEAR);
                int bM = birthdayDate.get(Calendar.MONTH);
                int bD = birthdayDate.get(Calendar.DAY_OF_MONTH);

                // 记录年
                int age = nY - bY;
                // Years are reduced by one until this year's month and day are reached. For a
                // birth on month 5 day 20 and today on month 3 day 10, four calendar years apart,
                // age becomes 3.
                if (nM < bM || (nM == bM && nD < bD)) {
                    age--;
                }

                String strYear = "";
                if (age > 0) {
                    strYear = mContext.getResources().getString(R.string.channel_child_msg_years, String.valueOf(age));
                }

                // 记录月
                int month = nM - bM - (nD < bD ? 1 : 0);
                if (month < 0) {
                    month += 12;
                }
                String strMonth = "";
                if (month > 0) {
                    strMonth = mContext.getResources().getString(R.string.channel_child_msg_months, String.valueOf(month));
                }

                result = strYear + strMonth;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private float measureTextWidth(String content, int textSize) {
        // The dip size is converted to pixels with the display metrics, then measured with a new
        // paint that has only its text size set.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, mContext.getResources().getDisplayMetrics());
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(size);
        return textPaint.measureText(content);
    }

}
