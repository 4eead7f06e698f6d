/*
 * Fragment that shows a fan-level upgrade notice: the new level name, a two-column grid of
 * privileges with icons and names, and buttons to close it or go to a task. Callers pass data
 * through setData, which copies the privilege list and level name into fields that
 * onInitializeData and the nested adapter read later, so setData should run before the fragment
 * initializes its data. The generated binder fills the view fields from the layout that
 * obtainLayoutResourceId returns. Showing the notice reports an exposure event, and the task
 * button reports a click event after notifying the caller's listener.
 */
package com.cyvenor.ui.fantuan.userhomepage.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUpgradeEntity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UpgradeDialog extends RootFragment {
    @BindView(R.id.ivRecycler)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.ivSpecialPower)
    TextView mSpecialPower;
    @BindView(R.id.ivNewLevel)
    TextView mNewLevel;
    @BindView(R.id.ivCancel)
    TextView mCancel;
    @BindView(R.id.ivTask)
    TextView mTask;

    private RecyclerView.LayoutManager mLayoutManager;
    TaskListener taskListener;
    /**
     * Shared with PrivilegeAdapter, which reads it directly by index; setData replaces its
     * contents in place and keeps the same list object.
     */
    private List<FansUpgradeEntity.PrivilegesBean> privileges = new ArrayList<>();
    private PrivilegeAdapter adapter;
    /**
     * Stays null until setData accepts an entity, and is formatted into the level text in
     * onInitializeData.
     */
    private String levelName;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fantuan_layout_fans_level_upgrade;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        mSpecialPower.setText(ImgoApplication.getContext().getResources().getString(R.string.fantuan_starpage_upgrade_privilege));
        // The string resource is used as a format pattern with levelName as its only argument; if
        // setData never stored data, levelName is still null at this point.
        String desc = String.format(ImgoApplication.getContext().getResources().getString(R.string.fantuan_starpage_upgrade_level), levelName);
        mNewLevel.setText(desc);

        // Refreshes the grid with whatever setData stored; the null check covers an adapter that
        // onInitializeUI has not built yet.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        StringBuilder otherReportParam = new StringBuilder();
        // Fixed extra parameters appended to the exposure report, which is sent with the pvFpn
        // value and code "105".
        otherReportParam.append("&smod=18&stype=1");
        ExposureEvent.createEvent(mActivity).reportData(ReportParamsManager.getInstance().pvFpn, ""
                , "", "105", otherReportParam.toString());
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        adapter = new PrivilegeAdapter();
        // Two columns, laid out top to bottom.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing pops the top entry of the fragment back stack, so it removes this
                // fragment only when the fragment was added as that entry.
                UpgradeDialog.this.getFragmentManager().popBackStack();
            }
        });
        mTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpgradeDialog.this.getFragmentManager().popBackStack();
                // The listener call and the click report both happen only when setData supplied a
                // listener; with none, the button just closes.
                if (UpgradeDialog.this.taskListener != null) {
                    UpgradeDialog.this.taskListener.onTaskClicked();

                    StringBuilder sb = new StringBuilder();
                    // Builds a string such as "fpn=home&fpid=42" from the last recorded values and
                    // reports it under "fantuan" with code "131".
                    sb.append("fpn=").append(ReportParamsManager.getInstance().lastCpn)
                            .append("&fpid=").append(ReportParamsManager.getInstance().lastCpid);
                    EventClickData realData = new EventClickData("fantuan", "131", sb.toString());
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(realData);
                }

            }
        });
    }

    @WithTryCatchRuntime
    public void setData(FansUpgradeEntity entity, TaskListener listener) throws Throwable {
        // Data is accepted only when show is 1 and both fansInfo and privileges are present;
        // anything else leaves the listener, list and level name from an earlier call unchanged.
        if (entity != null && entity.data != null) {
            if (entity.data.show == 1) {
                if (entity.data.fansInfo != null && entity.data.privileges != null) {
                    taskListener = listener;
                    if (privileges == null) {
                        privileges = new ArrayList<>();
                    }
                    // Clearing and then adding copies the entries into the existing list, so the
                    // adapter sees them after the next notifyDataSetChanged; setData itself does
                    // not notify.
                    privileges.clear();
                    privileges.addAll(entity.data.privileges);
                    levelName = entity.data.fansInfo.levelName;
                }
            }
        }
    }

    // Local fallback drawable for each privilege id
    private int getPrivilegeIcon(int id) {
        int resourceId;
        // Ids 1 to 8 each map to their own drawable, e.g. id 3 gives fantuan_privilege_10; any
        // other id, such as 0 or 9, gets ic_del_pic from the player module's resources.
        switch (id) {
            case 1:
                resourceId = R.drawable.fantuan_privilege_11;
                break;
            case 2:
                resourceId = R.drawable.fantuan_privilege_09;
                break;
            case 3:
                resourceId = R.drawable.fantuan_privilege_10;
                break;
            case 4:
                resourceId = R.drawable.fantuan_privilege_14;
                break;
            case 5:
                resourceId = R.drawable.fantuan_privilege_13;
                break;
            case 6:
                resourceId = R.drawable.fantuan_privilege_12;
                break;
            case 7:
                resourceId = R.drawable.fantuan_privilege_15;
                break;
            case 8:
                resourceId = R.drawable.fantuan_privilege_16;
                break;
            default:
                resourceId = com.rallerel.player.R.drawable.ic_del_pic;
                break;
        }
        return resourceId;
    }

    /**
     * Implemented by the caller and called once per task-button click, after the fragment has
     * popped itself.
     */
    public interface TaskListener {
        void onTaskClicked();
    }

    private class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        public MgFrescoImageView iconView;
        public TextView nameText;

        public PrivilegeViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivPrivilegeTag);
            nameText = itemView.findViewById(R.id.ivPrivilegeName);
        }
    }

    /**
     * Draws one cell per entry of the outer privileges list and keeps no copy of its own.
     */
    private class PrivilegeAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            // Inflated without a parent view; each cell is wrapped in a PrivilegeViewHolder that
            // looks up its icon and name views once.
            View view = LayoutInflater.from(UpgradeDialog.this.getContext()).inflate(R.layout.fantuan_item_fans_level_privilege, null);
            return new PrivilegeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
            // A null list, or a position past the end of the list, binds nothing.
            if (UpgradeDialog.this.privileges != null &&
                    index < UpgradeDialog.this.privileges.size()) {
                if (viewHolder instanceof PrivilegeViewHolder) {
                    FansUpgradeEntity.PrivilegesBean privilege = UpgradeDialog.this.privileges.get(index);
                    PrivilegeViewHolder holder = (PrivilegeViewHolder) viewHolder;
                    if (holder.iconView != null && privilege != null) {
                        // The remote icon URL is loaded together with the local drawable chosen
                        // for the privilege id.
                        ImageLoader.loadImage(holder.iconView, privilege.icon, getPrivilegeIcon(privilege.id));
                    }
                    // A null or empty name leaves the text view as it was.
                    if (holder.nameText != null && privilege != null && !TextUtils.isEmpty(privilege.name)) {
                        holder.nameText.setText(privilege.name);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Zero for a null or empty list, otherwise the list size.
            return UpgradeDialog.this.privileges != null && UpgradeDialog.this.privileges.size() > 0 ? UpgradeDialog.this.privileges.size() : 0;
        }
    }
}
