/*
 * Screen that shows one message: a title, an optional image, an HTML body in a web view, and a
 * look button that can lead to another screen. displayMessage starts it with the message id and
 * jump type as extras. getArgsFromIntent stores them, and it must run before initView, which reads
 * the jump type. onCreate builds the views and asks a ContentDisplayPresenter to load the detail,
 * which comes back through onContentDisplay. getArgsFromIntent, onCreate, onDestroy and
 * onContentDisplay each pass their real body to the try-catch aspect through a closure. Pressing
 * the look button routes by the loaded entity's own type to a web page or a game detail screen.
 */
package com.talvibex.reconfiguration.activity.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.entity.discover.ContentDisplayEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.mvppresenter.discover.ContentDisplayPresenter;
import com.talvibex.reconfiguration.mvpview.discover.ContentDisplayView;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.util.GHStatusBarUtil;
import com.talvibex.reconfiguration.webview.GHWebActivity;
import com.talvibex.reconfiguration.webview.WebViewCompat;
import com.talvibex.reconfiguration.widget.FixationRatioRelativeLayout;
import com.talvibex.reconfiguration.widget.GHSimpleDraweeView;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * 消息详情
 */

public class MsgDetailsActivity extends GHRfBaseActivity implements ContentDisplayView {

    /**
     * 跳转类型
     */
    public static final String JUMP_TYPE_NULL = "1";            //不跳转
    /**
     * jump matches the loaded entity's type against these values, and initView hides the look
     * button for JUMP_TYPE_NULL.
     */
    public static final String JUMP_TYPE_ACTIVE_ONSITE = "2"; //现场活动
    public static final String JUMP_TYPE_GAME_SUBSCRIBE = "3";        //游戏公测预约
    public static final String JUMP_TYPE_NEW_GAME = "4";        //最新游戏上架
    public static final String JUMP_TYPE_ACTIVE_OUTSITE = "5";//场外活动，跳转游戏详情
    public static final String JUMP_TYPE_GAME_UPDATE = "6";        //游戏更新，跳转游戏详情
    // join point static parts used by the try-catch aspect
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private FrameLayout mContentContainer;
    private Button mLookBtn;
    /**
     * Created in onCreate and detached in onDestroy, which checks it for null first.
     */
    private ContentDisplayPresenter mPresenter;
    /**
     * Built in code rather than taken from the layout; initView adds it to mContentContainer, and
     * onDestroy hands it to WebViewCompat for release.
     */
    private WebView mContentWebView;
    private TextView mTitle;    //标题
    private GHSimpleDraweeView mImage;  //图片
    private FixationRatioRelativeLayout mImageContainer;
    private TextView mContentTitle; //内容标题-详情
    private TextView mTimeTv;   //时间
    /**
     * Message id from the intent extra; onCreate passes it to the presenter to fetch the detail.
     */
    private String mId;
    /**
     * Read only by initView to decide whether the look button shows; jump switches on the entity's
     * type instead.
     */
    private String mJumpType; //跳转类型
    private TextView mTitleTv;
    private ImageView mGoDownloadIv;
    private ImageView mBackChoicenessIv;
    /**
     * Last non-null entity passed to onContentDisplay. While it is null, pressing the look button
     * only reports the click.
     */
    private ContentDisplayEntity mContentEntity;

    /**
     * Placed in front of the message body as its HTML head; its base element resolves relative
     * links and images, since the load passes a null base URL.
     */
    private String head = "<head><meta charset=\"UTF-8\"><base href=\"http://content.example\"/><title>Document</title></head>";

    static {
        ajc$preClinit();
    }

    /**
     * Builds the four static join point parts once at class load; each aspect-wrapped method reads
     * its own part when it runs.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MsgDetailsActivity.java", MsgDetailsActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getArgsFromIntent", "com.talvibex.reconfiguration.activity.me.MsgDetailsActivity",
                "android.content.Intent", "intent", "", "void"), 107);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.talvibex.reconfiguration.activity.me.MsgDetailsActivity", "", "", "",
                "void"), 115);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.talvibex.reconfiguration.activity.me.MsgDetailsActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 125);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onContentDisplay", "com.talvibex.reconfiguration.activity.me.MsgDetailsActivity",
                "com.talvibex.reconfiguration.entity.discover.ContentDisplayEntity", "contentDisplayEntity", "",
                "void"), 139);
    }

    /**
     * Puts the message id and jump type under the same extra keys that getArgsFromIntent reads;
     * jumpType is expected to be one of the JumpType values.
     */
    public static void displayMessage(Context context, String consultId, String jumpType) {
        Intent intent = new Intent(context, MsgDetailsActivity.class);
        intent.putExtra("id", consultId);
        intent.putExtra("jumpType", jumpType);
        context.startActivity(intent);
    }

    /**
     * Source-only marker that lists the allowed jump type strings for annotation checks; it has no
     * effect at run time.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    @StringDef(value = {JUMP_TYPE_NULL, JUMP_TYPE_ACTIVE_ONSITE, JUMP_TYPE_GAME_SUBSCRIBE, JUMP_TYPE_NEW_GAME, JUMP_TYPE_ACTIVE_OUTSITE, JUMP_TYPE_GAME_UPDATE})
    public @interface JumpType {
    }

    /**
     * Runs the base handling first, then stores the id and jump type; a missing extra leaves its
     * field null.
     */
    static final void getArgsFromIntent_aroundBody0(MsgDetailsActivity activity, Intent intent, JoinPoint joinPoint) {
        activity.super$getArgsFromIntent(intent);
        activity.mId = intent.getStringExtra("id");
        activity.mJumpType = intent.getStringExtra("jumpType");
    }

    @WithTryCatchRuntime
    @Override
    protected void getArgsFromIntent(Intent intent) {
        try {
            // The intent is carried in both the join point and the closure state, so the body gets
            // it back as its second argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, intent);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, intent, joinPoint};
            aspect.excuteWithTryCatch(new MsgDetailsActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows anything the aspect passes on unchanged, without wrapping checked
            // exceptions.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Runs the base onDestroy first, then detaches the presenter if one exists, and finally passes
     * the web view to WebViewCompat for release.
     */
    static final void onDestroy_aroundBody2(MsgDetailsActivity activity, JoinPoint joinPoint) {
        activity.super$onDestroy();
        if (activity.mPresenter != null) {
            activity.mPresenter.detachView();
        }
        WebViewCompat.getInstance().releaseWebView(activity.mContentWebView, null);
    }

    @WithTryCatchRuntime
    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new MsgDetailsActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Order matters: the layout must be set before initView looks up views, and initView must run
     * before the presenter starts loading, because a delivered result writes into the views
     * initView finds.
     */
    static final void onCreate_aroundBody4(MsgDetailsActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.gh_rf_activity_msg_details);
        GHStatusBarUtil.transparencyBar(activity);
        GHStatusBarUtil.StatusBarLightMode(activity);
        activity.initView();
        activity.mPresenter = new ContentDisplayPresenter(activity.getAsyncTaskStarter());
        activity.mPresenter.attachView(activity);
        // mId is passed as is, so it is null when the intent carried no id.
        activity.mPresenter.displayContent(activity.mId, "http://content.example/f/message/detail");
    }

    @WithTryCatchRuntime
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new MsgDetailsActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onContentDisplay_aroundBody6(MsgDetailsActivity activity, ContentDisplayEntity contentDisplayEntity,
            JoinPoint joinPoint) {
        // A null entity changes nothing, and mContentEntity keeps its previous value.
        if (contentDisplayEntity != null) {
            activity.mContentEntity = contentDisplayEntity;
            activity.mTitle.setText(contentDisplayEntity.getTitle());
            // An empty or null image address hides the whole image container; otherwise the image
            // loads with rounded corners.
            if (TextUtils.isEmpty(contentDisplayEntity.getImg())) {
                activity.mImageContainer.setVisibility(View.GONE);
            } else {
                GHImageLoader.getInstance().loadRoundCornerImage(activity.mImage, contentDisplayEntity.getImg(), 5);
            }
            activity.mContentTitle.setText(R.string.gh_rf_msg_details);
            // The head and body are joined into one HTML string; the null base URL leaves the
            // head's base element to resolve relative addresses.
            activity.mContentWebView.loadDataWithBaseURL(null, String.valueOf(TextUtils.concat(activity.head, contentDisplayEntity.getContent())), "text/html", "UTF-8", null);
            // Once content arrives, the time row is hidden.
            activity.mTimeTv.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onContentDisplay(ContentDisplayEntity contentDisplayEntity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, contentDisplayEntity);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, contentDisplayEntity, joinPoint};
            aspect.excuteWithTryCatch(new MsgDetailsActivity$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    private void initView() {
        mLookBtn = (Button) findViewById(R.id.id_btn_look);
        mContentContainer = (FrameLayout) findViewById(R.id.id_fl_contentContainer);
        // Created with this activity as its context and added to mContentContainer further down,
        // so this screen owns it until onDestroy releases it.
        mContentWebView = new WebView(this);
        WebViewCompat.getInstance().configWebviewForShowHTML(mContentWebView);
        mContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                GHWebActivity.openWeb(MsgDetailsActivity.this, s);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including the body loaded by onContentDisplay,
                // so images in that body are resized by WebViewCompat.
                WebViewCompat.getInstance().resizeImageFunc(view);
            }
        });
        //webView下载文件支持
        mContentWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // A download link goes to the system as a view intent for its address, so another
                // app handles the file and nothing downloads inside this screen.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        mContentWebView.setWebChromeClient(new WebChromeClient());
        mContentContainer.addView(mContentWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitle = (TextView) findViewById(R.id.id_tv_title);
        mImageContainer = (FixationRatioRelativeLayout) findViewById(R.id.id_layout_imgContainer);
        mImage = (GHSimpleDraweeView) findViewById(R.id.id_iv_img);
        mContentTitle = (TextView) findViewById(R.id.id_tv_content_title);
        mTimeTv = (TextView) findViewById(R.id.id_tv_time);
        mBackChoicenessIv = (ImageView) findViewById(R.id.id_iv_fragment_common_titlebar_back);
        mTitleTv = (TextView) findViewById(R.id.id_tv_fragment_common_titlebar_title);
        mGoDownloadIv = (ImageView) findViewById(R.id.id_fragment_common_titlebar_download);
        mGoDownloadIv.setVisibility(View.INVISIBLE);
        mBackChoicenessIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleTv.setText(R.string.gh_rf_msg_details);
        // The look button shows only for a non-empty jump type other than JUMP_TYPE_NULL: for
        // example, "4" shows it, while null, empty or "1" hides it.
        if (!TextUtils.isEmpty(mJumpType) && !TextUtils.equals(MsgDetailsActivity.JUMP_TYPE_NULL, mJumpType)) {
            mLookBtn.setVisibility(View.VISIBLE);
            mLookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mContentEntity when the button is clicked, so the click uses whatever
                    // content has loaded by then.
                    jump(mContentEntity);
                }
            });
        } else {
            mLookBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The click is reported before anything else, even when no entity has loaded yet.
     */
    private void jump(ContentDisplayEntity contentDisplayEntity) {
        //上报
        ClickEventDataReporter.Builder.createButtonClickEvent(getResources().getString(R.string.gh_rf_look), "29").report();
        if (contentDisplayEntity != null) {
            String jumpType = contentDisplayEntity.getType();
            if (!TextUtils.isEmpty(jumpType)) {
                // Routes by the entity's type. JUMP_TYPE_ACTIVE_ONSITE opens the extra field as a
                // web page, and JUMP_TYPE_GAME_SUBSCRIBE opens the target id as a web page. The
                // three game types open the game detail screen for the target id. Any other type,
                // JUMP_TYPE_NULL included, does nothing.
                switch (jumpType) {
                    case JUMP_TYPE_ACTIVE_ONSITE:
                        GHWebActivity.openWeb(MsgDetailsActivity.this, contentDisplayEntity.getExtra());
                        break;
                    case JUMP_TYPE_GAME_SUBSCRIBE:
                        GHWebActivity.openWeb(MsgDetailsActivity.this, contentDisplayEntity.getTargetId());
                        break;
                    case JUMP_TYPE_ACTIVE_OUTSITE:
                    case JUMP_TYPE_NEW_GAME:
                    case JUMP_TYPE_GAME_UPDATE:
                        openGameDetail(contentDisplayEntity.getTargetId());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts the game detail screen with the given id under the appId extra.
     */
    private void openGameDetail(String appId) {
        Intent intent = new Intent(this, GHGameDetailsActivity.class);
        intent.putExtra("appId", appId);
        startActivity(intent);
    }

    /**
     * Throws the given Throwable through an erased cast and never returns; the return type only
     * lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * This bridge and the two after it let the static around-bodies call the superclass methods,
     * which a static method cannot reach with super.
     */
    private void super$getArgsFromIntent(Intent intent) {
        super.getArgsFromIntent(intent);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
