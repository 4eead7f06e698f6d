package com.cyvenor.live.gift;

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

import com.cyvenor.live.R;
import com.cyvenor.live.gift.adapter.ChestListAdapter;

import java.util.List;

public class GetChestDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = GetChestDialogFragment.class.getSimpleName();
    private LinearLayout mChestDialogLayout;
    private RecyclerView mChestListView;
    private TextView mChestInfo;
    private ImageView mBtnIKnow;
    private ChestListAdapter mChestListAdpter;

    private FrameLayout mChestRootLayout;

    private int mSelectDialogStyle = -1;
    private int mExitDialogStyle = -1;
    private int mDialogBackgroud = -1;

    /**
     * Items to show. When null, no adapter is attached and the list stays empty.
     */
    private List<ChestListAdapter.ChestData> mData;


    public static GetChestDialogFragment getInstance(List<ChestListAdapter.ChestData> data,
                                                     int selectDialogStyle,
                                                     int exitDialogStyle,
                                                     int BackgroudColor) {
        // Factory that sets fields on a new instance. These values are lost if the fragment is
        // re-created from its no-argument constructor.
        GetChestDialogFragment dialog = new GetChestDialogFragment();
        dialog.mSelectDialogStyle = selectDialogStyle;
        dialog.mExitDialogStyle = exitDialogStyle;
        dialog.mDialogBackgroud = BackgroudColor;
        dialog.mData = data;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.get_chest_layout, container);

        // getDialog() is already set here, because a DialogFragment shown as a dialog creates its
        // dialog before its view.
        getDialog().setTitle("");

        initView(rootView);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature must run before the dialog's content is set, which happens after
        // onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so it is repeated each time the dialog returns to the foreground.
        changeWindow();
    }


    /**
     * Prefers the host activity and falls back to the dialog's context. It returns null when
     * neither exists.
     */
    private Context getPrivContext() {
        Context context = null;
        if (getActivity() != null) {
            context = getActivity();
        } else if (getDialog() != null) {
            context = getDialog().getContext();
        }
        return context;
    }

    private void initView(View view) {
        mChestDialogLayout = (LinearLayout) view.findViewById(R.id.ll_chest_dialog);
        mChestListView = (RecyclerView) view.findViewById(R.id.rv_chest_listView);
        mChestInfo = (TextView) view.findViewById(R.id.tv_get_chest_info);
        mBtnIKnow = (ImageView) view.findViewById(R.id.iv_btn_get_chest_i_know);

        if (mData != null) {
            Context context = getPrivContext();
            if (context != null) {
                mChestListAdpter = new ChestListAdapter(context, mData);
                mChestListView.setAdapter(mChestListAdpter);
            }
        }
        mBtnIKnow.setOnClickListener(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void changeWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_btn_get_chest_i_know) {
            dismiss();
        }
    }


}
