/*
 * Feeds a RecyclerView with task rows, each showing the task name with its award and an action
 * button whose look and clickability depend on the task's status string. setDatas replaces the
 * list and refreshes the view. getItemCount reports the size and also records the last index,
 * which onBindViewHolder uses to hide that row's divider. Only status "3" wires the button to the
 * registered OnActionButtonClickListener, passing the bound position and whether the task is an
 * everyday one; every other status clears the button's click listener.
 */
package com.talvibex.reconfiguration.adapter.me;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.entity.task.TaskItemEntity;
import com.talvibex.reconfiguration.util.OnMultiClickListener;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * @Description Me页面任务Adapter
 */
public class TaskAdapter extends GHRfBaseAdapter<TaskItemEntity> {

    /**
     * Held by reference. While it is null, the adapter reports zero rows and getItem returns null.
     */
    private List<TaskItemEntity> mDatas;
    private LayoutInflater mLayoutInflater;
    /**
     * Stays -1 until getItemCount runs with a non-null list, so the last-row check is only as
     * current as the latest getItemCount call.
     */
    private int mLastPosition = -1;
    private Context mContext;
    /**
     * Receives clicks from the "receive" state only. Until a non-null listener is set, those
     * clicks do nothing.
     */
    OnActionButtonClickListener mListener;

    public TaskAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Adapter里面的Item点击回调
     */
    public interface OnActionButtonClickListener {
        void onActionButtonClick(int position, boolean isEveryDayTask);
    }

    /**
     * A null argument is ignored, so an existing listener cannot be cleared through this method.
     */
    public void setOnActionButtonClickListener(OnActionButtonClickListener listener) {
        if (listener != null) {
            mListener = listener;
        }
    }

    @Override
    public void setDatas(List<TaskItemEntity> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    protected TaskItemEntity getItem(int position) {
        // Only a null list yields null; a position outside a non-null list still throws from
        // List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskItemViewHolder(mLayoutInflater.inflate(R.layout.gh_rf_item_task, parent, false));
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskItemEntity entity = getItem(position);
        if (entity == null) {
            return;
        }
        TaskItemViewHolder viewHolder = (TaskItemViewHolder) holder;
        // Both branches set the divider's visibility because a recycled holder may arrive with
        // either state.
        if (mLastPosition == position) {
            // 最后一个item的"分割线"不显示
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        // For a name "Daily" and an award of 5 this builds "Daily +<font
        // color='#FF5F00'>5</font>积分", which Html.fromHtml renders with the 5 in that colour.
        String taskContent = String.format("%s +<font color='#FF5F00'>%d</font>积分", entity.getName(), entity.getAward());
        viewHolder.taskContentTv.setText(Html.fromHtml(taskContent));

        // 状态为空时使用默认值
        String status = TextUtils.isEmpty(entity.getStatus()) ? "10" : entity.getStatus();
        // A null or empty status becomes "10", which no case matches, so it falls to the default
        // branch.
        switch (status) {
            // Every branch except "3" sets a null listener because the holder may be recycled from
            // a "3" row and would otherwise keep that row's click handler.
            case "2":
                // 任务未完成
                viewHolder.taskActionBtn.setOnClickListener(null);
                setActionBtnStatus(mContext,
                        viewHolder.taskActionBtn, R.drawable.gh_rf_bg_trans_and_main_color_stroke,
                        R.string.gh_rf_uncomplete, R.color.gh_rf_main_color);
                break;
            // The handler captures this bind's position and entity, so a click reports the row as
            // it was when bound.
            case "3":
                // 任务完成，可领取
                viewHolder.taskActionBtn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The listener is checked when the click happens, so one set after binding
                        // still receives clicks.
                        if (mListener != null) {
                            mListener.onActionButtonClick(position, entity.isEverydayTask());
                        }
                    }
                });
                setActionBtnStatus(mContext,
                        viewHolder.taskActionBtn, R.drawable.gh_rf_bg_gradual_change,
                        R.string.gh_rf_receive, R.color.gh_rf_white);
                break;
            case "4":
                // 任务完成，已领取
                viewHolder.taskActionBtn.setOnClickListener(null);
                setActionBtnStatus(mContext,
                        viewHolder.taskActionBtn, R.drawable.gh_rf_bg_gray_solid,
                        R.string.gh_rf_received, R.color.gh_rf_white);
                break;
            // Any status other than "2", "3" or "4" gets the same appearance and the same lack of
            // a click action as "2".
            default:
                viewHolder.taskActionBtn.setOnClickListener(null);
                setActionBtnStatus(mContext, viewHolder.taskActionBtn,
                        R.drawable.gh_rf_bg_trans_and_main_color_stroke,
                        R.string.gh_rf_uncomplete, R.color.gh_rf_main_color);
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        // This is set as a side effect, so the divider check relies on getItemCount having run
        // after the latest setDatas; for example, 4 tasks give 3.
        mLastPosition = mDatas.size() - 1;
        return mDatas.size();
    }

    /**
     * Looks up the three views a row binds once, when the row is inflated.
     */
    private static class TaskItemViewHolder extends RecyclerView.ViewHolder {

        TextView taskContentTv;
        TextView taskActionBtn;
        View divider;

        public TaskItemViewHolder(View itemView) {
            super(itemView);
            taskContentTv = itemView.findViewById(R.id.id_tv_item_task_taskContent);
            taskActionBtn = itemView.findViewById(R.id.id_btn_item_task_taskAction);
            divider = itemView.findViewById(R.id.id_v_item_task_divider);
        }
    }

    /**
     * Applies the background, text colour and label together. With a null context it changes
     * nothing, and the button keeps whatever it showed before.
     */
    private static void setActionBtnStatus(Context context, TextView actionBtn,
                                           @DrawableRes int bg, @StringRes int stringRid, @ColorRes int colorRes) {
        if (context != null) {
            actionBtn.setBackgroundResource(bg);
            actionBtn.setTextColor(context.getResources().getColor(colorRes));
            actionBtn.setText(stringRid);
        }
    }
}
