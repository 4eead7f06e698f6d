/*
 * Lists the DLNA devices from the shared ClingDeviceList in a vertical RecyclerView inside a
 * Fragment and lets the user pick one as the casting target. The adapter keeps no copy of the
 * devices: it reads the shared list on every count and bind. Because of that, the registry
 * callbacks (added, removed, cleaned) only need to trigger a notify for the rows to follow. A row
 * click finds the device by its holder position, stores it in ClingManager, passes it to the
 * selection listener and rebinds the rows so the highlight moves. newInstance hands out one cached
 * panel until dismiss clears it.
 */
package com.rallerel.player.dlna.widget;

import android.content.Context;
import android.os.Bundle;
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

import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.Utility;
import com.rallerel.player.R;
import com.rallerel.player.dlna.entity.ClingDevice;
import com.rallerel.player.dlna.entity.ClingDeviceList;
import com.rallerel.player.dlna.entity.IDevice;
import com.rallerel.player.dlna.listener.DeviceRegistryChangedListener;
import com.rallerel.player.dlna.manager.ClingManager;
import com.rallerel.player.dlna.mvp.callback.OnDLNAStateChangedListener;
import com.rallerel.player.dlna.mvp.callback.OnDeviceSelectedListener;
import com.rallerel.player.touping.listener.OnPanelDismissListener;
import com.rallerel.player.dlna.util.Utils;
import com.rallerel.player.touping.widget.FullyLinearLayoutManager;

import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;

/**
 * DLNA设备选择列表
 */

public class DeviceVerticalPanel extends Fragment implements DeviceRegistryChangedListener, OnDLNAStateChangedListener {
    private static final String TAG = "ChooseDlnaDeviceFragment";

    private FullyLinearLayoutManager mLinearLayoutManager;
    private DeviceVerticalPanel.DeviceAdapter mDevicesAdapter;
    private OnPanelDismissListener mPanelDismissListener;
    private OnDeviceSelectedListener mDeviceSelectedListener;
    /**
     * Cached panel returned by newInstance; dismiss sets it back to null, so the next newInstance
     * call builds a new Fragment.
     */
    private static DeviceVerticalPanel mDeviceVerticalPanel;
    private Context mContext;
    /**
     * Becomes true once onViewCreated has built the list and false again in dismiss; callers read
     * it through isShown().
     */
    private boolean isShown = false;

    private ImageView ivClose;
    private RecyclerView rvDlnaDevice;

    /**
     * Creates the cached panel lazily, so calls made before dismiss return the same Fragment
     * object, together with any listeners already set on it.
     */
    public static DeviceVerticalPanel newInstance() {
        if (Utils.isNull(mDeviceVerticalPanel)) {
            mDeviceVerticalPanel = new DeviceVerticalPanel();
        }
        return mDeviceVerticalPanel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Activity is kept here because onViewCreated later passes it to the layout manager
        // and the adapter.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout's root is not measured against the
        // container's layout params.
        return inflater.inflate(R.layout.fragment_dlna_device, null);
    }

    /**
     * The dismiss listener does the actual hiding; this method itself only resets the shown flag
     * and drops the cached instance.
     */
    public void dismiss() {
        if (Utility.isNotNull(mPanelDismissListener)) {
            mPanelDismissListener.dismiss();
        }
        isShown = false;
        mDeviceVerticalPanel = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rvDlnaDevice = (RecyclerView) view.findViewById(R.id.rvDlnaDevice);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter reports changes.
        rvDlnaDevice.setHasFixedSize(true);
        // Vertical orientation with reverseLayout false shows devices top to bottom in list order.
        mLinearLayoutManager = new FullyLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvDlnaDevice.setLayoutManager(mLinearLayoutManager);
        rvDlnaDevice.setItemAnimator(new DefaultItemAnimator());
        mDevicesAdapter = new DeviceAdapter(mContext);
        rvDlnaDevice.setAdapter(mDevicesAdapter);
        isShown = true;
    }

    /**
     * Holds no data of its own; getItemCount and every bind fetch ClingDeviceList.getInstance()
     * again. A change to that list therefore shows only after one of the notify calls.
     */
    public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context mContext;
        private final LayoutInflater mLayoutInflater;

        public DeviceAdapter(Context context) {
            this.mContext = context;
            this.mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Single row type: each row inflates item_dlna_choose_device against the parent
            // without attaching it, since RecyclerView attaches rows itself.
            return new DeviceVerticalPanel.DeviceAdapter.DeviceViewHolder(mLayoutInflater.inflate(R.layout.item_dlna_choose_device, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever returns a DeviceViewHolder, so this check passes for
            // every row here.
            if (holder instanceof DeviceVerticalPanel.DeviceAdapter.DeviceViewHolder) {
                onBindDeviceViewHolder((DeviceVerticalPanel.DeviceAdapter.DeviceViewHolder) holder, position);
            }
        }

        /**
         * 绑定数据
         *
         * @param holder
         * @param position
         */
        private void onBindDeviceViewHolder(DeviceVerticalPanel.DeviceAdapter.DeviceViewHolder holder, int position) {
            // The list is fetched again for each bind and indexed by position, which matches
            // getItemCount as long as each list change is followed by a notify.
            List<ClingDevice> mList = ClingDeviceList.getInstance().getClingDeviceList();
            if (ListUtils.isEmpty(mList)) {
                return;
            }
            ClingDevice clingDevice = mList.get(position);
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

            // A missing friendly name is shown as an empty title rather than the text null.
            String title = Utils.isNull(details.getFriendlyName()) ? "" : details.getFriendlyName();
            //包含设备对象的ViewHolder对象
            holder.llItem.setTag(holder);
            holder.tvDeviceName.setText(title);//设置设备名称
            // The default look is set on every bind because holders are recycled: a row that was
            // highlighted for the selected device must lose the highlight when it is reused for
            // another device.
            holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.color_000000));
            holder.ivDeviceIcon.setImageResource(R.drawable.list_lana_nor);
            holder.ivIsCurDev.setVisibility(View.INVISIBLE);
            //判断该设备是否被选中
            if (clingDevice.isSelected()) {
                // Selected device: highlight text color, checked icon and the current-device
                // marker made visible; other rows keep the defaults set above.
                holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.color_FF5F00));
                holder.ivDeviceIcon.setImageResource(R.drawable.list_small_lana_check);
                holder.ivIsCurDev.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows; otherwise the row count is the list size.
            if (ClingDeviceList.getInstance().getClingDeviceList() == null) {
                return 0;
            } else {
                return ClingDeviceList.getInstance().getClingDeviceList().size();
            }
        }

        /**
         * list设备列表的item的ViewHolder
         */
        class DeviceViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llItem;
            TextView tvDeviceName;
            ImageView ivDeviceIcon;
            ImageView ivIsCurDev;

            DeviceViewHolder(View view) {
                super(view);
                llItem = (LinearLayout) view.findViewById(R.id.llItem);
                tvDeviceName = (TextView) view.findViewById(R.id.tvDeviceName);
                ivDeviceIcon = (ImageView) view.findViewById(R.id.ivDeviceIcon);
                ivIsCurDev = (ImageView) view.findViewById(R.id.ivIsCurDev);
                // Each row's llItem gets the panel's one shared click listener, which matches the
                // tag set on llItem during binding.
                llItem.setOnClickListener(mDeviceItemClickListener);//在ViewHolder中给itemView对象设置点击监听
            }
        }

    }

    /**
     * 点击item事件监听器
     */
    public View.OnClickListener mDeviceItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //View的Tag属性值就是对应列表Item的包含设备对象的ViewHolder
            Object tag = v.getTag();
            // Only views tagged during binding carry a DeviceViewHolder, so clicks on any other
            // view are ignored.
            if (tag instanceof DeviceVerticalPanel.DeviceAdapter.DeviceViewHolder) {
                LogUtil.e(TAG, "设备点击 准备投屏");
                DeviceVerticalPanel.DeviceAdapter.DeviceViewHolder holder = (DeviceVerticalPanel.DeviceAdapter.DeviceViewHolder) tag;
                // The holder's current position is used to look the device up in the shared list
                // at click time; a null device ends the click.
                int position = holder.getPosition();
                ClingDevice clingDevice = ClingDeviceList.getInstance().getClingDevice(position);
                if (Utils.isNull(clingDevice)) {
                    return;
                }
                // Identity comparison: tapping the device that is already selected returns early,
                // so the listener is not called again and nothing is rebound.
                if (ClingManager.getInstance().getSelectedDevice() == clingDevice) {
                    return;
                }
                // The selection is stored before the listener runs, so a listener that reads
                // getSelectedDevice already sees the new device.
                ClingManager.getInstance().setSelectedDevice(clingDevice);
                //投屏
                if (Utils.isNotNull(mDeviceSelectedListener)) {
                    mDeviceSelectedListener.onDeviceSelected(clingDevice);
                }
                // Rebinds every row so each one redraws from its device's isSelected state.
                mDevicesAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * All three registry callbacks route to updateDevice, which re-reads the shared list; the
     * device argument is not used.
     */
    @Override
    public void onDeviceAdded(IDevice device) {
        updateDevice();
    }

    @Override
    public void onDeviceRemoved(IDevice device) {
        updateDevice();
    }

    @Override
    public void onCleanDeivce() {
        updateDevice();
    }

    @Override
    public void onStopDLNA() {
        // Redraws from the current list directly, without updateDevice's null check or range
        // notify.
        mDevicesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartDLNA() {

    }

    /**
     * 更新设备列表信息
     */
    @UiThread
    private void updateDevice() {
        // Marked @UiThread because adapter notifications have to be made on the main thread.
        List<ClingDevice> mList = ClingDeviceList.getInstance().getClingDeviceList();
        // A null list skips notifying altogether, so the rows drawn before stay on screen.
        if (Utils.isNull(mList)) {
            return;
        }
        LogUtil.d(TAG, "updateDevice - size: " + mList.size());
        mDevicesAdapter.notifyDataSetChanged();
        // Marks positions 0 through size-1 as changed; with 3 devices, for example, that is
        // positions 0, 1 and 2.
        mDevicesAdapter.notifyItemRangeChanged(0, mList.size());
    }

    public boolean isShown() {
        return isShown;
    }

    public void setPanelDismissListener(OnPanelDismissListener mPanelDismissListener) {
        this.mPanelDismissListener = mPanelDismissListener;
    }

    public void setOnDeviceSelectedListener(OnDeviceSelectedListener mDeviceSelectedListener) {
        this.mDeviceSelectedListener = mDeviceSelectedListener;
    }

}
