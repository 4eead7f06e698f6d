/*
 * Shows a list of message-center entries in a RecyclerView and turns user actions on them into
 * host callbacks and MessageCenterClickEvent reports. The host pushes rows in through
 * notifyDataChange, which refills dataList, the list the adapter was built with. Taps and long
 * presses from MessageMainAdapter go to the host through callback, and taps are also reported with
 * the from tag. The host stores the long-pressed row with setLongClickMessage, and the clear and
 * notify-setting result overrides report by message type together with the current row count.
 */
package com.cyvenor.ui.me.newmessage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.me.newmessage.MessageCenterClickEvent;
import com.cyvenor.ui.me.newmessage.adapter.MessageMainAdapter;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterNewMessageEntity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:消息中心list显示
 */
public class MessageCenterMainFragment extends MessageCenterBaseFragment {
    /**
     * Created in onInitializeUI, so notifyDataChange and the click listener depend on that setup
     * having run.
     */
    MessageMainAdapter adapter;
    /**
     * The list handed to the adapter's constructor. The field is never reassigned, so
     * notifyDataChange refills this same list in place rather than swapping in a new one.
     */
    private List<MessageCenterNewMessageEntity.DataBean.MessageListBean> dataList = new ArrayList<>();

    /**
     * Implemented by the host. A null callback makes this fragment ignore taps, long presses and
     * resume refreshes.
     */
    public interface MessageCenterMainFragmentCallback {
        void onItemClick(int id, MessageCenterNewMessageEntity.DataBean.MessageListBean bean);

        void refresh();

        void onItemLongClick(int id, MessageCenterNewMessageEntity.DataBean.MessageListBean bean);
    }

    /**
     * Stays null until setLongClickMessage is called, and clearMessage and clearMessageFailed
     * report nothing while it is null.
     */
    private MessageCenterNewMessageEntity.DataBean.MessageListBean currentMessage;
    public MessageCenterMainFragmentCallback callback;
    /**
     * Passed as the third argument of every reportMain call, and null if setFrom was never called.
     */
    public String from;
    @BindView(R.id.id_recyclerview)
    public MGRecyclerView mRecyclerView;

    /**
     * Should be set before onResume, because resume is where the first refresh request is made.
     */
    @WithTryCatchRuntime
    public void setCallback(MessageCenterMainFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_me_message_base;
    }

    @Override
    @WithTryCatchRuntime
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Records which row a later clearMessage or clearMessageFailed report refers to, since those
     * overrides take no row argument.
     */
    @WithTryCatchRuntime
    public void setLongClickMessage(MessageCenterNewMessageEntity.DataBean.MessageListBean longClickMessage) {
        this.currentMessage = longClickMessage;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }

    /**
     * Builds the adapter over dataList, routes its item events to callback, and attaches a
     * vertical LinearLayoutManager before setting the adapter.
     */
    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        adapter = new MessageMainAdapter(mContext, dataList);
        // The whole tap path, including the row redraw and the report, runs only when a callback
        // exists, so a tap with no callback does nothing.
        adapter.setListener(new MessageMainAdapter.OnMessageItemClickListener() {
            @Override
            public void onItemClick(int id, MessageCenterNewMessageEntity.DataBean.MessageListBean bean) {
                if (callback != null) {
                    //更新点击当前的条目
                    adapter.notifyItemChanged(id,"unread");
                    // The "unread" payload asks the adapter for a partial rebind of that one
                    // position rather than a full refresh of the list.
                    callback.onItemClick(id, bean);
                    // Only the last argument depends on the type: "1", "4" and "2" are passed
                    // through, and any other type is sent as "3". For example, a tapped row of
                    // type "5" sends reportMain("1","1",from,"3").
                    switch (bean.messageType) {
                        case "1":
                            MessageCenterClickEvent.obtain(getContext()).reportMain(
                                    "1",
                                    "1",
                                    from,
                                    "1");
                            break;
                        case "4":
                            MessageCenterClickEvent.obtain(getContext()).reportMain(
                                    "1",
                                    "1",
                                    from,
                                    "4");
                            break;
                        case "2":
                            MessageCenterClickEvent.obtain(getContext()).reportMain(
                                    "1",
                                    "1",
                                    from,
                                    "2");
                            break;
                        default:
                            MessageCenterClickEvent.obtain(getContext()).reportMain(
                                    "1",
                                    "1",
                                    from,
                                    "3");
                            break;
                    }
                }
            }

            // Long presses are only forwarded. The host is expected to hand the row back through
            // setLongClickMessage if it later clears it.
            @Override
            public void onItemLongClick(int id, MessageCenterNewMessageEntity.DataBean.MessageListBean bean) {
                if (callback != null) {
                    callback.onItemLongClick(id, bean);
                }
            }
        });
        // Uses the default vertical orientation, so the rows stack top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sets the tag used in tap reports. Changing it later affects only taps that happen after the
     * change.
     */
    @WithTryCatchRuntime
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Asks the host to reload each time the fragment resumes, which also covers the return from a
     * screen opened by a tap.
     */
    @Override
    @WithTryCatchRuntime
    public void onResume() {
        super.onResume();
        if (callback != null) {
            callback.refresh();
        }
    }

    /**
     * Replaces the shown rows with the contents of list and redraws the whole list.
     */
    @WithTryCatchRuntime
    public void notifyDataChange(List<MessageCenterNewMessageEntity.DataBean.MessageListBean> list) {
        // Drops updates that arrive after the fragment is destroyed, for example when a load
        // finishes after the screen has closed.
        if (isDestroyed()) {
            return;
        }
        // A null list leaves the current rows as they are, while an empty list clears them.
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * After the base handling, asks the host to refresh and then reports a success code ("20","1")
     * through the report method that matches the stored row's type. For example, a stored row of
     * type "2" with 7 rows currently held sends reportPraise("20","1",7).
     */
    @Override
    @WithTryCatchRuntime
    public void clearMessage() {
        super.clearMessage();
        if (callback != null) {
            callback.refresh();
        }
        // The count sent is the size of dataList at this moment, and the refresh request above
        // does not itself change this list.
        if (currentMessage != null) {
            switch (currentMessage.messageType) {
                case "1":
                    MessageCenterClickEvent.obtain(getContext()).reportComment(
                            "20",
                            "1",
                            dataList.size());
                    break;
                case "4":
                    MessageCenterClickEvent.obtain(getContext()).reportNotifation(
                            "20",
                            "1",
                            dataList.size());
                    break;
                case "2":
                    MessageCenterClickEvent.obtain(getContext()).reportPraise(
                            "20",
                            "1",
                            dataList.size());
                    break;
                default:
                    MessageCenterClickEvent.obtain(getContext()).reportFantuan(
                            "20",
                            "1",
                            dataList.size());
                    break;
            }
        }
    }

    /**
     * Mirrors clearMessage but sends "2" in place of "1" and makes no refresh request, since
     * nothing was removed.
     */
    @Override
    @WithTryCatchRuntime
    public void clearMessageFailed() {
        super.clearMessageFailed();
        if (currentMessage != null) {
            switch (currentMessage.messageType) {
                case "1":
                    MessageCenterClickEvent.obtain(getContext()).reportComment(
                            "20",
                            "2",
                            dataList.size());
                    break;
                case "4":
                    MessageCenterClickEvent.obtain(getContext()).reportNotifation(
                            "20",
                            "2",
                            dataList.size());
                    break;
                case "2":
                    MessageCenterClickEvent.obtain(getContext()).reportPraise(
                            "20",
                            "2",
                            dataList.size());
                    break;
                default:
                    MessageCenterClickEvent.obtain(getContext()).reportFantuan(
                            "20",
                            "2",
                            dataList.size());
                    break;
            }
        }
    }

    /**
     * Reports a successful notification-setting change. The message type picks the report method,
     * a setting of 0 picks code "3" and any other value picks "4", and "1" marks success. The
     * notifyType argument is not used here.
     */
    @Override
    @WithTryCatchRuntime
    public void setNotifySuccess(String messagetype, int notifyType, int setting) {
        super.setNotifySuccess(messagetype, notifyType, setting);
        // Same type mapping as the tap and clear reports: "1" goes to reportComment, "4" to
        // reportNotifation, "2" to reportPraise, and any other type to reportFantuan.
        switch (messagetype) {
            case "1":
                // Any setting other than 0, including negative values, counts as the "4" case.
                if (setting == 0) {
                    MessageCenterClickEvent.obtain(getContext()).reportComment(
                            "3",
                            "1",
                            dataList.size());
                } else {
                    MessageCenterClickEvent.obtain(getContext()).reportComment(
                            "4",
                            "1",
                            dataList.size());
                }
                break;
            case "4":
                if (setting == 0) {
                    MessageCenterClickEvent.obtain(getContext()).reportNotifation(
                            "3",
                            "1",
                            dataList.size());
                } else {
                    MessageCenterClickEvent.obtain(getContext()).reportNotifation(
                            "4",
                            "1",
                            dataList.size());
                }
                break;
            case "2":
                if (setting == 0) {
                    MessageCenterClickEvent.obtain(getContext()).reportPraise(
                            "3",
                            "1",
                            dataList.size());
                } else {
                    MessageCenterClickEvent.obtain(getContext()).reportPraise(
                            "4",
                            "1",
                            dataList.size());
                }
                break;
            default:
                if (setting == 0) {
                    MessageCenterClickEvent.obtain(getContext()).reportFantuan(
                            "3",
                            "1",
                            dataList.size());
                } else {
                    MessageCenterClickEvent.obtain(getContext()).reportFantuan(
                            "4",
                            "1",
                            dataList.size());
                }
                break;
        }
    }

    /**
     * Same branching as setNotifySuccess with "2" as the result code. For example, type "4",
     * setting 0 and 3 rows send reportNotifation("3","2",3).
     */
    @Override
    @WithTryCatchRuntime
    public void setNotifyFailed(String messagetype, int notifyType, int setting) {
        super.setNotifyFailed(messagetype, notifyType, setting);
        switch (messagetype) {
            case "1":
                if (setting == 0) {
                    MessageCenterClickEvent.obtain(getContext()).reportComment(
                            "3",
                            "2",
                            dataList.size());
                } else {
                    MessageCenterClickEvent.obtain(getContext()).reportComment(
                            "4",
                            "2",
                            dataList.size());
                }
                break;
            case "4":
                if (setting == 0) {
                    MessageCenterClickEvent.obtain(getContext()).reportNotifation(
                            "3",
                            "2",
                            dataList.size());
                } else {
                    MessageCenterClickEvent.obtain(getContext()).reportNotifation(
                            "4",
                            "2",
                            dataList.size());
                }
                break;
            case "2":
                if (setting == 0) {
                    MessageCenterClickEvent.obtain(getContext()).reportPraise(
                            "3",
                            "2",
                            dataList.size());
                } else {
                    MessageCenterClickEvent.obtain(getContext()).reportPraise(
                            "4",
                            "2",
                            dataList.size());
                }
                break;
            default:
                if (setting == 0) {
                    MessageCenterClickEvent.obtain(getContext()).reportFantuan(
                            "3",
                            "2",
                            dataList.size());
                } else {
                    MessageCenterClickEvent.obtain(getContext()).reportFantuan(
                            "4",
                            "2",
                            dataList.size());
                }
                break;
        }
    }
}
