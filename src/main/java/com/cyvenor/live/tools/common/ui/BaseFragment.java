/*
 * Base fragment that records the most recent lifecycle callback in mFragmentState and exposes is*
 * checks against a set of ordered constants. Every check except isPauseOrStop uses >=, so it stays
 * true for all later stages, and it falls back only when a callback sets a lower state again, such
 * as onStart after onStop or onCreateView for a new view. newInstance stores two string arguments,
 * which onCreate reads back into fields.
 */
package com.cyvenor.live.tools.common.ui;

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


/**
 * A simple {@link Fragment} subclass.
 */
public class BaseFragment extends Fragment {
    public static final String TAG = "BaseFragment";
    private static final int REQUEST_CODE_LOGIN=100;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private final static int STATE_ATTACH = 1;
    private final static int STATE_CREATE = 2;
    private final static int STATE_CREATEVIEW = 3;
    private final static int STATE_ACTIVITY_CREATE = 4;
    private final static int STATE_START = 5;
    private final static int STATE_RESUME = 6;
    private final static int STATE_PAUSE = 7;
    private final static int STATE_STOP = 8;
    private final static int STATE_DESTORYVIEW = 9;
    private final static int STATE_DESTORY = 10;
    private final static int STATE_DETACH = 11;

    public BaseFragment() {
        // Required empty public constructor
    }

    /**
     * Stays 0 until onAttach(Activity) runs, so every is* check returns false on a fresh instance.
     */
    private int mFragmentState;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BaseFragment.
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
        // super.onAttach(Context) calls the onAttach(Activity) overload below when the host is an
        // activity, and that overload is what sets STATE_ATTACH.
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentState = STATE_CREATE;
        Logger.d(TAG,getClass().getSimpleName());
        // Arguments are optional; without them, both param fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        mFragmentState = STATE_CREATE;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A subclass that overrides this must call super so isCreateView() becomes true. The view
        // returned is the one from the superclass.
        mFragmentState = STATE_CREATEVIEW;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragmentState = STATE_ACTIVITY_CREATE;
    }


    public void navigate(Class targetClass) {
        // Starts the target activity through an explicit intent built on the host activity.
        startActivity(new Intent(getActivity(), targetClass));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFragmentState = STATE_DESTORY;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.with(this).onLowMemory();
    }


    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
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
        // Stays true after pause. For example, state 7 (PAUSE) is at least 6 (RESUME), so callers
        // that need "currently paused" should use isPauseOrStop.
        return mFragmentState >= STATE_RESUME;
    }

    public boolean isPause() {
        return mFragmentState >= STATE_PAUSE;
    }

    public boolean isStop() {
        return mFragmentState >= STATE_STOP;
    }

    public boolean isDestoryView() {
        // Once the view is destroyed (state 9), this stays true until onCreateView sets state 3
        // again for a new view.
        return mFragmentState >= STATE_DESTORYVIEW;
    }

    public boolean isDestory() {
        return mFragmentState >= STATE_DESTORY;
    }

    public boolean isDetach() {
        return mFragmentState >= STATE_DETACH;
    }

    public boolean isPauseOrStop(){
        // True for every state after RESUME (6), including the view-destroyed, destroyed and
        // detached states, not just pause and stop.
        return mFragmentState > STATE_RESUME;
    }
}
