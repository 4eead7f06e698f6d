/*
 * Shows one list of users, either fans, follows or fantuan members, for the uid it is given, and
 * lets the user follow, unfollow, join or quit from each row. The owner calls setFragmentType and
 * setUid before the view is built, and onInitializeData then starts the first load through
 * FansFollowPresenter. The presenter answers through the FansFollowView callbacks, which update
 * the adapter's list in place. Row clicks reach the fragment through OnItemActionListener. Adding
 * a follow or a membership is sent straight away, while removing one first records the row and
 * opens a confirmation dialog whose confirm button sends the request.
 */
package com.cyvenor.ui.personalcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.personalhomepage.PersonalHomePageActivity;
import com.cyvenor.ui.personalcenter.adapter.FanListAdapter;
import com.cyvenor.ui.personalcenter.presenter.FansFollowPresenter;
import com.cyvenor.ui.personalcenter.view.FansFollowView;
import com.cyvenor.ui.personalcenter.entity.F3FantuanEntity;
import com.cyvenor.ui.personalcenter.entity.FansFollowEntity;
import com.cyvenor.ui.personalcenter.entity.FantuanMember;
import com.cyvenor.ui.personalcenter.ui.QuitFantuanDialog;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class F3Fragment extends BaseFragment implements FansFollowView {

    /**
     * Chooses the list in loadData: 4097 loads fans, 4098 follows and 4099 fantuan. It is also
     * passed to the adapter when the adapter is built, so it must be set before onInitializeUI.
     */
    private int fragmentType;
    private String uid;

    public void setFragmentType(int type) {
        this.fragmentType = type;
    }

    /**
     * The user whose lists are shown. Comparing it with DeviceUtil.getUuid() decides whether the
     * list is the device owner's own.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    @BindView(R.id.ivRecycler)
    MGRecyclerView ivRecycler;

    FanListAdapter adapter;

    FansFollowPresenter presenter;

    /**
     * True only when the latest scroll event moved down (dy > 0), so reaching the end by scrolling
     * up does not load another page.
     */
    private boolean canLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_center_f3;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        Log.d("pcenter", "F3fragment type = " + fragmentType + " , uid = " + uid);
        // A null uid counts as someone else's list. This field controls whether unfollowed or quit
        // rows are removed or just redrawn.
        isSelf = uid == null ? false : uid.equals(DeviceUtil.getUuid());
        // The listener field is assigned when the fragment is constructed, so it already exists
        // when the adapter receives it here.
        adapter = new FanListAdapter(getContext(), fragmentType, uid, listener);
        ivRecycler.setLayoutManager(linearLayoutManager);
        ivRecycler.setAdapter(adapter);
        ivRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 items, if the scroll settles with position 19 completely
                // visible and the last dy was positive, loadData(false) asks for the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastPos = manager.findLastCompletelyVisibleItemPosition();
                    if (lastPos == manager.getItemCount() - 1 && canLoadMore) {
                        loadData(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                canLoadMore = dy > 0;
            }
        });

        // The presenter holds the fragment only through a weak reference. Every loadData call
        // depends on it, so it must exist before onInitializeData runs.
        presenter = new FansFollowPresenter(getTaskStarter(), new WeakReference<FansFollowView>(this));
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // The first load passes true for isRefresh; later pages come from the scroll listener with
        // false.
        loadData(true);
    }

    private void onQuitCancel() {
        dismissQuitDialog();
    }

    private void onQuitConfirm() {
        if (selectedItem != null) {
            // Sends setFantuanJoined or setFollow with false, matching the clicked action, for the
            // row remembered when the dialog opened. The dialog then closes whether or not a row
            // was remembered.
            if (selectedFantuan) {
                presenter.setFantuanJoined(selectedItem.uid, selectedIndex, false);
            } else {
                presenter.setFollow(selectedItem.uid, selectedIndex, false);
            }
        }
        dismissQuitDialog();
    }

    /**
     * This local isSelf shadows the field. Here a null device uuid counts as the owner's own list,
     * while the field treats a null uid as someone else's.
     */
    private void loadData(boolean isRefresh) {
        boolean isSelf = true;
        if (DeviceUtil.getUuid() != null) {
            isSelf = DeviceUtil.getUuid().equals(uid);
        }
        // Any other fragmentType loads nothing. The fantuan request takes no isRefresh, so the
        // scroll listener triggers the same call again.
        switch (fragmentType) {
            case 4097:
                presenter.loadFans(uid, isSelf, isRefresh);
                break;
            case 4098:
                presenter.loadFollows(uid, isSelf, isRefresh);
                break;
            case 4099:
                presenter.loadFantuan(uid, isSelf);
                break;
        }
    }

    @Override
    public void onFansLoaded(FansFollowEntity entity) {
        Log.d("pcenter", "fans success.");
        // An empty adapter takes the page as its whole list, and a non-empty one appends it. A
        // later page therefore lands after the rows already shown.
        if (adapter.getData().size() <= 0) {
            adapter.setData(entity.data);
        } else {
            adapter.getData().addAll(entity.data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFansError(int errorCode, String errorMsg) {

    }

    @Override
    public void onFansRefreshed(FansFollowEntity entity) {
        // Null responses are ignored here, and rows are added by the same replace-or-append rule
        // as onFansLoaded.
        if (entity != null && entity.data != null) {
            if (adapter.getData().size() <= 0) {
                adapter.setData(entity.data);
            } else {
                adapter.getData().addAll(entity.data);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowError(int errorCode, String errorMsg) {

    }

    @Override
    public void onFantuanLoaded(F3FantuanEntity entity) {
        // Fantuan results always replace the whole list instead of appending.
        if (entity != null && entity.data != null) {
            adapter.setData(entity.data.items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFantuanError(int errorCode, String errorMsg) {

    }

    @Override
    public void onFollowStateChanged(String uid, int position, boolean isFollow) {
        List<FantuanMember> members = adapter.getData();
        if (members == null) {
            return;
        }
        if (position >= 0 && position < members.size() && members.get(position) != null
                && members.get(position).uid != null && members.get(position).uid.equals(uid)) {
            members.get(position).followState = isFollow ? 1 : 0;
            if (isFollow) {
                ToastUtil.show(R.string.follow_btn_check);
                adapter.notifyItemChanged(position);
            } else {
                ToastUtil.show(R.string.follow_mgr_toast_unfollow_success);
                // On the owner's own list an unfollowed user leaves the list, so the row is
                // removed. On another user's list the row stays and is redrawn with its new state.
                if (isSelf) {
                    adapter.notifyItemRemoved(position);
                    members.remove(position);
                } else {
                    adapter.notifyItemChanged(position);
                }
            }
        } else {
            // the position no longer matches, look the item up by uid
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).uid == null) {
                    continue;
                }
                // Only the first row with a matching uid is updated, and the return ends the
                // search there.
                if (members.get(i).uid.equals(uid)) {
                    members.get(i).followState = isFollow ? 1 : 0;
                    if (isFollow) {
                        ToastUtil.show(R.string.follow_btn_check);
                        adapter.notifyItemChanged(i);
                    } else {
                        ToastUtil.show(R.string.follow_mgr_toast_unfollow_success);
                        if (isSelf) {
                            adapter.notifyItemRemoved(i);
                            members.remove(i);
                        } else {
                            adapter.notifyItemChanged(i);
                        }
                    }
                    return;
                }
            }

        }
    }

    @Override
    public void onFollowRefreshed(String uid, int position, boolean isFollow) {

    }

    @Override
    public void onFantuanStateChanged(String uid, int position, boolean isFantuan) {
        List<FantuanMember> members = adapter.getData();
        if (members == null) {
            return;
        }
        if (position >= 0 && position < members.size() && members.get(position) != null
                && members.get(position).uid != null && members.get(position).uid.equals(uid)) {
            members.get(position).followState = isFantuan ? 1 : 0;
            if (isFantuan) {
                ToastUtil.show(R.string.personal_center_join_fantuan);
                adapter.notifyItemChanged(position);
            } else {
                ToastUtil.show(R.string.personal_center_quit_fantuan2);
                if (isSelf) {
                    adapter.notifyItemRemoved(position);
                    members.remove(position);
                } else {
                    adapter.notifyItemChanged(position);
                }
            }
        } else {
            // the position no longer matches, look the item up by uid
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).uid == null) {
                    continue;
                }
                if (members.get(i).uid.equals(uid)) {
                    members.get(i).followState = isFantuan ? 1 : 0;
                    if (isFantuan) {
                        ToastUtil.show(R.string.personal_center_join_fantuan);
                        adapter.notifyItemChanged(i);
                    } else {
                        ToastUtil.show(R.string.personal_center_quit_fantuan2);
                        if (isSelf) {
                            adapter.notifyItemRemoved(i);
                            members.remove(i);
                        } else {
                            adapter.notifyItemChanged(i);
                        }
                    }
                    return;
                }
            }

        }
    }

    @Override
    public void onFantuanRefreshed(String uid, int position, boolean isFantuan) {

    }

    /**
     * Passed to the adapter so row clicks come back here.
     */
    private OnItemActionListener listener = new OnItemActionListener() {
        @Override
        public void onFollowClick(String uid, int position, boolean isFollow) {
            // A follow is sent at once. An unfollow stores the row's item and position and waits
            // for the dialog's confirm before calling setFollow with false.
            if (isFollow) {
                presenter.setFollow(uid, position, isFollow);
            } else {
                selectedFantuan = false;
                // The item is read by position at click time, so the position must still be valid
                // in the adapter's list.
                selectedItem = adapter.getData().get(position);
                selectedIndex = position;
                showQuitDialog();
            }

        }

        @Override
        public void onFantuanClick(String uid, int position, boolean isFantuan) {
            if (isFantuan) {
                presenter.setFantuanJoined(uid, position, isFantuan);
            } else {
                // selectedFantuan tells onQuitConfirm to call setFantuanJoined instead of
                // setFollow.
                selectedFantuan = true;
                selectedItem = adapter.getData().get(position);
                selectedIndex = position;
                showQuitDialog();
            }
        }

        @Override
        public void onUserClick(String uid, int position) {
            // Opens the clicked user's home page, passing zeros and an empty string for the
            // remaining arguments.
            PersonalHomePageActivity.start(getContext(), uid, 0, 0, "");
        }
    };

    private int selectedIndex;
    private boolean selectedFantuan;
    /**
     * Set once in onInitializeUI from uid; the state-change callbacks read it to choose between
     * removing a row and redrawing it.
     */
    private boolean isSelf;
    private FantuanMember selectedItem;

    private QuitFantuanDialog quitDialog;
    /**
     * Records which variant the cached quitDialog was built for, so showQuitDialog can tell when a
     * rebuild is needed.
     */
    private boolean quitDialogForRole;

    /**
     * selectedItem must already be set, because its role is read here.
     */
    private void showQuitDialog() {
        boolean forRole = selectedItem.role == 3 || selectedItem.role == 2;
        if (quitDialog == null || quitDialogForRole != forRole) {
            quitDialogForRole = forRole;
            // The dialog is reused while the selected role needs the same text, and rebuilt when
            // it does not. Its content is set at creation, from the role (2 or 3) of the item.
            quitDialog = new QuitFantuanDialog(getActivity(), new QuitFantuanDialog.QuitDialogListener() {
                @Override
                public void onConfirm() {
                    onQuitConfirm();
                }

                @Override
                public void onCancel() {
                    onQuitCancel();
                }
            });
            // Other roles keep whatever content the dialog has when it is constructed.
            if (forRole) {
                quitDialog.setContent(getString(R.string.personal_center_quit_fantuan));
            }
        }
        quitDialog.showDialog();
    }

    /**
     * Safe to call before any dialog has been shown, since quitDialog starts out null.
     */
    private void dismissQuitDialog() {
        if (quitDialog != null) {
            quitDialog.dismissDialog();
        }
    }

    /**
     * Row actions reported by the adapter: uid and position identify the row, and the boolean
     * gives the requested new state.
     */
    public interface OnItemActionListener {

        void onFollowClick(String uid, int position, boolean isFollow);

        void onFantuanClick(String uid, int position, boolean isFantuan);

        void onUserClick(String uid, int position);
    }

    TextView tvTip;
    TextView tvEmpty;
}
