/*
 * Horizontal panel that lists DLNA devices for picking a playback target, sliding in and out from
 * below. The adapter holds no list of its own: it reads the ClingDeviceList singleton on every
 * count and bind, so the registry and DLNA-stop callbacks only have to notify it to redraw. A row
 * click makes that device the ClingManager selection, tells the selection listener and redraws so
 * the highlight moves. A click outside the list goes to the dismiss listener.
 */
package com.rallerel.player.dlna.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.player.R;
import com.rallerel.player.dlna.entity.ClingDevice;
import com.rallerel.player.dlna.entity.ClingDeviceList;
import com.rallerel.player.dlna.entity.IDevice;
import com.rallerel.player.dlna.listener.DeviceRegistryChangedListener;
import com.rallerel.player.dlna.manager.ClingManager;
import com.rallerel.player.dlna.mvp.callback.OnDLNAStateChangedListener;
import com.rallerel.player.dlna.mvp.callback.OnDeviceSelectedListener;
import com.rallerel.player.dlna.mvp.callback.OnPanelDismissListener;
import com.rallerel.player.dlna.util.Utils;

import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;

/**
 * dlna设备选择面板
 */
public class DeviceHorizontalPanel extends FrameLayout implements DeviceRegistryChangedListener, OnDLNAStateChangedListener {

    public static final String TAG = "DLNADevicePanel";

    private LinearLayout llDlnaDeviceLayout;
    private DeviceAdapter mDevicesAdapter;
    private RecyclerView rvDlnaDevice;
    private FullyLinearLayoutManager mLinearLayoutManager;
    private View mTouchOutside;

    /**
     * Set only when a show or hide animation ends, so it keeps its old value while the panel
     * slides.
     */
    private boolean isShown = false;
    private OnPanelDismissListener mPanelDismissListener;
    private OnDeviceSelectedListener mDeviceSelectedListener;

    public DeviceHorizontalPanel(@NonNull Context context) {
        this(context, null);
    }

    public DeviceHorizontalPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceHorizontalPanel(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from the constructor so the views and adapter exist before any callback; the panel
     * starts INVISIBLE so the first show() passes its visibility check and animates.
     */
    private void init() {
        inflate(getContext(), R.layout.player_dlna_device_pannel, this);
        mTouchOutside = findViewById(R.id.touch_outside);
        mTouchOutside.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPanelDismissListener != null) {
                    mPanelDismissListener.dismiss();
                }
            }
        });
        llDlnaDeviceLayout = (LinearLayout) findViewById(R.id.llDlnaDeviceLayout);
        rvDlnaDevice = (RecyclerView) findViewById(R.id.rvDlnaDevice);
        // The RecyclerView's own size does not depend on its contents, so adapter changes skip a
        // relayout of the list view itself.
        rvDlnaDevice.setHasFixedSize(true);

        mLinearLayoutManager = new FullyLinearLayoutManager(getContext(), FullyLinearLayoutManager.HORIZONTAL, false);
        rvDlnaDevice.setLayoutManager(mLinearLayoutManager);
        rvDlnaDevice.setItemAnimator(new DefaultItemAnimator());
        mDevicesAdapter = new DeviceAdapter(getContext());
        rvDlnaDevice.setAdapter(mDevicesAdapter);
        setVisibility(INVISIBLE);
    }

    /**
     * Each call fetches the list again from ClingDeviceList, so positions follow whatever that
     * list holds at bind time.
     */
    public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.NormalTextViewHolder> {

        private final Context mContext;
        private final LayoutInflater mLayoutInflater;

        public DeviceAdapter(Context context) {
            this.mContext = context;
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NormalTextViewHolder(
                    mLayoutInflater.inflate(R.layout.item_dlna_choose_device_big, parent, false));
        }

        /**
         * An out-of-range position, or a null device, Cling device or details, returns early and
         * leaves a recycled row showing its previous content.
         */
        @Override
        public void onBindViewHolder(NormalTextViewHolder holder, int position) {
            List<ClingDevice> mlist = ClingDeviceList.getInstance().getClingDeviceList();
            if (ListUtils.isEmpty(mlist) || position < 0 || position >= mlist.size()) return;
            ClingDevice device = mlist.get(position);
            if (Utils.isNull(device)) return;

            Device dv = device.getDevice();
            if (Utils.isNull(dv)) return;
            DeviceDetails deviceDetails = dv.getDetails();
            if (Utils.isNull(deviceDetails)) return;

            // The holder is kept as the tag so the one shared click listener can find the row's
            // position.
            holder.llItem.setTag(holder);

            String devName = deviceDetails.getFriendlyName() == null ? "" : deviceDetails.getFriendlyName();
            holder.tvDeviceName.setText(devName);
            // 默认白色文字和普通图标，选中时再高亮
            holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.ivDeviceIcon.setImageResource(R.drawable.dlna_device_icon_big_nor);
            // The highlight follows the ClingDevice's own selected flag, not a comparison with the
            // manager's selected device.
            if(device.isSelected()){
                holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.color_FF5F00));
                holder.ivDeviceIcon.setImageResource(R.drawable.dlna_device_icon_sel);
            }
        }

        @Override
        public int getItemCount() {
            List<ClingDevice> mClingDeviceList = ClingDeviceList.getInstance().getClingDeviceList();
            // A null list counts as empty.
            return mClingDeviceList == null ? 0 : mClingDeviceList.size();
        }

        /**
         * Every row registers the same panel-level listener; rows are told apart only by the tag
         * set in onBindViewHolder.
         */
        public class NormalTextViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llItem;
            ImageView ivDeviceIcon;
            TextView tvDeviceName;

            NormalTextViewHolder(View itemView) {
                super(itemView);
                llItem = (LinearLayout) itemView.findViewById(R.id.llItem);
                ivDeviceIcon = (ImageView) itemView.findViewById(R.id.ivDeviceIcon);
                tvDeviceName = (TextView) itemView.findViewById(R.id.tvDeviceName);
                llItem.setOnClickListener(mDeviceSelectListener);
            }
        }
    }

    /**
     * Clicking the device that is already selected does nothing, since the check is by reference.
     * Otherwise the selection is stored before the listener runs, so the listener sees the new
     * device in ClingManager, and the full redraw moves the highlight.
     */
    public OnClickListener mDeviceSelectListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (!(obj instanceof DeviceAdapter.NormalTextViewHolder)) return;
            DeviceAdapter.NormalTextViewHolder holder = (DeviceAdapter.NormalTextViewHolder) obj;
            // The index is looked up again in ClingDeviceList rather than kept from binding.
            int clickPos = holder.getPosition();
            ClingDevice device = ClingDeviceList.getInstance().getClingDevice(clickPos);
            if (Utils.isNull(device)) return;
            if (ClingManager.getInstance().getSelectedDevice() != device) {
                ClingManager.getInstance().setSelectedDevice(device);
                if (Utils.isNotNull(mDeviceSelectedListener)) {
                    mDeviceSelectedListener.onDeviceSelected(device);
                }
                mDevicesAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onStopDLNA() {
        // After DLNA stops, the list is redrawn from whatever ClingDeviceList now holds.
        mDevicesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartDLNA() {

    }

    /**
     * Slides up from one panel height below into place. Visibility turns VISIBLE only when the
     * animation ends, so a second call during the slide starts the animation again.
     */
    public void show() {
        if (getVisibility() != View.VISIBLE) {
            startAnimation(AnimationUtil.getTranslateAnimation(0, 0, getHeight(), 0, new AnimationUtil.BaseAnimCallBack() {
                @Override
                public void animationEnd() {
                    setVisibility(View.VISIBLE);
                    isShown = true;
                }
            }));
        }
    }

    /**
     * Reverse slide, from its place down by its own height, ending INVISIBLE; it does nothing
     * unless the panel is VISIBLE.
     */
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, getHeight(), new AnimationUtil.BaseAnimCallBack() {
                @Override
                public void animationEnd() {
                    setVisibility(View.INVISIBLE);
                    isShown = false;
                }
            }));
        }
    }

    /**
     * Added, removed and cleared devices all lead to the same full refresh.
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

    /**
     * Does no thread switch, so the registry listener calls must already arrive on the main
     * thread; a null list skips the refresh.
     */
    @UiThread
    private void updateDevice() {
        List<ClingDevice> devices = ClingDeviceList.getInstance().getClingDeviceList();
        if (!Utils.isNull(devices)) {
            LogUtil.d(TAG, "updateDevice - size: " + devices.size());
            mDevicesAdapter.notifyDataSetChanged();
            mDevicesAdapter.notifyItemRangeChanged(0, devices.size());
        }
    }

    /**
     * Overrides View.isShown, which checks the visibility of this view and its ancestors, with the
     * flag set at animation end.
     */
    @Override
    public boolean isShown() {
        return isShown;
    }

    /**
     * Without a dismiss listener, taps outside the list are ignored.
     */
    public void setPanelDismissListener(OnPanelDismissListener panelDismissListener) {
        this.mPanelDismissListener = panelDismissListener;
    }

    /**
     * Optional; a click still updates ClingManager and redraws when none is set.
     */
    public void setOnDeviceSelectedListener(OnDeviceSelectedListener deviceSelectedListener) {
        this.mDeviceSelectedListener = deviceSelectedListener;
    }
}
