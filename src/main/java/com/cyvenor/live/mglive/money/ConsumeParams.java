/*
 * Carries the inputs of one gift or propaganda consume request, built through the nested Builder
 * and turned into the POST parameter map by makeParams. The constructor takes the four required
 * values, and build copies every optional value across, so a ConsumeParams is not changed after
 * build. makeParams also reads the buyer's uid, token and level from UserInfoManager at the moment
 * it is called, not when the object is built.
 */
package com.cyvenor.live.mglive.money;

import android.text.TextUtils;

import com.rallerel.mglive.user.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

public class ConsumeParams {

    /**
     * Type values stored in mType; makeParams sends the chosen one as the gift parameter.
     */
    public static int CONSUME_TYPE_GIFT = 1;

    /**
     * Only this type replaces the generated tip text with mTip.
     */
    public static int CONSUME_TYPE_PROPAGANDA = 2;

    private final String mGid;

    private final String mCount;

    private final String mCuid;

    /**
     * Price of one unit; the amount sent is this times mConsumeCount.
     */
    private final long mPrice;

    /**
     * Stays 0 when the builder's type is never called, so gift is sent as "0".
     */
    private int mType;

    private String mFlag;

    private String mPayType;

    private String mKey;

    private String mClientId;

    /**
     * Read only through isFree, which MoneyOperation uses to pick the free or paid payment URL.
     */
    private boolean mFree;

    private String mToken;

    /**
     * Starts at 1, so amount equals mPrice unless consumeCount is set.
     */
    private int mConsumeCount = 1;

    private String mTargetName;

    private String mTip;

    private ConsumeParams(String gid, String count, long price, String cuid) {
        mGid = gid;
        mCount = count;
        mPrice = price;
        mCuid = cuid;
    }

    public boolean isFree() {
        return mFree;
    }

    /**
     * 转成map对象
     */
    public Map<String, Object> makeParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", mGid + "");
        params.put("count", mCount + "");
        params.put("gift", mType + "");
        // int times long gives a long before the string concatenation, e.g. consumeCount 3 and
        // price 100 give "300".
        params.put("amount", mConsumeCount * mPrice + "");
        params.put("buid", UserInfoManager.getInstance().getUid());
        params.put("cuid", mCuid);
        params.put("token", UserInfoManager.getInstance().getToken());

        // For every type but propaganda the tip reads "送 " plus the target name, e.g. "送 X";
        // propaganda sends mTip as it is.
        String targetName = "送 " + mTargetName;
        if (mType == ConsumeParams.CONSUME_TYPE_PROPAGANDA) {
            targetName = mTip;
        }

        params.put("tip", targetName);
        params.put("payType", mPayType);
        params.put("userSelfLevel", UserInfoManager.getInstance().getUserLevel());
        // clientId, flag and key are added together and only when clientId is non-empty; flag and
        // key go in even when they are null.
        if (!TextUtils.isEmpty(mClientId)) {
            params.put("clientId", mClientId);
            params.put("flag", mFlag);
            params.put("key", mKey);
        }

        return params;
    }

    /**
     * 构造器
     */
    public static final class Builder {

        /**
         * Mirrors the outer fields so the outer object can keep its required values final;
         * consumeCount also starts at 1 here.
         */
        private final String mGid;
        private final String mCount;
        private final String mCuid;
        private final long mPrice;
        private int mType;
        private String mFlag;
        private String mPayType;
        private String mKey;
        private String mClientId;
        private boolean mFree;
        private String mToken;
        private int mConsumeCount = 1;
        private String mTargetName;
        private String mTip;

        public Builder(String gid, String count, long price, final String cuid) {
            mGid = gid;
            mCount = count;
            mPrice = price;
            mCuid = cuid;
        }

        public Builder type(int type) {
            mType = type;
            return this;
        }

        public Builder payType(String payType) {
            mPayType = payType;
            return this;
        }

        public Builder flag(String flag) {
            mFlag = flag;
            return this;
        }

        public Builder key(String key) {
            mKey = key;
            return this;
        }

        public Builder clientId(String clientId) {
            mClientId = clientId;
            return this;
        }

        public Builder free(boolean free) {
            mFree = free;
            return this;
        }

        public Builder consumeCount(int consumeCount) {
            mConsumeCount = consumeCount;
            return this;
        }

        public Builder targetName(String targetName) {
            mTargetName = targetName;
            return this;
        }

        public Builder tip(String tip) {
            mTip = tip;
            return this;
        }

        /**
         * Each optional value never set on the builder keeps its Java default, such as null
         * strings or false for free.
         */
        public ConsumeParams build() {
            ConsumeParams p = new ConsumeParams(mGid, mCount, mPrice, mCuid);
            p.mClientId = this.mClientId;
            p.mFlag = this.mFlag;
            p.mFree = this.mFree;
            p.mKey = this.mKey;
            p.mTip = this.mTip;
            p.mPayType = this.mPayType;
            p.mToken = this.mToken;
            p.mType = this.mType;
            p.mConsumeCount = this.mConsumeCount;
            p.mTargetName = this.mTargetName;

            return p;
        }
    }
}
