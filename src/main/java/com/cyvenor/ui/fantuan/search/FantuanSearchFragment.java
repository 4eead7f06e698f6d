/*
 * Hosts a fan-group search screen that switches one content area between an entrance fragment, a
 * live suggestion list and a result fragment. Typing in the keyword box fires a suggestion request
 * for each non-empty change. Submitting from the keyboard, tapping a suggestion or calling
 * doSearch hands the keyword to the result fragment. The text watcher is attached and detached
 * around these steps, so that text set by code does not start a new suggestion request. The
 * entrance fragment is created only once the network check passes, and every layer switch checks
 * which child fragments exist.
 */
package com.cyvenor.ui.fantuan.search;

import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.search.adapter.FantuanSearchSuggestionAdapter;
import com.cyvenor.ui.fantuan.search.entity.FantuanSearchReponse;

public class FantuanSearchFragment extends RootFragment {

    /**
     * Layer indices accepted by showContentLayer; any other value leaves the views unchanged.
     */
    private static final int LAYER_ENTRANCE = 0;
    public static final int LAYER_SUGGESTIONS = 1;
    private static final int LAYER_RESULT = 2;

    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    @BindView(R.id.etSearchKeyword)
    EditText etSearchKeyword;
    @BindView(com.rallerel.player.R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.no_network)
    View mNoNetwork;

    @BindView(R.id.lvSearchSuggestions)
    ListView lvSearchSuggestions;
    FantuanSearchSuggestionAdapter suggestionAdapter;
    @BindView(R.id.rlSearchBg)
    RelativeLayout rlSearchBg;

    boolean hasSuggestions = false;
    /**
     * Last keyword taken from the box for a keyboard or suggestion search; it starts empty rather
     * than null.
     */
    private String inputKeyword = "";

    private FantuanSearchResultFragment resultFragment;
    private FantuanSearchEntranceFragment entranceFragment;
    private String jumpKeyword;
    private boolean selectMode; //是否是选择模式
    private boolean shareToFantuan;
    /**
     * Holds the keyword most recently passed to doSearch.
     */
    @SaveState
    private String searchKeyword;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_fantuan_search_activity;
    }

    @Override
    @WithTryCatchRuntime
    public void setArguments(@Nullable Bundle args) {
        // The three flags read here are used later: jumpKeyword by initViews, updateSearchHint and
        // the empty-input fallback, and the other two by initSearchBottomView and excuteSearch.
        super.setArguments(args);
        if (args != null) {
            jumpKeyword = args.getString("jump_search_keyword");
            selectMode = args.getBoolean("jump_select_mode");
            shareToFantuan = args.getBoolean("share_2_fantuan");
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        initViews();
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        updateSearchHint();
        // Network type 2 is the state the click handler below marks as no network; in that state
        // no entrance fragment is created, and the placeholder view waits for a retry tap or
        // onResume.
        if (NetWorkObserver.getCurrentNetworkType() == 2) {
            mNoNetwork.setVisibility(View.VISIBLE);
        } else {
            initSearchBottomView();
        }
        mNoNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkObserver.getCurrentNetworkType() == 2) {//无网
                } else {
                    initSearchBottomView();
                }
            }
        });
    }

    /**
     * commitNowAllowingStateLoss attaches the entrance fragment at once, so a later
     * showContentLayer call can show or hide it in the same frame.
     */
    @WithTryCatchRuntime
    final void initSearchBottomView() {
        mNoNetwork.setVisibility(View.GONE);
        entranceFragment = new FantuanSearchEntranceFragment();
        entranceFragment.setHotkeyLoaded(selectMode);
        getChildFragmentManager().beginTransaction().add(R.id.content_frame, entranceFragment, "entrance").commitNowAllowingStateLoss();
        // Besides raising the keyboard, this is what first attaches inputWatcher, so typing
        // produces suggestions only after this runs.
        showInputMethod();
    }

    private void initViews() {
        // On this device branch the box is prefilled with jumpKeyword; inputWatcher is not
        // attached yet, so the prefill sends no suggestion request.
        if (Build.MANUFACTURER != null &&
                Build.MANUFACTURER.equalsIgnoreCase("meizu")
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            etSearchKeyword.setText(jumpKeyword);
            etSearchKeyword.setSelection(jumpKeyword == null ? 0 : jumpKeyword.length());
            ivClear.setVisibility(View.VISIBLE);
        }
        if (etSearchKeyword != null) {
            etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // A search is accepted on IME_NULL, the search action, or the key-down of
                    // Enter; the key-up of the same Enter press falls to return false.
                    if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if (etSearchKeyword == null)
                            return false;
                        inputKeyword = etSearchKeyword.getText().toString();
                        // Blank input falls back to jumpKeyword, which updateSearchHint also shows
                        // as the hint: for example "  " with jumpKeyword "abc" searches "abc",
                        // while with no jumpKeyword the action is consumed and nothing is
                        // searched.
                        if (inputKeyword.trim().equals("")) {
                            if (TextUtils.isEmpty(jumpKeyword)) {
                                return true;
                            } else {
                                inputKeyword = jumpKeyword;
                            }
                        }
                        String mReportParams = "fpn=" + ReportParamsManager
                                .getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                        EventClickData eventClickData = new EventClickData("fantuan", "43", mReportParams + "&content=" + inputKeyword);
                        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
                        // Type 0 marks a typed search; doSearch adds any type other than 6 to
                        // history.
                        doSearch(inputKeyword, 0); //输入搜索
                        return true;
                    }
                    return false;
                }
            });
            // doSearch detaches the watcher, so a touch is what reattaches it and raises the
            // keyboard again; returning false lets the EditText still handle the touch itself.
            etSearchKeyword.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    showInputMethod();
                    return false;
                }
            });
        }
        CompatAPI.setBackgroundDrawable(ivClear, BackgroundCreator.newStateDrawable4Press(
                R.drawable.icon_clear_normal,
                R.drawable.icon_clear_pressed));
        suggestionAdapter = new FantuanSearchSuggestionAdapter();
        if (lvSearchSuggestions != null) {
            lvSearchSuggestions.setAdapter(suggestionAdapter);
            suggestionAdapter.setItemClickListener(suggestionClickListener);
        }
    }

    @WithTryCatchRuntime
    private void updateSearchHint() {
        if (etSearchKeyword != null && !TextUtils.isEmpty(jumpKeyword)) {
            etSearchKeyword.setHint(jumpKeyword);
        }
    }

    /**
     * Only onTextChanged acts; it drives the switch between the entrance layer and the suggestion
     * layer while the user types.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The adapter is cleared before the request so that items from the previous keyword
            // are not shown while the new reply is pending; the keyword is trimmed, so "ab " and
            // "ab" send the same query.
            if (s != null && !"".equals(s) && s.length() != 0) {
                ivClear.setVisibility(View.VISIBLE);
                suggestionAdapter.clear();
                showContentLayer(LAYER_SUGGESTIONS);
                hasSuggestions = false;
                getAutoSearchList(s.toString().trim());
            } else {
                ivClear.setVisibility(View.INVISIBLE);
                showContentLayer(LAYER_ENTRANCE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private FantuanSearchSuggestionAdapter.OnSuggestionClickListener suggestionClickListener = new FantuanSearchSuggestionAdapter.OnSuggestionClickListener() {
        @Override
        public void onSuggestionClick(View view, FantuanSearchReponse.DataBean bean) {
            // The typed text is recorded before setText replaces it with the chosen name.
            inputKeyword = etSearchKeyword.getText().toString();
            //自动补全，点击以后输入框讲完整内容，并拉取搜索结果
            etSearchKeyword.setText(bean.fantuanName);
            doSearch(bean.fantuanName, 5); //自动补全搜索
        }
    };

    @OnClick({com.cyvenor.live.R.id.cancel_action, com.rallerel.player.R.id.ivClear})
    @WithTryCatchRuntime
    public void onClick(View v) {
        switch (v.getId()) {
            case com.cyvenor.live.R.id.cancel_action:
                hideInputMethod();
                String mReportParams = "fpn=" + ReportParamsManager.getInstance().lastCpn +
                        "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                EventClickData eventClickData = new EventClickData("fantuan", "21", mReportParams);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);

                // Inside MainActivity the screen is only dismissed from the keyboard; elsewhere
                // the hosting activity is closed.
                if (!(getActivity() instanceof MainActivity)) {
                    getActivity().finish();
                }
                break;
            case com.rallerel.player.R.id.ivClear:
                // The watcher may already be detached by an earlier doSearch, so the explicit
                // visibility and layer calls below are what reliably return to the entrance;
                // showInputMethod runs after setText, so the cleared text triggers nothing new.
                etSearchKeyword.setText("");
                showInputMethod();
                ivClear.setVisibility(View.INVISIBLE);
                showContentLayer(LAYER_ENTRANCE);
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    public void putToHistory(String str) {
        // History is kept by the entrance fragment; without network there is none, and the keyword
        // is not stored.
        if (entranceFragment != null) {
            entranceFragment.addSearchHistory(str);
        }
    }

    @WithTryCatchRuntime
    public void doSearch(String searchKey, int type) {
        searchKeyword = searchKey;
        if (etSearchKeyword != null && !getActivity().isFinishing()) {
            // Detaching the watcher first stops setText from switching back to the suggestion
            // layer and firing a request for the searched word.
            etSearchKeyword.removeTextChangedListener(inputWatcher);
            etSearchKeyword.setText(searchKeyword);
            etSearchKeyword.setCursorVisible(false);
            etSearchKeyword.clearFocus();
        }
        hideInputMethod();
        Bundle bun = new Bundle();
        bun.putString("jump_search_keyword", searchKey);
        bun.putInt("type", type);
        // Type 6 searches are run without being added to history.
        if (type != 6) putToHistory(searchKey);
        excuteSearch(bun);
    }

    @WithTryCatchRuntime
    private void excuteSearch(Bundle bun) {
        // The first search builds the result fragment, setting its flags and arguments before
        // showContentLayer adds it; later searches reuse it and pass the new bundle to
        // searchFromArguments.
        if (resultFragment == null) {
            resultFragment = new FantuanSearchResultFragment();
            resultFragment.setSelectMode(selectMode);
            resultFragment.setShareToFantuan(shareToFantuan);
            resultFragment.setArguments(bun);
            showContentLayer(LAYER_RESULT);
        } else {
            showContentLayer(LAYER_RESULT);
            resultFragment.searchFromArguments(bun);
        }
    }

    @WithTryCatchRuntime
    public void getAutoSearchList(final String keyWords) {
        // Rejects empty and spaces-only keywords, so a box holding only spaces sends no request.
        if (TextUtils.isEmpty(keyWords) || keyWords.replace(" ", "").length() == 0) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        //自动补全的关键词
        params.put("q", keyWords);

        // Caching is enabled, but previewCache does nothing, so the list changes only on a network
        // success.
        getTaskStarter().setCacheEnabled(true).startTask("https://fantuan-search.example/fantuan/search", params,
                new ImgoHttpCallBack<FantuanSearchReponse>() {
                    @Override
                    public void previewCache(FantuanSearchReponse s) {
                    }

                    @Override
                    public void success(FantuanSearchReponse response) {
                        // A reply for a keyword that no longer matches the text, or that arrives
                        // after the suggestion layer was left, is ignored.
                        if (etSearchKeyword == null || contentFrame.getVisibility() == View.VISIBLE
                                || !keyWords.equals(etSearchKeyword.getText().toString().trim())) {
                            return;
                        }
                        // A non-empty reply fills the list with the items and the keyword; an
                        // empty reply hides the list, while the content area stays hidden, so the
                        // area below the box is left blank.
                        if (response != null && response.data != null && response.data.size() > 0) {
                            hasSuggestions = true;
                            lvSearchSuggestions.setVisibility(View.VISIBLE);
                            suggestionAdapter.setData(response.data, keyWords);
                        } else {
                            hasSuggestions = false;
                            lvSearchSuggestions.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void failed(@Nullable FantuanSearchReponse response, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable error) {
                        // The failure is reported with the traced request URL when one exists; the
                        // suggestion list keeps its cleared state.
                        super.failed(response, httpStatus, errorCode, errorMsg, error);
                        String url = null;
                        if (getTraceObject() != null) {
                            url = getTraceObject().getUrl();
                        }
                        UEECReportEvent.createEvent().reportRequestURlError(errorMsg, url,
                                String.valueOf(errorCode), String.valueOf(httpStatus));
                    }

                });
    }

    @WithTryCatchRuntime
    private void showInputMethod() {
        if (etSearchKeyword != null) {
            // Removing before adding keeps exactly one registration of the watcher, even though
            // this runs on every touch of the box.
            etSearchKeyword.removeTextChangedListener(inputWatcher);
            etSearchKeyword.addTextChangedListener(inputWatcher);
            etSearchKeyword.setCursorVisible(true);
            // After the 200 ms delay the fragment may have been closed, so the box and activity
            // are checked again before focus and the keyboard are requested.
            etSearchKeyword.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (etSearchKeyword != null && getActivity() != null && !getActivity().isFinishing()) {
                        etSearchKeyword.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(etSearchKeyword, InputMethodManager.SHOW_FORCED);
                        }
                    }
                }
            }, 200);
        }
    }

    @WithTryCatchRuntime
    private void hideInputMethod() {
        // The window token of the box is needed, so nothing is hidden when the view is null or the
        // activity is finishing.
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && etSearchKeyword != null && !getActivity().isFinishing()) {
            imm.hideSoftInputFromWindow(etSearchKeyword.getWindowToken(), 0);
        }
    }

    @WithTryCatchRuntime
    private void showContentLayer(int layerIndex) {
        switch (layerIndex) {
            case LAYER_ENTRANCE:
                contentFrame.setVisibility(View.VISIBLE);
                // The result fragment's data is cleared and the fragments are swapped only when
                // both exist; before the first search only the content area is shown.
                if (resultFragment != null && entranceFragment != null) {
                    resultFragment.clearData();
                    getChildFragmentManager().beginTransaction().show(entranceFragment)
                            .hide(resultFragment).commitNowAllowingStateLoss();
                }
                break;
            case LAYER_SUGGESTIONS:
                // Hiding the content area is also the signal the suggestion reply checks: once it
                // is visible again, late replies are ignored.
                contentFrame.setVisibility(View.GONE);
                lvSearchSuggestions.setVisibility(View.VISIBLE);
                break;
            case LAYER_RESULT:
                contentFrame.setVisibility(View.VISIBLE);
                // With no entrance fragment, meaning no network, no transaction runs and the
                // result fragment is never attached.
                if (entranceFragment != null) {
                    // resultFragment must already exist here, which holds because excuteSearch is
                    // the only caller with this layer; it is added under its tag on first use and
                    // shown on later uses.
                    if (resultFragment.isAdded()) {
                        getChildFragmentManager().beginTransaction().show(resultFragment)
                                .hide(entranceFragment).commitNowAllowingStateLoss();
                    } else {
                        getChildFragmentManager().beginTransaction()
                                .add(R.id.content_frame, resultFragment, "reslut")
                                .hide(entranceFragment).commitNowAllowingStateLoss();
                    }
                }
                ivClear.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the network came back while the placeholder was visible, the entrance is built now;
        // initSearchBottomView hides the placeholder, so this runs once per recovery.
        if (NetWorkObserver.getCurrentNetworkType() != 2) {
            if (mNoNetwork.getVisibility() == View.VISIBLE) {
                initSearchBottomView();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideInputMethod();
        if (etSearchKeyword != null) {
            // With the watcher detached, no suggestion requests start while paused;
            // showInputMethod reattaches it.
            etSearchKeyword.removeTextChangedListener(inputWatcher);
        }
    }

    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    /**
     * The callback is only stored here.
     */
    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }
}
