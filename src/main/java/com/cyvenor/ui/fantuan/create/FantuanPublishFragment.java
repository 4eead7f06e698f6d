package com.cyvenor.ui.fantuan.create;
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
import com.rallerel.player.info.pop.ExpressionFragment;
import com.rallerel.player.info.pop.TopicEditText;
import com.rallerel.player.widget.ProgressLoadingFrame;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 帆团发布
 */
public class FantuanPublishFragment extends BaseFragment {

    private static final String PARAMS_SOURCE = "source";
    private static final String PARAMS_UUID = "uuid";
    private static final String PARAMS_FANTUANID = "fantuanId";
    private final static String KEY_TITLE = "title";
    private final static String KEY_CONTENT = "content";
    private final static String KEY_TYPE = "type";
    private final static String KEY_IMAGES = "images";
    private final static String KEY_VIDEO_ID = "videoId";
    private final static String KEY_TICKET = "ticket";

    /**
     * The upload state values must stay distinct from each other.
     */
    private final static int STATE_IDLE = 0;
    private final static int STATE_UPLOADING = 1;
    private final static int STATE_DONE = 2;
    private static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * The permission request codes differ from each other so each permission result can be matched
     * to its request.
     */
    public static final int REQUEST_CODE_PHOTO_PERMISSION = 80;
    public static final int REQUEST_CODE_STORAGE_PERMISSION = 81;
    private static final int MEDIA_TYPE_CAMERA = 3;
    private static final int MEDIA_TYPE_PHOTO = 1;
    private static final int MAX_PICTURE_COUNT = 9;

    public static final String KEY_FIRST_ADD_VIDEO = "key_first_add_video";
    /**
     * 3000 ms is three seconds.
     */
    public static final int DELAY_MS = 3000;
    /**
     * 4 * 1024 + 1 gives 4097, so this limit is one kilobyte above 4 MB when counted in KB.
     */
    public static final int MAX_VIDEO_SIZE_KB = 4 * 1024 + 1;

    public static final int MSG_ADD_EXPRESSION = 1911;
    /**
     * The activity request codes here differ from each other so each result can be matched to its
     * request. Support-library fragments accept only the lower 16 bits of a request code, and all
     * of these values fit.
     */
    public static final int REQUEST_CODE_VIDEO = 32;
    public static final int REQUEST_CODE_CAMERA = 64;
    public static final int REQUEST_CODE_CROP = 16;
    public static final int REQUEST_CODE_PREVIEW = 48;
    public static final int REQUEST_CODE_TOPIC = 96;
    public static final int REQUEST_CODE_FOLLOW = 97;
    public static final int REQUEST_CODE_DRAFT = 112;

    private StayTimeReporter stayTimeReporter;
    RecyclerView mediaRecyclerView;

    public String mDefaultTitle = "";
    ImageView mIvPublish;

    /**
     * The list is created with the field, so it is never null at construction.
     */
    List<String> mediaPaths = new ArrayList<>();
    TextView mTvTitle;
    EditText mEtTitle;
    String mVideoPath;
    RelativeLayout mRlVideo;
    TopicEditText mEtContent;
    ExpressionFragment mExpressionFragment;
    private TopicListFragment mTopicListFragment;
    private ImageView ivSendTopic;
    boolean mIsSubmitting;
    String mDraftId;
    private UploadVideoTask mVideoUploadTask;//上传视频任务
    private UploadPictureTask mPictureUploadTask;
    PublishHelper hotTopicHelper;
    private BaseMedia mSelectedMedia;
    private TextView chooseTextView;
    private ImageView addPhotoButton, addVideoButton, ivCaogao;
    private MediaResultAdapter mediaAdapter;
    private ImageView ivErrorVideo;
    FantuanFollowEntity.DataBean.ListBean selectedFantuan;

    private int createMode;
    private ImageView mIvVideo;
    FantuanCaogaoDataDB caogaoData;

    private CommonLoadingFrame mLoadingFrame;
    private ProgressLoadingFrame mLoadingProgress;
    private int mPendingRequest;
    private ImageView mIvDelVideo;
    private ImageView mIvExpression;
    int mMediaType;
    /**
     * Both are runtime permissions on Android 6.0 and later, so they must be granted while the app
     * runs, not only declared.
     */
    String[] mPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * This flag starts as false.
     */
    boolean mHasPermission = false;
    private TextView mTvCancel;
}
