/*
 * Fragment that lists the DLNA devices held by the DeviceManager singleton and lets the user pick
 * one. On view creation it shows a loading row and schedules a 20-second timeout. When the timeout
 * fires, the Handler hides the row, re-enables refresh and shows a no-device message if the list
 * is empty. Refresh clears the list, restarts that timeout and asks DeviceManager to search after
 * one second. Device events and handler steps call refreshDevices to rebind the adapter, and the
 * adapter reads the singleton list directly on every call. A row click selects the device through
 * DLNAManager, tells the DeviceSelectListener, redraws the old and new rows and asks the
 * DevicePanelListener to dismiss.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.BuildUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.player.PlayerResources;
import com.rallerel.player.dlna.callback.DeviceListListener;
import com.rallerel.player.dlna.manager.DLNAManager;
import com.rallerel.player.dlna.util.Utils;
import com.rallerel.player.dlna.entity.Device;
import com.rallerel.player.dlna.entity.DeviceEvent;
import com.rallerel.player.dlna.entity.DeviceManager;
import com.rallerel.player.dlna.mvp.view.DeviceListView;
import com.rallerel.player.dlna.mvp.view.DevicePanelListener;
import com.rallerel.player.dlna.mvp.view.DeviceSelectListener;

import java.util.List;

public class DeviceListHorizontalPanel extends Fragment implements DeviceListListener, DeviceListView {

    /**
     * Handler message codes; each value must differ from MSG_SEARCH_DELAY.
     */
    private static final int MSG_LOADING_TIMEOUT = 291;

    /**
     * 20000 ms, so the loading row stays at most 20 seconds after it was last started.
     */
    private static final int LOADING_TIMEOUT_MS = 20000;

    private static final int MSG_SEARCH_DELAY = 292;

    /**
     * Delay between a refresh click and the actual search, in milliseconds.
     */
    private static final int SEARCH_DELAY_MS = 1000;

    private View touchOutsideView;
    private LinearLayout loadingLayout;
    private ImageView helpButton;
    private WebView webView;
    private TextView noDeviceText;
    private ImageView refreshButton;
    private View dividerView;
    private RecyclerView recyclerView;

    private DeviceAdapter adapter;
    private DevicePanelListener panelListener;
    private DeviceSelectListener selectionListener;
    private FullyLinearLayoutManager layoutManager;

    /**
     * Adapter position of the row last bound as selected; -1 means no such row has been bound yet.
     */
    private int selectedPosition = -1;
    /**
     * True once initViews has finished; hidePanel sets it back to false.
     */
    private boolean ready;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the fragment container applies its own layout params.
        View rootView = inflater.inflate(PlayerResources.layout.player_dlna_device_pannel, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        // Pending messages are dropped, so the handler no longer touches views that are being
        // destroyed.
        handler.removeMessages(MSG_SEARCH_DELAY);
        handler.removeMessages(MSG_LOADING_TIMEOUT);
        super.onDestroyView();
    }

    private void initViews(View fullView) {
        touchOutsideView = fullView.findViewById(PlayerResources.id.touch_outside);
        touchOutsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelListener != null) panelListener.onDismiss();
            }
        });

        loadingLayout = (LinearLayout) fullView.findViewById(PlayerResources.id.ll_dlna_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        dividerView = fullView.findViewById(PlayerResources.id.view_line);
        dividerView.setVisibility(View.VISIBLE);
        // Clears timers left from an earlier view before starting a fresh 20 s timeout.
        handler.removeMessages(MSG_SEARCH_DELAY);
        handler.removeMessages(MSG_LOADING_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT, LOADING_TIMEOUT_MS);

        helpButton = (ImageView) fullView.findViewById(PlayerResources.id.iv_dlna_help);
        helpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // webView is assigned a few lines below, in the same initViews run, so it is set
                // before any click can arrive.
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl("https://www.video-portal.example/v/m/v/2017/tpzs/");
            }
        });
        webView = (WebView) fullView.findViewById(PlayerResources.id.webView);
        webView.setVisibility(View.GONE);
        webView.getSettings().setUserAgentString(BuildUtil.getUserAgent());
        webView.getSettings().setTextZoom(100);
        // JavaScript and script-opened windows are enabled for the help page shown in this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        noDeviceText = (TextView) fullView.findViewById(PlayerResources.id.dlna_no_device);
        noDeviceText.setVisibility(View.GONE);
        refreshButton = (ImageView) fullView.findViewById(PlayerResources.id.iv_dlna_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first empties the list, and refreshDevices redraws the empty list right
                // away.
                DeviceManager.getInstance().clear();
                refreshDevices();

                loadingLayout.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                // Refresh stays disabled until MSG_LOADING_TIMEOUT re-enables it, so clicks cannot
                // stack searches.
                refreshButton.setClickable(false);
                refreshButton.setImageResource(PlayerResources.drawable.dlna_refresh_none);
                noDeviceText.setVisibility(View.GONE);

                // Both timers restart from the click: the search runs at 1 s and the loading row
                // hides at 20 s.
                handler.removeMessages(MSG_SEARCH_DELAY);
                handler.removeMessages(MSG_LOADING_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_SEARCH_DELAY, SEARCH_DELAY_MS);
                handler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT, LOADING_TIMEOUT_MS);
            }
        });
        // Refresh also starts disabled on first display, until the initial timeout fires.
        refreshButton.setClickable(false);
        refreshButton.setImageResource(PlayerResources.drawable.dlna_refresh_none);

        recyclerView = (RecyclerView) fullView.findViewById(PlayerResources.id.rvDlnaDevice);
        recyclerView.setHasFixedSize(true);
        // Vertical list that is not reversed.
        layoutManager = new FullyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DeviceAdapter(getContext());
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        ready = true;
    }

    @Override
    public void onListCleared() {
    }

    @Override
    public void refreshList() {
        // Skipped when the view was never created and the adapter is still null.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Ends the loading state by hand. It needs initViews to have run, because the views are used
     * without null checks.
     */
    public void hidePanel() {
        ready = false;
        webView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        refreshButton.setClickable(true);
        refreshButton.setImageResource(PlayerResources.drawable.dlna_refresh);
        handler.removeMessages(MSG_SEARCH_DELAY);
        handler.removeMessages(MSG_LOADING_TIMEOUT);
    }

    @Override
    public void onDeviceAdded(DeviceEvent deviceEvent) {
        // Added, removed and updated events all lead to the same full rebind; the event details
        // are not used.
        refreshDevices();
    }

    @Override
    public void onDeviceRemoved(DeviceEvent deviceEvent) {
        refreshDevices();
    }

    @Override
    public void onDeviceUpdated() {
        refreshDevices();
    }

    @UiThread
    private void refreshDevices() {
        List<Device> devices = DeviceManager.getInstance().getDevices();
        // A null list stops the method, and the adapter is not notified.
        if (Utils.isNull(devices)) {
            return;
        }
        if (adapter != null) {
            // The full data-set notification already rebinds every row; the range call then marks
            // the rows from 0 to the list size as changed.
            adapter.notifyDataSetChanged();
            adapter.notifyItemRangeChanged(0, devices.size());
        }
    }

    /**
     * The holder is read from the row's tag, which bindDevice sets on the container.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof DeviceAdapter.DeviceViewHolder) {
                DeviceAdapter.DeviceViewHolder vh = (DeviceAdapter.DeviceViewHolder) tag;
                int pos = vh.getPosition();
                // The position is used as an index into the singleton list, so the list must not
                // have changed since the bind.
                Device dev = DeviceManager.getInstance().getDevice(pos);
                if (Utils.isNull(dev)) {
                    return;
                }
                Device curDev = DLNAManager.getInstance().getCurrentDevice();
                // Compares references, not equality. Tapping the current device, or a position
                // with no device, returns before onDismiss, so the panel stays open.
                if (curDev == dev) {
                    // sameDevice
                    return;
                }
                DLNAManager.getInstance()
                        .selectDevice(dev);
                if (Utils.isNotNull(selectionListener)) selectionListener.onDeviceSelected(dev);
                if (null != adapter) {
                    // Redraws the previously selected row and the tapped one. For example,
                    // selected row 2 and tapped row 0 rebind rows 2 and 0, and bindDevice updates
                    // selectedPosition again for any row whose device reports itself selected.
                    if (selectedPosition >= 0)
                        adapter.notifyItemChanged(selectedPosition);
                    adapter.notifyItemChanged(pos);
                }
            }

            // Reached after a new selection, or when the tag is not a holder.
            if (panelListener != null)
                panelListener.onDismiss();
        }
    };

    public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context context;
        private final LayoutInflater inflater;

        public DeviceAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceViewHolder(inflater.inflate(PlayerResources.layout.item_dlna_choose_device_big, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DeviceViewHolder) {
                bindDevice(((DeviceViewHolder) holder), position);
            }
        }

        private void bindDevice(DeviceViewHolder holder, int position) {
            // The list is read on each bind, so binds use the list as it is now rather than a
            // snapshot.
            List<Device> devices = DeviceManager.getInstance().getDevices();
            if (ListUtils.isEmpty(devices)) {
                return;
            }
            // The index is taken straight from RecyclerView, so the list must not have shrunk
            // since getItemCount.
            Device device = devices.get(position);
            if(Utils.isNull(device)){
                return;
            }
            org.fourthline.cling.model.meta.Device deviceModel = device.getUpnpDevice();
            if(Utils.isNull(deviceModel)){
                return;
            }
            org.fourthline.cling.model.meta.DeviceDetails details = deviceModel.getDetails();
            if (Utils.isNull(details))
                return;
            // A null friendly name shows as an empty label.
            String name = Utils.isNull((Object) details.getFriendlyName()) ? "" : details.getFriendlyName();
            holder.container.setTag(holder);
            holder.nameText.setText(name);
            holder.iconView.setImageResource(PlayerResources.drawable.icon_dlna_tv);
            // Holders are recycled, so the selection marker is reset on every bind before a
            // selected device turns it on again.
            holder.selectedIcon.setVisibility(View.INVISIBLE);
            if (device.isSelected()) {
                selectedPosition = position;
                holder.nameText.setTextColor(context.getResources().getColor(PlayerResources.color.color_FF5F00));
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(PlayerResources.color.white));
            }
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            List<Device> devices = DeviceManager.getInstance().getDevices();
            return devices == null ? 0 : devices.size();
        }

        class DeviceViewHolder extends RecyclerView.ViewHolder {

            LinearLayout container;
            TextView nameText;
            ImageView iconView;
            ImageView selectedIcon;

            DeviceViewHolder(View itemView) {
                super(itemView);
                container = (LinearLayout) itemView.findViewById(PlayerResources.id.llItem);
                nameText = (TextView) itemView.findViewById(PlayerResources.id.tvDeviceName);
                iconView = (ImageView) itemView.findViewById(PlayerResources.id.ivDeviceIcon);
                selectedIcon = (ImageView) itemView.findViewById(PlayerResources.id.ivIsCurDev);
                // Every row shares the fragment's single click listener and finds its own holder
                // through the container's tag.
                container.setOnClickListener(itemClickListener);
            }
        }
    }
    /**
     * A Handler made with the no-argument constructor is bound to the looper of the thread that
     * creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCH_DELAY:
                    // Runs the delayed search from the refresh click, then redraws the list as it
                    // is right now.
                    DeviceManager.getInstance().search();
                    refreshDevices();
                    break;
                case MSG_LOADING_TIMEOUT:
                    // Timeout: the loading row and divider are hidden, and refresh is enabled
                    // again.
                    loadingLayout.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    refreshButton.setClickable(true);
                    refreshButton.setImageResource(PlayerResources.drawable.dlna_refresh);
                    // The no-device text appears only for a non-null empty list; a null list
                    // leaves it hidden.
                    if (null != DeviceManager.getInstance().getDevices() && DeviceManager.getInstance().getDevices().size() == 0) {
                        noDeviceText.setVisibility(View.VISIBLE);
                        // The divider is shown again together with the no-device message.
                        dividerView.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
            }
        }
    };

    public boolean isReady() {
        return ready;
    }

    /**
     * Replaces any earlier listener; null turns off dismiss requests.
     */
    public void setPanelListener(DevicePanelListener listener) {
        panelListener = listener;
    }

    /**
     * Replaces any earlier listener; null skips the selection callback.
     */
    public void setSelectionListener(DeviceSelectListener listener) {
        selectionListener = listener;
    }
}
