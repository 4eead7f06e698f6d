/*
 * Click handler for one colour cell: clicking the currently selected colour deselects it, clicking
 * a colour that ColorManager.checkColor accepts selects it, and clicking any other colour shows a
 * BarrageIdentityAlertDialog. Both selection changes update cost credits in SettingsManager before
 * calling ColorManager.setColor, then notify the adapter's callback. Unless an early return is
 * taken, each click is reported as event 55 with the colour id.
 */
package com.rallerel.player.barrage.ui.grid;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.barrage.entity.TextColor;
import com.rallerel.player.barrage.manager.ColorManager;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog;
import com.rallerel.player.barrage.ui.ColorfulCircleView;

class BarrageColorAdapter$1 implements View.OnClickListener {
    final BarrageColorAdapter adapter;
    final TextColor color;
    final ColorfulCircleView circleView;

    BarrageColorAdapter$1(BarrageColorAdapter adapter, TextColor color, ColorfulCircleView view) {
        this.adapter = adapter;
        this.color = color;
        this.circleView = view;
    }

    public void onClick(View v) {
        if (color.id == ColorManager.getInstance().getColorId()) {
            // Only this cell's stroke changes here; other cells show the new selection only once
            // setUI binds them again.
            circleView.setDrawStoke(false);
            // getCurColorCredits is read before setColor runs; deselecting passes 0 as the first
            // argument.
            SettingsManager.getInstance().updateCostCredits(0, ColorManager.getInstance().getCurColorCredits());
            ColorManager.getInstance().setColor(null);
            if (adapter.mCallback != null) {
                adapter.mCallback.onClick();
            }

        } else if (ColorManager.getInstance().checkColor(color)) {
            circleView.setDrawStoke(true);//将边框置为可见
            SettingsManager.getInstance().updateCostCredits(ColorManager.getInstance().getClickedColorCredits(color), ColorManager.getInstance().getCurColorCredits());
            ColorManager.getInstance().setColor(color);
            if (adapter.mCallback != null) {
                adapter.mCallback.onClick();
            }
        } else {//弹出提示对话框
            AppCompatActivity activity = AppBaseInfoUtil.getAppCompatActivity(adapter.mContext);
            // No dialog can be shown without an AppCompatActivity; returning here also skips the
            // click report below.
            if (activity == null) {
                return;
            }
            //按价格类型选择提示类型
            int type = 0;
            // Dialog type is MAKE_CREDITS for PRICE_TYPE_CREDITS. For PRICE_TYPE_VIP it is OPEN_VIP
            // when price_amount is 1 or less and UPGRADE_VIP_LEVEL above that. Any other
            // price_type gives 0.
            if (color.price_type == SettingsManager.PRICE_TYPE_CREDITS) {
                type = BarrageIdentityAlertDialog.ALERT_TYPE_MAKE_CREDITS;
            } else if (color.price_type == SettingsManager.PRICE_TYPE_VIP) {
                if (color.price_amount <= 1) {
                    type = BarrageIdentityAlertDialog.ALERT_TYPE_OPEN_VIP;
                } else {
                    type = BarrageIdentityAlertDialog.ALERT_TYPE_UPGRADE_VIP_LEVEL;
                }
            }
            BarrageIdentityAlertDialog fragment = (BarrageIdentityAlertDialog) activity.getSupportFragmentManager()
                    .findFragmentByTag("com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog");
            // A fragment already under this tag means the dialog is present, so repeated taps add
            // no second one.
            if (fragment != null) {
                return;
            }
            BarrageIdentityAlertDialog identityAlertDialog = new BarrageIdentityAlertDialog();
            identityAlertDialog.initData(type, BarrageIdentityAlertDialog.REPORT_TYPE_COLOR);

            // The dialog is not shown while the activity is finishing.
            if (!activity.isFinishing() && !identityAlertDialog.isAdded()) {
                identityAlertDialog.show(activity.getSupportFragmentManager(),
                        "com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog");
            }
        }

        // Reported for selection, deselection and dialog paths alike, but not after either early
        // return above.
        if (adapter.mBarrageData != null) {
            adapter.mBarrageData.reportClickEvent(55, "styleid=" + color.id);
        }
    }
}
