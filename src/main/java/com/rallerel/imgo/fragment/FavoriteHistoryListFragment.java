/*
 * Lists the user's favorites and offers an edit mode for selecting several favorites and deleting
 * them. When logged in, favorites come from "/user/favorites" with the user's ticket, and the
 * response goes to FavoriteListCallback. Otherwise the local list is read and refreshList runs at
 * once. refreshList binds favorites to a FavoriteAdapter, switches between the list and the empty
 * view, dismisses the progress dialog, updates the bottom-bar button texts and re-enables
 * deletion. A delete press builds a comma-separated id list from selectedPositions. It is either
 * sent to "/user/removeFavorite" or, offline, applied locally and followed by deleteAndReload.
 * Package-private fields are reachable by the helper listener and callback classes of the same
 * package.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.EditInfoActivity;
import com.rallerel.imgo.activity.FavoriteHistoryActivity;
import com.rallerel.imgo.adapter.FavoriteAdapter;
import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.Favorite;
import com.rallerel.imgo.net.entity.FavoriteData;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class FavoriteHistoryListFragment extends BaseFragment implements
        OnClickListener {

    /**
     * Refreshed on every onResume and sent with each server request.
     */
    private String userTicket;

    // ----编辑状态相关属性
    /**
     * 是否处于编辑状态
     */
    boolean editMode = false;

    /**
     * 已勾选的收藏在List的位置
     */
    List<Integer> selectedPositions = new ArrayList<Integer>();

    /**
     * True means the next select-all press selects every row; false means it clears them.
     * toggleSelectAll and updateSelectionButtons keep it in step with the button texts.
     */
    private boolean allSelected = true;
    
    /**
     * When true, onResume loads with the loading footer so progress is visible; when false, it
     * loads with no footer.
     */
    boolean refreshOnResume = true;

    /**
     * 收藏历史列表宿主节点
     */
    private ListView listView;

    private Button selectAllButton;

    private Button deleteButton;
    
    // 底部控制面板
    RelativeLayout bottomBar;

    /**
     * Created on the first non-empty refresh and updated in place afterwards; it receives
     * selectedPositions and editMode.
     */
    FavoriteAdapter adapter;

    private RelativeLayout emptyView;

    /**
     * Built around the empty view and passed to server requests as their loading footer; its
     * refresh listener reloads the list.
     */
    LoadingFooter loadView;

    /**
     * 是否登陆
     */
    private boolean loggedIn = false;

    private View rootView;

    /**
     * Null until the first load, then replaced wholesale; the indexes in selectedPositions point
     * into this list.
     */
    List<FavoriteData.FavoriteInfo> favorites = null;

    // 进度对话框
    Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(getActivity(),
                R.layout.fragment_history_list, null);
        // Views are looked up right after inflating, so every field is set before onCreateView or
        // onResume touch them.
        initViews();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name depends on editMode; onPause picks the matching name to end the
        // page.
        if(editMode) {            
            MobclickAgent.onPageStart("ManagementUserFavorites");
        } else {
            MobclickAgent.onPageStart("Userfavorite");
        }
        // Login state and ticket are re-read on each resume because the user may have logged in or
        // out on another screen.
        loggedIn = DeviceInfo.isLoggedIn();
        userTicket = DeviceInfo.getTicket();
        if(refreshOnResume) {
            loadFavorites(loadView);     
        } else {
            loadFavorites(null);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if(editMode) {            
            MobclickAgent.onPageEnd("ManagementUserFavorites");
        } else {
            MobclickAgent.onPageEnd("Userfavorite");   
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    // ------------------私有方法

    private void animateBottomBar(int visibility, float fromY, float toY) {
        // 200 ms vertical slide of the bottom bar; the target visibility is handed to
        // FavoriteVisibilityAction.
        Animation anim = AnimationFactory.createTranslateAnimation(0, 0, fromY, toY, 200L,
                new FavoriteVisibilityAction(this, visibility));
        bottomBar.startAnimation(anim);
    }

    /**
     * 获取我的收藏
     */
    void loadFavorites(LoadingFooter loadView) {
        Logger.logDebug(FavoriteHistoryListFragment.class, "----------获取我的收藏----------");
        if (favorites == null) {
            favorites = new ArrayList<FavoriteData.FavoriteInfo>();
        }
        // Checks the live login state, not the loggedIn value cached at resume.
        if (DeviceInfo.isLoggedIn()) {
            RequestParamsBuilder builder = new RequestParamsBuilder();
            builder.put("ticket", userTicket);
            HttpDispatcher.request("/user/favorites", builder.getParams(),
                    FavoriteData.class, loadView, new FavoriteListCallback(this, loadView));
        } else {
        	if (loadView != null) {
        		loadView.hide();
        	}
            // The old list is cleared before its reference is replaced by the freshly read local
            // list.
            if (favorites != null) {
                favorites.clear();
            }
            favorites = Favorite.localFavoriteList();
            refreshList();
        }

    }

    /**
     * 删除收藏
     *
     * @param videoId
     */
    private void removeFavorite(String videoId) {
        // videoId may hold several ids joined by commas, such as "12,34", as built by
        // deleteSelected.
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("ticket", userTicket);
        builder.put("videoId", videoId);
        Logger.logDebug(UserCenterFragment.class, "ticket=" + userTicket + ",videoId="
                + videoId);
        HttpDispatcher.request("/user/removeFavorite", builder.getParams(),
                EmptyEntity.class, new EmptyResponseCallback(this));
    }

    /**
     * 设置内容区域的可见范围，并控制编辑工具栏的可见状态
     *
     * @param visible true 内容可见，并根据编辑区域是否可见处理编辑工具栏的可见状态
     *                false 隐藏内容及编辑工具栏，显示空View；
     */
    final void setContentVisible(boolean visible) {
        // The bottom bar reappears only in edit mode. Hiding the content also drops the bar and,
        // inside FavoriteHistoryActivity, forces the host out of edit mode and locks selection.
        if (visible) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (editMode) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            if(getActivity() instanceof FavoriteHistoryActivity) {
                FavoriteHistoryActivity historyActivity = (FavoriteHistoryActivity)getActivity();
                historyActivity.setEditMode(false);
                historyActivity.lockSelection();
            }
        }
    }

    private void initViews() {
        // Created once; onClick shows it before a delete and refreshList dismisses it.
        progressDialog = EditInfoActivity.createProgressDialog(getActivity(), R.string.loading);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty);
        // 设置进度框动画
        ImageView loadImage = (ImageView) rootView.findViewById(R.id.progress);
        loadImage.setBackgroundResource(R.drawable.loading);

        selectAllButton = (Button) rootView
                .findViewById(R.id.select_all_button);
        selectAllButton.setOnClickListener(this);
        deleteButton = (Button) rootView
                .findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.bottom_bar);

        loadView = new LoadingFooter(getActivity(), emptyView);
        loadView.setOnRefreshListener(new FavoriteRefreshListener(this));

        listView = (ListView) rootView.findViewById(R.id.list);
        // 添加列表底部
        View footView = View.inflate(getActivity(),
                R.layout.item_listview_footer, null);
        // The footer is added before any setAdapter call, as older platform versions require for
        // ListView footers.
        listView.addFooterView(footView);
        // 注册列表点击事件
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));
    }

    /**
     * Reads favorites.size(), so favorites must already be loaded. With 5 favorites and
     * allSelected true, positions 0 to 4 are selected, the button reads select_all plus 5, and
     * allSelected becomes false; the next press clears the selection and restores both texts.
     */
    private void toggleSelectAll() {
        // 先清空历史数据
        if (!selectedPositions.isEmpty()) {
            selectedPositions.clear();
        }
        if (allSelected) {// 没有全部勾选
            int itemsCount = favorites.size();
            for (int i = 0; i < itemsCount; i++) {
                selectedPositions.add(i);
            }
            selectAllButton.setText(getString(R.string.select_all) + itemsCount);
            deleteButton.setText(R.string.delete_count);
            allSelected = false;
        } else {// 已经全部勾选
            selectAllButton.setText(getString(R.string.select_all));
            deleteButton.setText(R.string.delete);
            allSelected = true;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Blocks repeated delete presses: deleteSelected sets it false, and refreshList sets it back
     * to true.
     */
    boolean operable = true;

    private void deleteSelected() {
        operable = false; // 操作标识设置为不可操作
        StringBuffer sb = new StringBuffer();
        ArrayList<Favorite> records = new ArrayList<Favorite>();
        int selectedCount = selectedPositions.size();
        // Selected positions [0, 2] holding videoIds 12 and 34 give "12,34"; the last id is
        // appended without a trailing comma.
        for (int i = 0; i < selectedCount; i += 1) {
            FavoriteData.FavoriteInfo one = favorites.get(selectedPositions.get(i));
            int videoId = one.videoId;
            records.add(new Favorite(videoId));
            if (i != selectedCount - 1) {
                sb.append(videoId + ",");
            } else {
                sb.append("" + videoId);
            }
        }
        // Uses the login state cached at the last onResume.
        if (loggedIn) {
            removeFavorite(sb.toString());
        } else {
            // Offline, the built records go to HistoryManager.addFavorites before the list is
            // re-read locally.
            HistoryManager.addFavorites(records);
            deleteAndReload();
        }
    }

    /**
     * 删除收藏后重新加载
     */
    final void deleteAndReload() {
        // The selection is cleared first because the positions would point at rows of the old
        // list.
        selectedPositions.clear();
        loadFavorites(null);
    }

    // ------------------公有方法
    /**
     * 切换编辑模式
     * @param editMode
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 设置收藏是否已加载
     */
    private boolean dataLoaded = false;

    /**
     * dataLoaded is only read and written through these accessors in this class.
     */
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void reload() {
        loadFavorites(null);
    }

    public void setRefreshOnResume(boolean refreshOnResume) {
        this.refreshOnResume = refreshOnResume;
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // Resets the delete text and allSelected, then slides the bar down by its own height.
        // selectedPositions is left as it is.
        deleteButton.setText(R.string.delete);
        allSelected = true;        
        animateBottomBar(View.INVISIBLE, 0, bottomBar.getHeight());
        editMode = false;
        if (adapter != null) {
            adapter.setEditMode(editMode);
        }
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public void enterEditMode() {
        // 使用动画控制显示
        animateBottomBar(View.VISIBLE, bottomBar.getHeight(), 0);
        // 进入编辑模式
        editMode = true;
        // 设置按钮文字
        selectAllButton.setText(R.string.select_all);
        if (adapter != null) {
            adapter.setEditMode(editMode);
        }
    }

    /**
     * In every outcome this dismisses the progress dialog, refreshes the button texts and sets
     * operable back to true, ending a delete cycle.
     */
    protected void refreshList() {

        if (favorites != null && !favorites.isEmpty()) {
            setContentVisible(true);
            if (adapter == null) {
                adapter = new FavoriteAdapter(getActivity(), favorites,
                        editMode, selectedPositions);
                listView.setAdapter(adapter);
            } else {
                adapter.updateData(favorites, editMode);
                listView.requestLayout();
            }
        } else {
            setContentVisible(false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        updateSelectionButtons();
        operable = true;
    }

    /**
     * 更新按钮文字
     */
    protected void updateSelectionButtons() {
        // Skipped while the bar is GONE. Otherwise, with 3 of 3 selected the delete button shows
        // delete_count and allSelected becomes false; with 2 of 3 it shows delete and allSelected
        // stays true.
        if (bottomBar.getVisibility() != View.GONE) {
            int selectedCount = selectedPositions.size();
            if (selectedCount == 0) {
                selectAllButton.setText(R.string.select_all);
            } else {
                selectAllButton.setText(getString(R.string.select_all)
                        + selectedCount);
            }
            if (selectedCount == 0 || selectedCount != favorites.size()) {
                deleteButton.setText(R.string.delete);
                allSelected = true;
            } else {
                deleteButton.setText(R.string.delete_count);
                allSelected = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_button:
                if (operable) {
                    // Only logged-in deletes need a network; offline users delete locally.
                    // operable stays true when this toast is shown.
                    if (loggedIn && !NetworkUtils.hasAnyConnectedNetwork()) {
                        ToastUtils.showToast(R.string.network_error);
                    } else if (selectedPositions.size() == 0) {
                        operable = true;
                        ToastUtils.showToast(R.string.favorite_select_nodata);
                    } else {
                        // The dialog is shown before deleteSelected starts, and refreshList
                        // dismisses it after the reload.
                        progressDialog.show();
                        deleteSelected();
                    }
                }
                break;
            case R.id.select_all_button:
                toggleSelectAll();
                break;
        }
    }
}
