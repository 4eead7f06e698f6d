/*
 * Shows the signed-in user's own comments in a pull-to-refresh list and lets them reply to one.
 * onCreate builds the views and listeners and, for a logged-in user, requests the first page.
 * loadComments sends the ticket, page number and a page size of 15, and CommentsLoadCallback
 * receives the result. showReplyInput records a reply target and raises the keyboard, and
 * sendComment posts the typed text against that target.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.adapter.CommentAdapter;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.view.CusPtrFrameLayout;
import com.umeng.analytics.MobclickAgent;

public class UserCommentsActivity extends BaseActivity {
    protected boolean firstLoad = true;
    ListView commentList;
    LoadingFooter commentLoader;
    CommentAdapter commentAdapter;
    RelativeLayout loadingLayout;
    CusPtrFrameLayout refreshLayout;

    /**
     * The page number sent with each request starts at 0, and in this class it only advances
     * through pageIncrementPending.
     */
    int pageCount = 0;
    /**
     * This is set when a request is issued, and while it is true, loadComments returns without
     * sending another.
     */
    boolean loading = false;

    // 下次加载前页码加一
    private boolean pageIncrementPending = false;

    /**
     * sendComment reads this target's ids, so showReplyInput must have run first or sendComment
     * throws NullPointerException.
     */
    CommentsData.CommentInfo replyTarget;

    EditText commentInput;
    private RelativeLayout inputLayout;
    private ImageView loginIcon;
    /**
     * This is true only between showReplyInput and hideInputPanel, so hiding does nothing unless
     * the panel was opened.
     */
    private boolean inputVisible;

    /**
     * Sends nothing when the ticket is null or empty, or while a request is running. A pending
     * increment is applied only when a request actually starts. For example, pageCount 2 with the
     * flag set requests page 3 and clears the flag.
     */
    void loadComments(LoadingFooter footer) {
        if (TextUtils.isEmpty(DeviceInfo.getTicket())) {
            return;
        }

        if (loading) {
            return;
        }


        if (pageIncrementPending) {
            pageCount++;
            pageIncrementPending = false;
        }

        loading = true;

        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("ticket", DeviceInfo.getTicket());
        builder.put("pageCount", pageCount);
        builder.put("pageSize", 15);

        String url = "/comment/myComments";
        HttpDispatcher.request(url, builder.getParams(),
                CommentsData.class, footer, new CommentsLoadCallback(this, footer));
    }

    private void initInputViews() {
        inputLayout = (RelativeLayout) findViewById(R.id.inputLayout);
        commentInput = (EditText) findViewById(R.id.commentInput);
        // IME_ACTION_SEND with the plain single-line text class gives the keyboard a send key,
        // which CommentSendActionListener handles.
        commentInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        commentInput.setInputType(InputType.TYPE_CLASS_TEXT);
        commentInput.setOnEditorActionListener(new CommentSendActionListener(this));
    }

    /**
     * Posts the input text as a reply, taking commentId and videoId from replyTarget and adding
     * the user's ticket. CommentPostCallback also receives the text.
     */
    final void sendComment() {
        String content = commentInput.getText().toString();
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("commentId", replyTarget.commentId);
        builder.put("videoId", replyTarget.videoId);
        builder.put("content", content);
        builder.put("ticket", DeviceInfo.getTicket());

        HttpDispatcher.post("/comment/write", builder.getParams(), EmptyEntity.class,
                new CommentPostCallback(this, content));
    }

    /**
     * Must run after setContentView, because it looks views up by id. The LoadingFooter wraps
     * loadingLayout and is the footer that onCreate passes to loadComments.
     */
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.my_comment);
        findViewById(R.id.title_back).setOnClickListener(new CommentsBackClickListener(this));

        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.VISIBLE);
        loginIcon = (ImageView) findViewById(R.id.loginIndicator);

        commentLoader = new LoadingFooter(this, loadingLayout);
        commentLoader.setOnRefreshListener(new CommentsRefreshListener(this));

        commentList = (ListView) findViewById(R.id.userList);
        refreshLayout = (CusPtrFrameLayout) findViewById(R.id.msg_list_container);
        refreshLayout.setPtrHandler(new CommentsPtrListener(this));
        commentList.setOnScrollListener(new CommentsScrollListener2(this));
        commentList.setOnItemClickListener(new CommentItemClickListener(this));
    }

    public void hideInputPanel() {
        if (inputVisible) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus() must be non-null while the panel is open, or this call throws
            // NullPointerException.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            inputLayout.setVisibility(View.GONE);
            inputVisible = false;
        }
    }

    /**
     * Focus is requested before the keyboard is shown so the keyboard attaches to commentInput.
     * The hint is the reply label followed by the comment author and a colon.
     */
    public void showReplyInput(CommentsData.CommentInfo comment) {
        replyTarget = comment;
        inputVisible = true;
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        commentInput.setHint(getString(R.string.reply) + replyTarget.commentBy + ":");
        inputLayout.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) commentInput.getContext().getSystemService(
                INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentInput, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onBackPressed() {
        if (commentAdapter != null && commentAdapter.isClicked()) {
            // The result is set before super.onBackPressed(), so the caller receives RESULT_OK
            // when this activity finishes.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews and initInputViews, because both look views up
        // by id.
        setContentView(R.layout.user_comment);
        initViews();

        // The layout-change listener on the input bar is added only on KITKAT and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            this.findViewById(R.id.inputLayout).addOnLayoutChangeListener(new InputLayoutChangeListener(this));
        }

        initInputViews();

        MobclickAgent.onPageStart("UserComments");

        refreshLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Only a logged-in user triggers the first load, and loadComments also checks that a
        // ticket exists.
        if (DeviceInfo.isLoggedIn()) {
            loginIcon.setBackgroundResource(R.drawable.login_indicator_loggedin);
            loadComments(commentLoader);
        } else {
            loginIcon.setBackgroundResource(R.drawable.login_indicator_not_logged_in);
            if (commentAdapter != null) {
                commentAdapter = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with onPageStart in onCreate, so the page end is reported on every pause but
        // the start only once per creation.
        MobclickAgent.onPageEnd("UserComments");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
