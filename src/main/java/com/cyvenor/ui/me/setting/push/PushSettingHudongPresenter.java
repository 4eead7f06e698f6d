package com.cyvenor.ui.me.setting.push;

import android.content.Context;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.net.entity.PushSettingGetEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The interaction-message push settings: comments, likes and follows, each a switch sent to the
 * push server when turned.
 */
public class PushSettingHudongPresenter extends BasePresenter2<PushSettingHudongView> {

    public PushSettingHudongPresenter(PushSettingHudongView view) {
        super(view);
    }

    public void onCreate() {
        Context context = BaseApplication.getContext();
        PushSettingGetEntry.DataBean bean = PushSettingManager.getInstance().getSettings();
        List<PushSettingItem> items = new ArrayList<>();
        items.add(item(context.getString(R.string.push_setting_comment), PushSettingItem.OP_COMMENT, bean));
        items.add(item(context.getString(R.string.push_setting_like), PushSettingItem.OP_LIKE, bean));
        items.add(item(context.getString(R.string.push_setting_follow), PushSettingItem.OP_FOLLOW, bean));
        PushSettingHudongView view = getView();
        if (view != null) {
            view.showItems(items);
        }
    }

    private static PushSettingItem item(String title, int operation, PushSettingGetEntry.DataBean bean) {
        PushSettingItem item = new PushSettingItem(PushSettingItem.STYLE_SWITCH, operation, title);
        item.setSwitchOn(PushSettingPresenter.isOn(bean, operation));
        return item;
    }

    public void onItemClick(PushSettingItem item) {
        PushSettingManager.getInstance().setSwitch(item.getOperation(), item.isSwitchOn());
    }
}
