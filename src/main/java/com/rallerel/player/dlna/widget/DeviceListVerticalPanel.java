/*
 * Lists the DLNA devices held by the DeviceManager singleton in a vertical RecyclerView, and lets
 * the user make one of them the DLNAManager's selected device. The scanning flag and a Handler
 * track a scan session. Each scan start queues a 20-second MSG_SCAN_TIMEOUT that hides the loading
 * row, re-enables the refresh icon and, if the list is empty, shows the no-device text. Device
 * events only redraw the adapter, which holds no copy and reads the list from DeviceManager on
 * every count and bind. Row clicks go through itemClickListener, which finds the row through the
 * holder stored as a view tag.
 */
package com.rallerel.player.dlna.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.DensityUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.player.PlayerResources;
import com.rallerel.player.dlna.entity.Device;
import com.rallerel.player.dlna.entity.DeviceEvent;
import com.rallerel.player.dlna.entity.DeviceManager;
import com.rallerel.player.dlna.mvp.view.DeviceListView;
import com.rallerel.player.dlna.mvp.view.DeviceSelectListener;
import com.rallerel.player.dlna.mvp.view.HelpListener;
import com.rallerel.player.dlna.manager.DLNAManager;
import com.rallerel.player.dlna.util.Utils;

import java.util.List;

/**
 * 
 * 设备选择列表界面
 *
 */
public class DeviceListVerticalPanel extends Fragment implements com.rallerel.player.dlna.listener.DeviceListListener, DeviceListView {

    private RecyclerView deviceRecycler;
    private FullyLinearLayoutManager layoutManager;
    private DeviceAdapter adapter;
    /**
     * Set true only after onViewCreated has wired every view and false again by stopDiscovery;
     * isInitialized exposes it.
     */
    private boolean initialized = false;
    private LinearLayout loadingLayout;
    private ImageView helpIcon,refreshIcon;
    private TextView noDeviceText;
    /**
     * True from each scan start until the MSG_SCAN_TIMEOUT message runs; stopDiscovery reads it to
     * decide whether to end the scan UI at once.
     */
    private boolean scanning; // 标记是否正在搜索
    private View dividerLine;
    /**
     * Row of the last bound device whose isSelected was true; -1 until such a row is bound, and
     * then a click skips redrawing an old row.
     */
    private int curDevicePosition = -1;
    private View viewPlace;
    /**
     * Used only by stopDiscovery; when null, stopDiscovery still resets the handler and scan UI.
     */
    private com.rallerel.player.dlna.mvp.view.DeviceListListener scanner; // 搜索监听
    private DeviceSelectListener deviceSelectListener; // 选中设备监听
    private HelpListener helpListener; // 帮助监听
    private static final int MSG_SCAN_TIMEOUT = 0x123;// 结束搜索，显示"没有找到设备"
    private static final int MSG_REFRESH = 0x124;// 刷新设备列表
    private static final int SCAN_TIMEOUT_MS = 20 * 1000;// 搜索超时时间
    private static final int REFRESH_DELAY_MS = 1000;// 刷新延迟时间

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout_* attributes are not applied and the
        // host container sizes it.
        return inflater.inflate(PlayerResources.layout.fragment_dlna_device, null);
    }

    /**
     * 结束搜索
     */
    public void stopDiscovery() {
        if (scanner != null) {
            scanner.stop();
        }
        initialized = false;
        handler.removeMessages(MSG_REFRESH);
        handler.removeMessages(MSG_SCAN_TIMEOUT);
        if (scanning) {
            handler.sendEmptyMessage(MSG_SCAN_TIMEOUT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPlace = view.findViewById(PlayerResources.id.view_place);
        ViewGroup.LayoutParams layoutParams = viewPlace.getLayoutParams();
        // 16:9 height from the screen width, e.g. 1080 px wide gives 1080 / 16 = 67.5, times 9 =
        // 607.5, cast to 607.
        layoutParams.height = (int) ((((double) DensityUtil.getScreenWidth((Context) getActivity())) / 16) * 9);
        viewPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDiscovery();
            }
        });
        dividerLine = view.findViewById(PlayerResources.id.view_line);

        loadingLayout = (LinearLayout) view.findViewById(PlayerResources.id.ll_dlna_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
        // The view starts in a scan; clearing both messages first keeps an earlier timeout from a
        // former view from cutting this one short.
        scanning = true;
        handler.removeMessages(MSG_REFRESH);
        handler.removeMessages(MSG_SCAN_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, SCAN_TIMEOUT_MS);//20秒定时(搜索设备)

        helpIcon = (ImageView) view.findViewById(PlayerResources.id.iv_dlna_help);
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (helpListener != null) {
                    helpListener.onHelpClick();
                }
            }
        });

        noDeviceText = (TextView) view.findViewById(PlayerResources.id.dlna_no_device);
        noDeviceText.setVisibility(View.GONE);

        refreshIcon = (ImageView) view.findViewById(PlayerResources.id.iv_dlna_refresh);
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restarts a scan: the list is redrawn, the loading row is shown and the refresh
                // icon is locked until MSG_SCAN_TIMEOUT unlocks it.
                DeviceManager.getInstance().refreshDevices();
                refreshDeviceList();
                loadingLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                refreshIcon.setClickable(false);
                refreshIcon.setImageResource(PlayerResources.drawable.dlna_refresh_none);
                noDeviceText.setVisibility(View.GONE);
                scanning = true;
                handler.removeMessages(MSG_REFRESH);
                handler.removeMessages(MSG_SCAN_TIMEOUT);
                // After 1000 ms MSG_REFRESH clears the manager's devices, so rows come back only
                // through later device events; the 20 s timeout then ends the scan.
                handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
                handler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, SCAN_TIMEOUT_MS);

            }
        });
        // Locked from the start because a scan is already running; only MSG_SCAN_TIMEOUT makes it
        // clickable again.
        refreshIcon.setClickable(false);
        refreshIcon.setImageResource(PlayerResources.drawable.dlna_refresh_none);

        deviceRecycler = (RecyclerView) view.findViewById(PlayerResources.id.rvDlnaDevice);
        deviceRecycler.setHasFixedSize(true);
        // This manager measures every row, so the list's size follows its content.
        layoutManager = new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        deviceRecycler.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        deviceRecycler.setItemAnimator(itemAnimator);
        adapter = new DeviceAdapter(getActivity());
        deviceRecycler.setAdapter(adapter);

        initialized = true;
    }

    @Override
    public void onDeviceAdded(DeviceEvent event) {
        // The event payload is not used; every add, remove or list change redraws the whole list.
        refreshDeviceList();
    }

    @Override
    public void onDeviceRemoved(DeviceEvent event) {
        refreshDeviceList();
    }

    @Override
    public void onDeviceListChanged() {
        refreshDeviceList();
    }

    /**
     * Does nothing; the scan UI ends only through MSG_SCAN_TIMEOUT or stopDiscovery.
     */
    @Override
    public void onScanFinished() {
    }

    @Override
    public void onDataSetChanged() {
        // Unlike refreshDeviceList this does not check the device list, and it is ignored before
        // onViewCreated has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 主线程刷新设备列表
     */
    @UiThread
    private void refreshDeviceList() {
        // Redraws whenever the device list is not null, so device events that arrive after the
        // timeout are shown as well.
        if (!Utils.isNull(DeviceManager.getInstance().getDeviceList())) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setScanner(com.rallerel.player.dlna.mvp.view.DeviceListListener scanner) {
        // Only stopDiscovery reads this field.
        this.scanner = scanner;
    }

    public void setHelpListener(HelpListener listener) {
        // Read when the help icon is tapped, so it may be set after the view is created; null
        // makes the tap do nothing.
        this.helpListener = listener;
    }

    public void setDeviceSelectListener(DeviceSelectListener deviceSelectListener) {
        // Read on each row click; null still lets the selection change but skips the callback.
        this.deviceSelectListener = deviceSelectListener;
    }

    /**
     * Built with the no-argument constructor while the fragment is constructed, so it is bound to
     * that thread's Looper, and both messages run there and touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_SCAN_TIMEOUT:
                    loadingLayout.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.GONE);
                    refreshIcon.setClickable(true);
                    refreshIcon.setImageResource(PlayerResources.drawable.dlna_refresh);
                    // The no-device text appears only for a non-null, empty list; a null list
                    // leaves it hidden. The divider is shown again to sit with the text.
                    if (DeviceManager.getInstance().getDeviceList() != null && DeviceManager.getInstance().getDeviceList().size() == 0) {
                        noDeviceText.setVisibility(View.VISIBLE);
                        dividerLine.setVisibility(View.VISIBLE);
                    }
                    // Cleared last; stopDiscovery then has no scan left to end.
                    scanning = false;
                    break;

                case MSG_REFRESH:
                    // Clears the manager's shared list, not just this view, then redraws, so the
                    // list shows empty until devices are added again.
                    DeviceManager.getInstance().clearDevices();
                    refreshDeviceList();
                    break;
            }
        }
    };

    /**
     * 设备列表适配器
     */
    public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Used only to look up the row text colours.
         */
        private final Context context;
        private final LayoutInflater inflater;

        public DeviceAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(PlayerResources.layout.item_dlna_choose_device, parent, false);
            return new DeviceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DeviceViewHolder) {
                bindDevice((DeviceViewHolder) holder, position);
            }
        }

        private void bindDevice(DeviceViewHolder holder, int position) {
            // Reads the manager's current list on each bind. A null or empty list, a null device
            // or missing Cling details return before the holder is touched.
            List<Device> devices = DeviceManager.getInstance().getDeviceList();
            if (ListUtils.isEmpty(devices)) {
                return;
            }
            Device device = devices.get(position);
            if (Utils.isNull(device)) {
                return;
            }
            // The wrapper's Cling Device gives DeviceDetails, which holds the friendly name; a
            // null name shows as an empty string.
            org.fourthline.cling.model.meta.Device deviceDetails = device.getDetails();
            if (Utils.isNull(deviceDetails)) {
                return;
            }
            org.fourthline.cling.model.meta.DeviceDetails deviceInfo = deviceDetails.getDetails();
            if (Utils.isNull(deviceInfo)) {
                return;
            }
            String deviceName = Utils.isNull((Object) deviceInfo.getFriendlyName()) ? "" : deviceInfo.getFriendlyName();
            // itemClickListener reads this tag to find the row's position.
            holder.itemLayout.setTag(holder);
            holder.nameText.setText(deviceName);
            holder.iconView.setImageResource(PlayerResources.drawable.icon_dlna_tv);
            // Holders are recycled, so the marker is hidden and the colour is set on every bind
            // before the selected case applies.
            holder.curDeviceIcon.setVisibility(View.INVISIBLE);
            if (device.isSelected()) {
                // If several devices are selected, the last one bound is kept here.
                curDevicePosition = position;
                holder.nameText.setTextColor(context.getResources().getColor(PlayerResources.color.color_FF5F00));
                holder.curDeviceIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(PlayerResources.color.skin_color_text_primary));
            }
        }

        @Override
        public long getItemId(int position) {
            // Defaults: no stable ids and a single view type.
            return super.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            List<Device> devices = DeviceManager.getInstance().getDeviceList();
            // A null list counts as 0 rows.
            return devices == null ? 0 : devices.size();
        }

        /**
         * 设备列表项
         */
        class DeviceViewHolder extends RecyclerView.ViewHolder {

            LinearLayout itemLayout;
            TextView nameText;
            ImageView iconView;
            ImageView curDeviceIcon;

            DeviceViewHolder(View view) {
                super(view);
                itemLayout = (LinearLayout) view.findViewById(PlayerResources.id.llItem);
                nameText = (TextView) view.findViewById(PlayerResources.id.tvDeviceName);
                iconView = (ImageView) view.findViewById(PlayerResources.id.ivDeviceIcon);
                curDeviceIcon = (ImageView) view.findViewById(PlayerResources.id.ivIsCurDev);
                // One listener instance is shared by all rows; the row is told apart by the tag
                // set in bindDevice.
                itemLayout.setOnClickListener(itemClickListener);
            }

        }

    }

    /**
     * 列表项点击监听
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // 切换设备播放
            Object tag = v.getTag();
            // Rows whose bind returned before setTag have no holder tag and ignore clicks.
            if (!(tag instanceof DeviceAdapter.DeviceViewHolder)) {
                return;
            }
            int position = ((DeviceAdapter.DeviceViewHolder) tag).getPosition();
            Device device = DeviceManager.getInstance().getDevice(position);
            // Compared by identity: a null device or a tap on the already-selected device changes
            // nothing.
            if (!Utils.isNull(device) && DLNAManager.getInstance().getSelectedDevice() != device) {
                DLNAManager.getInstance().setSelectedDevice(device);
                if (Utils.isNotNull(deviceSelectListener)) {
                    deviceSelectListener.onDeviceSelected(device);
                }
                if (adapter != null) {
                    // The old row and the new row are both redrawn so each binds again and reads
                    // isSelected. The new row's bind then updates curDevicePosition.
                    if (curDevicePosition >= 0) {
                        adapter.notifyItemChanged(curDevicePosition);
                    }
                    adapter.notifyItemChanged(position);
                }

            }

        }
    };

}
