package com.cyvenor.ui.me.setting.push;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.net.entity.PushSettingGetEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The push settings: the system's permission, the kinds of push, the no-disturb hours and the
 * way to the interaction-message settings. A switch is sent to the push server when turned.
 */
public class PushSettingPresenter extends BasePresenter2<PushSettingView> {

    public PushSettingPresenter(PushSettingView view) {
        super(view);
    }

    /** Shows the rows (switch states come from the settings) and fetches the settings again. */
    public void loadSettings() {
        Context context = BaseApplication.getContext();
        List<PushSettingItem> items = new ArrayList<>();
        PushSettingItem system = new PushSettingItem(PushSettingItem.STYLE_SWITCH, PushSettingItem.OP_SYSTEM,
                context.getString(R.string.push_setting_system));
        system.setSwitchOn("1".equals(AppBaseInfoUtil.getSystemSwitchState()));
        items.add(system);
        items.add(new PushSettingItem(PushSettingItem.STYLE_TITLE, 0, context.getString(R.string.push_setting_category)));
        items.add(new PushSettingItem(PushSettingItem.STYLE_SWITCH, PushSettingItem.OP_SYS_NOTICE, context.getString(R.string.push_setting_sys_notice)));
        items.add(new PushSettingItem(PushSettingItem.STYLE_SWITCH, PushSettingItem.OP_HOT_NEWS, context.getString(R.string.push_setting_hot_news)));
        items.add(new PushSettingItem(PushSettingItem.STYLE_SWITCH, PushSettingItem.OP_BESPEAK, context.getString(R.string.push_setting_bespeak)));
        items.add(new PushSettingItem(PushSettingItem.STYLE_SWITCH, PushSettingItem.OP_SIGN_IN, context.getString(R.string.push_setting_sign_in)));
        items.add(new PushSettingItem(PushSettingItem.STYLE_ENTRY, PushSettingItem.OP_INTERACTION, context.getString(R.string.push_setting_interaction)));
        items.add(new PushSettingItem(PushSettingItem.STYLE_DIVIDE_THIN, 0, null));
        items.add(new PushSettingItem(PushSettingItem.STYLE_ENTRY, PushSettingItem.OP_NO_DISTURB, context.getString(R.string.push_setting_no_disturb)));
        PushSettingView view = getView();
        if (view != null) {
            view.showItems(items);
        }
        PushSettingManager.getInstance().loadSettings();
    }

    public void onItemClick(PushSettingItem item) {
        PushSettingView view = getView();
        switch (item.getOperation()) {
            case PushSettingItem.OP_SYSTEM:
                // the system decides; its settings page of the app's notifications opens
                Context context = BaseApplication.getContext();
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
                break;
            case PushSettingItem.OP_NO_DISTURB:
                if (view != null) {
                    view.showTimePicker(item);
                }
                break;
            case PushSettingItem.OP_INTERACTION:
                Context ctx = BaseApplication.getContext();
                ctx.startActivity(new Intent(ctx, PushSettingHudongActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            default:
                PushSettingManager.getInstance().setSwitch(item.getOperation(), item.isSwitchOn());
                break;
        }
    }

    /** The switch state of an operation in the settings (1 is on). */
    static boolean isOn(PushSettingGetEntry.DataBean bean, int operation) {
        if (bean == null) {
            return false;
        }
        switch (operation) {
            case PushSettingItem.OP_COMMENT:
                return bean.comment == 1;
            case PushSettingItem.OP_LIKE:
                return bean.like == 1;
            case PushSettingItem.OP_FOLLOW:
                return bean.follow == 1;
            default:
                return false;
        }
    }
}
