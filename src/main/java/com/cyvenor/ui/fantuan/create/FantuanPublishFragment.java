package com.cyvenor.ui.fantuan.create;

import org.aspectj.runtime.internal.AroundClosure;

import com.cyvenor.imagelib.callback.FileCallback;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.rallerel.imgo.database.dao3.FantuanCaogaoDataDB;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.player.info.comment.UploadPictureTask;
import com.rallerel.player.info.comment.UploadVideoTask;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.rallerel.player.info.pop.ExpressionFragment;
import com.rallerel.player.info.pop.TopicEditText;
import com.rallerel.player.widget.ProgressLoadingFrame;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.entity.FantuanPublishEntity;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import java.util.ArrayList;
import java.util.List;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.aop.stable.MainAppAspect;
import java.io.IOException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.PermissionUtils;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import java.io.File;
import java.util.UUID;
import android.net.Uri;
import android.os.Messenger;
import android.provider.MediaStore;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.player.utils.AlbumHelper;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.fantuan.FantuanToast;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import com.rallerel.imgo.BaseApplication;
import com.cyvenor.ui.fantuan.caogao.FantuanCaogaoManager;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.FantuanEventMessage;
// Imported so that javac enters these listener files before it names this class's anonymous
// classes Outer$1, Outer$2, ...; otherwise an anonymous class can take one of their names.
import com.cyvenor.ui.fantuan.create.FantuanPublishFragment$5;
import com.cyvenor.ui.fantuan.create.FantuanPublishFragment$6;
import com.cyvenor.ui.fantuan.create.FantuanPublishFragment$7;
import com.cyvenor.ui.fantuan.create.FantuanPublishFragment$8;
import com.cyvenor.ui.fantuan.create.FantuanPublishFragment$9;

/**
 * 帆团发布
 */
public class FantuanPublishFragment extends BaseFragment {

    /**
     * These names match the string literals that sendPublishRequest and the publish*Feed methods
     * write ("source", "uuid", "fantuanId", "title" and so on). Those methods use the literals
     * rather than these constants, so renaming a constant here changes no request.
     */
    private static final String PARAMS_SOURCE = "source";
    private static final String PARAMS_UUID = "uuid";
    private static final String PARAMS_FANTUANID = "fantuanId";
    private final static String KEY_TITLE = "title";
    private final static String KEY_CONTENT = "content";
    private final static String KEY_TYPE = "type";
    private final static String KEY_IMAGES = "images";
    private final static String KEY_VIDEO_ID = "videoId";
    private final static String KEY_TICKET = "ticket";

    private final static int STATE_IDLE = 0;
    private final static int STATE_UPLOADING = 1;
    private final static int STATE_DONE = 2;
    /**
     * Values of mMediaType: 1 opens the picture picker, 2 the video picker and 3 the camera
     * recorder. onActivityResult and onRequestPermissionsResult compare against the literals 1, 2
     * and 3, and PHOTO further down is also 1, so all of these must stay in step.
     */
    private static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * These equal PERMISSION_CAMERA and PERMISSION_WRITE_STORAGE further down, which are the codes
     * actually passed when asking. onRequestPermissionsResult switches on the literals 80 and 81,
     * so the three sets of values must not drift apart.
     */
    public static final int REQUEST_CODE_PHOTO_PERMISSION = 80;
    public static final int REQUEST_CODE_STORAGE_PERMISSION = 81;
    private static final int MEDIA_TYPE_CAMERA = 3;
    private static final int MEDIA_TYPE_PHOTO = 1;
    /**
     * Same value as MAX_UPLOAD_IMG_COUNT, which the add checks use. pickMedia hard-codes 9 when it
     * works out how many more pictures the picker may return.
     */
    private static final int MAX_PICTURE_COUNT = 9;

    public static final String KEY_FIRST_ADD_VIDEO = "key_first_add_video";
    public static final int DELAY_MS = 3000;
    /**
     * 4 * 1024 + 1 evaluates to 4097. The video size checks in handleActivityResult compare
     * against MAX_VIDEO_SIZE instead.
     */
    public static final int MAX_VIDEO_SIZE_KB = 4 * 1024 + 1;

    public static final int MSG_ADD_EXPRESSION = 1911;
    /**
     * Several of these share values with the hexadecimal codes declared further down: 16 equals
     * REQUEST_CODE_PICTURE, 48 equals REQUEST_FANTUAN_SELECT, 64 equals REQUEST_CODE_CAPTURE_VIDEO
     * and 97 equals APPROVAL_APPLY_SUBMITTED_FOR_REVIEW. Results for each pair arrive under one
     * number, so the result handlers cannot tell the two names apart.
     */
    public static final int REQUEST_CODE_VIDEO = 32;
    public static final int REQUEST_CODE_CAMERA = 64;
    public static final int REQUEST_CODE_CROP = 16;
    public static final int REQUEST_CODE_PREVIEW = 48;
    public static final int REQUEST_CODE_TOPIC = 96;
    public static final int REQUEST_CODE_FOLLOW = 97;
    public static final int REQUEST_CODE_DRAFT = 112;
    //主动埋点
    private StayTimeReporter stayTimeReporter;

    RecyclerView mediaRecyclerView;

    /**
     * When non-empty, setResultAndFinish hands this text back to the activity under "content" with
     * result code 4097 before finishing.
     */
    public String mDefaultTitle = "";
    ImageView mIvPublish;

    /**
     * Local file paths of the chosen pictures, in display order. The add checks stop at
     * MAX_UPLOAD_IMG_COUNT. handleActivityResult and showCaogaoContent clear this list when they
     * take a video, and adding pictures sets mVideoPath to null. The adapter, the draft code and
     * the picture upload all read this one list.
     */
    List<String> mediaPaths = new ArrayList<>();
    TextView mTvTitle;

    EditText mEtTitle;

    /**
     * Path of the single chosen or recorded video, or null. recordVideo sets it before the camera
     * starts, so a cancelled recording has to null it again, which handleActivityResult does.
     */
    String mVideoPath;

    RelativeLayout mRlVideo;

    TopicEditText mEtContent;

    ExpressionFragment mExpressionFragment;
    private TopicListFragment mTopicListFragment;
    private ImageView mIvExpression, addPhotoButton, addVideoButton, ivSendTopic;
    boolean mIsSubmitting;
    /**
     * Filled from the "extra_fantuan_topic" argument. onInitializeData appends it to the content
     * box as a topic, so it holds topic text, not a draft key.
     */
    String mDraftId;
    private UploadVideoTask mVideoUploadTask;//上传视频任务
    private UploadPictureTask mPictureUploadTask;
    /**
     * Created in onInitializeUI right after the views and listeners. hideSoftInput and
     * showHotTopicAndFocus dereference it, so they depend on onInitializeUI having run.
     */
    PublishHelper hotTopicHelper;
    /**
     * Built by setArguments from "extra_image_path". initViews reads it only in share mode, to
     * show the shared picture as the single item.
     */
    private BaseMedia mSelectedMedia;


    private MediaResultAdapter mediaAdapter;

    /**
     * The group the post goes to. It is set from the arguments, from the group picker result or
     * from a draft. submitPublish stops with a toast while it is null, and sendPublishRequest and
     * the expression and topic panels read its uid.
     */
    FantuanFollowEntity.DataBean.ListBean selectedFantuan;

    /**
     * Holds MODE_CREATE (16), MODE_SHARE (32) or MODE_SHARE_FROM_FANTUAN (48), with MODE_CREATE as
     * the default when the argument is missing. initViews turns 48 into 16 when no preset group
     * came with it.
     */
    private int createMode;
    /**
     * The draft last loaded by showCaogaoContent, or null. checkEnableCaogao compares the form
     * against it, and the save dialog deletes it before storing the new draft.
     */
    FantuanCaogaoDataDB caogaoData;

    /**
     * Plain loading frame shown while a publish is being prepared. The upload paths swap it for
     * mLoadingProgress, which also carries a progress bar and a label.
     */
    private CommonLoadingFrame mLoadingFrame;
    private ProgressLoadingFrame mLoadingProgress;
    /**
     * Sent as the "source" body field of the create request.
     */
    private int mPendingRequest;
    private ImageView mIvVideo, ivErrorVideo, ivCaogao, mIvDelVideo;

    /**
     * Picker choice (1, 2 or 3, see MEDIA_TYPE_*) kept across the permission requests. The grant
     * handlers use it to decide what to open once a permission arrives.
     */
    int mMediaType;
    /**
     * Index 0 (camera) is checked by checkCameraPermission and index 1 (storage) by
     * checkExternalStoragePermission, so the order of the two entries matters.
     */
    String[] mPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Serves as the in-flight submit guard. submitPublish refuses a publish while it is true and
     * sets it otherwise. Every early return, upload failure and create response sets it back to
     * false, so a later tap can publish again.
     */
    boolean mHasPermission = false;
    private TextView chooseTextView, mTvCancel;
    /**
     * AspectJ static join point parts for the advised method executions; ajc$preClinit fills them
     * in.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_16;
    private static JoinPoint.StaticPart ajc$tjp_17;
    private static JoinPoint.StaticPart ajc$tjp_18;
    private static JoinPoint.StaticPart ajc$tjp_19;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_20;
    private static JoinPoint.StaticPart ajc$tjp_21;
    private static JoinPoint.StaticPart ajc$tjp_22;
    private static JoinPoint.StaticPart ajc$tjp_23;
    private static JoinPoint.StaticPart ajc$tjp_24;
    private static JoinPoint.StaticPart ajc$tjp_25;
    private static JoinPoint.StaticPart ajc$tjp_26;
    private static JoinPoint.StaticPart ajc$tjp_27;
    private static JoinPoint.StaticPart ajc$tjp_28;
    private static JoinPoint.StaticPart ajc$tjp_29;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_30;
    private static JoinPoint.StaticPart ajc$tjp_31;
    private static JoinPoint.StaticPart ajc$tjp_32;
    private static JoinPoint.StaticPart ajc$tjp_33;
    private static JoinPoint.StaticPart ajc$tjp_34;
    private static JoinPoint.StaticPart ajc$tjp_35;
    private static JoinPoint.StaticPart ajc$tjp_36;
    private static JoinPoint.StaticPart ajc$tjp_37;
    private static JoinPoint.StaticPart ajc$tjp_38;
    private static JoinPoint.StaticPart ajc$tjp_39;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_40;
    private static JoinPoint.StaticPart ajc$tjp_41;
    private static JoinPoint.StaticPart ajc$tjp_42;
    private static JoinPoint.StaticPart ajc$tjp_43;
    private static JoinPoint.StaticPart ajc$tjp_44;
    private static JoinPoint.StaticPart ajc$tjp_45;
    private static JoinPoint.StaticPart ajc$tjp_46;
    private static JoinPoint.StaticPart ajc$tjp_47;
    private static JoinPoint.StaticPart ajc$tjp_48;
    private static JoinPoint.StaticPart ajc$tjp_49;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_50;
    private static JoinPoint.StaticPart ajc$tjp_51;
    private static JoinPoint.StaticPart ajc$tjp_52;
    private static JoinPoint.StaticPart ajc$tjp_53;
    private static JoinPoint.StaticPart ajc$tjp_54;
    private static JoinPoint.StaticPart ajc$tjp_55;
    private static JoinPoint.StaticPart ajc$tjp_56;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;

    // Builds the static join points for the method executions advised by MainAppAspect.
    private static void ajc$preClinit() {
        Factory factory = new Factory("FantuanPublishFragment.java", FantuanPublishFragment.class);
        // Each makeMethodSig gives the modifiers as a java.lang.reflect.Modifier bit mask in hex
        // ("1" public, "2" private, "4" protected). It then gives the name, the declaring type,
        // the colon-separated parameter types and names, the exceptions and the return type.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setArguments", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "android.os.Bundle",
                "args", "", "void"), 235);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitializeUI", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "android.view.View:android.os.Bundle", "contentView:savedInstanceState", "", "void"), 256);
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkExternalStoragePermission", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "",
                "", "void"), 735);
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "requestStoragePermission", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 744);
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "hideSoftInput", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                750);
        ajc$tjp_13 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addVideo", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 763);
        ajc$tjp_14 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showVideoAlertDialog", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 777);
        ajc$tjp_15 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openAlbum", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "com.bilibili.boxing.model.config.BoxingConfig$Mode", "mode", "", "void"), 844);
        ajc$tjp_16 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openCamera", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 862);
        ajc$tjp_17 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkTextNumber", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:int", "content:type", "", "boolean"), 883);
        ajc$tjp_18 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "publish", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 934);
        ajc$tjp_19 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "cancelUploadTask", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1007);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitializeData", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 274);
        ajc$tjp_20 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "uploadPhoto", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:java.lang.String", "title:content", "", "void"), 1023);
        ajc$tjp_21 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "uploadVideo", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:java.lang.String", "title:content", "", "void"), 1065);
        ajc$tjp_22 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "publishText", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:java.lang.String", "title:content", "", "void"), 1108);
        ajc$tjp_23 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "publishPicture", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:java.lang.String:java.lang.String", "title:content:images", "", "void"), 1125);
        ajc$tjp_24 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "publishVideo", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:java.lang.String:int", "title:content:vid", "", "void"), 1144);
        ajc$tjp_25 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "doPublish", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "com.rallerel.imgo.net.ImgoHttpParams", "params", "", "void"), 1160);
        ajc$tjp_26 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFantuanTaskToast", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String:java.lang.String", "feedId:fantuanId", "", "void"), 1234);
        ajc$tjp_27 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityResult", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 1294);
        ajc$tjp_28 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showCaogaoContent", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1379);
        ajc$tjp_29 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRequestPermissionsResult", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "int:[Ljava.lang.String;:[I", "requestCode:permissions:grantResults", "", "void"), 1469);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initViews", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "android.view.View",
                "contentView", "", "void"), 281);
        ajc$tjp_30 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showAddedVideo", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1509);
        ajc$tjp_31 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getVideoThumbnail", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "java.lang.String",
                "filePath", "", "android.graphics.Bitmap"), 1540);
        ajc$tjp_32 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateProgress", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "long", "percent", "",
                "void"), 1563);
        ajc$tjp_33 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateProgress", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "int", "page", "",
                "void"), 1583);
        ajc$tjp_34 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onlyEnableAddPhoto", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1607);
        ajc$tjp_35 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onlyEnableAddVideo", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1617);
        ajc$tjp_36 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "enableBothPhotoAndVideo", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 1627);
        ajc$tjp_37 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showAlertDialog", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "java.lang.String",
                "info", "", "void"), 1634);
        ajc$tjp_38 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showAlertDialog", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "int", "strId", "",
                "void"), 1659);
        ajc$tjp_39 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showAlertDialog", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "int:android.content.DialogInterface$OnClickListener", "strId:listener", "", "void"), 1681);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setListener", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 425);
        ajc$tjp_40 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showLoadingView", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1698);
        ajc$tjp_41 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideLoadingView", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1703);
        ajc$tjp_42 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showLoadingProgress", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 1708);
        ajc$tjp_43 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideLoadingProgress", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 1713);
        ajc$tjp_44 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 1719);
        ajc$tjp_45 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 1739);
        ajc$tjp_46 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1747);
        ajc$tjp_47 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBack", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "boolean"), 1762);
        ajc$tjp_48 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isSoftShowing", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "boolean"),
                1778);
        ajc$tjp_49 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initPhotoError", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1789);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkEnableCaogao", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "boolean"), 559);
        ajc$tjp_50 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideHotTopicFragment", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 1796);
        ajc$tjp_51 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showHotTopicList", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "java.lang.String",
                "fantuanId", "", "void"), 1810);
        ajc$tjp_52 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showHotTopicFragment", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment",
                "java.lang.String", "fantuanId", "", "void"), 1816);
        ajc$tjp_53 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideExpressionFragment", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 1856);
        ajc$tjp_54 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showExpressionFragment", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 1871);
        ajc$tjp_55 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "eventReportPos87", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"),
                1918);
        ajc$tjp_56 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "finish", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 1926);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showSaveToCaogaoDialog", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 617);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addPhoto", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "", "void"), 702);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkCameraPermission", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 716);
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "requestCameraPermission", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment", "", "", "",
                "void"), 726);
    }

    /**
     * Each *Body method forwards to its *Advice method with the MainAppAspect instance. It passes
     * the same join point twice, the second time cast to ProceedingJoinPoint, so the join point it
     * receives must be a proceeding one.
     */
    static final Bitmap getVideoThumbnailBody(FantuanPublishFragment fragment, String filePath, JoinPoint joinPoint) throws IOException {
        return (Bitmap) getVideoThumbnailAdvice(fragment, filePath, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onActivityResultBody(FantuanPublishFragment fragment, int requestCode, int resultCode, Intent data, JoinPoint joinPoint)
            throws Throwable {
        onActivityResultAdvice(fragment, requestCode, resultCode, data, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onRequestPermissionsResultBody(FantuanPublishFragment fragment, int requestCode, String[] permissions, int[] grantResults, JoinPoint joinPoint)
            throws Throwable {
        onRequestPermissionsResultAdvice(fragment, requestCode, permissions, grantResults, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void updateProgressBody(FantuanPublishFragment fragment, long percent, JoinPoint joinPoint) {
        updateProgressAdvice(fragment, percent, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onInitializeUIBody(FantuanPublishFragment fragment, View contentView, Bundle savedInstanceState, JoinPoint joinPoint)
            throws Throwable {
        onInitializeUIAdvice(fragment, contentView, savedInstanceState, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void initViewsBody(FantuanPublishFragment fragment, View contentView, JoinPoint joinPoint) {
        initViewsAdvice(fragment, contentView, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void openAlbumBody(FantuanPublishFragment fragment, BoxingConfig.Mode mode, JoinPoint joinPoint) {
        openAlbumAdvice(fragment, mode, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void doPublishBody(FantuanPublishFragment fragment, ImgoHttpParams params, JoinPoint joinPoint) {
        doPublishAdvice(fragment, params, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void publishVideoBody(FantuanPublishFragment fragment, String title, String content, int vid, JoinPoint joinPoint)
            throws Throwable {
        publishVideoAdvice(fragment, title, content, vid, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void publishPictureBody(FantuanPublishFragment fragment, String title, String content, String images, JoinPoint joinPoint)
            throws Throwable {
        publishPictureAdvice(fragment, title, content, images, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void twoStringArgBody(FantuanPublishFragment fragment, String first, String second, JoinPoint joinPoint) throws Throwable {
        twoStringArgAdvice(fragment, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean checkTextNumberBody(FantuanPublishFragment fragment, String content, int type, JoinPoint joinPoint) throws Throwable {
        // The advice returns a boxed Boolean, or null after a caught failure, and
        // Conversions.booleanValue unboxes it for the primitive return.
        return Conversions.booleanValue(checkTextNumberAdvice(fragment, content, type, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }
    // Bodies of the advised methods above: each runs the fragment's own method of the same join point.
    private static final Bitmap extractVideoFrame(FantuanPublishFragment fragment, String path, JoinPoint joinPoint) {
        return fragment.getVideoThumbnail(path);
    }

    private static final void handlePermissionResult(FantuanPublishFragment fragment, int requestCode, String[] permissions, int[] grantResults, JoinPoint joinPoint) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private static final void showUploadPercent(FantuanPublishFragment fragment, long percent, JoinPoint joinPoint) {
        fragment.updateProgress(percent);
    }

    private static final void afterInitializeUI(FantuanPublishFragment fragment, View contentView, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.onInitializeUI(contentView, savedInstanceState);
    }

    private static final void bindViews(FantuanPublishFragment fragment, View contentView, JoinPoint joinPoint) {
        fragment.initViews(contentView);
    }

    private static final void showDialogWithListener(FantuanPublishFragment fragment, int messageId, DialogInterface.OnClickListener listener,
            JoinPoint joinPoint) {
        fragment.showAlertDialog(messageId, listener);
    }

    private static final void showUploadCount(FantuanPublishFragment fragment, int pics, JoinPoint joinPoint) {
        fragment.updateProgress(pics);
    }

    private static final void handleBundle(FantuanPublishFragment fragment, Bundle args, JoinPoint joinPoint) {
        fragment.setArguments(args);
    }

    private static final void bindClickListeners(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        fragment.setListener();
    }

    private static final void showMessageResDialog(FantuanPublishFragment fragment, int messageId, JoinPoint joinPoint) {
        fragment.showAlertDialog(messageId);
    }

    private static final void appendTopicIfNeeded(FantuanPublishFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.onInitializeData(savedInstanceState);
    }


    /**
     * Every guarded* and *Advice method follows one rule. Overseas builds and the "debug" channel
     * run the body directly, so any exception reaches the caller. Elsewhere the body runs inside a
     * try that prints the stack trace, reports it to CrashReporter with the current activity
     * stack, and falls back to null. Here the body is handleBackPress, and its boolean is boxed
     * for the Object result.
     */
    private static final Object guardedQueryResult(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;

        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(handleBackPress(fragment, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(handleBackPress(fragment, proceedingJoinPoint));
        }

        try {
            result = Conversions.booleanObject(handleBackPress(fragment, proceedingJoinPoint));
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            result = null;
        }
        return result;
    }

    /**
     * The same guard around isSoftKeyboardVisible; a caught failure yields null instead of a
     * boolean.
     */
    private static final Object guardedQueryResultAlt(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Object result;

        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(isSoftKeyboardVisible(fragment, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(isSoftKeyboardVisible(fragment, proceedingJoinPoint));
        }

        try {
            result = Conversions.booleanObject(isSoftKeyboardVisible(fragment, proceedingJoinPoint));
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            result = null;
        }
        return result;
    }

    /**
     * The same guard for a body with no result, so null comes back from every branch; the body
     * replaces the StrictMode VM policy.
     */
    private static final Object guardedDisableFileUriExposure(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            disableFileUriExposure(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            disableFileUriExposure(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            disableFileUriExposure(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around removeHotTopicFragment.
     */
    private static final Object guardedRemoveHotTopicFragment(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            removeHotTopicFragment(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            removeHotTopicFragment(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            removeHotTopicFragment(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around removeExpressionFragment.
     */
    private static final Object guardedRemoveExpressionFragment(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            removeExpressionFragment(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            removeExpressionFragment(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            removeExpressionFragment(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around showExpressionPanel.
     */
    private static final Object guardedShowExpressionPanel(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showExpressionPanel(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showExpressionPanel(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            showExpressionPanel(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around reportFantuanClick.
     */
    private static final Object guardedReportFantuanClick(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            reportFantuanClick(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportFantuanClick(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            reportFantuanClick(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around setResultAndFinish.
     */
    private static final Object guardedSetResultAndFinish(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setResultAndFinish(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setResultAndFinish(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            setResultAndFinish(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The guard around handleActivityResult. The onActivityResult override does not come through
     * here: for codes 48 and 64 it calls handleActivityResult directly with a null join point.
     */
    private static final Object onActivityResultAdvice(FantuanPublishFragment fragment, int requestCode, int resultCode, Intent data,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleActivityResult(fragment, requestCode, resultCode, data, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleActivityResult(fragment, requestCode, resultCode, data, proceedingJoinPoint);
            return null;
        }

        try {
            handleActivityResult(fragment, requestCode, resultCode, data, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around the showAlertDialog overload that takes a button listener.
     */
    private static final Object guardedDialogClick(FantuanPublishFragment fragment, int messageResId, DialogInterface.OnClickListener listener,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showDialogWithListener(fragment, messageResId, listener, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showDialogWithListener(fragment, messageResId, listener, proceedingJoinPoint);
            return null;
        }

        try {
            showDialogWithListener(fragment, messageResId, listener, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around updateProgress(int), which reads its argument as a remaining count or
     * as a percent, depending on how many pictures there are.
     */
    private static final Object guardedIndex(FantuanPublishFragment fragment, int count, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showUploadCount(fragment, count, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showUploadCount(fragment, count, proceedingJoinPoint);
            return null;
        }

        try {
            showUploadCount(fragment, count, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around the permission result handler; the checked exception it declares comes
     * from the body's signature.
     */
    private static final Object onRequestPermissionsResultAdvice(FantuanPublishFragment fragment, int requestCode, String[] permissions,
            int[] grantResults, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handlePermissionResult(fragment, requestCode, permissions, grantResults, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handlePermissionResult(fragment, requestCode, permissions, grantResults, proceedingJoinPoint);
            return null;
        }

        try {
            handlePermissionResult(fragment, requestCode, permissions, grantResults, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around updateProgress(long), the video upload progress.
     */
    private static final Object updateProgressAdvice(FantuanPublishFragment fragment, long percent, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showUploadPercent(fragment, percent, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showUploadPercent(fragment, percent, proceedingJoinPoint);
            return null;
        }

        try {
            showUploadPercent(fragment, percent, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around setArguments.
     */
    private static final Object guardedBundle(FantuanPublishFragment fragment, Bundle bundle, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleBundle(fragment, bundle, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleBundle(fragment, bundle, proceedingJoinPoint);
            return null;
        }

        try {
            handleBundle(fragment, bundle, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around onInitializeUI.
     */
    private static final Object onInitializeUIAdvice(FantuanPublishFragment fragment, View view, Bundle bundle, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            afterInitializeUI(fragment, view, bundle, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            afterInitializeUI(fragment, view, bundle, proceedingJoinPoint);
            return null;
        }

        try {
            afterInitializeUI(fragment, view, bundle, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around initViews.
     */
    private static final Object initViewsAdvice(FantuanPublishFragment fragment, View view, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindViews(fragment, view, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindViews(fragment, view, proceedingJoinPoint);
            return null;
        }

        try {
            bindViews(fragment, view, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * Reached from openAlbum through OpenAlbumClosure and openAlbumBody. The guarded body is
     * pickMedia, which builds the picker configuration and starts it.
     */
    private static final Object openAlbumAdvice(FantuanPublishFragment fragment, BoxingConfig.Mode mode, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            pickMedia(fragment, mode, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            pickMedia(fragment, mode, proceedingJoinPoint);
            return null;
        }

        try {
            pickMedia(fragment, mode, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around sendPublishRequest, the last step of every publish path.
     */
    private static final Object doPublishAdvice(FantuanPublishFragment fragment, ImgoHttpParams params, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendPublishRequest(fragment, params, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            sendPublishRequest(fragment, params, proceedingJoinPoint);
            return null;
        }

        try {
            sendPublishRequest(fragment, params, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * After a caught failure this returns null, and checkTextNumberBody unboxes that. No toast is
     * shown by the guard itself.
     */
    private static final Object checkTextNumberAdvice(FantuanPublishFragment fragment, String text, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;

        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(isTextNumberValid(fragment, text, index, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(isTextNumberValid(fragment, text, index, proceedingJoinPoint));
        }

        try {
            result = Conversions.booleanObject(isTextNumberValid(fragment, text, index, proceedingJoinPoint));
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            result = null;
        }
        return result;
    }

    /**
     * The same guard around publishVideoFeed.
     */
    private static final Object publishVideoAdvice(FantuanPublishFragment fragment, String s1, String s2, int index,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            publishVideoFeed(fragment, s1, s2, index, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            publishVideoFeed(fragment, s1, s2, index, proceedingJoinPoint);
            return null;
        }

        try {
            publishVideoFeed(fragment, s1, s2, index, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around publishPicturesFeed.
     */
    private static final Object publishPictureAdvice(FantuanPublishFragment fragment, String s1, String s2, String s3,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            publishPicturesFeed(fragment, s1, s2, s3, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            publishPicturesFeed(fragment, s1, s2, s3, proceedingJoinPoint);
            return null;
        }

        try {
            publishPicturesFeed(fragment, s1, s2, s3, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The guarded body is startPictureUpload. This advice is reached from twoStringArgBody;
     * uploadPhoto reaches startPictureUpload through UploadPhotoClosure and does not pass here.
     */
    private static final Object twoStringArgAdvice(FantuanPublishFragment fragment, String s1, String s2,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            startPictureUpload(fragment, s1, s2, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            startPictureUpload(fragment, s1, s2, proceedingJoinPoint);
            return null;
        }

        try {
            startPictureUpload(fragment, s1, s2, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * A caught failure becomes a null bitmap, the same result getVideoThumbnail returns for a file
     * it cannot read.
     */
    private static final Object getVideoThumbnailAdvice(FantuanPublishFragment fragment, String path, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws IOException {
        Bitmap bitmap;

        if (AppBaseInfoUtil.isOverSea()) {
            return extractVideoFrame(fragment, path, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return extractVideoFrame(fragment, path, proceedingJoinPoint);
        }

        try {
            bitmap = extractVideoFrame(fragment, path, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * The same guard around setListener.
     */
    private static final Object guardedNoArg(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindClickListeners(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindClickListeners(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            bindClickListeners(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around showAlertDialog(int).
     */
    private static final Object guardedIndexStep(FantuanPublishFragment fragment, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showMessageResDialog(fragment, index, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showMessageResDialog(fragment, index, proceedingJoinPoint);
            return null;
        }

        try {
            showMessageResDialog(fragment, index, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The same guard around onInitializeData.
     */
    private static final Object guardedBundleStep(FantuanPublishFragment fragment, Bundle bundle, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            appendTopicIfNeeded(fragment, bundle, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            appendTopicIfNeeded(fragment, bundle, proceedingJoinPoint);
            return null;
        }

        try {
            appendTopicIfNeeded(fragment, bundle, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }
    /**
     * The limit checked before each picker launch from the add buttons and before each expression
     * download. pickMedia subtracts the current count from the literal 9, which is the same value.
     */
    private static final int MAX_UPLOAD_IMG_COUNT = 9;
    /**
     * This limit is enforced in two ways. The LengthFilter on the content box caps all characters,
     * topic text included. isTextNumberValid caps only the characters outside topics.
     */
    private static final int MAX_UPLOAD_TEXT_COUNT = 1000;
    /**
     * createMode values read from the "activity_type" argument. reportResumePage compares against
     * the literal 32 for MODE_SHARE.
     */
    private static final int MODE_CREATE = 16;
    private static final int MODE_SHARE = 32;
    private static final int MODE_SHARE_FROM_FANTUAN = 48;
    /**
     * Same value as MEDIA_TYPE_PHOTO and the literal 1 in onRequestPermissionsResult.
     */
    private static final int PHOTO = 1;
    /**
     * The request codes actually passed for the camera and storage permission requests. They match
     * the literals 80 and 81 in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CAMERA = 80;
    private static final int PERMISSION_WRITE_STORAGE = 81;;

    /**
     * Builds the screen after the base class has set up the root view. The order of steps matters,
     * because the later steps use what the earlier ones create.
     */
    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        // Replaces the StrictMode VM policy with an empty one before any view or listener exists.
        initPhotoError();
        // initViews must come before setListener and before anything that touches the views. It
        // also reads createMode, selectedFantuan and mSelectedMedia, which setArguments filled in.
        initViews(rootView);
        setListener();
        // hotTopicHelper exists only from this point on. The first thing that uses it is the
        // keyboard request on the content box just below.
        hotTopicHelper = new PublishHelper(getContext());
        if (mEtContent != null) {
            hotTopicHelper.showSoftInput(mEtContent);
        }
        // Removes any topic panel. On a first creation mTopicListFragment is still null, so this
        // does nothing.
        hideHotTopicFragment();
        // Assigned last, yet onResume, onStop and onDestroyView dereference it, so those callbacks
        // rely on this method having completed.
        stayTimeReporter = StayTimeReporter.getReporter();
    }

    @Override
    @WithTryCatchRuntime
    public void setArguments(Bundle args) {
        // The base class stores the bundle first. A null bundle leaves createMode at 0, which
        // matches no case in initViews, so the title texts stay as laid out.
        super$setArguments(args);
        if (args == null) {
            return;
        }
        // The keys are the ones FantuanPublishActivity puts into the fragment's bundle.
        createMode = args.getInt("activity_type", MODE_CREATE);
        // Kept until onInitializeData appends it to the content box; that step needs mEtContent to
        // be bound already.
        mDraftId = args.getString("extra_fantuan_topic");
        String imagePath = args.getString("extra_image_path");
        // A shared image path is wrapped in a BaseMedia. initViews shows it as the only picture,
        // and only in share mode.
        if (!TextUtils.isEmpty(imagePath)) {
            mSelectedMedia = new BaseMedia(imagePath, imagePath, 0);
        }
        String fantuanId = args.getString("extra_fantuan_id");
        // A preset group is built with just its uid and nickName. MODE_SHARE_FROM_FANTUAN needs it
        // to lock the chooser to that group.
        if (!TextUtils.isEmpty(fantuanId)) {
            selectedFantuan = new FantuanFollowEntity.DataBean.ListBean();
            selectedFantuan.uid = fantuanId;
            selectedFantuan.nickName = args.getString("extra_name");
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Only a non-empty topic is appended. The call dereferences mEtContent, so initViews must
        // have bound it first.
        if (!TextUtils.isEmpty(mDraftId)) {
            mEtContent.appendTopic(mDraftId);
        }
    }

    /**
     * Binds every view the other methods dereference. It then sets the title and chooser for
     * createMode and adds a title length toast, an input filter and topic trigger on the content
     * box, and the horizontal picture strip. The view ids come from two different R classes, so
     * each id must be looked up in the class it is written with.
     */
    @WithTryCatchRuntime
    private void initViews(View rootView) {
        mTvCancel = rootView.findViewById(com.cyvenor.live.R.id.tvCancel);
        mTvTitle = rootView.findViewById(com.cyvenor.live.R.id.tvTitle);
        mIvPublish = rootView.findViewById(R.id.ivPublish);
        chooseTextView = rootView.findViewById(R.id.tvChoose);
        mEtTitle = rootView.findViewById(R.id.etTitle);
        mEtContent = rootView.findViewById(R.id.etContent);
        mediaRecyclerView = rootView.findViewById(R.id.rvPhoto);
        mRlVideo = rootView.findViewById(R.id.rlVideo);
        mIvVideo = rootView.findViewById(R.id.ivVideo);
        ivErrorVideo = rootView.findViewById(R.id.ivErrorVideo);
        mIvDelVideo = rootView.findViewById(R.id.ivDelVideo);
        addPhotoButton = rootView.findViewById(R.id.ivSendPic);
        addVideoButton = rootView.findViewById(R.id.ivSendVideo);
        ivSendTopic = rootView.findViewById(R.id.ivSendTopic);
        mIvExpression = rootView.findViewById(R.id.ivExpression);
        mLoadingFrame = rootView.findViewById(R.id.loadingFrame);
        mLoadingProgress = rootView.findViewById(R.id.loadingProgress);
        ivCaogao = rootView.findViewById(R.id.ivCaogao);
        TextView chooseTipsView = rootView.findViewById(R.id.tvChooseTips);
        //分享和创建
        switch (createMode) {
            case MODE_CREATE:
                mTvTitle.setText(R.string.fantuan_create);
                chooseTipsView.setText(R.string.fantuan_choose_create);
                chooseTextView.setEnabled(true);
                break;
            case MODE_SHARE:
                mTvTitle.setText(R.string.fantuan_share);
                chooseTipsView.setText(R.string.fantuan_choose_share);
                chooseTextView.setEnabled(true);
                break;
            // A fan-group share with a preset group locks the chooser to that group: its name is
            // shown, it is disabled and greyed, and its drawables are removed. Without a group,
            // createMode itself falls back to MODE_CREATE, so later checks see plain create mode.
            case MODE_SHARE_FROM_FANTUAN:
                if (selectedFantuan != null) {
                    mTvTitle.setText(R.string.fantuan_create);
                    chooseTipsView.setText(R.string.fantuan_choose_create);
                    chooseTextView.setText(selectedFantuan.nickName);
                    chooseTextView.setEnabled(false);
                    chooseTextView.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_FF4500_50));
                    chooseTextView.setCompoundDrawables(null, null, null, null);
                    chooseTextView.setCompoundDrawablePadding(0);
                } else {
                    createMode = MODE_CREATE;
                    mTvTitle.setText(R.string.fantuan_create);
                    chooseTipsView.setText(R.string.fantuan_choose_create);
                    chooseTextView.setEnabled(true);
                }
                break;
            // createMode 0, from a null bundle, lands here and changes no text.
            default:
                break;
        }
        mEtTitle.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a toast appears once the title reaches
                // Configuration.FANTUAN_MAX_FEED_TITLE_SIZE characters. The watcher neither trims
                // nor blocks the text.
                if (mEtTitle.getText().length() >= Configuration.FANTUAN_MAX_FEED_TITLE_SIZE) {
                    FantuanToast.showToastShort(R.string.fantuan_title_limit);
                }
            }
        });
        // 监听请求联想的方法
        mEtContent.setOnEditActionListener(new TopicEditText.OnEditActionListener() {
            @Override
            public void onEditChange(String text) {
            }

            // A typed "#" opens the topic list of the chosen fan group.
            @Override
            public void onSelectTopic() {
                // An empty id is passed while no group is chosen. It reaches the topic panel as
                // its "fantuanId" argument.
                showHotTopicList(selectedFantuan == null ? "" : selectedFantuan.uid);
            }
        });

        // Returning "" drops the whole inserted range as soon as one character in it has a weight
        // above 3 by EmojiUtil.calcTwoCharWeight, while returning null keeps the input unchanged.
        // For example, pasting five characters where the fourth weighs 4 inserts nothing at all.
        // The LengthFilter after it then caps the box at MAX_UPLOAD_TEXT_COUNT characters, topic
        // text included.
        mEtContent.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = charSequence.charAt(i);
                    if (EmojiUtil.calcTwoCharWeight(c) > 3) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(MAX_UPLOAD_TEXT_COUNT)});
        mediaAdapter = new MediaResultAdapter();
        mediaAdapter.setPictureListener(new MediaResultAdapter.PictureListener() {
            @Override
            public void addPicture() {
                // Share mode keeps exactly the shared picture, so the add tile does nothing there.
                if (createMode == MODE_SHARE) {
                    return;
                }
                // At nine pictures a toast is shown instead of the picker.
                if (mediaPaths.size() == MAX_UPLOAD_IMG_COUNT) {
                    FantuanToast.showToastShort(R.string.fantuan_images_limit);
                    return;
                }
                // Marks a picture request, so the permission chain ends in the multi-image picker.
                mMediaType = PHOTO;
                checkCameraPermission();
            }

            @Override
            public void onPicturesChanged(List<String> pictures) {
                // In share mode the shared media cannot be deleted: the adapter gets them back.
                if (createMode == MODE_SHARE) {
                    mediaAdapter.setData(mediaPaths);
                    return;
                }
                // The list is refilled in place rather than reassigned, so code holding mediaPaths
                // sees the adapter's new content.
                mediaPaths.clear();
                mediaPaths.addAll(pictures);
                // Below nine pictures the photo and expression buttons are enabled. The video
                // button stays disabled, even when the list has become empty.
                if (mediaPaths.size() < MAX_UPLOAD_IMG_COUNT) {
                    onlyEnableAddPhoto();
                }
            }
        });
        // Lays the pictures out as a horizontal strip.
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mediaRecyclerView.setLayoutManager(manager);
        if (mediaRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            //取消添加item时的动画
            ((SimpleItemAnimator) mediaRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mediaRecyclerView.setAdapter(mediaAdapter);
        // In share mode the shared picture is the single item. This needs mSelectedMedia, which
        // setArguments builds only when a non-empty image path was passed.
        if (createMode == MODE_SHARE && !TextUtils.isEmpty(mSelectedMedia.getPath())) {
            mediaRecyclerView.setVisibility(View.VISIBLE);
            mediaPaths.clear();
            mediaPaths.add(mSelectedMedia.getPath());
            mediaAdapter.setData(mediaPaths);
            onlyEnableAddPhoto();
        }
    }

    /**
     * All eight clickable views share one FantuanPublishFragment$5 instance built with this
     * fragment. Every one of them must already be bound by initViews.
     */
    @WithTryCatchRuntime
    private void setListener() {
        View.OnClickListener listener = new FantuanPublishFragment$5(this);
        mTvCancel.setOnClickListener(listener);
        mIvPublish.setOnClickListener(listener);
        chooseTextView.setOnClickListener(listener);
        addPhotoButton.setOnClickListener(listener);
        addVideoButton.setOnClickListener(listener);
        ivSendTopic.setOnClickListener(listener);
        mIvExpression.setOnClickListener(listener);
        ivCaogao.setOnClickListener(listener);
    }

    /**
     * Returns false when there is nothing new to keep: no draft and an empty form, or a form
     * that still matches the loaded draft.
     */
    @WithTryCatchRuntime
    public boolean checkEnableCaogao() {
        // Without a loaded draft, a non-empty title, content, group, picture list or video path
        // each count as something worth saving.
        if (caogaoData == null) {
            if (TextUtils.isEmpty(mEtContent.getText().toString())
                    && TextUtils.isEmpty(mEtTitle.getText().toString()) && selectedFantuan == null
                    && ListUtils.isEmpty(mediaPaths) && TextUtils.isEmpty(mVideoPath)) {
                return false;
            }
        } else if (caogaoData.getTitle().equals(mEtTitle.getText().toString())
                && caogaoData.getFantuandesc() != null && caogaoData.getFantuandesc().mContent != null
                && caogaoData.getFantuandesc().mContent.equals(mEtContent.getText().toString())
                && (selectedFantuan != null && caogaoData.getFantuanid().equals(selectedFantuan.uid)
                || selectedFantuan == null && TextUtils.isEmpty(caogaoData.getFantuanid()))) {
            // Reached only when the title, content and group all match the draft. A group matches
            // when both uids are equal, or when neither side has one. Each case then compares the
            // media for the draft's type. A break means the media differ, and the method falls
            // through to return true.
            switch (caogaoData.getType()) {
                // A text draft is unchanged only if no pictures and no video have been added since
                // it was loaded.
                case 0:
                    if (ListUtils.isEmpty(mediaPaths) && mVideoPath == null) {
                        return false;
                    }
                    break;
                case 1: {
                    // 草稿中仍存在的图片路径
                    String pathlist = caogaoData.getPathlist();
                    // Only paths whose files still exist are counted. showCaogaoContent applies
                    // the same filter when loading, so a draft that lost a file still compares
                    // equal to what the form shows.
                    List<String> existingPaths = new ArrayList<>();
                    if (pathlist != null) {
                        // String.split drops trailing empty strings, so the stored "a.jpg;b.jpg;"
                        // yields two paths, not three.
                        String[] paths = pathlist.split(";");
                        if (paths != null) {
                            for (int i = 0; i < paths.length; i++) {
                                String path = paths[i];
                                if (new File(path).exists()) {
                                    existingPaths.add(path);
                                }
                            }
                        }
                    }
                    // Equal size and the same order mean nothing new. One differing entry returns
                    // true at once, and a different size falls through to the final true. Example:
                    // a draft "a;b" with both files present and mediaPaths [a, b] returns false,
                    // while [b, a] returns true.
                    if (mediaPaths.size() == existingPaths.size()) {
                        for (int i = 0; i < mediaPaths.size(); i++) {
                            if (!mediaPaths.get(i).equals(existingPaths.get(i))) {
                                return true;
                            }
                        }
                        return false;
                    }
                    break;
                }
                case 2:
                    // A video draft stores one path, and the same path means the form is
                    // unchanged.
                    if (mVideoPath != null && caogaoData.getPathlist() != null
                            && mVideoPath.equals(caogaoData.getPathlist())) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        // Any difference, and any draft type outside 0 to 2, counts as something to save.
        return true;
    }

    /**
     * Asks whether to keep the unfinished post as a draft. Both buttons close the activity. The
     * right one saves first and still closes if saving throws; the left one closes without saving.
     * The dialog only appears when build() is called at the end.
     */
    @WithTryCatchRuntime
    final void showSaveToCaogaoDialog() {
        CommonExceptionDialog commonExceptionDialog = new CommonExceptionDialog(getContext());
        commonExceptionDialog.setExceptionContent(R.string.fantuan_nopublish)
                .setExceptionTitle(R.string.fantuan_savetocaogao)
                .setRightButton(R.string.me_profile_save)
                .setLeftButton(com.rallerel.base.R.string.cancel)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(commonExceptionDialog) {
                    @Override
                    public void onRightButtonClicked() {
                        super.onRightButtonClicked();
                        try {
                            // An empty title is stored as an empty string.
                            String title = !TextUtils.isEmpty(mEtTitle.getText()) ? mEtTitle.getText().toString().trim()
                                    : "";
                            // Images take precedence over video. For example, ["a.jpg", "b.jpg"]
                            // is stored as "a.jpg;b.jpg;", the format the unchanged check splits
                            // back apart; a video is stored as its single path; text only is type 0.
                            int type;
                            String pathlist = "";
                            // The type chosen here uses the same numbers, 0, 1 and 2, as the feed
                            // types used when publishing.
                            if (!ListUtils.isEmpty(mediaPaths)) {
                                type = 1;
                                StringBuilder stringBuilder = new StringBuilder();
                                for (String path : mediaPaths) {
                                    stringBuilder.append(path + ";");
                                }
                                pathlist = stringBuilder.toString();
                            } else if (mVideoPath != null) {
                                type = 2;
                                pathlist = mVideoPath;
                            } else {
                                type = 0;
                            }
                            // The drafts live in the app's cache database (FantuanCaogaoManager).
                            // A draft that was opened here is replaced by the new one.
                            if (caogaoData != null) {
                                FantuanCaogaoManager.getInstance().deleteFantuanCaogaoInfo(caogaoData.getUniqueid());
                            }
                            // The content view itself is passed rather than its text, together
                            // with the group name and uid, or empty strings when no group is set.
                            FantuanCaogaoManager.getInstance().addFantuanCaogaoInfo(title, mEtContent, pathlist, type,
                                    selectedFantuan == null ? "" : selectedFantuan.nickName,
                                    selectedFantuan == null ? "" : selectedFantuan.uid);
                            FantuanToast.showToastShort(R.string.fantuancaogao_saved);
                            // The page closes after the draft is kept.
                            mActivity.finish();
                        } catch (Throwable throwable) {
                            // Any failure while saving shows an error toast and still closes the
                            // page.
                            FantuanToast.showToastShort(R.string.fantuan_saved_error);
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onLeftButtonClicked() {
                        super.onLeftButtonClicked();
                        mActivity.finish();
                    }
                });
        commonExceptionDialog.build();
    }

    /**
     * The button path for adding pictures. It makes the same count check as the strip's add tile,
     * but unlike the tile it does not refuse in share mode.
     */
    @WithTryCatchRuntime
    final void addPhoto() {
        if (mediaPaths.size() == MAX_UPLOAD_IMG_COUNT) {
            FantuanToast.showToastShort(R.string.fantuan_images_limit);
            return;
        }
        mMediaType = PHOTO;
        checkCameraPermission();
    }

    /**
     * First step of the permission chain for pictures and for camera video. A missing camera
     * permission is requested, and its grant in onRequestPermissionsResult moves on to the storage
     * check; with the permission already held, the storage check follows at once. So the picture
     * picker also needs the camera permission.
     */
    @WithTryCatchRuntime
    private void checkCameraPermission() {
        if (!PermissionUtils.isGranted(getContext(), mPermissions[0])) {
            requestCameraPermission();
        } else {
            checkExternalStoragePermission();
        }
    }

    /**
     * Uses the fragment's own requestPermissions, so the answer arrives in this fragment's
     * onRequestPermissionsResult under code 80.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @WithTryCatchRuntime
    final void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
    }

    /**
     * Last step of the chain. With storage granted, it opens the camera for mMediaType 3 and the
     * multi-image picker for any other value.
     */
    @WithTryCatchRuntime
    private void checkExternalStoragePermission() {
        if (!PermissionUtils.isGranted(mActivity, mPermissions[1])) {
            requestStoragePermission();
        } else if (mMediaType == MEDIA_TYPE_CAMERA) {
            // the video dialog's camera choice records a video; the photo buttons open the picker
            openCamera();
        } else {
            openAlbum(BoxingConfig.Mode.MULTI_IMG);
        }
    }

    /**
     * Asks through the activity with ActivityCompat under code 81, so the answer is delivered to
     * the activity's permission callback.
     */
    @WithTryCatchRuntime
    final void requestStoragePermission() {
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_STORAGE);
    }

    /**
     * Needs hotTopicHelper from onInitializeUI. Each box is hidden only if it has been bound.
     */
    @WithTryCatchRuntime
    public void hideSoftInput() {
        if (mEtContent != null) {
            hotTopicHelper.hideSoftInput(mEtContent);
        }
        if (mEtTitle != null) {
            hotTopicHelper.hideSoftInput(mEtTitle);
        }
    }

    /**
     * Only one video is allowed. While one is attached, a toast is shown instead of the dialog.
     */
    @WithTryCatchRuntime
    final void addVideo() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            FantuanToast.showToastShort(R.string.fantuan_video_limit);
            return;
        }
        hideSoftInput();
        showVideoAlertDialog();
    }

    /**
     * Returns without a context, or when the context is an activity that is finishing.
     */
    @WithTryCatchRuntime
    private void showVideoAlertDialog() {
        if (getContext() == null) return;
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(getContext()).create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_activity_fantuan_create, null);
        // The window content is set after show(), because AlertDialog installs its own layout when
        // it is first shown and would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(view);
        TextView albumTextView = view.findViewById(R.id.dialog_activity_fantuan_create_album);
        TextView cameraTextView = view.findViewById(R.id.dialog_activity_fantuan_create_camera);
        // Choosing the album marks type 2 and opens the video picker directly, without the
        // permission chain. Recording marks type 3 and goes through checkCameraPermission, which
        // ends in openCamera.
        albumTextView.setOnClickListener(v -> {
            mMediaType = MEDIA_TYPE_VIDEO;
            openAlbum(BoxingConfig.Mode.VIDEO);
            dialog.dismiss();
        });
        cameraTextView.setOnClickListener(v -> {
            mMediaType = MEDIA_TYPE_CAMERA;
            checkCameraPermission();
            dialog.dismiss();
        });
    }

    /**
     * Static parts that the wrappers below pass to Factory.makeJP.
     */
    private static final JoinPoint.StaticPart joinPointOpenAlbum = null;
    private static final JoinPoint.StaticPart joinPointOpenCamera = null;
    private static final JoinPoint.StaticPart joinPointCheckTextNumber = null;
    private static final JoinPoint.StaticPart joinPointPublish = null;
    private static final JoinPoint.StaticPart joinPointCancelUploadTask = null;
    private static final JoinPoint.StaticPart joinPointUploadPhoto = null;
    private static final JoinPoint.StaticPart joinPointUploadVideo = null;
    private static final JoinPoint.StaticPart joinPointPublishText = null;
    private static final JoinPoint.StaticPart joinPointPublishPicture = null;
    private static final JoinPoint.StaticPart joinPointPublishVideo = null;
    private static final JoinPoint.StaticPart joinPointDoPublish = null;
    private static final JoinPoint.StaticPart joinPointGetFantuanTaskToast = null;

    /**
     * 0x30 is 48, the code under which handleActivityResult reads the group picker result; 0x10 is
     * 16 and 0x40 is 64.
     */
    private static final int REQUEST_FANTUAN_SELECT = 0x30;

    private static final int REQUEST_CODE_PICTURE = 0x10;
    private static final int REQUEST_CODE_CAPTURE_VIDEO = 0x40;

    /**
     * Feed types sent as the "type" body field and passed to checkTextNumber. They equal the draft
     * types 0, 1 and 2 that the save dialog stores.
     */
    private static final int PUBLISH_TEXT_TYPE = 0;
    private static final int PUBLISH_PICTURES_TYPE = 1;
    private static final int PUBLISH_VIDEO_TYPE = 2;

    /**
     * The request code whose result reloads the stored draft into the form.
     */
    private static final int APPROVAL_APPLY_SUBMITTED_FOR_REVIEW = 97;
    /**
     * Megabytes. The checks compare sizes in bytes against 100 * 1024 * 1024, which is
     * 104,857,600.
     */
    private static final int MAX_VIDEO_SIZE = 100;


    // The body runs in pickMedia, wrapped by the try-catch aspect.
    @WithTryCatchRuntime
    final void openAlbum(BoxingConfig.Mode mode) {
        // Every wrapper of this shape packs the receiver, the arguments and a new join point into
        // an AroundClosure. It hands that closure to LibTryCatchRuntimeAspect.excuteWithTryCatch,
        // passing the constant 69648 to linkClosureAndJoinPoint, and rethrows any Throwable
        // unchecked through rethrow$. The order of the closure's array must match the indices its
        // run method reads.
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOpenAlbum, this, this, mode);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OpenAlbumClosure(new Object[]{this, mode, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * The same wrapper shape; its closure calls recordVideo directly.
     */
    @WithTryCatchRuntime
    final void openCamera() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOpenCamera, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OpenCameraClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * For MULTI_IMG, Boxing is asked for up to 9 minus the pictures already chosen, with a camera
     * entry and GIFs allowed: six chosen leave room for three. Picker errors come back through the
     * Messenger to BoxingHandlerInner. For VIDEO, a plain video picker opens. Both start from the
     * hosting activity, under codes 16 and 32, and any other mode does nothing.
     */
    private static final void pickMedia(FantuanPublishFragment fragment, BoxingConfig.Mode item, JoinPoint joinPoint) {
        if(item == BoxingConfig.Mode.MULTI_IMG) {
            int maxCount = 9 - fragment.mediaPaths.size();
            BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                    .needCamera(com.ixvonor.gamecenter.R.drawable.ic_boxing_camera_white)
                    .needGif()
                    .withMaxCount(maxCount)
                    .withMessenger(new Messenger(new BoxingHandlerInner()));
            Boxing.of(singleImgConfig)
                    .withIntent(fragment.getContext(), BoxingActivity.class)
                    .start(fragment.mActivity, REQUEST_CODE_PICTURE);
        } else if(item == BoxingConfig.Mode.VIDEO){
            Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)
                    .withVideoDurationRes(R.drawable.ic_boxing_play))
                    .withIntent(fragment.getContext(), BoxingActivity.class)
                    .start(fragment.mActivity, REQUEST_CODE_VIDEO);
        }
    }

    /**
     * mVideoPath receives the target path before the camera starts, because the result intent is
     * never read for a path; handleActivityResult under code 64 checks that file instead. Missing
     * folders are created first. EXTRA_VIDEO_QUALITY 1 asks for high quality, and the recording is
     * limited to 30 seconds.
     */
    private static final void recordVideo(FantuanPublishFragment fragment, JoinPoint joinPoint){
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        fragment.mVideoPath = AlbumHelper.getVideoFilePath(fragment.getContext());
        FileUtils.makeDirs(fragment.mVideoPath);
        File vFile = new File(fragment.mVideoPath);
        Uri u = AlbumHelper.getFileUri(fragment.getContext(), vFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        fragment.startActivityForResult(intent, REQUEST_CODE_CAPTURE_VIDEO);
    }

    /**
     * First sums the lengths of all topics in the content box. Text-only posts need at least 10
     * characters outside topics; picture and video posts need at least 2 characters in total,
     * topics included. Every accepted type may hold at most 1000 characters outside topics. Each
     * refusal shows its own toast for 3000 ms and returns false, while null text or an unknown
     * type returns false silently. Example: 14 characters with a 6-character topic leave 8,
     * refused for a text-only post.
     */
    private static final boolean isTextNumberValid(FantuanPublishFragment fragment, String text, int type, JoinPoint joinPoint) throws Throwable {
        if(text != null){
            boolean isCorrectType = false;
            List<TopicEditText.TopicObject> allTopics = fragment.mEtContent.getTopicList();
            int topicTxt = 0;
            if (allTopics != null && allTopics.size() > 0) {
                for(TopicEditText.TopicObject obj : allTopics) {
                    topicTxt += obj.mContent != null ? obj.mContent.length() : 0;
                }
            }
            switch (type){
                case PUBLISH_TEXT_TYPE:
                    //仅文字发送也需要大于等于10个字
                    if(text.length() - topicTxt < 10){
                        FantuanToast.showToastMsg(R.string.fantuan_publish_text_only_toast, 3000);
                    }else{
                        isCorrectType = true;
                    }
                    break;
                case PUBLISH_PICTURES_TYPE:
                case PUBLISH_VIDEO_TYPE:
                    //添加附件需要不少于两个字
                    if (text.length() < 2) {
                        FantuanToast.showToastMsg(R.string.fantuan_publish_video_pic_toast, 3000);
                    } else {
                        isCorrectType = true;
                    }
                    break;
            }

            if(isCorrectType){
                if(text.length() - topicTxt > 1000){
                    FantuanToast.showToastMsg(R.string.fantuan_publish_text_max_toast, 3000);
                }else{
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The int argument travels boxed through Conversions.intObject, and the aspect's Object result
     * is unboxed again for the return.
     */
    @WithTryCatchRuntime
    public boolean checkTextNumber(String text, int type) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPointCheckTextNumber, this, this, text, Conversions.intObject(type));
        return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CheckTextNumberClosure(new Object[]{this, text, Conversions.intObject(type), joinPoint}).linkClosureAndJoinPoint(69648)));
    }

    /**
     * Entry point of the publish flow; its closure runs submitPublish.
     */
    @WithTryCatchRuntime
    final void publish() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPublish, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PublishClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * The guard is taken before anything else, so a second tap is refused, and every early return
     * below releases it again. Older upload tasks are cancelled before the new ones are created,
     * and the loading frame appears only after the text checks pass.
     */
    private static final void submitPublish(FantuanPublishFragment fragment, JoinPoint joinPoint) throws Throwable {
        if (fragment.mHasPermission) {
            FantuanToast.showToastShort(R.string.fantuan_publish_repeat);
            return;
        } else {
            fragment.mHasPermission = true;
        }
        fragment.hideSoftInput();
        if(fragment.selectedFantuan == null){
            FantuanToast.showToastMsg(R.string.fantuan_no_selected, 3000);
            fragment.mHasPermission = false;
            return;
        }
        fragment.cancelUploadTask();
        final String title = fragment.mEtTitle.getText().toString();
        final String content = fragment.mEtContent.getText().toString();
        int type = PUBLISH_TEXT_TYPE;
        // The video test runs last, so when both a video and pictures are set, the video decides
        // the type.
        if (fragment.mediaPaths.size() > 0) {
            type = PUBLISH_PICTURES_TYPE;
        }

        if (!TextUtils.isEmpty(fragment.mVideoPath)) {
            type = PUBLISH_VIDEO_TYPE;
        }

        // checkTextNumber shows its own toast when it refuses.
        if(!fragment.checkTextNumber(content, type)) {
            fragment.mHasPermission = false;
            return;
        }

        fragment.showLoadingView();

        final int finalType = type;
        // Publishing has two steps. This request comes first, and only a correct response starts
        // the media upload or the text publish. The final create request then goes through
        // doPublish.
        // finalType is fixed here, so media changes made while uploading do not change which
        // path runs. The pictures or the video are uploaded first; the create request then goes
        // through doPublish.
        switch (finalType) {
            case PUBLISH_PICTURES_TYPE:
                fragment.uploadPhoto(title, content);
                break;
            case PUBLISH_VIDEO_TYPE:
                fragment.uploadVideo(title, content);
                break;
            case PUBLISH_TEXT_TYPE:
                //仅文字直接发送
                fragment.publishText(title, content);
                break;
        }
    }

    @WithTryCatchRuntime
    final void cancelUploadTask(){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointCancelUploadTask, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CancelUploadTaskClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Cancels whichever tasks exist. The fields keep the cancelled tasks until the next upload
     * replaces them.
     */
    private static final void cancelUploads(FantuanPublishFragment fragment, JoinPoint joinPoint) throws Throwable {
        if (fragment.mPictureUploadTask != null) {
            fragment.mPictureUploadTask.cancelUpload();
        }
        if (fragment.mVideoUploadTask != null) {
            fragment.mVideoUploadTask.cancelUpload();
        }
    }

    /**
     * Swaps the plain loading frame for the progress frame. With more than one picture, the label
     * starts at the first of N. Progress goes to updateProgress(int). A failure hides both frames
     * and releases the guard; success joins the stored keys and publishes them.
     */
    private static final void startPictureUpload(FantuanPublishFragment fragment, String title, String content, JoinPoint joinPoint) throws Throwable {
        fragment.hideLoadingView();
        fragment.showLoadingProgress();
        if (fragment.mediaPaths.size() > 1) {
            String loadingText = fragment.getString(R.string.fantuan_uploading, 1, fragment.mediaPaths.size());
            fragment.mLoadingProgress.mTextView.setText(loadingText);
        }
        fragment.mPictureUploadTask = new UploadPictureTask(fragment.getTaskStarter(), fragment.mediaPaths, new UploadPictureTask.UploadCallBack() {
            @Override
            public void progress(int per) {
                fragment.updateProgress(per);
            }

            @Override
            public void unFinished(String error) {
                fragment.mHasPermission = false;
                fragment.hideLoadingView();
                fragment.hideLoadingProgress();
                FantuanToast.showErrorToast();
            }

            @Override
            public void finished(List<UploadPictureTask.ImageSts> list) {
                // Each uploaded picture becomes "$bucket:key", as the comment pictures are sent.
                StringBuilder buff = new StringBuilder();
                // Example: two uploads in bucket b with keys k1 and k2 give "$b:k1$b:k2". There is
                // no separator apart from the leading $ of each entry.
                for (UploadPictureTask.ImageSts sts : list) {
                    buff.append("$").append(sts.bucket).append(":").append(sts.key);
                }
                fragment.publishPicture(title, content, buff.toString());
            }
        });
        fragment.mPictureUploadTask.getStsToken(2, fragment.mediaPaths.size());
    }

    @WithTryCatchRuntime
    final void uploadPhoto(String title, String content){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointUploadPhoto, this, this, title, content);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new UploadPhotoClosure(new Object[]{this, title, content, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * The same frame swap as for pictures, with the label starting at 1 percent. Progress arrives
     * as a long and goes to updateProgress(long), a failure releases the guard, and success
     * publishes with the id the task returns. Resuming is turned off before getSignature starts
     * the task.
     */
    private static final void startVideoUpload(FantuanPublishFragment fragment, String title, String content, JoinPoint joinPoint) throws Throwable {
        fragment.hideLoadingView();
        fragment.showLoadingProgress();
        final String loadingText = fragment.getString(R.string.fantuan_uploading_percent, 1);
        fragment.mLoadingProgress.mTextView.setText(loadingText);

        fragment.mVideoUploadTask = new UploadVideoTask(fragment.mVideoPath, new UploadVideoTask.UploadCallBack() {
            @Override
            public void progress(long progress) {
                fragment.updateProgress(progress);
            }

            @Override
            public void unFinished(String errorMsg) {
                fragment.mHasPermission = false;
                fragment.hideLoadingView();
                fragment.hideLoadingProgress();
                FantuanToast.showErrorToast();
            }

            @Override
            public void finished(int videoId) {
                // The uploaded video's id is sent as the videoId of the feed.
                fragment.publishVideo(title, content, videoId);
            }
        });
        fragment.mVideoUploadTask.enableResume(false).getSignature(2, title, content);
    }

    @WithTryCatchRuntime
    final void uploadVideo(String title, String content){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointUploadVideo, this, this, title, content);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new UploadVideoClosure(new Object[]{this, title, content, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Builds the body of a text post and hands it to doPublish, which adds the group, uuid, ticket
     * and source fields. Any "type" among the GET parameters is removed first, so the feed type
     * travels only in the body.
     */
    private static final void publishTextFeed(FantuanPublishFragment fragment, String title, String content, JoinPoint joinPoint) throws Throwable {
        ImgoHttpParams params = new ImgoHttpParams();
        params.getParams(HttpParams.Type.GET).remove("type");
        params.put("title", title, HttpParams.Type.BODY);
        params.put("content", content, HttpParams.Type.BODY);
        params.put("type", PUBLISH_TEXT_TYPE, HttpParams.Type.BODY);
        fragment.doPublish(params);
    }

    @WithTryCatchRuntime
    final void publishText(String title, String content){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPublishText, this, this, title, content);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PublishTextClosure(new Object[]{this, title, content, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Like the text request, plus the joined image keys under "images". The keys are also written
     * to the debug log.
     */
    private static final void publishPicturesFeed(FantuanPublishFragment fragment, String title, String content, String images, JoinPoint joinPoint) throws Throwable {
        MLog.d("160", fragment.TAG, "OSS images: " + images);
        ImgoHttpParams params = new ImgoHttpParams();
        params.getParams(HttpParams.Type.GET).remove("type");
        params.put("title", title, HttpParams.Type.BODY);
        params.put("content", content, HttpParams.Type.BODY);
        params.put("type", PUBLISH_PICTURES_TYPE, HttpParams.Type.BODY);
        params.put("images", images, HttpParams.Type.BODY);
        fragment.doPublish(params);
    }

    @WithTryCatchRuntime
    final void publishPicture(String title, String content, String images){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPublishPicture, this, this, new Object[]{title, content, images});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PublishPictureClosure(new Object[]{this, title, content, images, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Like the text request, plus the uploaded video's id under "videoId".
     */
    private static final void publishVideoFeed(FantuanPublishFragment fragment, String title, String content, int videoId, JoinPoint joinPoint) throws Throwable {
        ImgoHttpParams params = new ImgoHttpParams();
        params.getParams(HttpParams.Type.GET).remove("type");
        params.put("title", title, HttpParams.Type.BODY);
        params.put("content", content, HttpParams.Type.BODY);
        params.put("type", PUBLISH_VIDEO_TYPE, HttpParams.Type.BODY);
        params.put("videoId", videoId, HttpParams.Type.BODY);
        fragment.doPublish(params);
    }

    @WithTryCatchRuntime
    final void publishVideo(String title, String content, int videoId){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPublishVideo, this, this, new Object[]{title, content, Conversions.intObject(videoId)});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PublishVideoClosure(new Object[]{this, title, content, Conversions.intObject(videoId), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Final step of every publish path. Without a task starter it only releases the guard and
     * returns. Otherwise it adds the group id twice, once with the default parameter type and once
     * in the body, plus uuid, ticket and source, and posts to the feed-create endpoint.
     */
    private static final void sendPublishRequest(FantuanPublishFragment fragment, ImgoHttpParams params, JoinPoint joinPoint) {
        if (fragment.getTaskStarter() == null) {
            fragment.mHasPermission = false;
            return;
        }
        params.put("fantuanId", fragment.selectedFantuan.uid);
        params.put("fantuanId", fragment.selectedFantuan.uid, HttpParams.Type.BODY);
        params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        params.put("source", fragment.mPendingRequest, HttpParams.Type.BODY);
        fragment.getTaskStarter().fr(true).startTask("https://fantuan.api.example/feed/create", params, new ImgoHttpCallBack<FantuanPublishEntity>() {
            @Override
            public void previewCache(FantuanPublishEntity response) {
            }

            @Override
            public void success(FantuanPublishEntity response) {
                // Every answer hides the loading view and releases the guard, so the user can
                // submit again after an error.
                fragment.hideLoadingView();
                fragment.hideLoadingProgress();
                fragment.mHasPermission = false;
                // A response without a positive feedId counts as a failure, even though the
                // request itself succeeded.
                if (response == null || response.data == null || response.data.feedId <= 0) {
                    FantuanToast.showToastMsg(R.string.publish_fail, 3000);
                    return;
                }
                FantuanToast.showToastMsg(R.string.fantuan_publish_success, 3000);
                // The group's task toast follows; its answer closes the page.
                fragment.getFantuanTaskToast(String.valueOf(response.data.feedId), fragment.selectedFantuan.uid);
                // If the fragment has been destroyed in the meantime, any upload tasks are
                // cancelled.
                if (fragment.isDestroyed()) {
                    fragment.cancelUploadTask();
                }
            }

            @Override
            public void failed(@Nullable FantuanPublishEntity response, int status, int code, @Nullable String msg, @Nullable Throwable e) {
                super.failed(response, status, code, msg, e);
                fragment.hideLoadingView();
                fragment.hideLoadingProgress();
                fragment.mHasPermission = false;
                // The server's message is shown when one is present; otherwise a generic error
                // toast appears.
                if (!TextUtils.isEmpty(msg)) {
                    FantuanToast.showToastShort(msg);
                } else {
                    FantuanToast.showErrorToast();
                }
            }
        });
    }

    @WithTryCatchRuntime
    private void doPublish(ImgoHttpParams params) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPointDoPublish, this, this, params);
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new DoPublishClosure(new Object[]{this, params, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Asks for the toast tied to the new feed. The request carries the device id, the platform, a
     * fixed type 6, the group and feed ids, and ReportParamsManager's pvFpn. Nothing is sent
     * without a task starter or a logged-in user, and the answer goes to FantuanPublishFragment$6.
     */
    private static final void sendFantuanTaskToast(FantuanPublishFragment fragment, String feedId, String fantuanId, JoinPoint joinPoint){
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("platform", "android");
        params.put("type", 6);
        params.put("fantuanId", fantuanId);
        params.put("feedId", feedId);
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);

        if (fragment.getTaskStarter() != null && SessionManager.isUserLogined()) {
            fragment.getTaskStarter().fr(true).startTask("https://hittop.api.example/task/toast", params, new FantuanPublishFragment$6(fragment));
        }
    }

    @WithTryCatchRuntime
    final void getFantuanTaskToast(String feedId, String fantuanId){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointGetFantuanTaskToast, this, this, feedId, fantuanId);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FantuanTaskToastClosure(new Object[]{this, feedId, fantuanId, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Shared handler for results. The onActivityResult override calls it with a null join point
     * for codes 48 and 64, and the advice path also leads here. The superclass sees every result
     * first. A group pick replaces selectedFantuan with the "extras_select" extra and shows its
     * name when it is not null.
     */
    private static final void handleActivityResult(FantuanPublishFragment fragment, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) throws Throwable {
        fragment.super$onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FANTUAN_SELECT && data != null) {
            Bundle bd = data.getExtras();
            if (bd != null) {
                fragment.selectedFantuan = (FantuanFollowEntity.DataBean.ListBean) bd.getSerializable("extras_select");
                if (fragment.selectedFantuan != null) {
                    fragment.chooseTextView.setText(fragment.selectedFantuan.nickName);
                }
            }
        } else {
            // 添加图片和视频
            if (requestCode == REQUEST_CODE_PICTURE) {
                // Picked pictures are appended, not replaced, and any video is dropped. The strip
                // then scrolls to its last item.
                List<BaseMedia> medias = Boxing.getResult(data);
                // 选取图片
                if (!CollectionUtil.isEmpty(medias)) {
                    for (BaseMedia media : medias) {
                        if (media != null && !TextUtils.isEmpty(media.getPath())) {
                            fragment.mediaPaths.add(media.getPath());
                        }
                    }
                    fragment.onlyEnableAddPhoto();
                    fragment.mRlVideo.setVisibility(View.GONE);
                    fragment.mediaRecyclerView.setVisibility(View.VISIBLE);
                    fragment.mediaAdapter.setData(fragment.mediaPaths);
                    fragment.mediaRecyclerView.scrollToPosition(fragment.mediaAdapter.getItemCount() - 1);
                    fragment.mVideoPath = null; //图片和视频互斥
                }
            } else if (requestCode == REQUEST_CODE_VIDEO) {
                // 选取视频
                List<BaseMedia> medias = Boxing.getResult(data);
                // An empty result keeps the current media.
                if (medias == null || medias.size() == 0) {
                    return;
                }
                fragment.mVideoPath = medias.get(0).getPath();
                fragment.mediaPaths.clear();
                //选择视频的时候直接判断是否超过最大限制
                if (!TextUtils.isEmpty(fragment.mVideoPath)) {
                    // Example: a 150 MB video is 157,286,400 bytes, over 104,857,600, so it is
                    // refused. mVideoPath is cleared and both buttons are enabled again, while the
                    // picture list was already cleared above either way.
                    if (medias.get(0).getSize() > MAX_VIDEO_SIZE * 1024 * 1024) {
                        fragment.showAlertDialog(R.string.fantuan_video_size_limit);
                        fragment.mVideoPath = null;
                        fragment.enableBothPhotoAndVideo();
                        return;
                    }
                }
                fragment.showAddedVideo();
            } else if(requestCode == REQUEST_CODE_CAPTURE_VIDEO){
                // AlbumHelper.notifyScanDcim is called for the path recordVideo chose, before the
                // result code is checked.
                if (!TextUtils.isEmpty(fragment.mVideoPath)) {
                    AlbumHelper.notifyScanDcim(fragment.getContext(), fragment.mVideoPath);
                }

                if (resultCode == Activity.RESULT_OK) {
                    fragment.mediaPaths.clear();
                    //直接判断是否超过最大限制
                    if (!TextUtils.isEmpty(fragment.mVideoPath)) {
                        File file = new File(fragment.mVideoPath);
                        // A recorded file is measured on disk, because no Boxing media object
                        // exists for it.
                        if (file.length() > MAX_VIDEO_SIZE * 1024 * 1024) {
                            fragment.showAlertDialog(R.string.fantuan_video_size_limit);
                            fragment.mVideoPath = null;
                            fragment.enableBothPhotoAndVideo();
                            return;
                        }
                    }
                    fragment.showAddedVideo();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    fragment.mVideoPath = null;
                    FantuanToast.showToastShort(R.string.camera_cancel_shooting_video);
                }
            } else if (requestCode == APPROVAL_APPLY_SUBMITTED_FOR_REVIEW) {
                // Code 97 reloads the form from the stored draft.
                fragment.showCaogaoContent();
            }
        }
    }

    /**
     * Group picker (48) and recording (64) results go to handleActivityResult. Every other code is
     * read here as a Boxing result, whatever its number, and only with RESULT_OK.
     */
    @Override
    @WithTryCatchRuntime
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FANTUAN_SELECT || requestCode == REQUEST_CODE_CAPTURE_VIDEO) {
            try {
                handleActivityResult(this, requestCode, resultCode, data, null);
            } catch (Throwable th) {
                throw rethrow$(th);
            }
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        List<BaseMedia> result = Boxing.getResult(data);
        if (result == null) {
            return;
        }

        // mMediaType 2 means the video picker was used. When several paths come back, the last
        // non-empty one is kept.
        if (mMediaType == 2) {
            // a video was picked
            for (BaseMedia basemedia : result) {
                String path = basemedia.getPath();
                if (!TextUtils.isEmpty(path)) {
                    mVideoPath = path;
                }
            }
            showAddedVideo();
        } else {
            // Any other type appends the picked pictures and leaves only the photo and expression
            // buttons enabled.
            for (BaseMedia basemedia : result) {
                String path = basemedia.getPath();
                if (!TextUtils.isEmpty(path)) {
                    mediaPaths.add(path);
                }
            }
            if (!CollectionUtil.isEmpty(mediaPaths)) {
                mediaRecyclerView.setVisibility(View.VISIBLE);
                mediaAdapter.setData(mediaPaths);
                mediaRecyclerView.scrollToPosition(mediaAdapter.getItemCount() - 1);
            }
            // once photos are being added, only more photos may follow
            onlyEnableAddPhoto();
        }
    }


    /**
     * Loads the stored draft from FantuanCaogaoManager into caogaoData, which checkEnableCaogao
     * compares against later. It rebuilds the title and content with the cursor at the end, the
     * topics, the group (only when both its id and name were stored) and the media for the draft
     * type. Without a stored draft the form stays as it is.
     */
    @WithTryCatchRuntime
    public void showCaogaoContent() {
        caogaoData = FantuanCaogaoManager.getInstance().getDataDB();
        if (caogaoData != null) {
            if (!TextUtils.isEmpty(caogaoData.getTitle())) {
                mEtTitle.setText(caogaoData.getTitle());
                // 设置输入框的默认选中区域
                mEtTitle.setSelection(mEtTitle.getText().length());
            } else {
                mEtTitle.setText("");
                mEtTitle.setHint(getString(R.string.fantuan_send_comment_title_hint));
            }


            FantuanCaogaoDataDB.FantuanDescription descriptionItem = caogaoData.getFantuandesc();
            if (descriptionItem != null && !TextUtils.isEmpty(descriptionItem.mContent)) {
                mEtContent.setText(descriptionItem.mContent);
                // 设置输入框的默认选中区域
                mEtContent.setSelection(descriptionItem.mContent.length());
                List<FantuanCaogaoDataDB.FantuanDescription.InnerKeyword> list = descriptionItem.mKeywordList;
                if (list != null && list.size() > 0) {
                    ArrayList<TopicEditText.TopicObject> temp = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // Each topic is rebuilt from its keyword and start offset and handed to
                        // convertContentWithTopic after the text has been set.
                        temp.add(new TopicEditText.TopicObject(list.get(i).mKeyword, list.get(i).mStartOffset));
                    }
                    mEtContent.convertContentWithTopic(temp);
                }
            } else {
                mEtContent.setText("");
                mEtContent.setHint(this.getString(com.rallerel.player.R.string.send_comment_content_hint1));
            }

            if (!TextUtils.isEmpty(caogaoData.getFantuanid())
                    && !TextUtils.isEmpty(caogaoData.getFantuanname())) {
                selectedFantuan = new FantuanFollowEntity.DataBean.ListBean();
                selectedFantuan.uid = caogaoData.getFantuanid();
                selectedFantuan.nickName = caogaoData.getFantuanname();
                chooseTextView.setText(selectedFantuan.nickName);
            } else {
                // A draft without both group fields clears the selection and enables the chooser
                // again.
                selectedFantuan = null;
                chooseTextView.setEnabled(true);
                chooseTextView.setText(getString(R.string.fantuan_choose));
            }

            switch (caogaoData.getType()) {
                case 0://文本
                    mRlVideo.setVisibility(View.GONE);
                    mediaRecyclerView.setVisibility(View.GONE);
                    mediaPaths.clear();
                    mVideoPath = null;

                    enableBothPhotoAndVideo();

                    break;
                //图片
                case 1:
                    String pathlist = caogaoData.getPathlist();
                    mediaPaths.clear();
                    mVideoPath = null;
                    if (pathlist != null) {
                        // Files deleted since the draft was saved are skipped. When none remain,
                        // the draft opens like a text draft.
                        String[] split = pathlist.split(";");

                        for (String path : split) {
                            if (new File(path).exists()) {
                                mediaPaths.add(path);
                            }
                        }
                    }

                    //没有图片
                    if (CollectionUtil.isEmpty(mediaPaths)) {
                        mRlVideo.setVisibility(View.GONE);
                        mediaRecyclerView.setVisibility(View.GONE);
                        enableBothPhotoAndVideo();
                    } else {

                        onlyEnableAddPhoto();

                        mRlVideo.setVisibility(View.GONE);
                        mediaRecyclerView.setVisibility(View.VISIBLE);
                        mediaAdapter.setData(mediaPaths);
                        mediaRecyclerView.scrollToPosition(mediaAdapter.getItemCount() - 1);
                    }


                    break;
                //视频
                case 2:
                    // showAddedVideo does nothing for an empty path.
                    mVideoPath = caogaoData.getPathlist();
                    mediaPaths.clear();
                    showAddedVideo();
                    break;

            }
        }
    }

    /**
     * Continues the permission chain. A granted camera permission moves on to the storage check. A
     * granted storage permission opens what mMediaType chose: 1 the picture picker, 2 the video
     * picker, 3 the recorder. An empty result array counts as a denial.
     */
    @WithTryCatchRuntime
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 80: // camera permission
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    FantuanToast.showToastShort(getString(com.cyvenor.live.R.string.camera_permission_denied_toast));
                } else {
                    checkExternalStoragePermission();
                }
                break;
            case 81: // storage permission
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    FantuanToast.showToastShort(getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
                } else {
                    switch (mMediaType) {
                        case 1:
                            openAlbum(BoxingConfig.Mode.MULTI_IMG);
                            break;
                        case 2:
                            openAlbum(BoxingConfig.Mode.VIDEO);
                            break;
                        case 3:
                            openCamera();
                            break;

                    }
                }
                break;
        }
    }

    /**
     * Shows the video card in place of the picture strip and leaves only the video button enabled.
     * It shows the first frame, or the error image when no frame can be read, and sets the delete
     * listener each time.
     */
    @WithTryCatchRuntime
    private void showAddedVideo() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            mRlVideo.setVisibility(View.VISIBLE);
            mediaRecyclerView.setVisibility(View.GONE);

            onlyEnableAddVideo();

            Bitmap bitmap = getVideoThumbnail(mVideoPath);
            if (bitmap != null) {
                mIvVideo.setVisibility(View.VISIBLE);
                ivErrorVideo.setVisibility(View.GONE);
                mIvVideo.setImageBitmap(bitmap);
            } else {
                mIvVideo.setVisibility(View.GONE);
                ivErrorVideo.setVisibility(View.VISIBLE);
            }
            mIvDelVideo.setOnClickListener(new FantuanPublishFragment$7(this));
        }
    }

    /**
     * Returns null for any file MediaMetadataRetriever cannot open or decode, and the retriever is
     * released in every case. getFrameAtTime() without a time lets the retriever choose a
     * representative frame.
     */
    @WithTryCatchRuntime
    private Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return bitmap;
    }

    /**
     * Video progress in percent. Values of 0 or less are ignored and values above 100 show as 100,
     * so 130 shows 100%. It is skipped while the fragment is not added, because the fragment's
     * getString needs an attached fragment.
     */
    @WithTryCatchRuntime
    private void updateProgress(long p) {
        if (isAdded()) {
            if (p > 0) {
                if (p > 100) {
                    p = 100;
                }
                mLoadingProgress.mProgressBar.setProgress((int) p);
                String text = getString(R.string.fantuan_uploading_percent, p);
                mLoadingProgress.mTextView.setText(text);
            }
        }
    }

    /**
     * With several pictures, pics is read as the count still to upload: 4 pictures and pics 1 give
     * 3 done, a bar at 75 and a label of 3 of 4. With one picture, pics is used as a percent.
     * Negative values are ignored. Strings come from the application context, so no isAdded check
     * is made.
     */
    @WithTryCatchRuntime
    private void updateProgress(final int pics) {
        if (pics >= 0) {
            int totalPics = mediaPaths.size();
            int finishedPics = totalPics - pics;
            if (totalPics > 1) {
                mLoadingProgress.mProgressBar.setProgress(finishedPics * 100 / totalPics);
                String text = BaseApplication.getContext().getString(R.string.fantuan_uploading, finishedPics, totalPics);
                mLoadingProgress.mTextView.setText(text);
            } else {
                mLoadingProgress.mProgressBar.setProgress(pics);
                String text = BaseApplication.getContext().getString(R.string.fantuan_uploading_percent, pics);
                mLoadingProgress.mTextView.setText(text);
            }
        }
    }

    /**
     * The expression button follows the photo button, because a chosen expression is added as a
     * picture.
     */
    @WithTryCatchRuntime
    final void onlyEnableAddPhoto() {
        addPhotoButton.setEnabled(true);
        mIvExpression.setEnabled(true);

        addVideoButton.setEnabled(false);
    }

    /**
     * While a video is attached, pictures and expressions are blocked. addVideo itself refuses a
     * second video.
     */
    @WithTryCatchRuntime
    private void onlyEnableAddVideo() {
        addPhotoButton.setEnabled(false);
        mIvExpression.setEnabled(false);

        addVideoButton.setEnabled(true);
    }

    /**
     * Used when neither kind of media is attached.
     */
    @WithTryCatchRuntime
    final void enableBothPhotoAndVideo() {
        addPhotoButton.setEnabled(true);
        mIvExpression.setEnabled(true);
        addVideoButton.setEnabled(true);
    }

    /**
     * Cannot be closed by touching outside, and its only button has a FantuanPublishFragment$8
     * listener. An empty message is replaced with the comment_complaint_nonet string.
     */
    @WithTryCatchRuntime
    private void showAlertDialog(String message) {
        if (getContext() == null || (getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            message = mActivity.getString(R.string.comment_complaint_nonet);
        }
        AlertDialog ad = new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.fantuan_check_ok, new FantuanPublishFragment$8(this))
                .create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }

    /**
     * The same dialog for a string resource, with a FantuanPublishFragment$9 listener on the
     * button.
     */
    @WithTryCatchRuntime
    private void showAlertDialog(int messageId) {
        if (getContext() == null || (getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) {
            return;
        }

        AlertDialog ad = new AlertDialog.Builder(getContext())
                .setMessage(messageId)
                .setPositiveButton(R.string.fantuan_check_ok, new FantuanPublishFragment$9(this))
                .create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }

    /**
     * Variant whose button uses the caller's listener.
     */
    @WithTryCatchRuntime
    final void showAlertDialog(int messageId, DialogInterface.OnClickListener onClickListener) {
        if (getContext() == null || (getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) {
            return;
        }

        AlertDialog ad = new AlertDialog.Builder(getContext())
                .setMessage(messageId)
                .setPositiveButton(R.string.fantuan_check_ok, onClickListener)
                .create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }

    /**
     * Called without a wrapper, unlike its counterpart. submitPublish shows the frame, and the
     * upload paths and the create response hide it.
     */
    @WithTryCatchRuntime
    private void showLoadingView() {
        mLoadingFrame.setVisibility(View.VISIBLE);
    }

    /**
     * The closure for this wrapper hides mLoadingFrame inline.
     */
    @WithTryCatchRuntime
    final void hideLoadingView() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(hideLoadingViewPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new HideLoadingClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Receives picker messages through the Messenger that pickMedia gives Boxing. handleMessage
     * runs showToast inside the try/catch aspect through HandleMessageClosure.
     * handleMessageWithAspect offers the MainAppAspect guard path as well.
     */
    static class BoxingHandlerInner extends Handler {
        private static JoinPoint.StaticPart handleMessagePoint = null;

        static {
            // The static part is built once, when the class loads.
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("FantuanPublishFragment.java", BoxingHandlerInner.class);
            handleMessagePoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "handleMessage", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment$BoxingHandlerInner",
                    "android.os.Message", "msg", "", "void"), 1946);
        }

        static final void handleMessageWithAspect(BoxingHandlerInner inner, Message msg, org.aspectj.lang.JoinPoint joinPoint) {
            handleMessageAround(inner, msg, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        /**
         * The same guard as the fragment's advice methods, except that failures are reported
         * through CrashReporter.report.
         */
        private static final Object handleMessageAround(BoxingHandlerInner inner, Message msg, org.aspectj.lang.JoinPoint joinPoint,
                MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                showToast(inner, msg, proceedingJoinPoint);
            } else {
                if ("debug".equals(AppBaseInfoUtil.getChannel()))
                    showToast(inner, msg, proceedingJoinPoint);
                else {
                    try {
                        showToast(inner, msg, proceedingJoinPoint);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                    }
                }
            }
            return null;
        }

        /**
         * Private, yet pickMedia can create the handler, because a nested class shares access with
         * its outer class.
         */
        private BoxingHandlerInner() {}

        private static final void showToast(BoxingHandlerInner inner, Message msg, org.aspectj.lang.JoinPoint joinPoint) {
            switch (msg.what) {
                // 12289 shows the fixed oversize-picture toast, and 12290 shows the text in
                // msg.obj when it is not empty. Other codes are ignored.
                case 12289:
                    FantuanToast.showToastShort(R.string.fantuan_picture_oversize);
                    break;
                case 12290:
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        FantuanToast.showToastShort(errorMsg);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Passes the message into the try/catch aspect, which reaches showToast through
         * HandleMessageClosure.
         */
        @Override
        @WithTryCatchRuntime
        public void handleMessage(Message msg) {
            try {
                org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(handleMessagePoint, this, this, msg);
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] os = {this, msg, joinPoint};
                aspect.excuteWithTryCatch(new HandleMessageClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows a checked throwable without declaring it
        /** Runs showToast for the try/catch aspect; the state is the handler, the message and the join point. */
        static class HandleMessageClosure extends AroundClosure {
            HandleMessageClosure(Object[] state) {
                super(state);
            }

            @Override
            public Object run(Object[] args) throws Throwable {
                Object[] state = this.state;
                showToast((BoxingHandlerInner) state[0], (Message) state[1], (org.aspectj.lang.JoinPoint) state[2]);
                return null;
            }
        }

        /**
         * The RuntimeException return type only lets callers write throw rethrow$(t); the method
         * never returns normally.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Finishes an expression pick on the handler. showExpressionPanel already appended the
     * downloaded file to mediaPaths, so this only shows the strip at its last item, blocks video
     * and drops any video path.
     */
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_ADD_EXPRESSION:
                onlyEnableAddPhoto();
                mRlVideo.setVisibility(View.GONE);
                mediaRecyclerView.setVisibility(View.VISIBLE);
                mediaAdapter.setData(mediaPaths);
                mediaRecyclerView.scrollToPosition(mediaAdapter.getItemCount() - 1);
                mVideoPath = null;
                break;
        }
    }

    private static final JoinPoint.StaticPart hideLoadingViewPoint = null;
    private static final JoinPoint.StaticPart showLoadingProgressPoint = null;
    private static final JoinPoint.StaticPart hideLoadingProgressPoint = null;

    private static final JoinPoint.StaticPart onResumePoint = null;
    private static final JoinPoint.StaticPart onStopPoint = null;
    private static final JoinPoint.StaticPart onDestroyViewPoint = null;
    private static final JoinPoint.StaticPart onBackPoint = null;


    private static final JoinPoint.StaticPart isSoftShowingPoint = null;

    private static final void doShowLoading(FantuanPublishFragment share, org.aspectj.lang.JoinPoint joinPoint){
        share.mLoadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Declares throws Throwable instead of rethrowing unchecked. startPictureUpload and
     * startVideoUpload can call it because they declare it too.
     */
    @WithTryCatchRuntime
    private void showLoadingProgress() throws Throwable {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(showLoadingProgressPoint, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        aspect.excuteWithTryCatch(new ShowLoadingClosure(os).linkClosureAndJoinPoint(69648));
    }

    private static final void doHideLoading(FantuanPublishFragment share, org.aspectj.lang.JoinPoint joinPoint){
        share.mLoadingProgress.setVisibility(View.GONE);
    }

    @WithTryCatchRuntime
    final void hideLoadingProgress() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(hideLoadingProgressPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new HideLoadingProgressClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Runs the superclass onResume first, then sends page views. Share mode (32) reports page code
     * 7214 with track id fantuan_share, and every other mode reports 7212 with
     * fantuan_dailypublish. The stay timer starts here.
     */
    private static final void reportResumePage(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint){
        fantuanPublishFragment.super$onResume();
        String pageTrackId;
        String pageCode;
        if (fantuanPublishFragment.createMode == 32) {
            pageCode = "7214";
            pageTrackId = "fantuan_share";
        } else {
            pageCode = "7212";
            pageTrackId = "fantuan_dailypublish";
        }
        UEECReportEvent.getInstance().mScene = "fantuan";
        fantuanPublishFragment.sendNewPvData(pageTrackId, "0");
        fantuanPublishFragment.sendPVData(pageCode, "");
        fantuanPublishFragment.stayTimeReporter.pageEnter();
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new ResumeClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Ends the stay timer under page code 7212, whatever the mode.
     */
    private static final void doOnStop(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint){
        fantuanPublishFragment.super$onStop();
        fantuanPublishFragment.stayTimeReporter.pageExit(fantuanPublishFragment.TAG, "7212", "");
    }

    @Override
    @WithTryCatchRuntime
    public void onStop() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onStopPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new StopClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Tears down before the superclass: it ends the stay timer, cancels the uploads, removes the
     * expression and topic panels, and then calls super.onDestroyView.
     */
    private static final void doOnDestroyView(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        fantuanPublishFragment.stayTimeReporter.pageDestory(fantuanPublishFragment.TAG);
        fantuanPublishFragment.cancelUploadTask();
        fantuanPublishFragment.hideExpressionFragment();
        fantuanPublishFragment.hideHotTopicFragment();
        fantuanPublishFragment.super$onDestroyView();
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroyView() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onDestroyViewPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new DestroyViewClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * With something new to keep, it shows the save-draft dialog and returns false. Otherwise it
     * returns true, first posting FantuanEventMessage(3) when no submit is running and the
     * keyboard is hidden.
     */
    private static final boolean handleBackPress(FantuanPublishFragment t, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        boolean result = false;
        if (t.checkEnableCaogao()) {
            t.showSaveToCaogaoDialog();
        } else {
            if (!t.mIsSubmitting && !t.isSoftShowing()) {
                t.sendEventMessage(new FantuanEventMessage(3));
            }
            result = true;
        }
        return result;
    }

    /**
     * The boolean from handleBackPress comes back boxed from the aspect and is unboxed here.
     */
    @WithTryCatchRuntime
    public boolean onBack() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onBackPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new BackClosure(os).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns true when the gap between the bottom of the visible display frame and the decor view
     * height exceeds the stable bottom inset (Android 6.0 and later), which covers an on-screen
     * navigation bar. Example: height 1920 and rect.bottom 1200 gives 720, so true; a bottom of 1920 gives
     * false. Despite its name, statusBarHeight holds rect.bottom. This needs mActivity and its
     * window to be present.
     */
    private static final boolean isSoftKeyboardVisible(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint){
        int screenHeight = fantuanPublishFragment.mActivity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        fantuanPublishFragment.mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.bottom;
        int navigationBarHeight = 0;
        View decorView = fantuanPublishFragment.mActivity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && decorView.getRootWindowInsets() != null) {
            navigationBarHeight = decorView.getRootWindowInsets().getStableInsetBottom();
        }
        return screenHeight - statusBarHeight > navigationBarHeight;
    }

    /**
     * Its closure is RunClosure, which runs isSoftKeyboardVisible.
     */
    @WithTryCatchRuntime
    private boolean isSoftShowing() throws Throwable {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(isSoftShowingPoint, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new RunClosure(os).linkClosureAndJoinPoint(69648)));
    }

    /**
     * Installs a VM policy built from a fresh builder with no checks set. The policy applies to
     * the whole process and replaces the one set before.
     */
    private static final void disableFileUriExposure(FantuanPublishFragment t, org.aspectj.lang.JoinPoint joinPoint){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private static final JoinPoint.StaticPart initPhotoErrorPoint = null;

    /**
     * Its closure is PlayClosure, which runs disableFileUriExposure.
     */
    @WithTryCatchRuntime
    private void initPhotoError() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(initPhotoErrorPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new PlayClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Does nothing until showTopicListFragment has created the panel. The removal is put on the
     * back stack, and commitAllowingStateLoss lets it run even after the fragment's state has been
     * saved.
     */
    private static final void removeHotTopicFragment(FantuanPublishFragment t, org.aspectj.lang.JoinPoint joinPoint){
        if (t.mTopicListFragment != null) {
            FragmentManager fm = t.getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.remove(t.mTopicListFragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    private static final JoinPoint.StaticPart hideHotTopicFragmentPoint = null;

    @WithTryCatchRuntime
    final void hideHotTopicFragment() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(hideHotTopicFragmentPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new HideFloatClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Shows the topic panel, then requests input focus for the content box through hotTopicHelper.
     */
    private static final void showHotTopicAndFocus(FantuanPublishFragment t, String s,org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        t.showHotTopicFragment(s);
        t.hotTopicHelper.requestInputFocus(t.mEtContent);
    }

    private static final JoinPoint.StaticPart showHotTopicListPoint = null;

    @WithTryCatchRuntime
    final void showHotTopicList(String s) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(showHotTopicListPoint, this, this, s);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, s, joinPoint};
            aspect.excuteWithTryCatch(new OnGetSourceClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Creates the topic panel once and reuses it afterwards. Each call passes the current group id
     * as its "fantuanId" argument and replaces whatever sits in rlContainer, so the topic panel
     * and the expression panel share that slot.
     */
    private static final void showTopicListFragment(FantuanPublishFragment fantuanPublishFragment, String selectedFantuanId, org.aspectj.lang.JoinPoint joinPoint){
        if (fantuanPublishFragment.mTopicListFragment == null) {
            fantuanPublishFragment.mTopicListFragment = new TopicListFragment();
            fantuanPublishFragment.mTopicListFragment.setListener(new TopicListFragment.TopicSelectListener() {

                @Override
                public void onSelectTopic(FantuanTopicListEntity.DataBean.TopicBean topicBean, int index) {
                    String s = topicBean.title;
                    String currentDesc = fantuanPublishFragment.mEtContent.getText().toString();
                    int selectionStart = fantuanPublishFragment.mEtContent.getSelectionStart();
                    // Replaces the "#" just typed before the cursor with the whole topic. Example:
                    // text "hi #", cursor at 4 and title "abc" give "hi " + "#abc#" + "" = "hi
                    // #abc#", with the cursor at 3 + 5 = 8. The cursor must be at position 1 or
                    // later.
                    currentDesc = currentDesc.substring(0, selectionStart - 1) +"#" + s + "#"+
                            currentDesc.substring(selectionStart);
                    fantuanPublishFragment.mEtContent.setText(currentDesc);
                    fantuanPublishFragment.mEtContent.setSelection(selectionStart - 1 + ("#" + s + "#").length());
                }

                @Override
                public void onBack() {
                    // The panel's own back action removes it through the same path as
                    // onDestroyView.
                    fantuanPublishFragment.hideHotTopicFragment();
                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("fantuanId", selectedFantuanId);
        fantuanPublishFragment.mTopicListFragment.setArguments(bundle);
        FragmentManager fm = fantuanPublishFragment.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        transaction.replace(R.id.rlContainer, fantuanPublishFragment.mTopicListFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    private static final JoinPoint.StaticPart showHotTopicFragmentPoint = null;

    @WithTryCatchRuntime
    final void showHotTopicFragment(String selectedFantuanId) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(showHotTopicFragmentPoint, this, this, selectedFantuanId);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, selectedFantuanId, joinPoint};
            aspect.excuteWithTryCatch(new LoadMoreClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Does nothing before the first showExpressionPanel.
     */
    private static final void removeExpressionFragment(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint){
        if (fantuanPublishFragment.mExpressionFragment != null) {
            FragmentManager fm = fantuanPublishFragment.getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.remove(fantuanPublishFragment.mExpressionFragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    private static final JoinPoint.StaticPart hideExpressionFragmentPoint = null;

    @WithTryCatchRuntime
    final void hideExpressionFragment() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(hideExpressionFragmentPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new ScrollToPosClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Builds a new expression panel on every call and places it in rlContainer, replacing a topic
     * panel there. A chosen expression is refused at nine pictures or when its URL is empty. A
     * failed download is ignored.
     */
    private static final void showExpressionPanel(FantuanPublishFragment t,JoinPoint joinPoint){
        t.mExpressionFragment = new ExpressionFragment();
        // A chosen expression picture is fetched to a local file and joins the post's pictures
        // (MSG_ADD_EXPRESSION shows them), as a comment's expressions do.
        t.mExpressionFragment.mCallback = new ExpressionFragment.ExpressionsCallBack() {
            @Override
            public void addPic(String url) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (t.mediaPaths.size() >= MAX_UPLOAD_IMG_COUNT) {
                    FantuanToast.showToastShort(R.string.fantuan_images_limit);
                    return;
                }
                ImageLoader.downloadFile(t.getContext(), url, new FileCallback() {
                    @Override
                    public void onSuccess(File file) {
                        if (file != null) {
                            t.mediaPaths.add(file.getAbsolutePath());
                            t.sendMessage(MSG_ADD_EXPRESSION);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        };
        Bundle bundle = new Bundle();
        // The source flag 1 and the group id are the panel's arguments; with no group chosen, the
        // id is empty.
        bundle.putInt("ExpressionFragment.FROM", 1);
        bundle.putString("ExpressionFragment.FANTUANID", t.selectedFantuan == null ? "" : t.selectedFantuan.uid);
        t.mExpressionFragment.setArguments(bundle);
        FragmentManager fm = t.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        transaction.replace(R.id.rlContainer, t.mExpressionFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    private static final JoinPoint.StaticPart showExpressionFragmentPoint = null;

    @WithTryCatchRuntime
    final void showExpressionFragment() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(showExpressionFragmentPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new ShowExpressionClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final JoinPoint.StaticPart eventReportPos87Point = null;

    /**
     * Sends a click event for page "fantuan" at position "86". Its value holds the last page name
     * and id from ReportParamsManager, joined as "fpn=...&fpid=...".
     */
    private static final void reportFantuanClick(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint){
        String s = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
        EventClickData data = new EventClickData("fantuan", "86", s);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
    }

    @WithTryCatchRuntime
    final void eventReportPos87() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(eventReportPos87Point, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new IsViewFromObjectClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns mDefaultTitle to the activity only when it is non-empty. Both steps are skipped
     * while the fragment has no activity.
     */
    private static final void setResultAndFinish(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint){
        if (!TextUtils.isEmpty(fantuanPublishFragment.mDefaultTitle)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("content", fantuanPublishFragment.mDefaultTitle);
            if (fantuanPublishFragment.getActivity() != null) {
                fantuanPublishFragment.getActivity().setResult(4097, resultIntent);
            }
        }
        if (fantuanPublishFragment.getActivity() != null) {
            fantuanPublishFragment.getActivity().finish();
        }
    }

    private static final JoinPoint.StaticPart finishPoint = null;

    @WithTryCatchRuntime
    public void finish() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(finishPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new InitViewClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }

    /**
     * These let the static bodies call the superclass versions, which a static method cannot reach
     * with super. setArguments, handleActivityResult, reportResumePage, doOnStop and
     * doOnDestroyView use them.
     */
    private void super$setArguments(Bundle p0) {
        super.setArguments(p0);
    }

    private void super$onInitializeUI(View p0, Bundle p1) {
        super.onInitializeUI(p0, p1);
    }

    private void super$onActivityResult(int p0, int p1, Intent p2) {
        super.onActivityResult(p0, p1, p2);
    }

    private void super$onRequestPermissionsResult(int p0, String[] p1, int[] p2) {
        super.onRequestPermissionsResult(p0, p1, p2);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The layout whose ids initViews looks up.
     */
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_publish;
    }

    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }

    /**
     * Runs openAlbumBody for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class OpenAlbumClosure extends AroundClosure {
        OpenAlbumClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The indices follow the array built in openAlbum: 0 is the fragment, 1 the mode, 2
            // the join point.
            Object[] state = this.state;
            openAlbumBody((FantuanPublishFragment) state[0], (BoxingConfig.Mode) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs checkTextNumberBody for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class CheckTextNumberClosure extends AroundClosure {
        CheckTextNumberClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The int argument arrives boxed and is unboxed with Conversions.intValue. The boolean
            // result goes back boxed for the aspect.
            return Conversions.booleanObject(checkTextNumberBody((FantuanPublishFragment) state[0], (String) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]));
        }
    }

    /**
     * Runs publishPictureBody for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class PublishPictureClosure extends AroundClosure {
        PublishPictureClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            publishPictureBody((FantuanPublishFragment) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
            return null;
        }
    }

    /**
     * Runs publishVideoBody for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class PublishVideoClosure extends AroundClosure {
        PublishVideoClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The video id arrives boxed from publishVideo and is unboxed before the body runs.
            publishVideoBody((FantuanPublishFragment) state[0], (String) state[1], (String) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
            return null;
        }
    }

    /**
     * Runs doPublishBody for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class DoPublishClosure extends AroundClosure {
        DoPublishClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            doPublishBody((FantuanPublishFragment) state[0], (ImgoHttpParams) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs startPictureUpload for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    /**
     * Runs recordVideo for the try/catch aspect; the state is the call's receiver and the join point.
     */
    static class OpenCameraClosure extends AroundClosure {
        OpenCameraClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Skips the Body and Advice pair and calls the recording body directly.
            recordVideo((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs submitPublish for the try/catch aspect; the state is the call's receiver and the join point.
     */
    static class PublishClosure extends AroundClosure {
        PublishClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            submitPublish((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs cancelUploads for the try/catch aspect; the state is the call's receiver and the join point.
     */
    static class CancelUploadTaskClosure extends AroundClosure {
        CancelUploadTaskClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            cancelUploads((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Hides the plain loading view (showLoadingView's counterpart) for the try/catch aspect; the state is the call's receiver and the join point.
     */
    static class HideLoadingClosure extends AroundClosure {
        HideLoadingClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            ((FantuanPublishFragment) state[0]).mLoadingFrame.setVisibility(View.GONE);
            return null;
        }
    }

    /**
     * Carries the fragment, title, content and join point that uploadPhoto packed, in that order,
     * and calls startPictureUpload without the advice guard.
     */
    static class UploadPhotoClosure extends AroundClosure {
        UploadPhotoClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            startPictureUpload((FantuanPublishFragment) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    /**
     * Runs startVideoUpload for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class UploadVideoClosure extends AroundClosure {
        UploadVideoClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            startVideoUpload((FantuanPublishFragment) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    /**
     * Runs publishTextFeed for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class PublishTextClosure extends AroundClosure {
        PublishTextClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            publishTextFeed((FantuanPublishFragment) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    /**
     * Runs sendFantuanTaskToast for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class FantuanTaskToastClosure extends AroundClosure {
        FantuanTaskToastClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            sendFantuanTaskToast((FantuanPublishFragment) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    /**
     * Runs doShowLoading for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class ShowLoadingClosure extends AroundClosure {
        ShowLoadingClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            doShowLoading((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs doHideLoading for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class HideLoadingProgressClosure extends AroundClosure {
        HideLoadingProgressClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            doHideLoading((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs reportResumePage for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class ResumeClosure extends AroundClosure {
        ResumeClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            reportResumePage((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs doOnStop for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class StopClosure extends AroundClosure {
        StopClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            doOnStop((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs doOnDestroyView for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class DestroyViewClosure extends AroundClosure {
        DestroyViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            doOnDestroyView((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs handleBackPress for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class BackClosure extends AroundClosure {
        BackClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Boxes the answer so that excuteWithTryCatch can return it as an Object.
            return Conversions.booleanObject(handleBackPress((FantuanPublishFragment) state[0], (JoinPoint) state[1]));
        }
    }

    /**
     * Runs isSoftKeyboardVisible for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class RunClosure extends AroundClosure {
        RunClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            return Conversions.booleanObject(isSoftKeyboardVisible((FantuanPublishFragment) state[0], (JoinPoint) state[1]));
        }
    }

    /**
     * Runs disableFileUriExposure for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class PlayClosure extends AroundClosure {
        PlayClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            disableFileUriExposure((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs removeHotTopicFragment for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class HideFloatClosure extends AroundClosure {
        HideFloatClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            removeHotTopicFragment((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs showHotTopicAndFocus for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class OnGetSourceClosure extends AroundClosure {
        OnGetSourceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showHotTopicAndFocus((FantuanPublishFragment) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs showTopicListFragment for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class LoadMoreClosure extends AroundClosure {
        LoadMoreClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showTopicListFragment((FantuanPublishFragment) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs removeExpressionFragment for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class ScrollToPosClosure extends AroundClosure {
        ScrollToPosClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            removeExpressionFragment((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs showExpressionPanel for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class ShowExpressionClosure extends AroundClosure {
        ShowExpressionClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showExpressionPanel((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs reportFantuanClick for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class IsViewFromObjectClosure extends AroundClosure {
        IsViewFromObjectClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            reportFantuanClick((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs setResultAndFinish for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class InitViewClosure extends AroundClosure {
        InitViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            setResultAndFinish((FantuanPublishFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
