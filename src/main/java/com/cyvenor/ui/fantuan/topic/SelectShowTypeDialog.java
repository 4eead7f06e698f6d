/*
 * Shows a bottom-anchored, full-width dialog that lists sort options from a caller-supplied list
 * in a vertical RecyclerView. The caller sets the list with setSortList and a callback with
 * setOnTypeSelectedListener, then shows the dialog. The inner adapter reads the list and the
 * listener straight from the enclosing dialog each time it binds a row. Tapping a row either
 * dismisses the dialog, for the TYPE_ALL entry, or passes that entry to the listener. In some
 * builds both view creation and row binding run inside a try/catch that prints and reports any
 * error; in the others they run unguarded.
 */
package com.cyvenor.ui.fantuan.topic;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.entity.TopicSortBean;

import java.util.List;

/**
 * 展示类型选择窗口
 */

public class SelectShowTypeDialog extends DialogFragment {

    /**
     * Sort type that marks the "all" row: it is drawn in grey, and tapping it closes the dialog
     * rather than notifying the listener.
     */
    public static final int TYPE_ALL = 0x12000;

    private RecyclerView mRecyclerView;

    private ShowTypeAdapter adapter;

    /**
     * Package-visible and possibly null. Rows check it at click time, so a listener set after the
     * rows are bound still receives taps.
     */
    OnShowTypeSelectedListener listener;

    /**
     * Not copied. The adapter reads it at bind and count time, and a null list gives zero rows.
     */
    private List<TopicSortBean> sortList = null;

    public interface OnShowTypeSelectedListener {

        /**
         * 展示类型选择了监听
         *
         * @param data
         */
        void onTypeSelected(TopicSortBean data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the dialog theme. It must run in onCreate, before the
        // dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Chat_Invitation_Dialog);
    }

    @Nullable
    @Override
    @WithTryCatchRuntime
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Errors are caught and reported only outside overseas and debug builds
        if (!AppBaseInfoUtil.isOverSea() && !"debug".equals(AppBaseInfoUtil.getChannel())) {
            try {
                // Inflation and setup are the same in both branches. Only the error handling
                // differs.
                View dialogView = inflater.inflate(com.rallerel.imgo.activity.R.layout.dialog_topic_show_type, container);
                mRecyclerView = dialogView.findViewById(com.rallerel.imgo.activity.R.id.recycler_view);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                // Created once and kept, so a recreated view reuses the same adapter and the list
                // reference it reads.
                if (adapter == null) {
                    adapter = new ShowTypeAdapter();
                }
                mRecyclerView.setAdapter(adapter);
                Window window = getDialog().getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(com.rallerel.base.R.color.transparent);
                    // The transparent background and zero decor padding, with bottom gravity and
                    // MATCH_PARENT width below, make the content span the screen edge to edge at
                    // the bottom. WRAP_CONTENT height sizes it to the list.
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.BOTTOM;
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                }
                return dialogView;
            } catch (Throwable e) {
                e.printStackTrace();
                // After the report the method falls through to return null, so a failed setup
                // gives the dialog no content view.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        } else {
            // In overseas or debug-channel builds any exception here propagates to the caller.
            View dialogView = inflater.inflate(com.rallerel.imgo.activity.R.layout.dialog_topic_show_type, container);
            mRecyclerView = dialogView.findViewById(com.rallerel.imgo.activity.R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            if (adapter == null) {
                adapter = new ShowTypeAdapter();
            }
            mRecyclerView.setAdapter(adapter);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(com.rallerel.base.R.color.transparent);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            return dialogView;
        }
        // Reached only when the guarded branch above threw.
        return null;
    }

    public void setOnTypeSelectedListener(OnShowTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Inner class, so it reaches the dialog's sortList and listener through getOwnerDialog and
     * always sees their current values.
     */
    class ShowTypeAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * Private constructor: only the enclosing dialog creates it, in onCreateView.
         */
        private ShowTypeAdapter() {}

        @Override
        @WithTryCatchRuntime
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Errors are caught and reported only outside overseas and debug builds
            if (!AppBaseInfoUtil.isOverSea() && !"debug".equals(AppBaseInfoUtil.getChannel())) {
                try {
                    // The position comes from getItemCount, which uses this same list, so a null
                    // entry is skipped and leaves the recycled row's previous text and click
                    // handler in place.
                    final TopicSortBean data = getOwnerDialog().sortList.get(position);
                    if (data != null) {
                        holder.mTitle.setText(data.sortName);
                        // Color choice: a TYPE_ALL row is grey whatever its selected flag is. Any
                        // other row is orange when selected equals 1 and uses the primary title
                        // color otherwise. For example, sortType 3 with selected 0 gets the
                        // primary color.
                        if (data.sortType == SelectShowTypeDialog.TYPE_ALL) {
                            holder.mTitle.setTextColor(getOwnerDialog().getResources().getColor(com.cyvenor.live.R.color.color_666666));
                        } else {
                            if (data.selected == 1) {
                                holder.mTitle.setTextColor(getOwnerDialog().getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
                            } else {
                                holder.mTitle.setTextColor(getOwnerDialog().getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_primary));
                            }
                        }
                        // The listener captures data, the bean bound at this moment. A recycled
                        // holder gets a fresh listener on its next bind.
                        holder.mTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (data.sortType == SelectShowTypeDialog.TYPE_ALL) {
                                    getOwnerDialog().dismiss();
                                } else {
                                    if (getOwnerDialog().listener != null) {
                                        getOwnerDialog().listener.onTypeSelected(data);
                                    }
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            } else {
                // Unguarded copy of the binding above, with identical coloring and click rules.
                final TopicSortBean data = getOwnerDialog().sortList.get(position);
                if (data != null) {
                    holder.mTitle.setText(data.sortName);
                    if (data.sortType == SelectShowTypeDialog.TYPE_ALL) {
                        holder.mTitle.setTextColor(getOwnerDialog().getResources().getColor(com.cyvenor.live.R.color.color_666666));
                    } else {
                        if (data.selected == 1) {
                            holder.mTitle.setTextColor(getOwnerDialog().getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
                        } else {
                            holder.mTitle.setTextColor(getOwnerDialog().getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_primary));
                        }
                    }
                    holder.mTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (data.sortType == SelectShowTypeDialog.TYPE_ALL) {
                                getOwnerDialog().dismiss();
                            } else {
                                if (getOwnerDialog().listener != null) {
                                    getOwnerDialog().listener.onTypeSelected(data);
                                }
                            }
                        }
                    });
                }
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @NonNull
        public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but attachToRoot false, because
            // RecyclerView attaches item views itself.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.rallerel.imgo.activity.R.layout.item_topic_show_type, parent, false));
        }

        @Override
        public int getItemCount() {
            // Zero when no list has been set, so the RecyclerView shows nothing instead of
            // failing.
            return sortList != null ? sortList.size() : 0;
        }

        private SelectShowTypeDialog getOwnerDialog() {
            return SelectShowTypeDialog.this;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // tv_item_select is the only view a row uses. Binding sets its text, color and click
            // handler.
            mTitle = itemView.findViewById(com.rallerel.imgo.activity.R.id.tv_item_select);
        }
    }

    /**
     * Replaces the list reference. Rows already shown are not redrawn here, so their content
     * updates only when the RecyclerView next binds them.
     */
    public void setSortList(List<TopicSortBean> sortList) {
        this.sortList = sortList;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before super.show adds it again, so a repeat
            // call re-adds it instead of adding it twice. Any exception from either step is
            // printed and swallowed, which may leave the dialog unshown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
