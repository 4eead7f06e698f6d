/*
 * Shows one of three lists for a user profile (followed accounts, fans or fantuan groups) in a
 * paging RecyclerView, chosen by the type value set before the UI is built. loadData asks
 * FansFollowPresenter for a page, and the presenter answers through the FansFollowView callbacks,
 * which append rows to the adapter's list or show the empty layout or footer. Row buttons reach
 * the fragment through InnerAdapterCallback: follow and join go straight to the presenter, while
 * unfollow and quit first store the chosen row and open a confirmation dialog. Success callbacks
 * and bus events then update the matching row's isFollowed flag, or drop the row when the page
 * belongs to the current user.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.event.UserFollowEvent;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.personalhomepage.adapter.FansFollowFantuanDataAdapter;
import com.cyvenor.ui.personalhomepage.entity.FansFollowEntity;
import com.cyvenor.ui.personalhomepage.entity.FansFollowFantuanBaseBean;
import com.cyvenor.ui.personalhomepage.entity.FantuanItemEntity;
import com.cyvenor.ui.personalhomepage.mvp.FansFollowPresenter;
import com.cyvenor.ui.personalhomepage.mvp.FansFollowView;
import com.cyvenor.ui.personalhomepage.widget.QuitFantuanDialog;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class FansFollowFantuanFragment extends RootFragment implements FansFollowView {

    @BindView(R.id.llEmpty)
    RelativeLayout mLlEmpty;
    @BindView(com.cyvenor.live.R.id.empty_txt)
    TextView mEmptyText;
    /**
     * Selects the list: in loadData 4097 loads follows, 4098 fans and 4099 fantuan, and any other
     * value loads nothing. It must be set through setType before onInitializeUI, because the
     * adapter receives its value at construction.
     */
    private int type;
    private String uid;
    /**
     * True only when uid is non-null and equals the current user's id. It decides whether
     * unfollowed or quit rows disappear or just change state.
     */
    private boolean isSelfPage;

    @BindView(R.id.ivRecycler)
    MGRecyclerView ivRecycler;
    /**
     * Package-private so InnerAdapterCallback can read it; getDataList is the list this fragment
     * changes directly before each notify call.
     */
    FansFollowFantuanDataAdapter dataAdapter;
    private QuitFantuanDialog quitDialog;
    /**
     * The three selected fields carry the row chosen for unfollow or quit from the adapter
     * callback, across the dialog, to confirmQuitFantuan. Each new selection overwrites them.
     */
    private FansFollowFantuanBaseBean selectedItem;
    private int selectedPosition;
    private boolean selectedIsFantuan;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_personal_center_f3;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Computed once here, so a uid set later does not change it.
        isSelfPage = uid == null ? false : uid.equals(AppBaseInfoUtil.getUUId());
        dataAdapter = new FansFollowFantuanDataAdapter(getContext(), type, uid, new InnerAdapterCallback(FansFollowFantuanFragment.this));
        ivRecycler.setLayoutManager(linearLayoutManager);
        ivRecycler.setAdapter(dataAdapter);
        // Each load-more request fetches the next page without refresh, so its results are
        // appended after the rows already shown.
        ivRecycler.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                loadData(false);
            }
        });
        // The presenter holds the view through a weak reference, so a pending request does not
        // keep the fragment alive.
        presenter = new FansFollowPresenter(getTaskStarter(), new WeakReference<FansFollowView>(this));
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // The first load sets refresh, so an empty result shows the empty layout rather than the
        // footer.
        loadData(true);
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        // fantuan join state changed
        if (event.getModule() == 1507328
                && event.getEvent() == 4
                && event instanceof CommentEvent2) {
            CommentEvent2 commentEvent = (CommentEvent2) event;
            // Only the first row whose uid equals the event's fantuanId is handled. Returning
            // right after the change keeps a removal from disturbing the loop index.
            if (!TextUtils.isEmpty(commentEvent.fantuanId) && dataAdapter.getDataList() != null && dataAdapter.getDataList().size() > 0) {
                for (int i = 0; i < dataAdapter.getDataList().size(); i++) {
                    FansFollowFantuanBaseBean baseBean = dataAdapter.getDataList().get(i);
                    if (commentEvent.fantuanId.equals(baseBean.uid)) {
                        // On the user's own page the matching row is removed whatever joined says;
                        // on another user's page only its flag is set to match.
                        if (isSelfPage) {
                            dataAdapter.getDataList().remove(i);
                            // A full refresh is used because every row after i has shifted up by
                            // one.
                            dataAdapter.notifyDataSetChanged();
                        } else {
                            baseBean.isFollowed = commentEvent.joined ? 1 : 0;
                            dataAdapter.notifyItemChanged(i);
                        }
                        return;
                    }
                }
            }
        // user follow state changed
        } else if (event.getModule() == 65536
                && event.getEvent() == 5
                && event instanceof UserFollowEvent) {
            UserFollowEvent followEvent = (UserFollowEvent) event;
            if (!TextUtils.isEmpty(followEvent.uuid) && dataAdapter.getDataList() != null && dataAdapter.getDataList().size() > 0) {
                for (int i = 0; i < dataAdapter.getDataList().size(); i++) {
                    FansFollowFantuanBaseBean baseBean = dataAdapter.getDataList().get(i);
                    if (followEvent.uuid.equals(baseBean.uid)) {
                        // Only the user's own follow list (type 4097) drops the row. Fans, fantuan
                        // and other users' pages keep it and update isFollowed to 1 or 0.
                        if (isSelfPage && type == 4097) {
                            dataAdapter.getDataList().remove(i);
                            dataAdapter.notifyDataSetChanged();
                        } else {
                            baseBean.isFollowed = followEvent.isFollowed ? 1 : 0;
                            dataAdapter.notifyItemChanged(i);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Must be called before onInitializeUI, which hands type to the adapter.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Must be called before onInitializeUI; a null uid makes isSelfPage false.
     */
    public void setUuid(String uid) {
        this.uid = uid;
    }

    /**
     * Holds the fragment weakly, so the adapter keeping this callback does not keep a detached
     * fragment alive. Each action does nothing once the fragment is gone.
     */
    static class InnerAdapterCallback implements FantuanActionCallback {
        private WeakReference<FansFollowFantuanFragment> mReference;

        public InnerAdapterCallback(FansFollowFantuanFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        @WithTryCatchRuntime
        public void addOrRemoveFollow(String uid, int position, boolean add) {
            if (mReference.get() != null) {
                FansFollowFantuanFragment fragment = mReference.get();
                // Nothing happens while the presenter or adapter is not yet created. Logged-out
                // users get the login screen and no request is sent.
                if (fragment.presenter != null && fragment.dataAdapter != null) {
                    if (SessionManager.isUserLogined()) {
                        if (add) {
                            fragment.presenter.addOrRemoveFollow(uid, position, add);
                        } else {
                            // Removal needs confirmation: the row at position is stored with
                            // selectedIsFantuan false, so confirmQuitFantuan later calls
                            // addOrRemoveFollow.
                            fragment.selectedItem = fragment.dataAdapter.getDataList().get(position);
                            fragment.selectedIsFantuan = false;
                            fragment.selectedPosition = position;
                            fragment.showDialog();
                        }
                    } else {
                        LoginEntry.showLogin();
                    }
                }
            }
        }

        @Override
        @WithTryCatchRuntime
        public void joinOrQuitFantuan(String uid, int position, boolean add) {
            if (mReference.get() != null) {
                FansFollowFantuanFragment fragment = mReference.get();
                if (fragment.presenter != null && fragment.dataAdapter != null) {
                    if (SessionManager.isUserLogined()) {
                        if (add) {
                            fragment.presenter.joinOrQuitFantuan(uid, position, add);
                        } else {
                            // Same flow as unfollowing, but selectedIsFantuan true routes the
                            // confirmed removal to joinOrQuitFantuan.
                            fragment.selectedItem = fragment.dataAdapter.getDataList().get(position);
                            fragment.selectedIsFantuan = true;
                            fragment.selectedPosition = position;
                            fragment.showDialog();
                        }
                    } else {
                        LoginEntry.showLogin();
                    }
                }
            }
        }

        @Override
        public void openHomepage(String uid, int type) {
            if (mReference.get() != null) {
                // Opens the profile with the row's uid and type; the last two arguments are fixed
                // at an empty string and 0.
                FantuanUserHomepageActivity.startHomepageWithType(mReference.get().getContext(), uid, type, "", 0);
            }
        }
    }

    /**
     * Implemented by InnerAdapterCallback and given to the adapter. Position is the adapter index
     * of the tapped row, which the presenter later passes back so the success callbacks can find
     * the row again.
     */
    public interface FantuanActionCallback {
        void addOrRemoveFollow(String uid, int position, boolean add);

        void joinOrQuitFantuan(String uid, int position, boolean add);

        void openHomepage(String uid, int type);
    }

    /**
     * Created in onInitializeUI; loadData and the callbacks use it, so they must not run before
     * that.
     */
    FansFollowPresenter presenter;

    /**
     * isSelf starts true and becomes false only when a current user id exists and differs from
     * uid. With no current id the request is sent as self, while isSelfPage is false in that case.
     */
    final void loadData(boolean refresh) {
        boolean isSelf = true;
        if (AppBaseInfoUtil.getUUId() != null) {
            isSelf = AppBaseInfoUtil.getUUId().equals(uid);
        }
        switch (type) {
            case 4097:
                presenter.requestFollowList(uid, isSelf, refresh);
                break;
            case 4098:
                presenter.requestFansList(uid, isSelf, refresh);
                break;
            case 4099:
                presenter.requestFantuanList(uid, isSelf, refresh);
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // A new dialog is built for each selection. Its message is chosen here, from the row
        // selected now, for account types 2 and 3.
        hideQuitDialog();
        quitDialog = new QuitFantuanDialog(getActivity(), new QuitFantuanDialog.FollowDialogListener() {
            @Override
            public void onConfirmClick() {
                confirmQuitFantuan();
            }

            @Override
            public void onCancelClick() {
                dismissQuitDialog();
            }
        });
        // For other account types the dialog keeps the message it has by default.
        if (selectedItem.accountType == 3 || selectedItem.accountType == 2) {
            quitDialog.setMessage(getString(R.string.personal_center_quit_fantuan));
        }
        quitDialog.show();
    }

    /**
     * dismiss releases the window, and the next showDialog builds a new instance.
     */
    private void hideQuitDialog() {
        if (quitDialog != null) {
            quitDialog.dismiss();
            quitDialog = null;
        }
    }

    /**
     * Called on cancel. It drops the dialog and leaves the selection in place until the next
     * selection replaces it.
     */
    private void dismissQuitDialog() {
        hideQuitDialog();
    }

    private void confirmQuitFantuan() {
        if (selectedItem != null) {
            // Confirming sends the removal through the call that opened the dialog, using the row
            // and position saved before the dialog opened.
            if (selectedIsFantuan) {
                presenter.joinOrQuitFantuan(selectedItem.uid, selectedPosition, false);
            } else {
                presenter.addOrRemoveFollow(selectedItem.uid, selectedPosition, false);
            }
        }
        // The dialog is closed even when selectedItem was null and no request was sent.
        hideQuitDialog();
    }

    @WithTryCatchRuntime
    private void showEmptyLayout(@StringRes int resourceId, final boolean show) {
        // Does nothing before the views are bound. Text is set only when the layout switches from
        // hidden to visible, so if it is already visible the earlier text stays; for example,
        // shown with the fans message, a later call with the follow message keeps the fans text.
        if (mLlEmpty != null) {
            if (show) {
                if (mLlEmpty.getVisibility() != View.VISIBLE) {
                    if (mEmptyText != null) {
                        mEmptyText.setText(resourceId);
                    }
                    mLlEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLlEmpty.getVisibility() == View.VISIBLE) {
                    mLlEmpty.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onFansSuccess(FansFollowEntity entity, boolean refresh) {
        // Each page is appended: with 20 rows shown and 10 returned, begin is 20 and rows 20 to 29
        // are reported as inserted. An empty page shows the empty layout on refresh, or the
        // adapter's footer on load more.
        if (entity != null && entity.data != null && entity.data.size() > 0) {
            showEmptyLayout(R.string.personal_center_f3_empty_fans, false);
            if (dataAdapter != null) {
                int begin = dataAdapter.getDataList().size();
                dataAdapter.getDataList().addAll(entity.data);
                dataAdapter.notifyItemRangeInserted(begin, dataAdapter.getDataList().size() - begin);
            }
        } else {
            if (refresh) {
                showEmptyLayout(R.string.personal_center_f3_empty_fans, true);
            } else {
                dataAdapter.showFootView();
            }
        }
    }

    @Override
    public void onFansFailure(int errCode, String type, boolean refresh) {
        // Only a failed refresh shows the empty layout; a failed load-more leaves the list and
        // footer as they are.
        if (refresh) {
            showEmptyLayout(R.string.personal_center_f3_empty_fans, true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onFollowSuccess(FansFollowEntity entity, boolean refresh) {
        // Same append rule as onFansSuccess, with the follow empty message.
        if (entity != null && entity.data != null && entity.data.size() > 0) {
            showEmptyLayout(R.string.personal_center_f3_empty_follow, false);
            if (dataAdapter != null) {
                int begin = dataAdapter.getDataList().size();
                dataAdapter.getDataList().addAll(entity.data);
                dataAdapter.notifyItemRangeInserted(begin, dataAdapter.getDataList().size() - begin);
            }
        } else {
            if (refresh) {
                showEmptyLayout(R.string.personal_center_f3_empty_follow, true);
            } else {
                dataAdapter.showFootView();
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onFollowFailure(int succ, String type, boolean refresh) {
        if (refresh) {
            showEmptyLayout(R.string.personal_center_f3_empty_follow, true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onFantuanSuccess(FantuanItemEntity entity, boolean refresh) {
        // Rows come from entity.data.list here, so a null data or list counts as an empty page.
        if (entity != null && entity.data != null && entity.data.list != null && entity.data.list.size() > 0) {
            showEmptyLayout(R.string.personal_center_f3_empty_fantuan, false);
            if (dataAdapter != null) {
                int begin = dataAdapter.getDataList().size();
                dataAdapter.getDataList().addAll(entity.data.list);
                dataAdapter.notifyItemRangeInserted(begin, dataAdapter.getDataList().size() - begin);
            }
        } else {
            if (refresh) {
                showEmptyLayout(R.string.personal_center_f3_empty_fantuan, true);
            } else {
                dataAdapter.showFootView();
            }
        }
    }

    @Override
    public void onFantuanFailure(int errCode, String type, boolean refresh) {
        if (refresh) {
            showEmptyLayout(R.string.personal_center_f3_empty_fantuan, true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onAddOrRemoveFollowSuccess(String uuid, int pos, boolean add) {
        // Tries the row at pos first, but trusts it only when that row still has the same uid;
        // otherwise it scans for the first row with that uid. Example: a request sent for position
        // 3 whose row has moved to 2 after an earlier removal is found by the scan at index 2.
        List<FansFollowFantuanBaseBean> dataList = dataAdapter.getDataList();
        if (dataList != null) {
            if (pos >= 0 && pos < dataList.size() && dataList.get(pos) != null && dataList.get(pos).uid != null && dataList.get(pos).uid.equals(uuid)) {
                dataList.get(pos).isFollowed = add ? 1 : 0;
                if (add) {
                    ToastUtil.showToastShort(com.rallerel.player.R.string.follow_btn_check);
                    dataAdapter.notifyItemChanged(pos);
                } else {
                    ToastUtil.showToastShort(com.rallerel.player.R.string.follow_mgr_toast_unfollow_success);
                    // Only the user's own follow list drops an unfollowed row; elsewhere it stays
                    // with isFollowed 0. notifyItemRemoved is given the index before the row
                    // leaves the list.
                    if (isSelfPage && type == 4097) {
                        dataAdapter.notifyItemRemoved(pos);
                        dataList.remove(pos);
                    } else {
                        dataAdapter.notifyItemChanged(pos);
                    }
                }
            } else {
                // Rows without a uid are skipped. If no row matches, nothing changes and no toast
                // is shown.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).uid != null && dataList.get(i).uid.equals(uuid)) {
                        dataList.get(i).isFollowed = add ? 1 : 0;
                        if (add) {
                            ToastUtil.showToastShort(com.rallerel.player.R.string.follow_btn_check);
                            dataAdapter.notifyItemChanged(i);
                        } else {
                            ToastUtil.showToastShort(com.rallerel.player.R.string.follow_mgr_toast_unfollow_success);
                            if (isSelfPage && type == 4097) {
                                dataAdapter.notifyItemRemoved(i);
                                dataList.remove(i);
                            } else {
                                dataAdapter.notifyItemChanged(i);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * A failed follow change leaves the row and its flag as they were.
     */
    @Override
    public void onAddOrRemoveFollowFailure(String uuid, int pos, boolean add) {

    }

    @Override
    @WithTryCatchRuntime
    public void onAddOrRemoveFantuanSuccess(String uuid, int pos, boolean add) {
        // Same two-step lookup as onAddOrRemoveFollowSuccess, with the fantuan toasts.
        List<FansFollowFantuanBaseBean> dataList = dataAdapter.getDataList();
        if (dataList != null) {
            if (pos >= 0 && pos < dataList.size() && dataList.get(pos) != null && dataList.get(pos).uid != null && dataList.get(pos).uid.equals(uuid)) {
                dataList.get(pos).isFollowed = add ? 1 : 0;
                if (add) {
                    ToastUtil.showToastShort(R.string.personal_center_join_fantuan);
                    dataAdapter.notifyItemChanged(pos);
                } else {
                    ToastUtil.showToastShort(R.string.personal_center_quit_fantuan2);
                    // Unlike unfollowing, a quit removes the row on the user's own page whatever
                    // the list type.
                    if (isSelfPage) {
                        dataAdapter.notifyItemRemoved(pos);
                        dataList.remove(pos);
                    } else {
                        dataAdapter.notifyItemChanged(pos);
                    }
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).uid != null && dataList.get(i).uid.equals(uuid)) {
                        dataList.get(i).isFollowed = add ? 1 : 0;
                        if (add) {
                            ToastUtil.showToastShort(R.string.personal_center_join_fantuan);
                            dataAdapter.notifyItemChanged(i);
                        } else {
                            ToastUtil.showToastShort(R.string.personal_center_quit_fantuan2);
                            if (isSelfPage) {
                                dataAdapter.notifyItemRemoved(i);
                                dataList.remove(i);
                            } else {
                                dataAdapter.notifyItemChanged(i);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * A failed join or quit leaves the row as it was.
     */
    @Override
    public void onAddOrRemoveFantuanFailure(String uuid, int pos, boolean joined) {

    }

}
