/*
 * A fragment panel lists the screen-cast devices that the shared ClingDeviceManager singleton has
 * found, and it marks the one that is selected. While the panel is open it registers itself as
 * that manager's list-change listener. Every add, remove or clear callback posts a refresh through
 * mHandler, and the adapter re-reads the manager's live list on each count and bind. Opening the
 * panel or tapping refresh starts an 8-second searching state, ended by a delayed handler message.
 * init must run before hide, since hide uses the views and handler that init assigns.
 */
package com.rallerel.player.touping.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.player.R;
import com.rallerel.player.touping.cling.manager.ClingDeviceManager;
import com.rallerel.player.touping.cling.manager.ClingManager;
import com.rallerel.player.touping.entity.ClingDevice;
import com.rallerel.player.touping.listener.OnPanelDismissListener;
import com.rallerel.player.touping.util.Utils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;

public class DeviceListHorizontalPanel extends RootFragment implements ClingDeviceManager.OnDeviceListChangedListener {

    /**
     * Created in init; it carries the delayed stop-search message and the posted list refreshes
     * from updateDevice.
     */
    private RootFragment.InnerHandler mHandler;

    DeviceAdapter mDevicesAdapter;
    OnPanelDismissListener mPanelDismissListener;

    private WebView webview;
    private LinearLayout ll_loading;
    private View view_line;
    private ImageView iv_dlna_refresh;
    TextView tv_no_device;
    /**
     * Set true at the end of init and false in hide; exposed only through isShown().
     */
    private boolean isShown;

    private static final int MESSAGE_STOP_SEARCH = 0x123;
    /**
     * The delay is in milliseconds, so each search, whether from opening or from refresh, shows
     * the loading state for 8 seconds.
     */
    private static final int TIME_DELAY_STOP_SEARCH = 8000;
    /**
     * While true, updateDevice keeps the "no device" label hidden even if the list is empty, so
     * the label is not shown before the search has had time to find anything.
     */
    boolean isSearching = false;
    /**
     * Holds -1 until a selected device is bound; the bind step writes it and the item click reads
     * it to redraw the row that was selected before.
     */
    int lastSelectedPosition = -1;

    @Override
    protected void onHandleMessage(Message msg) {
        // Only MESSAGE_STOP_SEARCH is handled; it ends the searching state and re-enables the
        // refresh button.
        switch (msg.what) {
            case MESSAGE_STOP_SEARCH:
                isSearching = false;
                ll_loading.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                iv_dlna_refresh.setClickable(true);
                iv_dlna_refresh.setImageResource(R.drawable.dlna_refresh);
                // The label shows when the manager's list is null or has zero entries; a list with
                // 2 devices hides it.
                if (!(ClingDeviceManager.getInstance().getClingDeviceList() != null && ClingDeviceManager.getInstance().getClingDeviceList().size() != 0)) {
                    tv_no_device.setVisibility(View.VISIBLE);
                } else {
                    tv_no_device.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.player_dlna_device_pannel;
    }

    @Override
    @WithTryCatchRuntime
    public void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        init(contentView);
    }

    @Override
    protected void onNightModeChange(SkinModel model) {
        super.onNightModeChange(model);
        // The adapter is null until init has run, so a skin change before that does nothing here.
        if (mDevicesAdapter != null) {
            mDevicesAdapter.notifyDataSetChanged();
        }
    }

    private void init(View contentView) {
        // Registering first means add/remove callbacks begin reaching updateDevice while the rest
        // of the UI is still being set up.
        ClingDeviceManager.getInstance().setDeviceListChangedListener(this);
        contentView.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPanelDismissListener != null) {
                    mPanelDismissListener.dismiss();
                }
            }
        });
        ll_loading = (LinearLayout) contentView.findViewById(R.id.ll_dlna_loading);
        ll_loading.setVisibility(View.VISIBLE);
        view_line = contentView.findViewById(R.id.view_line);
        view_line.setVisibility(View.VISIBLE);
        mHandler = new RootFragment.InnerHandler(this);
        contentView.findViewById(R.id.iv_dlna_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help button reveals the web view that is otherwise kept GONE; hide sets it
                // back to GONE.
                webview.setVisibility(View.VISIBLE);
                webview.loadUrl("https://video-site.example/v/m/v/2017/tpzs/");
            }
        });
        webview = contentView.findViewById(R.id.webView);
        webview.setVisibility(View.GONE);
        webview.getSettings().setUserAgentString(AppBaseInfoUtil.getWebViewUA());
        webview.getSettings().setTextZoom(100);
        webview.getSettings().setSavePassword(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        tv_no_device = (TextView) contentView.findViewById(R.id.dlna_no_device);
        tv_no_device.setVisibility(View.GONE);

        iv_dlna_refresh = (ImageView) contentView.findViewById(R.id.iv_dlna_refresh);
        iv_dlna_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a search by hand repeats the same steps as the initial search: refresh
                // is disabled and the loading row appears until the stop message arrives.
                isSearching = true;
                ClingManager.getInstance().refresh();
                ll_loading.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                iv_dlna_refresh.setClickable(false);
                iv_dlna_refresh.setImageResource(R.drawable.dlna_refresh_none);

                tv_no_device.setVisibility(View.GONE);

                // Clearing any pending stop message first leaves only one timer, so the loading
                // state ends 8 seconds after the latest start.
                mHandler.removeMessages(MESSAGE_STOP_SEARCH);
                mHandler.sendEmptyMessageDelayed(MESSAGE_STOP_SEARCH, TIME_DELAY_STOP_SEARCH);
            }
        });

        // The button starts out disabled because init also starts a search; onHandleMessage or
        // hide re-enables it.
        iv_dlna_refresh.setClickable(false);
        iv_dlna_refresh.setImageResource(R.drawable.dlna_refresh_none);

        RecyclerView rvDevices = contentView.findViewById(R.id.rvDlnaDevice);
        rvDevices.setHasFixedSize(true);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvDevices.setLayoutManager(layoutManager);
        mDevicesAdapter = new DeviceAdapter(getContext());
        rvDevices.setAdapter(mDevicesAdapter);
        // Forces a first bind from whatever list the manager already holds, before any change
        // callback arrives.
        mDevicesAdapter.notifyDataSetChanged();


        // Marks the panel shown and starts the same 8-second search window that the refresh button
        // uses.
        isShown = true;
        isSearching = true;
        mHandler.removeMessages(MESSAGE_STOP_SEARCH);
        mHandler.sendEmptyMessageDelayed(MESSAGE_STOP_SEARCH, TIME_DELAY_STOP_SEARCH);
    }

    @WithTryCatchRuntime
    public void hide() {
        // hide returns the panel to its idle state. It stops listening to the manager and cancels
        // the pending stop message, so the timer cannot touch the views afterwards.
        isShown = false;
        isSearching = false;
        ClingDeviceManager.getInstance().setDeviceListChangedListener(null);
        webview.setVisibility(View.GONE);
        ll_loading.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        iv_dlna_refresh.setClickable(true);
        iv_dlna_refresh.setImageResource(R.drawable.dlna_refresh);
        mHandler.removeMessages(MESSAGE_STOP_SEARCH);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops the singleton from calling back into this fragment after its
        // views are gone.
        ClingDeviceManager.getInstance().setDeviceListChangedListener(null);
        super.onDestroyView();
    }

    @Override
    public void onDeviceAdded(ClingDevice device) {
        // The add, remove and clean callbacks all ignore their argument and rebuild the whole list
        // through updateDevice.
        updateDevice();
    }

    @Override
    public void onDeviceRemoved(ClingDevice device) {
        updateDevice();
    }

    @Override
    public void onCleanDeivce() {
        updateDevice();
    }

    @UiThread
    @WithTryCatchRuntime
    private void updateDevice() {
        // Posting to mHandler moves the view updates onto the handler's thread, whichever thread
        // called the listener.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The label is shown only when the list is empty and no search is running. An
                // empty list during a search leaves it hidden, and the stop message decides later.
                if (!(ClingDeviceManager.getInstance().getClingDeviceList() != null && ClingDeviceManager.getInstance().getClingDeviceList().size() != 0) && !DeviceListHorizontalPanel.this.isSearching) {
                    tv_no_device.setVisibility(View.VISIBLE);
                } else {
                    tv_no_device.setVisibility(View.GONE);
                }
                if (DeviceListHorizontalPanel.this.mDevicesAdapter != null) {
                    DeviceListHorizontalPanel.this.mDevicesAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public boolean isShown() {
        return isShown;
    }

    public void setPanelDismissListener(OnPanelDismissListener listener) {
        mPanelDismissListener = listener;
    }

    /**
     * The tag read here is the holder that the bind step stored on the row, which is how the click
     * finds its device.
     */
    public View.OnClickListener mDeviceItemClickListener = new View.OnClickListener() {

        @WithTryCatchRuntime
        @Override
        public void onClick(View view) {
            MLog.d("0", "DLNALayer", "onClick() " + "开始连接设备");
            Object tag = view.getTag();
            if (tag != null && tag instanceof DeviceAdapter.DeviceViewHolder) {
                DeviceAdapter.DeviceViewHolder holder = (DeviceAdapter.DeviceViewHolder) tag;
                ClingDevice clingDevice = holder.device;
                if (Utils.isNull(clingDevice)) {
                    MLog.e("0", "DLNALayer", "onClick() 设备为空");
                    return;
                }
                //当前设备已连接
                ClingDevice selectDevice = ClingDeviceManager.getInstance().getSelectedDevice();
                // This is a reference comparison; tapping the device that is already selected
                // returns early and leaves the panel open.
                if (selectDevice != null && selectDevice == clingDevice) {
                    return;
                }
                // After the manager records the new selection, the old and new rows are redrawn;
                // binding re-reads isSelected, which updates the highlight and
                // lastSelectedPosition.
                ClingDeviceManager.getInstance().setSelectedDevice(clingDevice);
                if (DeviceListHorizontalPanel.this.mDevicesAdapter != null) {
                    if (lastSelectedPosition >= 0) {
                        DeviceListHorizontalPanel.this.mDevicesAdapter.notifyItemChanged(lastSelectedPosition);
                    }
                    DeviceListHorizontalPanel.this.mDevicesAdapter.notifyItemChanged(holder.getPosition());
                }
            }
            // The panel is dismissed after any selection change, and also when the tag is not a
            // device holder.
            if (DeviceListHorizontalPanel.this.mPanelDismissListener != null) {
                DeviceListHorizontalPanel.this.mPanelDismissListener.dismiss();
            }
        }
    };

    /**
     * The adapter keeps no copy of the data: the count and every bind read the manager's current
     * list.
     */
    public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context mContext;
        private final LayoutInflater mLayoutInflater;

        DeviceAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new DeviceViewHolder(mLayoutInflater.inflate(R.layout.item_dlna_choose_device_big, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rvViewHolder, int position) {
            if (rvViewHolder instanceof DeviceViewHolder) {
                onBindDeviceViewHolder((DeviceAdapter.DeviceViewHolder) rvViewHolder, position);
            }
        }


        private void onBindDeviceViewHolder(DeviceAdapter.DeviceViewHolder holder, int position) {
            List<ClingDevice> data = ClingDeviceManager.getInstance().getClingDeviceList();
            if (ListUtils.isEmpty(data)) {
                return;
            }
            // Relies on the item count coming from the same list; the position indexes into the
            // manager's list directly.
            ClingDevice clingDevice = data.get(position);
            if (Utils.isNull(clingDevice)) {
                return;
            }
            Device device = clingDevice.getDevice();
            if (Utils.isNull(device)) {
                return;
            }
            DeviceDetails details = device.getDetails();
            if (Utils.isNull(details)) {
                return;
            }
            // A device with no friendly name is shown with an empty label instead of null.
            String name = Utils.isNull(details.getFriendlyName()) ? "" : details.getFriendlyName();
            holder.device = clingDevice;
            // The row's tag is the holder itself, and the holder also carries the device, which
            // gives the click listener both the device and the row position.
            holder.llItem.setTag(holder);
            holder.tvDeviceName.setText(name);
            holder.ivDeviceIcon.setImageResource(R.drawable.icon_dlna_tv);
            // The indicator is reset on every bind because rows are recycled; only a selected
            // device makes it visible again.
            holder.ivIsCurDev.setVisibility(View.INVISIBLE);
            if (clingDevice.isSelected()) {
                // Recording the position here lets the next click redraw this row when the
                // selection moves away.
                lastSelectedPosition = position;
                holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.color_FF4500));
                holder.ivIsCurDev.setVisibility(View.VISIBLE);
            } else {
                holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            List<ClingDevice> list = ClingDeviceManager.getInstance().getClingDeviceList();
            return list == null ? 0 : list.size();
        }

        /**
         * A row holder whose device field is filled on bind; its click listener is attached once,
         * when the holder is created.
         */
        class DeviceViewHolder extends RecyclerView.ViewHolder {

            LinearLayout llItem;
            TextView tvDeviceName;
            ImageView ivDeviceIcon;
            ImageView ivIsCurDev;
            ClingDevice device;

            DeviceViewHolder(View itemView) {
                super(itemView);
                llItem = itemView.findViewById(R.id.llItem);
                tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
                ivDeviceIcon = itemView.findViewById(R.id.ivDeviceIcon);
                ivIsCurDev = itemView.findViewById(R.id.ivIsCurDev);
                llItem.setOnClickListener(mDeviceItemClickListener);
            }
        }
    }
}
