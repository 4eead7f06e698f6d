/*
 * Shows the devices held by ClingDeviceManager in a vertical list panel, with a loading indicator,
 * a refresh button, a help button and an empty-state message. Opening the panel or tapping refresh
 * starts an 8-second search window, and a delayed handler message ends it. Device-list callbacks
 * post a UI update that shows the empty text only once searching has ended, then redraws the
 * adapter. The adapter keeps no list of its own and reads the manager's list on every count and
 * bind. Tapping a row makes that device the manager's selected one and redraws the old and new
 * selected rows.
 */
package com.rallerel.player.touping.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.touping.cling.manager.ClingDeviceManager;
import com.rallerel.player.touping.cling.manager.ClingManager;
import com.rallerel.player.touping.entity.ClingDevice;
import com.rallerel.player.touping.listener.DlnaHelpListener;
import com.rallerel.player.touping.listener.OnPanelDismissListener;
import com.rallerel.player.touping.util.Utils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;

/**
 * 设备列表
 */

public class DeviceListVerticalPanel extends RootFragment implements ClingDeviceManager.OnDeviceListChangedListener {

    private RecyclerView rvDlnaDevice;
    DeviceAdapter mDevicesAdapter;
    private FullyLinearLayoutManager mLinearLayoutManager;

    LinearLayout ll_loading;
    View view_line;
    TextView tv_no_device;

    ImageView iv_dlna_refresh;

    DlnaHelpListener mDlnaHelpListener;

    private OnPanelDismissListener mPanelDismissListener;
    /**
     * True from the end of onInitializeUI until hide(); onDestroyView does not reset it.
     */
    private boolean isShown = false;
    /**
     * Package-private because the handler clears it when the search window ends; while true, an
     * empty device list keeps the empty-state text hidden.
     */
    boolean isSearching = false;

    /**
     * The handler matches the literal 291 rather than this constant, so both must change together.
     */
    private static final int MESSAGE_STOP_SEARCH = 291;
    /**
     * Length of one search window in milliseconds (8000).
     */
    private static final int TIME_DELAY_STOP_SEARCH = 8 * 1000;

    /**
     * Adapter position last bound as the selected device, or -1 if none has been bound yet; the
     * click listener uses it to redraw the row that loses the selection.
     */
    private int lastSelectedPosition = -1;

    private ImageView iv_dlna_help;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_dlna_device;
    }

    @Override
    protected void onNightModeChange(SkinModel model) {
        // Rebinding every row re-resolves the skin text color, which is read from resources at
        // bind time.
        super.onNightModeChange(model);
        if (mDevicesAdapter != null) {
            mDevicesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Device list changes are delivered here until hide() or onDestroyView() clears the
        // listener.
        ClingDeviceManager.getInstance().setDeviceListChangedListener(this);
        View view_place = contentView.findViewById(R.id.view_place);
        // The placeholder above the list is sized to a 16:9 area of the window width; for example,
        // a width of 1080 gives 1080 / 16 * 9 = 607.5, truncated to 607.
        if (MultiWindowManager.getInstance().isInMultiWindowMode()) {
            view_place.getLayoutParams().height = (int) (MultiWindowManager.getInstance().getWindowWidth() / 16.0 * 9.0);
        } else {
            view_place.getLayoutParams().height = (int) (ScreenUtil.getScreenWidth(getActivity()) / 16.0 * 9.0);
        }

        // Tapping the placeholder area outside the list closes the panel.
        view_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceListVerticalPanel.this.hide();
            }
        });

        view_line = contentView.findViewById(R.id.view_line);

        ll_loading = (LinearLayout) contentView.findViewById(R.id.ll_dlna_loading);
        ll_loading.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.VISIBLE);
        // Opening the panel starts a search window right away, so the empty text stays hidden
        // until it ends.
        isSearching = true;
        // Removing any pending stop message first keeps an earlier window from ending this one
        // early.
        mHandler.removeMessages(MESSAGE_STOP_SEARCH);
        mHandler.sendEmptyMessageDelayed(MESSAGE_STOP_SEARCH, TIME_DELAY_STOP_SEARCH);

        iv_dlna_help = (ImageView) contentView.findViewById(R.id.iv_dlna_help);
        iv_dlna_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDlnaHelpListener != null) {
                    mDlnaHelpListener.onDlnaHelpClick();
                }
            }
        });

        tv_no_device = (TextView) contentView.findViewById(R.id.dlna_no_device);
        tv_no_device.setVisibility(View.GONE);

        iv_dlna_refresh = (ImageView) contentView.findViewById(R.id.iv_dlna_refresh);
        // Refresh restarts the search window: it asks ClingManager to search again, shows the
        // loading views and disables the button until the handler re-enables it.
        iv_dlna_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSearching = true;
                ClingManager.getInstance().refresh();
                ll_loading.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                iv_dlna_refresh.setClickable(false);
                iv_dlna_refresh.setImageResource(R.drawable.dlna_refresh_none);
                tv_no_device.setVisibility(View.GONE);
                mHandler.removeMessages(MESSAGE_STOP_SEARCH);
                mHandler.sendEmptyMessageDelayed(MESSAGE_STOP_SEARCH, TIME_DELAY_STOP_SEARCH);
            }
        });
        // The button starts disabled because the initial search window is already running.
        iv_dlna_refresh.setClickable(false);
        iv_dlna_refresh.setImageResource(R.drawable.dlna_refresh_none);

        rvDlnaDevice = (RecyclerView) contentView.findViewById(R.id.rvDlnaDevice);
        rvDlnaDevice.setHasFixedSize(true);
        mLinearLayoutManager = new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvDlnaDevice.setLayoutManager(mLinearLayoutManager);
        // The adapter takes its data from ClingDeviceManager, so no list is passed in.
        mDevicesAdapter = new DeviceAdapter(getActivity());
        rvDlnaDevice.setAdapter(mDevicesAdapter);
        isShown = true;
    }

    /**
     * 收起面板
     */
    @WithTryCatchRuntime
    public void hide() {
        // Notifies the dismiss listener, stops receiving device callbacks and cancels the pending
        // stop message, so the handler no longer updates this panel's views after it is hidden.
        if (null != mPanelDismissListener) {
            mPanelDismissListener.dismiss();
        }
        ClingDeviceManager.getInstance().setDeviceListChangedListener(null);
        isShown = false;
        isSearching = false;
        mHandler.removeMessages(MESSAGE_STOP_SEARCH);
    }

    @Override
    public void onDestroyView() {
        // Clears the listener before the views go away, so later callbacks no longer reach
        // updateDevice, which touches tv_no_device.
        ClingDeviceManager.getInstance().setDeviceListChangedListener(null);
        super.onDestroyView();
    }

    @Override
    public void onDeviceAdded(ClingDevice device) {
        // Added, removed and cleared devices all take the same path, a full redraw of the list.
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
        // Callbacks may arrive on any thread; posting to mHandler runs the update on the thread
        // whose Looper the handler was bound to when the panel was constructed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null list is treated the same as an empty one.
                if (ClingDeviceManager.getInstance().getClingDeviceList() == null || ClingDeviceManager.getInstance().getClingDeviceList().size() == 0) {
                    if (!isSearching) {
                        tv_no_device.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_device.setVisibility(View.GONE);
                    }
                } else {
                    tv_no_device.setVisibility(View.GONE);
                }
                if (mDevicesAdapter != null) {
                    mDevicesAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 获取面板显示状态
     */
    public boolean isShown() {
        return isShown;
    }

    /**
     * 设置面板消失监听器
     */
    public void setPanelDismissListener(OnPanelDismissListener panelDismissListener) {
        mPanelDismissListener = panelDismissListener;
    }

    /**
     * 设置点击帮助的监听器
     */
    public void setOnHelpClick(DlnaHelpListener dlnaHelpListener) {
        this.mDlnaHelpListener = dlnaHelpListener;
    }

    public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final LayoutInflater mLayoutInflater;
        private final Context mContext;

        DeviceAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceViewHolder(mLayoutInflater.inflate(R.layout.item_dlna_choose_device, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DeviceViewHolder)
                onBindDeviceViewHolder((DeviceViewHolder) holder, position);
        }

        /**
         * 绑定设备
         */
        private void onBindDeviceViewHolder(DeviceViewHolder holder, int position) {
            // Each lookup step returns without binding when its value is missing, covering an
            // empty list, a null device, null Cling device or null details.
            List<ClingDevice> curDevices = ClingDeviceManager.getInstance().getClingDeviceList();
            if (ListUtils.isEmpty(curDevices)) {
                return;
            }
            ClingDevice clingDevice = curDevices.get(position);
            if (Utils.isNull(clingDevice)) {
                return;
            }
            Device device = clingDevice.getDevice();
            if (Utils.isNull(device)) {
                return;
            }
            DeviceDetails deviceDetails = device.getDetails();
            if (Utils.isNull(deviceDetails)) {
                return;
            }
            // A missing friendly name shows as an empty string.
            String friendlyName = Utils.isNull(deviceDetails.getFriendlyName()) ? "" : deviceDetails.getFriendlyName();
            holder.device = clingDevice;
            // The holder is stored as the row's tag so the shared click listener can find which
            // device was tapped.
            holder.llItem.setTag(holder);
            holder.tvDeviceName.setText(friendlyName);
            holder.ivDeviceIcon.setImageResource(R.drawable.icon_dlna_tv);
            // Recycled holders may still show the marker from an earlier device, so it is hidden
            // first and shown again only for the selected device.
            holder.ivIsCurDev.setVisibility(View.INVISIBLE);
            if (clingDevice.isSelected()) {
                // Remembered so that a later click can redraw this row once another device is
                // selected.
                lastSelectedPosition = position;
                holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.color_FF4500));
                holder.ivIsCurDev.setVisibility(View.VISIBLE);
            } else {
                holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.skin_color_text_primary));
            }
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            List<ClingDevice> curDevices = ClingDeviceManager.getInstance().getClingDeviceList();
            // A null list counts as zero rows.
            return curDevices == null ? 0 : curDevices.size();
        }

        /**
         * Holds the views of one row plus the device last bound to it, which the click listener
         * reads.
         */
        class DeviceViewHolder extends RecyclerView.ViewHolder {

            ClingDevice device;
            LinearLayout llItem;
            TextView tvDeviceName;
            ImageView ivDeviceIcon, ivIsCurDev;

            DeviceViewHolder(View itemView) {
                super(itemView);
                llItem = (LinearLayout) itemView.findViewById(R.id.llItem);
                tvDeviceName = (TextView) itemView.findViewById(R.id.tvDeviceName);
                ivDeviceIcon = (ImageView) itemView.findViewById(R.id.ivDeviceIcon);
                ivIsCurDev = (ImageView) itemView.findViewById(R.id.ivIsCurDev);
                // Every row shares one listener, which identifies the row through the tag set at
                // bind time.
                llItem.setOnClickListener(mDeviceItemClickListener);
            }
        }

    }

    /**
     * Does nothing when the tapped device equals the current selection; otherwise it selects it in
     * the manager and redraws both the previously selected row and the tapped row, whose binds
     * then recolor them.
     */
    public View.OnClickListener mDeviceItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MLog.d("0", "DLNALayer", "onClick() 开始连接设备");
            Object tag = v.getTag();
            if (tag instanceof DeviceAdapter.DeviceViewHolder) {
                DeviceAdapter.DeviceViewHolder holder = (DeviceAdapter.DeviceViewHolder) tag;
                ClingDevice clingDevice = holder.device;
                if (Utils.isNull(clingDevice)) {
                    MLog.e("0", "DLNALayer", "onClick() 设备为空");
                    return;
                }
                MLog.e("0", "DLNALayer", "onClick() 点击设备为 " +
                        clingDevice.getDevice().getDetails().getFriendlyName());
                ClingDevice curClingDevice = ClingDeviceManager.getInstance().getSelectedDevice();
                if (curClingDevice == null || !curClingDevice.equals(clingDevice)) {
                    ClingDeviceManager.getInstance().setSelectedDevice(clingDevice);

                    if (mDevicesAdapter != null) {
                        // Skipped while no row has been bound as selected (-1).
                        if (lastSelectedPosition >= 0) {
                            mDevicesAdapter.notifyItemChanged(lastSelectedPosition);
                        }
                        mDevicesAdapter.notifyItemChanged(holder.getPosition());
                    }
                }
            }
        }
    };

    /**
     * Built as a field, so the Handler binds to the Looper of the thread that constructs the
     * panel.
     */
    Handler mHandler = new DeviceListVerticalPanelHandler(this);
}
