package com.cyvenor.ui.fantuan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.FeedOperationEntity;

import java.util.List;

/**
 * The "more" menu of a post or a comment: a bottom sheet of actions (copy, pin, reply, edit, the
 * fan-group manager's operations, report, not interested, delete, cancel). A tap closes it and
 * goes to each listener that is set. Report is offered on what is not the user's own; delete on
 * the user's own, to the group's owner, or where the caller enables it.
 */
public class MoreActionDialog extends Dialog {

    public static final int WHICH_DELETE = 1;
    public static final int WHICH_REPORT = 2;
    public static final int WHICH_TOP = 3;

    /** OperationBean.operateType values. */
    private static final int OP_HIGHLIGHT = 1;
    private static final int OP_TOP = 2;
    private static final int OP_NOTICE = 3;
    private static final int OP_DELETE = 4;
    private static final int OP_BAN = 6;
    private static final int OP_DISLIKE = 7;
    private static final int OP_BLOCK = 8;
    private static final int OP_REPORT = 9;

    public interface MoreActionListener {
        default void onReportClick() {
        }

        default void onDisinclineClick() {
        }

        default void onDeleteClick() {
        }

        default void onCancelClick() {
        }

        default void onMoreChoose(int which) {
        }
    }

    /** The menu of a fan-group manager: each operation with its operateValue. */
    public interface MenuListener extends MoreActionListener {
        default void onTopClick(int value) {
        }

        default void onHighLightClick(int value) {
        }

        default void onSetNoticeClick(int value) {
        }

        default void onBannedWordsClick(int value) {
        }

        default void onDeleteFeedClick(int value) {
        }

        default void onBlockClick(int value) {
        }

        default void onOptionClick(int position) {
        }
    }

    /** The actions on a feed, with the feed the dialog was opened for. */
    public interface onMoreActionListener {
        default void onDelete(int position, FeedListBean bean) {
        }

        default void delete(int position, FeedListBean bean) {
        }

        default void onUnFollow(int position, FeedListBean bean) {
        }

        default void onReport(FeedListBean bean) {
        }
    }

    /** The actions on a live comment, with the row that was tapped. */
    public interface OnMoreActionListener {
        default void onCopy(@NonNull View view) {
        }

        default void onSetTop(@NonNull View view) {
        }

        default void onReport(@NonNull View view) {
        }

        default void onDelete(@NonNull View view) {
        }

        default void onReportClick() {
        }

        default void onDeleteClick() {
        }
    }

    public interface ActionListener {
        default void onDeleteButtonClicked(MoreActionDialog dialog) {
        }

        default void onReportButtonClicked(MoreActionDialog dialog) {
        }
    }

    public interface OnDialogClickListener {
        default void onEditClick() {
        }

        default void onComplainClick() {
        }

        default void onDeleteClick() {
        }
    }

    public interface MoreActionDialogListener {
        default void onActionContentClick() {
        }

        default void onReplyClick() {
        }

        default void onReportClick() {
        }

        default void onDeleteClick() {
        }

        default void onCancelClick() {
        }
    }

    private final FeedListBean mFeed;
    private final List<FeedOperationEntity.OperationBean> mOperations;

    private boolean mSelf;
    private boolean mOwner;
    private boolean mDeleteEnabled;
    private int mSource;
    private int mOptionVisibility = View.VISIBLE;
    private int mReportVisibility = View.VISIBLE;
    private int mEditVisibility = View.VISIBLE;
    private int mMenuVisibility = View.VISIBLE;

    private MoreActionListener mMoreActionListener;
    private onMoreActionListener mFeedListener;
    private OnMoreActionListener mCommentListener;
    private ActionListener mActionListener;
    private OnDialogClickListener mDialogClickListener;
    private MoreActionDialogListener mDialogListener;

    public MoreActionDialog(Context context) {
        this(context, null, null);
    }

    public MoreActionDialog(Context context, FeedListBean feed, List<FeedOperationEntity.OperationBean> operations) {
        super(context);
        mFeed = feed;
        mOperations = operations;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public void setMine(boolean self) {
        mSelf = self;
    }

    public void setIsSelf(boolean self) {
        mSelf = self;
    }

    public void setSelf(boolean self) {
        mSelf = self;
    }

    public void setFromSelf(boolean self) {
        mSelf = self;
    }

    public void setSelfComment(boolean self) {
        mSelf = self;
    }

    public void setOwner(boolean owner) {
        mOwner = owner;
    }

    public void setDeleteEnabled(boolean enabled) {
        mDeleteEnabled = enabled;
    }

    /** Where the dialog was opened (a page or comment type); kept for the listeners. */
    public void setSource(int source) {
        mSource = source;
    }

    public void setType(int type) {
        mSource = type;
    }

    public void setMenuType(int type) {
        mSource = type;
    }

    public int getSource() {
        return mSource;
    }

    /** Shows or hides "not interested". */
    public void setOptionVisibility(int visibility) {
        mOptionVisibility = visibility;
    }

    public void setReportVisibility(int visibility) {
        mReportVisibility = visibility;
    }

    public void setEditVisibility(int visibility) {
        mEditVisibility = visibility;
    }

    /** Shows or hides pinning. */
    public void setMenuVisibility(int visibility) {
        mMenuVisibility = visibility;
    }

    public void setActionListener(MoreActionListener listener) {
        mMoreActionListener = listener;
    }

    public void setMoreActionListener(MoreActionListener listener) {
        mMoreActionListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public void setOnMoreActionListener(onMoreActionListener listener) {
        mFeedListener = listener;
    }

    public void setOnMoreActionListener(OnMoreActionListener listener) {
        mCommentListener = listener;
    }

    public void setOnMoreActionListener(MoreActionListener listener) {
        mMoreActionListener = listener;
    }

    public void setMoreActionListener(OnMoreActionListener listener) {
        mCommentListener = listener;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mDialogClickListener = listener;
    }

    public void setListener(MoreActionDialogListener listener) {
        mDialogListener = listener;
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        setContentView(buildContent());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (mCommentListener != null) {
            addRow(root, R.string.fantuan_more_copy, v -> mCommentListener.onCopy(v));
        }
        if (mMenuVisibility == View.VISIBLE && (mCommentListener != null || isMoreChoice())) {
            addRow(root, R.string.fantuan_more_top, v -> {
                if (mCommentListener != null) {
                    mCommentListener.onSetTop(v);
                }
                if (mMoreActionListener != null) {
                    mMoreActionListener.onMoreChoose(WHICH_TOP);
                }
            });
        }
        if (mDialogListener != null) {
            addRow(root, R.string.reply, v -> mDialogListener.onReplyClick());
        }
        if (mDialogClickListener != null && mEditVisibility == View.VISIBLE && mSelf) {
            addRow(root, R.string.edit, v -> mDialogClickListener.onEditClick());
        }
        if (mOperations != null) {
            for (int i = 0; i < mOperations.size(); i++) {
                addOperation(root, mOperations.get(i), i);
            }
        }
        if (!mSelf && mReportVisibility == View.VISIBLE) {
            addRow(root, R.string.fantuan_more_report, this::onReport);
        }
        if (!mSelf && mOptionVisibility == View.VISIBLE && (mFeedListener != null || mMoreActionListener != null)) {
            addRow(root, R.string.fantuan_more_disincline, v -> {
                if (mMoreActionListener != null) {
                    mMoreActionListener.onDisinclineClick();
                }
                if (mFeedListener != null) {
                    mFeedListener.onUnFollow(0, mFeed);
                }
            });
        }
        if (mSelf || mOwner || mDeleteEnabled) {
            addRow(root, R.string.delete, this::onDelete);
        }
        addRow(root, R.string.cancel, v -> {
            if (mMoreActionListener != null) {
                mMoreActionListener.onCancelClick();
            }
            if (mDialogListener != null) {
                mDialogListener.onCancelClick();
            }
        });
        return root;
    }

    private boolean isMoreChoice() {
        return mMoreActionListener != null && mSelf;
    }

    private void onReport(View v) {
        if (mMoreActionListener != null) {
            mMoreActionListener.onReportClick();
            mMoreActionListener.onMoreChoose(WHICH_REPORT);
        }
        if (mFeedListener != null) {
            mFeedListener.onReport(mFeed);
        }
        if (mCommentListener != null) {
            mCommentListener.onReport(v);
            mCommentListener.onReportClick();
        }
        if (mActionListener != null) {
            mActionListener.onReportButtonClicked(this);
        }
        if (mDialogClickListener != null) {
            mDialogClickListener.onComplainClick();
        }
        if (mDialogListener != null) {
            mDialogListener.onReportClick();
        }
    }

    private void onDelete(View v) {
        if (mMoreActionListener != null) {
            mMoreActionListener.onDeleteClick();
            mMoreActionListener.onMoreChoose(WHICH_DELETE);
        }
        if (mFeedListener != null) {
            mFeedListener.onDelete(0, mFeed);
        }
        if (mCommentListener != null) {
            mCommentListener.onDelete(v);
            mCommentListener.onDeleteClick();
        }
        if (mActionListener != null) {
            mActionListener.onDeleteButtonClicked(this);
        }
        if (mDialogClickListener != null) {
            mDialogClickListener.onDeleteClick();
        }
        if (mDialogListener != null) {
            mDialogListener.onDeleteClick();
        }
    }

    /** A manager's operation goes to a MenuListener, or else to the plain report/delete paths. */
    private void addOperation(LinearLayout root, final FeedOperationEntity.OperationBean op, final int position) {
        if (op == null || TextUtils.isEmpty(op.operateName)) {
            return;
        }
        addRow(root, op.operateName, v -> {
            MenuListener menu = mMoreActionListener instanceof MenuListener ? (MenuListener) mMoreActionListener : null;
            if (menu != null) {
                menu.onOptionClick(position);
            }
            switch (op.operateType) {
                case OP_HIGHLIGHT:
                    if (menu != null) menu.onHighLightClick(op.operateValue);
                    break;
                case OP_TOP:
                    if (menu != null) menu.onTopClick(op.operateValue);
                    break;
                case OP_NOTICE:
                    if (menu != null) menu.onSetNoticeClick(op.operateValue);
                    break;
                case OP_DELETE:
                    if (menu != null) {
                        menu.onDeleteFeedClick(op.operateValue);
                    } else if (mFeedListener != null) {
                        mFeedListener.delete(position, mFeed);
                    }
                    break;
                case OP_BAN:
                    if (menu != null) menu.onBannedWordsClick(op.operateValue);
                    break;
                case OP_BLOCK:
                    if (menu != null) menu.onBlockClick(op.operateValue);
                    break;
                case OP_DISLIKE:
                    if (menu != null) {
                        menu.onDisinclineClick();
                    } else if (mFeedListener != null) {
                        mFeedListener.onUnFollow(position, mFeed);
                    }
                    break;
                case OP_REPORT:
                    onReport(v);
                    break;
                default:
                    break;
            }
        });
    }

    private void addRow(LinearLayout root, int textRes, View.OnClickListener action) {
        addRow(root, getContext().getString(textRes), action);
    }

    private void addRow(LinearLayout root, String text, final View.OnClickListener action) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(v -> {
            dismiss();
            action.onClick(v);
        });
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
