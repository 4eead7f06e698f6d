package com.qihoo.answer.sdk.export;

import android.content.Context;
import android.os.Bundle;

/**
 * All share parameters travel in one Bundle under the KEY_* constants, so extra fields need no
 * change to the method signature.
 */
public interface IShareInterface {
    /**
     * @param shareInfo      share information
     * {@link IShareInterface#KEY_SHARE_TYPE} decide share type,
     * {@link AnswerSDKConstant#SHARE_WEIBO_TYPE} /
     * {@link AnswerSDKConstant#SHARE_QQ_TYPE} /
     * {@link AnswerSDKConstant#SHARE_QZONE_TYPE} /
     * {@link AnswerSDKConstant#SHARE_WEIXIN_TYPE} /
     * {@link AnswerSDKConstant#SHARE_WXPYQ_TYPE};
     * other keys:
     * {@link #KEY_SHARE_PAGE} /
     * {@link #KEY_TITLE} /
     * {@link #KEY_DESC} /
     * {@link #KEY_URL} /
     * {@link #KEY_IMAGE_URL} /
     * ...any other info used to share...
     * @param callback       share result callback
     */
    public void doShare(Context context, Bundle shareInfo, IShareResultInterface callback);

    /**
     * Its value is one of the SHARE_*_TYPE constants. The string "type" is also the login type
     * key.
     */
    public static final String KEY_SHARE_TYPE = "type";

    public static final String KEY_SHARE_PAGE = "sharePage";

    public static final String KEY_TITLE = "title";

    public static final String KEY_DESC = "desc";

    public static final String KEY_URL = "url";

    public static final String KEY_IMAGE_URL = "imageUrl";

}
