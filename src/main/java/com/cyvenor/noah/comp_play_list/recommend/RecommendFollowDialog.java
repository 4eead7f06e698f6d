/*
 * Shows a bottom-anchored, full-width dialog that lists recommended uppers in a three-column
 * staggered grid and lets the user follow them with one tap. Pages of uppers come from
 * NoahApiClient through loadUppers, and the switch button and the network callbacks share page and
 * hasMore. Every fetched upper starts checked. The follow button copies the adapter's list into
 * checkedUppers, then either posts the checked uuids through FollowApi or, when no user is logged
 * in, stores them with CacheUtils as pending follows. Dismissal clears the showing flag on
 * PlayListManager, notifies PopupManager and posts an event on EventBus.
 */
package com.cyvenor.noah.comp_play_list.recommend;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.noah.comp_play_list.R;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.api.FollowApi;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowActionResult;
import com.cyvenor.noah.datalib.person.RecommendUpper;
import com.cyvenor.noah.datalib.person.RecommendUpperList;
import com.cyvenor.noah.network.ResultCallback;
import com.cyvenor.noah.network.noahapi.NoahApiClient;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.medium.common.LifeNetCallback;
import com.cyvenor.noah.pro_framework.medium.dialog.SmartDialog;
import com.cyvenor.noah.pro_framework.medium.popup.PopupManager;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.pro_framework.service.report.bussiness.ReportBusiness;
import com.cyvenor.noah.pro_framework.service.report.bussiness.operation.OpData;
import com.cyvenor.noah.toolslib.ResUtil;
import com.cyvenor.noah.toolslib.cache.CacheUtils;
import com.rallerel.imgo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendFollowDialog extends SmartDialog implements View.OnClickListener{

    private ImageView closeButton;
    private ImageView switchUppersButton;
    private TextView followButton;
    private RecyclerView uppersRecycler;
    private UppersAdapter uppersAdapter;

    /**
     * Page of recommendations last requested; loadNextPage raises it before the request and the
     * failure paths lower it again, so a failed request does not skip a page.
     */
    private int page = 1;
    /**
     * Taken from the latest successful response; while it is false the switch button only shows a
     * toast and sends no request.
     */
    private boolean hasMore = true;
    /**
     * Filled from the adapter only when follow is tapped; getCheckedUuids reads it afterwards.
     */
    private List<RecommendUpper> checkedUppers = new ArrayList<>();

    @Override
    protected int getWindowGravity() { return Gravity.BOTTOM; }
    @Override
    protected int getWindowWidth() { return WindowManager.LayoutParams.MATCH_PARENT; }
    @Override
    protected void onCancelled() { }
    @Override
    protected int getWindowHeight() { return WindowManager.LayoutParams.WRAP_CONTENT; }
    @Override
    protected int getDialogStyle() { return 1; }
    @Override
    protected int getDialogTheme() { return R.style.RecommentFollowDialogTheme; }

    /**
     * initViews must run before loadUppers because the success callback writes into uppersAdapter,
     * which initViews creates. Showing the dialog also marks the recommendation as shown, reports
     * it, and sets the showing flag that onDismiss clears.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.layout_noah_recommend_follow,container,false);
        initViews(root,inflater.getContext());
        loadUppers();
        PlaySessionFlags.markRecommendShown();
        reportDialogShow();
        PlayListManager.getInstance().setRecommendShowing(true);
        return root;
    }

    private void loadUppers() {
        NoahApiClient.getInstance().getRecommendUppers(page, new LifeNetCallback(getLifecycle()) {
            @Override
            public void handleFailure(Object result) {
                handleEmptyResponse((BaseNetWorkModule) result);
            }

            @Override
            public void handleSuccess(Object result) {
                handleUppers((BaseNetWorkModule) result);
            }

            public void handleUppers(BaseNetWorkModule<RecommendUpperList> result) {
                RecommendUpperList resultData = result.getData();
                // hasMore follows every successful response, even one whose list is empty.
                hasMore =  resultData.isMore();
                List<RecommendUpper> options = resultData.getList();
                // Each fetched upper is checked by default, so getCheckedUuids includes it unless
                // its check flag changes. A null or empty list leaves the adapter unchanged, so
                // the previous page stays visible.
                if (options != null) {
                    for (RecommendUpper option : options) {
                        option.setCheck(true);
                    }
                    if (!options.isEmpty()) {
                        uppersAdapter.setUppers(options);
                    }
                }
            }

            // A failure response past page 1 steps page back; the previous uppers stay shown.
            public void handleEmptyResponse(BaseNetWorkModule<RecommendUpperList> result) {
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                // Same rollback as the failure path, plus a network toast; an error on page 1 is
                // silent and leaves page at 1. Example: page is 2 after a switch, the request
                // throws, page returns to 1, and the next switch asks for page 2 again.
                if (page > 1) {
                    ToastUtil.show(ResUtil.getString(R.string.noah_network_error_tips));
                    page--;
                }
            }
        });
    }

    private void initViews(View view, Context context) {
        closeButton = view.findViewById(R.id.noah_recommend_close);
        switchUppersButton = view.findViewById(R.id.recommend_switch_uppers);
        followButton = view.findViewById(R.id.noah_recommend_bt);
        uppersRecycler = view.findViewById(R.id.noah_recommend_uppers);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        uppersRecycler.setLayoutManager(gridLayoutManager);
        uppersAdapter = new UppersAdapter(context);
        uppersRecycler.setAdapter(uppersAdapter);
        // All three buttons share this dialog as their listener; onClick tells them apart by
        // reference.
        closeButton.setOnClickListener(this);
        switchUppersButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == switchUppersButton) {
            // The click is reported whether or not another page exists.
            reportSwitchClick();
            if(hasMore){
                loadNextPage();
            }else{
                ToastUtil.show(getString(R.string.noah_no_more_recommend_uppers));
            }
        }  else if (view == followButton) {
            reportFollowClick();
            // checkedUppers takes the adapter's whole list; getCheckedUuids filters it by the
            // check flags later.
            if (uppersAdapter != null) {
                checkedUppers = uppersAdapter.getUppers();
                if (!UserSession.getInstance().isLogin()) {
                    saveFollowsLocally();
                } else {
                    // post follows
                    postFollows();
                }
            }
            // The dialog closes after a follow tap even when the adapter is null; the follow
            // request outlives it, and its callbacks touch only the cache and session flags.
            dismiss();
        }
    }

    // Not logged in: keep the selected uuids for later
    private void saveFollowsLocally() {
        // Stores whatever getCheckedUuids returns, which is an empty string when nothing is
        // checked.
        CacheUtils.savePendingFollows(getCheckedUuids());
    }

    private void postFollows() {
        String uuids = getCheckedUuids();
        // Nothing is sent when no upper is checked.
        if (!TextUtils.isEmpty(uuids)) {
            ResultCallback<BaseNetWorkModule<FollowActionResult>> resultCallback = new ResultCallback() {
                @Override
                public void onFailure(Object o) {
                    handleFollowFailure((BaseNetWorkModule) o);
                }

                @Override
                public void onSuccess(Object o) {
                    handleFollowSuccess((BaseNetWorkModule) o);
                }

                public void handleFollowSuccess(BaseNetWorkModule<FollowActionResult> result) {
                    // A successful follow clears the pending follows and flags the change for the
                    // session.
                    CacheUtils.savePendingFollows("");
                    PlaySessionFlags.markFollowChanged();
                }

                public void handleFollowFailure(BaseNetWorkModule<FollowActionResult> result) {
                    // The tag carries the uuids of this request, so the failure and error paths
                    // both store exactly what was sent as pending follows.
                    CacheUtils.savePendingFollows((String)getTag());
                }

                @Override
                public void onError(Throwable throwable) {
                    CacheUtils.savePendingFollows((String)getTag());
                }
            };
            // Set before the call so the callbacks can read the uuids back with getTag.
            resultCallback.setTag(uuids);
            FollowApi.follow("", "", uuids, resultCallback);
        }
    }

    // Comma-separated uuids of the checked uppers
    private String getCheckedUuids() {
        String uuids = "";
        // Example: checked A, unchecked B, checked C gives "A,C"; the first appended uuid gets no
        // leading comma because uuids is still empty at that point.
        for (RecommendUpper uuid : checkedUppers) {
            if (uuid.isCheck()) {
                if (TextUtils.isEmpty(uuids)) {
                    uuids += uuid.getUuid();
                } else {
                    uuids += "," + uuid.getUuid();
                }
            }
        }
        return uuids;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether it comes from the close button or from a follow tap. It
        // clears the showing flag set in createContentView and resets the noah_DMrec string.
        super.onDismiss(dialog);
        PlayListManager.getInstance().setRecommendShowing(false);
        PlayListManager.getInstance().saveString("noah_DMrec","");
        PopupManager.getInstance().onPopupDismissed(3);
        EventBus.getInstance().post(EventBuilder.create(1085, null));
    }

    private void loadNextPage() {
        page++;
        loadUppers();
    }

    private void reportDialogShow() {
        OpData opData = new OpData("suggested_follow");
        ReportBusiness.reportShow("1",opData);
    }

    private void reportFollowClick() {
        // The reported label is the button's current text, while reportSwitchClick uses a fixed
        // string resource.
        OpData opData = new OpData("suggested_follow","btn", ResUtil.asString(followButton.getText()));
        ReportBusiness.reportClick("1",opData);
    }

    private void reportSwitchClick() {
        OpData opData = new OpData("suggested_follow","btn",ResUtil.getString(R.string.noah_switch_follow));
        ReportBusiness.reportClick("1",opData);
    }
}
