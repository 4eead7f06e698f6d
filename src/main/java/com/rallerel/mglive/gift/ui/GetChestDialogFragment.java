/*
 * Dialog fragment that shows a list of reward items and a confirm button. newInstance stores the
 * arguments in fields, and onCreateDialog removes the window title. onCreateView inflates the
 * layout and binds the list to a ChestRewardAdapter. The confirm button dismisses the dialog.
 */
package com.rallerel.mglive.gift.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.mglive.gift.R;
import com.rallerel.mglive.gift.ui.adapter.ChestRewardAdapter;
import com.rallerel.mglive.gift.ui.adapter.ChestRewardAdapter.ChestRewardItem;

import java.util.List;

/**
 * 领取宝箱提醒对话框
 */
public class GetChestDialogFragment extends DialogFragment implements    
        View.OnClickListener {

    private static final String TAG = GetChestDialogFragment.class.getSimpleName();

    private LinearLayout dialogLayout;

    private ImageView confirmButton;

    private TextView infoText;

    private RecyclerView chestList;

    private ChestRewardAdapter adapter;

    private FrameLayout container;

    /**
     * 奖励清单
     */
    private List<ChestRewardItem> rewards;

    /**
     * 奖励类型
     */
    private int rewardType = -1;

    /**
     * 奖励数量
     */
    private int rewardAmount = -1;

    /**
     * 宝箱类型
     */
    private int chestLevel = -1;

    /**
     * 生成一个领取宝箱对话框
     *
     * @param rewards 奖励清单
     * @param rewardTypeRaw 奖励类型
     * @param rewardAmount 奖励总额
     * @param chestLevel 宝箱类型
     * @return 对话框
     */
    public static GetChestDialogFragment newInstance(List<ChestRewardItem> rewards, int rewardTypeRaw, int rewardAmount, int chestLevel) {
        // Values go into fields, not the arguments bundle, so an instance the system recreates
        // through the empty constructor has null rewards and the -1 defaults, and shows no
        // adapter.
        GetChestDialogFragment frag = new GetChestDialogFragment();
        frag.rewardType = rewardTypeRaw;
        frag.rewardAmount = rewardAmount;
        frag.chestLevel = chestLevel;
        frag.rewards = rewards;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.get_chest_layout, container);
        getDialog().setTitle("");
        bindViews(rootView);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is set; the dialog is still empty here,
        // so this is early enough.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so refreshContent runs again whenever the dialog
        // comes back into view.
        refreshContent();
    }

    /**
     * Prefers the attached activity and falls back to the dialog's context. It returns null when
     * neither exists, and bindViews then leaves the list without an adapter.
     */
    private Context getHostContext() {
        if (getActivity() != null) {
            return getActivity();
        }
        if (getDialog() != null) {
            return getDialog().getContext();
        }
        return null;
    }

    private void bindViews(View rootView) {
        dialogLayout = (LinearLayout) rootView.findViewById(R.id.ll_chest_dialog);
        chestList = (RecyclerView) rootView.findViewById(R.id.rv_chest_listView);
        infoText = (TextView) rootView.findViewById(R.id.tv_get_chest_info);
        confirmButton = (ImageView) rootView.findViewById(R.id.iv_btn_get_chest_i_know);

        // The adapter is made only when both rewards and a context exist; otherwise the list stays
        // empty.
        if (rewards != null) {
            Context ct = getHostContext();
            if (ct != null) {
                adapter = new ChestRewardAdapter(ct, rewards);
                chestList.setAdapter(adapter);
            }
        }

        confirmButton.setOnClickListener(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void refreshContent() {

        Context context = getDialog() != null ? getDialog().getContext() : null;
        if (context == null ) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // Matches by view id, so only the confirm button's id leads to dismiss.
        if (v.getId() == R.id.iv_btn_get_chest_i_know) {
            // 点击了确定按钮
            dismiss();
        }
    }

}
