/*
 * Hosts FantuanSelectFragment in one of three modes: related content, share or related topic. The
 * static starters build the launch intent for each mode. Content and topic are started for a
 * result, while both share starters launch without one. onIntentAction copies the known extras
 * into a Bundle that onInitializeUI sets as the fragment's arguments. SelectItem is the row model
 * for the selection list, pairing a type code with a payload.
 */
package com.cyvenor.ui.fantuan.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.player.bean.CategoryBean;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;

/**
 * 饭团选择页：关联内容、分享或关联话题
 */
@FrameDetectAnnotation(reportId = "7213")
public class FantuanSelectActivity extends RootActivity {
    private static final String TAG = "FantuanSelectActivity";

    public static final String EXTRA_TYPE = "type";//是否是选择关联内容模式, 1 关联内容，2 分享，3 关联话题
    public static final int TYPE_CONTENT = 1;//是否是选择关联内容模式, 1 关联内容，2 分享，3 关联话题
    public static final int TYPE_SHARE = 2;//是否是选择关联内容模式, 1 关联内容，2 分享，3 关联话题
    public static final int TYPE_TOPIC = 3;//是否是选择关联内容模式, 1 关联内容，2 分享，3 关联话题
    public static final String EXTRA_RELATE_CONTENT = "relate_content";//可选的 关联内容
    public static final String EXTRA_RELATE_TOPIC = "relate_topic";//可选的 关联话题
    public static final String EXTRA_TITLE = "title";//可选的 作为分享对象的标题与封面值
    /**
     * The share starters put their link argument under this key and their url argument under
     * SHARE_URL.
     */
    public static final String EXTRA_IMG = "img";
    public static final String SHARE_URL = "url";
    public static final String EXTRA_DESC = "desc";

    public static final String EXTRA_FROM = "from";//可选的	从哪个页面过来的
    public static final String EXTRA_STAR_INFO = "star_info";//明星信息
    /**
     * Set only by startShareWithStar, and only when star info is attached. onIntentAction does not
     * copy it into the fragment arguments.
     */
    public static final String EXTRA_FROM_VOD = "from_vod";

    private Bundle mBundle;

    private FantuanSelectFragment selectFragment;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // The fragment is created once per activity instance, and it gets arguments only if
        // onIntentAction has already filled mBundle.
        if (selectFragment == null) {
            selectFragment = new FantuanSelectFragment();
            if (mBundle != null) {
                selectFragment.setArguments(mBundle);
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_page_container, selectFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        super.onIntentAction(intent, savedInstanceState);
        mBundle = new Bundle();
        // A missing type defaults to TYPE_CONTENT and a missing from defaults to 0. Absent string
        // and star-info extras are stored as null.
        mBundle.putInt(FantuanSelectActivity.EXTRA_TYPE, intent.getIntExtra(FantuanSelectActivity.EXTRA_TYPE, TYPE_CONTENT));
        mBundle.putString(FantuanSelectActivity.EXTRA_RELATE_CONTENT, intent.getStringExtra(FantuanSelectActivity.EXTRA_RELATE_CONTENT));
        mBundle.putString(FantuanSelectActivity.EXTRA_RELATE_TOPIC, intent.getStringExtra(FantuanSelectActivity.EXTRA_RELATE_TOPIC));
        mBundle.putString(FantuanSelectActivity.EXTRA_TITLE, intent.getStringExtra(FantuanSelectActivity.EXTRA_TITLE));
        mBundle.putString(FantuanSelectActivity.EXTRA_IMG, intent.getStringExtra(FantuanSelectActivity.EXTRA_IMG));
        mBundle.putString(FantuanSelectActivity.SHARE_URL, intent.getStringExtra(FantuanSelectActivity.SHARE_URL));
        mBundle.putString(FantuanSelectActivity.EXTRA_DESC, intent.getStringExtra(FantuanSelectActivity.EXTRA_DESC));
        mBundle.putInt(EXTRA_FROM, intent.getIntExtra(EXTRA_FROM, 0));
        mBundle.putSerializable(FantuanSelectActivity.EXTRA_STAR_INFO, intent.getSerializableExtra(EXTRA_STAR_INFO));
    }

    /**
     * 分享的时候启动
     */
    public static void startShare(Activity activity, String title, String link, String url, String desc, int from) {
        // Launched with startActivity, so no result comes back to the caller, unlike the content
        // and topic starters.
        Intent intent = new Intent(activity, FantuanSelectActivity.class);
        intent.putExtra(FantuanSelectActivity.EXTRA_TYPE, FantuanSelectActivity.TYPE_SHARE);
        intent.putExtra(FantuanSelectActivity.EXTRA_TITLE, title);
        intent.putExtra(FantuanSelectActivity.EXTRA_IMG, link);
        intent.putExtra(FantuanSelectActivity.SHARE_URL, url);
        intent.putExtra(FantuanSelectActivity.EXTRA_DESC, desc);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);

    }

    /**
     * 带有明星信息的分享，明星信息为CategoryBean
     */
    public static void startShareWithStar(Activity activity, String title, String link, String url, String desc, int from, JsonInterface jsonInterface) {
        Intent intent = new Intent(activity, FantuanSelectActivity.class);
        intent.putExtra(FantuanSelectActivity.EXTRA_TYPE, FantuanSelectActivity.TYPE_SHARE);
        intent.putExtra(FantuanSelectActivity.EXTRA_TITLE, title);
        intent.putExtra(FantuanSelectActivity.EXTRA_IMG, link);
        intent.putExtra(FantuanSelectActivity.SHARE_URL, url);
        intent.putExtra(FantuanSelectActivity.EXTRA_DESC, desc);
        intent.putExtra(EXTRA_FROM, from);
        // Any other JsonInterface, or null, leaves both star extras unset, and the launch then
        // matches startShare.
        if (jsonInterface != null && jsonInterface instanceof CategoryBean) {
            intent.putExtra(EXTRA_STAR_INFO, jsonInterface);
            intent.putExtra(EXTRA_FROM_VOD, true);
        }
        activity.startActivity(intent);
    }


    /**
     * The result arrives in the caller's onActivityResult with this requestCode. An empty or null
     * relatePath is left out, so the fragment receives null.
     */
    public static void startForContent(Activity activity, int requestCode, String relatePath) {
        Intent intent = new Intent(activity, FantuanSelectActivity.class);
        intent.putExtra(FantuanSelectActivity.EXTRA_TYPE, FantuanSelectActivity.TYPE_CONTENT);
        if (!TextUtils.isEmpty(relatePath)) {
            intent.putExtra(FantuanSelectActivity.EXTRA_RELATE_CONTENT, relatePath);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Works like startForContent, but in topic mode. An empty topic is left out of the intent.
     */
    public static void startForTopic(Activity activity, int requestCode, String topic) {
        Intent intent = new Intent(activity, FantuanSelectActivity.class);
        intent.putExtra(FantuanSelectActivity.EXTRA_TYPE, FantuanSelectActivity.TYPE_TOPIC);
        if (!TextUtils.isEmpty(topic)) {
            intent.putExtra(FantuanSelectActivity.EXTRA_RELATE_TOPIC, topic);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once the fragment exists.
        if (selectFragment != null) {
            selectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * mType holds one of the TYPE_ constants and decides what mObj carries. ofTopic stores a
     * String under TYPE_STAR and ofEmpty stores a tips String under TYPE_EMPTY. ofFollow stores a
     * follow ListBean under whatever type the caller passes. hasReportShow starts false and is
     * left to callers.
     */
    public static class SelectItem {
        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_FOLLOW = 2;
        public static final int TYPE_STAR = 3;
        public static final int TYPE_EMPTY = 4;
        public static final int TYPE_MORE = 5;
        public static final int TYPE_LOAD = 6;

        public int mType;
        public Object mObj;
        public boolean hasReportShow;

        /**
         * A topic row is tagged TYPE_STAR, not with a separate topic constant.
         */
        public static SelectItem ofTopic(String content) {
            SelectItem ret = new SelectItem();
            ret.mType = TYPE_STAR;
            ret.mObj = content;
            return ret;
        }

        public static SelectItem ofEmpty(String tips) {
            SelectItem ret = new SelectItem();
            ret.mType = TYPE_EMPTY;
            ret.mObj = tips;
            return ret;
        }

        /**
         * The type is stored as given, with no check against the TYPE_ constants.
         */
        public static SelectItem ofFollow(FantuanFollowEntity.DataBean.ListBean data, int type) {
            SelectItem ret = new SelectItem();
            ret.mType = type;
            ret.mObj = data;
            return ret;
        }

    }

}
