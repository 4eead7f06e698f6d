/*
 * Records the latest lifecycle callback of a support fragment as an ordered integer state, so the
 * is… queries can tell how far the fragment has progressed. The lifecycle callbacks store their
 * constant, and every query compares the stored state with >=, so a query stays true for all later
 * states. The class also keeps two string arguments from newInstance, clears Glide memory on low
 * memory, hands the fragment to TestManager on destroy, and returns the host activity as its
 * context.
 */
package com.rallerel.mglive.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.test.TestManager;

/**
 * A simple {@link Fragment} subclass that tracks its lifecycle state.
 * Use the {@link BaseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BaseFragment extends Fragment {

    public static final String TAG = "BaseFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int REQUEST_CODE_LOGIN = 100;
    /**
     * States are numbered in lifecycle order from 1 to 11, and the >= comparisons below depend on
     * that; any new state must keep the order.
     */
    private static final int STATE_ATTACH = 1;
    private static final int STATE_CREATE = 2;
    private static final int STATE_CREATEVIEW = 3;
    private static final int STATE_ACTIVITY_CREATE = 4;
    private static final int STATE_START = 5;
    private static final int STATE_RESUME = 6;
    private static final int STATE_PAUSE = 7;
    private static final int STATE_STOP = 8;
    private static final int STATE_DESTORYVIEW = 9;
    private static final int STATE_DESTORY = 10;
    private static final int STATE_DETACH = 11;
    private String mParam1;
    private String mParam2;

    /**
     * Stays 0 until a callback records a state, so before that every query returns false.
     */
    private int mFragmentState;

    /**
     * The parameters go into the arguments bundle so the framework keeps them with the fragment;
     * onCreate reads them back.
     */
    public static BaseFragment newInstance(String param1, String param2) {
        BaseFragment fragment = new BaseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Reads the two parameters back when arguments exist; without arguments they stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentState = STATE_CREATE;
        Logger.d(TAG, getClass().getSimpleName());
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        mFragmentState = STATE_CREATE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentState = STATE_CREATEVIEW;
        // Returns the superclass's view; subclasses are expected to supply their own view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragmentState = STATE_ACTIVITY_CREATE;
    }

    /**
     * Builds an explicit intent from the host activity to targetClass.
     */
    public void navigate(Class targetClass) {
        startActivity(new Intent(getActivity(), targetClass));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TestManager.watcher(this);
        mFragmentState = STATE_DESTORY;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        //图片内存紧急清理
        Glide.with(this).onLowMemory();
    }

    /**
     * Returns the host activity, so the context is null whenever getActivity is.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mFragmentState = STATE_ATTACH;
    }

    @Override
    public void onStart() {
        super.onStart();
        mFragmentState = STATE_START;
    }

    @Override
    public void onResume() {
        super.onResume();
        mFragmentState = STATE_RESUME;
    }

    @Override
    public void onPause() {
        super.onPause();
        mFragmentState = STATE_PAUSE;
    }

    @Override
    public void onStop() {
        super.onStop();
        mFragmentState = STATE_STOP;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFragmentState = STATE_DESTORYVIEW;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentState = STATE_DETACH;
    }

    /**
     * Example: after onPause the state is 7, so isResume (>= 6) and isStart (>= 5) still return
     * true, while isStop (>= 8) is false.
     */
    public boolean isAttach() {
        return mFragmentState >= STATE_ATTACH;
    }


    public boolean isCreate() {
        return mFragmentState >= STATE_CREATE;
    }

    public boolean isCreateView() {
        return mFragmentState >= STATE_CREATEVIEW;
    }

    public boolean isActivityCreate() {
        return mFragmentState >= STATE_ACTIVITY_CREATE;
    }

    public boolean isStart() {
        return mFragmentState >= STATE_START;
    }

    public boolean isResume() {
        return mFragmentState >= STATE_RESUME;
    }

    public boolean isPause() {
        return mFragmentState >= STATE_PAUSE;
    }

    public boolean isStop() {
        return mFragmentState >= STATE_STOP;
    }

    /**
     * Also true after onDestroy and onDetach; AppBaseFragment and NetworkFragment use it to skip
     * work once the view is gone.
     */
    public boolean isDestoryView() {
        return mFragmentState >= STATE_DESTORYVIEW;
    }

    public boolean isDestory() {
        return mFragmentState >= STATE_DESTORY;
    }

    public boolean isDetach() {
        return mFragmentState >= STATE_DETACH;
    }

    /**
     * True for every state after resume: paused and stopped, and also the destroy and detach
     * states.
     */
    public boolean isPauseOrStop() {
        return mFragmentState > STATE_RESUME;
    }
}
