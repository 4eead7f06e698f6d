/*
 * Shows share targets as a bottom-anchored, full-width dialog laid out in a five-column vertical
 * staggered grid, then turns a tapped item's type code into one outgoing call and closes itself.
 * Callers fill the item list and the content through showShareInfo or showCallback, and they may
 * do this before the view exists. The adapter is built over the same items list on the first
 * onCreateView, so later refills only need a notify. A selection arrives through onItemSelected
 * and goes to dispatchAction. Channel codes need both a stored ShareInfo and an action listener;
 * the two action codes need a ShareCallback.
 */
package com.cyvenor.noah.compc_play.ui.shareDialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.compc_play.adapter.ShareItemAdapter;
import com.cyvenor.noah.compc_play.bean.ShareItem;
import com.cyvenor.noah.datalib.ShareInfo;
import com.cyvenor.noah.pro_framework.medium.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享列表对话框
 */
public class ShareDialogFragment extends BaseDialog implements ShareItemAdapter.OnItemSelectedListener {
    /**
     * Type codes that dispatchAction matches. The values are not in declaration order: the
     * channel-ten code is 12, while 10 and 11 belong to the two callback actions.
     */
    public static final int channelOneCode = 1;
    public static final int channelTwoCode = 2;
    public static final int channelThreeCode = 3;
    public static final int channelFourCode = 4;
    public static final int channelFiveCode = 5;
    public static final int channelSixCode = 6;
    public static final int channelSevenCode = 7;
    public static final int channelEightCode = 8;
    public static final int channelNineCode = 9;
    public static final int channelTenCode = 12;
    public static final int firstActionCode = 10;
    public static final int secondActionCode = 11;
    public static final int channelElevenCode = 13;
    /**
     * Codes 14 and 16 have no case in dispatchAction, so selecting them only closes the dialog.
     */
    public static final int unusedCodeFourteen = 14;
    public static final int channelElevenAltCode = 15;
    public static final int unusedCodeSixteen = 16;


    private RecyclerView recyclerView;
    private ShareItemAdapter adapter;
    /**
     * Created once and never reassigned, because the adapter holds this reference; the show
     * methods refill it in place instead of replacing it.
     */
    private List<ShareItem> items = new ArrayList<>();


    private ShareInfo shareInfo; //分享内容
    private ShareCallback callback;
    private ShareActionListener actionListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialogWithAnimation);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated list is kept across view recreation. When it is reused, it must be detached
        // from its old parent first, since Android throws if a view that already has a parent is
        // added again.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_noah_share_list, container, false);
            setupRecyclerView();
        } else {
            if (recyclerView.getParent() != null) {
                ViewParent parent = recyclerView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(recyclerView);
                }
            }
        }

        // A default handler is created from the host activity only when no listener exists yet.
        // Without an activity, channel selections do nothing.
        if (actionListener == null && getActivity() != null) {
            actionListener = new ShareActionHandler(getActivity());
        }

        // Zero decor padding, bottom gravity and MATCH_PARENT width make the dialog sit flush
        // along the bottom edge; WRAP_CONTENT height sizes it to the grid.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        return recyclerView;
    }

    private void setupRecyclerView() {
        adapter = new ShareItemAdapter(getContext(), items);
        adapter.setOnItemSelectedListener(this);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces all current items with shareItems and stores the content for channel codes. The
     * adapter is notified only if the view has already been created; otherwise it picks up the
     * filled list when it is built.
     */
    public void showShareInfo(ShareInfo info, List<ShareItem> shareItems) {
        this.shareInfo = info;

        items.clear();
        items.addAll(shareItems);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the items in the same way as showShareInfo and stores the callback for codes 10 and
     * 11. Whichever show method runs last decides the list, while shareInfo and callback each keep
     * their last value.
     */
    public void showCallback(ShareCallback callback, List<ShareItem> shareItems) {
        this.callback = callback;

        items.clear();
        items.addAll(shareItems);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void closeDialog() {
        ShareDialogFragment.this.dismiss();
    }

    /**
     * Unmatched codes and missing targets are skipped silently. For example, type 15 shares
     * through channel eleven if shareInfo is set, and type 14 matches no case.
     */
    private void dispatchAction(int action) {
        switch (action) {
            case channelOneCode:
                if (actionListener != null && shareInfo != null) {
                    actionListener.shareToChannelOne(shareInfo);
                }
                break;
            case channelTwoCode:
                if (actionListener != null && shareInfo != null) {
                    actionListener.shareToChannelTwo(shareInfo);
                }
                break;
            case channelThreeCode:
                if (actionListener != null && shareInfo != null) {
                    actionListener.shareToChannelThree(shareInfo);
                }
                break;
            case channelFourCode:
                if (actionListener != null && shareInfo != null) {
                    actionListener.shareToChannelFour(shareInfo);
                }
                break;
            case channelFiveCode:
                if (actionListener != null && shareInfo != null) {
                    actionListener.shareToChannelFive(shareInfo);
                }
                break;
            case channelSixCode:
                if (actionListener != null && shareInfo != null) {
                    actionListener.shareToChannelSix(shareInfo);
                }
                break;
            case channelSevenCode:
                if (actionListener != null && shareInfo != null) {
                    actionListener.shareToChannelSeven(shareInfo);
                }
                break;
            case channelEightCode:
                if (actionListener != null && shareInfo != null) {
                    actionListener.shareToChannelEight(shareInfo);
                }
                break;
            case channelNineCode:
                if (actionListener != null && shareInfo != null) {
                    actionListener.shareToChannelNine(shareInfo);
                }
                break;
            case channelTenCode:
                if (actionListener != null && shareInfo != null) {
                    actionListener.shareToChannelTen(shareInfo);
                }
                break;
            case firstActionCode:
                if (callback != null) {
                    callback.onFirstAction();
                }
                break;
            case secondActionCode:
                if (callback != null) {
                    callback.onSecondAction();
                }
                break;
            // Codes 13 and 15 both lead to the same channel-eleven share.
            case channelElevenCode:
            case channelElevenAltCode:
                if (actionListener != null && shareInfo != null) {
                    actionListener.shareToChannelEleven(shareInfo);
                }
                break;
            default:
                break;
        }
        // Runs for every code, including unmatched ones and ones whose target was null, so any
        // selection dismisses the dialog.
        closeDialog();
    }

    @Override
    public void onItemSelected(int type) {
        dispatchAction(type);
    }

    /**
     * One method per channel code. Each method receives the ShareInfo stored by showShareInfo, and
     * a call is made only when that value is non-null.
     */
    public interface ShareActionListener {
        void shareToChannelOne(ShareInfo shareInfo);

        void shareToChannelTwo(ShareInfo shareInfo);

        void shareToChannelThree(ShareInfo shareInfo);

        void shareToChannelFour(ShareInfo shareInfo);

        void shareToChannelFive(ShareInfo shareInfo);

        void shareToChannelSix(ShareInfo shareInfo);

        void shareToChannelSeven(ShareInfo shareInfo);

        void shareToChannelEight(ShareInfo shareInfo);

        void shareToChannelNine(ShareInfo shareInfo);

        void shareToChannelTen(ShareInfo shareInfo);

        void shareToChannelEleven(ShareInfo shareInfo);

    }

    /**
     * Receives codes 10 and 11; these calls carry no share content and do not need shareInfo.
     */
    public interface ShareCallback {
        void onFirstAction();

        void onSecondAction();
    }
}
