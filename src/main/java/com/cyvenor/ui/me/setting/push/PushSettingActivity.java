/*
 * Shows the push-notification settings as a list of switch and entry rows and keeps each row's
 * state in step with the settings bean held by PushSettingManager. PushSettingPresenter loads the
 * rows and receives row clicks, handing rows back through showItems; refreshSwitches then copies
 * the bean's current values onto them by each row's operation code. showTimePicker opens a
 * two-column picker of start hour and length, and saveUntimeRange turns the choice back into
 * untimefrom/untimeto strings, saves them and passes the range to the manager. The manager's
 * change listener is set on setup and cleared on destroy, and each settings change seen here ends
 * with refreshSwitches followed by notifyDataSetChanged.
 */
package com.cyvenor.ui.me.setting.push;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.mvp.MVPBaseActivity;
import com.cyvenor.net.entity.PushSettingGetEntry;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PushSettingActivity extends MVPBaseActivity<PushSettingPresenter> implements PushSettingView {

    @Nullable
    private CustomizeTitleBar mTitleBar;
    @Nullable
    private MGRecyclerView mRecyclerView;
    private LinearLayoutManagerWrapper mLayoutManager;
    @Nullable
    private PushSettingAdapter adapter;
    /**
     * Rows last given to showItems; refreshSwitches edits these row objects in place, and since
     * the list starts empty a settings change before the first showItems has nothing to update.
     */
    private List<PushSettingItem> items = new ArrayList<>();
    @Nullable
    private PushSettingPresenter presenter;
    /**
     * Picker columns, built by initTimeOptions on each showTimePicker; saveUntimeRange returns
     * early while either is still null, that is before any picker has been shown.
     */
    private List<String> fromHourOptions, durationOptions;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_push_setting;
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        presenter = new PushSettingPresenter(this);
        presenter.loadSettings();
        // The manager is a singleton, so any change to the settings bean made while this screen is
        // alive redraws the switches from the bean.
        PushSettingManager.getInstance().setOnSettingChangedListener(new PushSettingManager.OnSettingChangedListener() {
            @Override
            public void onSettingChanged() {
                refreshSwitches();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleared before destruction, otherwise the singleton would keep a reference to this
        // finished activity and keep calling into it.
        PushSettingManager.getInstance().setOnSettingChangedListener(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen becomes visible again, so changes made while it was in the
        // background show up.
        if (presenter != null) {
            presenter.loadSettings();
        }

        // The value sent is inverted from the system switch state: "1" from getSystemSwitchState
        // is reported as "0", anything else as "1"; the same rule fills cpid below.
        PVSourceEvent.createEvent(ImgoApplication.getContext()).sendNormalPVData(
                "10001", AppBaseInfoUtil.getSystemSwitchState().equals("1") ? "0" : "1", "", "", "");

        OtherPvLob otherPvLob = new OtherPvLob();
        otherPvLob.cpid = AppBaseInfoUtil.getSystemSwitchState().equals("1") ? "0" : "1";
        otherPvLob.stid = ReportParamsManager.getInstance().giuid;
        otherPvLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
        ReportManager.getInstance().reportPv("user_settingPush", otherPvLob);
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        mTitleBar = findViewById(com.rallerel.player.R.id.titleBar);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View component, byte id) {
                // Only component id 1 is handled; other title bar components do nothing here.
                if (1 == id) {
                    onBackPressed();
                }
            }
        });

        mRecyclerView = findViewById(com.rallerel.player.R.id.recyclerView);
        mLayoutManager = new LinearLayoutManagerWrapper(PushSettingActivity.this);
        mLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new PushSettingAdapter(PushSettingActivity.this);
        adapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both fields are nullable, so clicks arriving before setup or without a presenter
                // are dropped.
                if (adapter == null || presenter == null) {
                    return;
                }
                if (adapter.getItem(position) != null) {
                    presenter.onItemClick(adapter.getItem(position));
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showItems(List<PushSettingItem> items) {
        if (adapter == null) {
            return;
        }
        this.items = items;
        // Switch states are synced from the bean before the rows reach the adapter, so the first
        // draw already shows the saved values rather than the presenter's defaults.
        refreshSwitches();
        adapter.clear();
        adapter.addListBottom(this.items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTimePicker(final PushSettingItem item) {
        initTimeOptions();
        PushSettingGetEntry.DataBean bean = PushSettingManager.getInstance().getSettings();
        if (bean == null) {
            return;
        }

        // Example: untimefrom "22:00", untimeto "07:00" gives fromHour 22 and endHour 7; since 7
        // is not above 22 the range wraps midnight and durationHour = 7 + 24 - 22 - 1 = 8, the
        // index of the "9 hours" option.
        int fromHour = 0;
        int durationHour = 0;
        try {
            fromHour = Integer.parseInt(bean.untimefrom.split(":")[0]);
            int endHour = Integer.parseInt(bean.untimeto.split(":")[0]);
            // The minus one is because durationOptions index i stands for i + 1 hours; equal hours
            // count as a full 24-hour span, index 23.
            if (endHour > fromHour) {
                durationHour = endHour - fromHour - 1;
            } else {
                durationHour = endHour + 24 - fromHour - 1;
            }
        } catch (Exception e) {
            // On any parse failure the start column falls back to 0, and durationHour keeps its
            // value of 0 because it is only set after both hours parse.
            fromHour = 0;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker returns column indexes, which saveUntimeRange maps back to hour
                // strings.
                if (item != null) {
                    saveUntimeRange(options1, option2);
                }
            }
        })
                .bB(getString(R.string.me_setting_choice_dialog_ok))
                .bs(0xffff4500)
                .by(15)
                .bw(0xfff9f9f9)
                .bv(0xffffffff)
                .bA(20)
                .bt(0xff000000)
                .ab(false)
                .b(false, false, false)
                .t(fromHour, durationHour)
                .Z(false)
                .jc();
        // Only two columns are supplied; the third is null.
        pvOptions.c(fromHourOptions, durationOptions, null);
        pvOptions.show();
    }

    public void saveUntimeRange(final int fromHour, final int durationHour) {
        if (fromHourOptions == null || durationOptions == null) {
            return;
        }
        PushSettingGetEntry.DataBean bean = PushSettingManager.getInstance().getSettings();
        if (bean == null) {
            return;
        }
        // fromHour is an index into fromHourOptions, which equals the start hour itself.
        bean.untimefrom = fromHourOptions.get(fromHour);
        // End hour = start + length, where length is durationHour + 1; example (22, 8) gives 31,
        // which wraps to 7 and is stored as "7:00", while exactly 24 is stored as "00:00".
        if (fromHour + durationHour + 1 == 24) {
            bean.untimeto = "00:00";
        } else if (fromHour + durationHour + 1 > 24) {
            bean.untimeto = (fromHour + durationHour + 1 - 24) + ":00";
        } else {
            bean.untimeto = (fromHour + durationHour + 1) + ":00";
        }
        // The bean is saved before the range string is sent, and the rows are refreshed afterwards
        // so the do-not-disturb subtitle shows the new range.
        PushSettingManager.getInstance().saveSettings();
        PushSettingManager.getInstance().updateNoDisturbTime(bean.untimefrom + "-" + bean.untimeto);
        refreshSwitches();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void initTimeOptions() {
        if (fromHourOptions == null) {
            fromHourOptions = new ArrayList<>();
        }
        if (durationOptions == null) {
            durationOptions = new ArrayList<>();
        }
        fromHourOptions.clear();
        durationOptions.clear();

        // Index equals the hour; only hour 0 gets a leading zero ("00:00"), the others are written
        // as "1:00" through "23:00".
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                fromHourOptions.add("0" + i + ":00");
            } else {
                fromHourOptions.add(i + ":00");
            }
        }

        // Index i holds the label for i + 1 hours, from 1 to 24.
        for (int i = 1; i < 25; i++) {
            durationOptions.add(i + getString(R.string.push_setting_hour));
        }
    }

    public void refreshSwitches() {
        PushSettingGetEntry.DataBean bean = PushSettingManager.getInstance().getSettings();
        if (items == null || bean == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) {
                continue;
            }
            PushSettingItem item = items.get(i);
            // Each operation code reads one bean field, and a field value of 1 means on; rows with
            // other codes are left unchanged.
            switch (item.getOperation()) {
                case 40:
                    item.setSwitchOn(bean.sysnotice == 1);
                    break;
                case 30:
                    item.setSwitchOn(bean.signin == 1);
                    break;
                case 20:
                    item.setSwitchOn(bean.hotnews == 1);
                    break;
                case 31:
                    item.setSwitchOn(bean.bespeak == 1);
                    break;
                case 51:
                    item.setSwitchOn(bean.comment == 1);
                    break;
                case 52:
                    item.setSwitchOn(bean.like == 1);
                    break;
                case 53:
                    item.setSwitchOn(bean.follow == 1);
                    break;
                case 41:
                    // A subtitle for the do-not-disturb range: if the end hour is not above the
                    // start hour the range runs past midnight, so the tomorrow label is put before
                    // the end time.
                    try {
                        int fromHour = Integer.parseInt(bean.untimefrom.split(":")[0]);
                        int endHour = Integer.parseInt(bean.untimeto.split(":")[0]);
                        if (endHour > fromHour) {
                            item.setSubTitle(getString(R.string.push_setting_everyday) + bean.untimefrom + "-" + bean.untimeto);
                        } else {
                            item.setSubTitle(getString(R.string.push_setting_everyday) + bean.untimefrom + "-" + getString(R.string.push_setting_tomorrow) + bean.untimeto);
                        }
                    } catch (Exception e) {
                        // When the hours cannot be parsed the raw strings are shown without the
                        // everyday label.
                        item.setSubTitle(bean.untimefrom + "-" + bean.untimeto);
                    }
                    break;
            }
        }
    }
}
