/*
 * Shows a frameless dialog with up to four recommended games in a four-column grid, and keeps each
 * visible item's download button in step with download state. The close view and the background
 * both dismiss the dialog and finish the host activity. Tapping an item opens the game details
 * screen for that game's id. Each show call first records in the dialog manager that this dialog
 * has been shown. On resume, and on each download event from the base class, the code walks the
 * grid's attached child views and reads the game stored on each item's download button to refresh
 * it.
 */
package com.talvibex.reconfiguration.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.adapter.GameRecommendDialogAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseDialogFragment;
import com.talvibex.reconfiguration.entity.RecommendGameEntity;
import com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH;
import com.talvibex.reconfiguration.util.GHDownloadFormatter;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.view.GHProgressButton;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class GHGameRecommendFragment extends GHRfBaseDialogFragment {
    public static final String TAG = "GHGameRecommendFragment";
    public static final String KEY_RECOMMEND_GAME = "recommend_game";

    private RecyclerView mRecycler;
    private View mCloseView;
    private ImageView mTalkView;
    private View mBgView;

    private GameRecommendDialogAdapter mAdapter;
    /**
     * Supplied from outside through setRecommendList. It is only read in onViewCreated, so it must
     * be set before the view is created to appear in the grid.
     */
    private List<RecommendGameEntity> mRecommendList;

    /**
     * Kept as a field so the resume and download handlers can walk the attached children directly.
     */
    private RecyclerView.LayoutManager mRecommendListLayoutManager;

    @WithTryCatchRuntime
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so layout params from the dialog container are not
        // applied to the root.
        View view = inflater.inflate(R.layout.gh_rf_dialog_game_recommend, null);
        initView(view);
        return view;
    }

    @WithTryCatchRuntime
    public void initView(View view) {
        mRecycler = view.findViewById(R.id.game_recommend_recycler);
        mCloseView = view.findViewById(R.id.game_recommend_close);
        mTalkView = view.findViewById(R.id.game_recommend_talk);
        mBgView = view.findViewById(R.id.vBg);

        // The close view and the background share the same behaviour: the dialog goes away and the
        // activity behind it is finished too.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                closeCurrentActivity();
            }
        });
        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                closeCurrentActivity();
            }
        });


        // Four columns match the four-item cap in onViewCreated, so the shown games fit on a
        // single row.
        mRecommendListLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecycler.setLayoutManager(mRecommendListLayoutManager);

        mAdapter = new GameRecommendDialogAdapter(getActivity());

        mAdapter.setOnItemClickListener(new GameRecommendDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull RecommendGameEntity gHGameInfo) {
                try {
                    // Returns without any action if the fragment is no longer attached, because
                    // there is then no context to start the details activity from.
                    if (getContext() == null || gHGameInfo == null) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), GHGameDetailsActivity.class);
                    // The details screen reads the game's id from the "appId" extra.
                    intent.putExtra("appId", gHGameInfo.getId());

                    getContext().startActivity(intent);
                    // Dismisses only after the details activity has been started. Any exception is
                    // caught and printed, so a failed launch leaves the dialog open.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecycler.setAdapter(mAdapter);

    }

    @WithTryCatchRuntime
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a transparent style with no frame, so the inflated layout, including its background
        // view, fills the dialog.
        setStyle(STYLE_NO_FRAME, R.style.GHTransparentDialog);
    }

    public void setRecommendList(List<RecommendGameEntity> list) {
        mRecommendList = list;
    }

    @WithTryCatchRuntime
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //最多展示4个
        if(mRecommendList != null && mRecommendList.size() > 4) {
            // The sub-list is a view backed by mRecommendList, not a copy. For example, with six
            // games only indices 0 to 3 reach the adapter.
            List<RecommendGameEntity> list = mRecommendList.subList(0, 4);
            mAdapter.setDatas(list);
        } else {
            // Covers both null and lists of four or fewer items. A null list is passed to the
            // adapter unchanged.
            mAdapter.setDatas(mRecommendList);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onResume() {
        super.onResume();
        updateDownloadBtnStatus();
    }

    @WithTryCatchRuntime
    @Override
    public void show(FragmentManager manager, String tag) {
        // Marks the dialog as shown before the base class displays it. Both show overloads do
        // this, so either entry point is recorded.
        GHDialogManager.getManager().setGameRecommendDialogShowed();
        super.show(manager, tag);
    }

    @WithTryCatchRuntime
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        GHDialogManager.getManager().setGameRecommendDialogShowed();
        return super.show(transaction, tag);
    }

    @WithTryCatchRuntime
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @WithTryCatchRuntime
    final void closeCurrentActivity() {
        // Skips finish when the activity is gone or already finishing, so a second click does not
        // finish it again.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @WithTryCatchRuntime
    private void updateDownloadBtnStatus() {

        // onResume can run before initView has set these fields, so a missing view just skips the
        // refresh.
        if(mRecycler == null || mRecommendListLayoutManager == null) return;

        // Only children the layout manager currently has attached are visited. Items scrolled out
        // of view are refreshed when they are bound again.
        int childCount = mRecommendListLayoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mRecommendListLayoutManager.getChildAt(i);
            if (view != null) {
                // Assumes each item root carries its view holder as a tag. Buttons whose tag is
                // not a GHGameInfo are left unchanged.
                HorizontalListSubVH tag = (HorizontalListSubVH) view.getTag();
                if (tag != null) {
                    if (tag.downloadBtn.getTag() != null) {
                        if (tag.downloadBtn.getTag() instanceof GHGameInfo) {
                            GHGameInfo gameInfo = (GHGameInfo) tag.downloadBtn.getTag();
                            GHDownloadBtnUtils.setBtnState(getActivity(), tag.downloadBtn, gameInfo);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean isWithDownloadListen() {
        return true;
    }

    @WithTryCatchRuntime
    @Override
    protected void onDownload(GHDownloadInfo downloadInfo) {
        if (mRecommendListLayoutManager == null) {
            return;
        }
        int childCount = mRecommendListLayoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mRecommendListLayoutManager.getChildAt(i);
            if (view != null) {
                HorizontalListSubVH tag = (HorizontalListSubVH) view.getTag();
                if (tag != null) {
                    if (tag.downloadBtn.getTag() != null) {
                        if (tag.downloadBtn.getTag() instanceof GHGameInfo) {
                            GHGameInfo ghGameInfo = (GHGameInfo) tag.downloadBtn.getTag();
                            // Download events are matched to items by package name. Events for
                            // games not in the visible grid change nothing.
                            if (TextUtils.equals(downloadInfo.getPackageName(), ghGameInfo.getPackageName())) {
                                long current = downloadInfo.getProgress();
                                long total = downloadInfo.getFileLength();

                                // When both progress and length are zero there is nothing to show
                                // yet, so the button text is left as it is.
                                if (total > 0 || current > 0) {
                                    tag.downloadBtn.setText(GHDownloadFormatter.calculatePercent(current, total));
                                    // The formatted text is read back from the button so it can be
                                    // checked for completion.
                                    String progressStr = tag.downloadBtn.getText().toString();
                                    // Completion is detected by exact string match with the
                                    // formatter's output. When the text reads "100.00%", the
                                    // button is switched to the install label instead.
                                    if ("100.00%".equals(progressStr)) {
                                        tag.downloadBtn.setText(GHProgressButton.INSTALL);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
