/*
 * Keeps the app's fingerprint-login state in one process-wide instance and drives system
 * fingerprint authentication. On construction it reads the stored touch token, kept as JSON, and
 * the first-login flag from preferences. The save and clear methods update both the field and
 * preferences, so callers read the cached field rather than storage. startAuth builds a fresh AES
 * cipher bound to a keystore key that needs user authentication and hands it to the system.
 * Results come back through InnerAuthenticationCallback, which checks the cipher and forwards to
 * whatever callback was last set with setAuthenticationCallback, while stopAuth cancels the latest
 * request.
 */
package com.cyvenor.ui.login.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.Nullable;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.ui.login.entity.OpenTouchEntity;

import java.lang.ref.WeakReference;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 指纹认证的管理类
 */
public class FingerprintAuthManager {

    private static final String TAG = "FingerprintManager";

    /**
     * Preference keys; the token is stored as the JSON form of OpenTouchEntity.DataEntity and read
     * back in the constructor.
     */
    private static final String FIRST_LOGIN_KEY = "imgo_login_is_first_login";
    private static final String TOKEN_MAP_KEY = "imgo_login_fingerprint_token_map";

    /**
     * Alias of the keystore key that createCryptoObject generates again each time authentication
     * starts.
     */
    private static final String KEY_NAME = "Key_Name_Mgtv_262919F30380E4A4";
    private static final String KEY_STORE_PROVIDER = "AndroidKeyStore";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FingerprintAuthManager instance;
    private FingerprintManagerCompat fingerprintManager;

    // 指纹认证相关的变量
    private CancellationSignal mCancellationSignal;
    /**
     * Set by startAuth and cleared by stopAuth together with the cancellation signal.
     */
    private FingerprintManagerCompat.CryptoObject mCryptoObject;
    /**
     * Holds this manager only through a weak reference, see InnerAuthenticationCallback.
     */
    private InnerAuthenticationCallback authCallback;

    /**
     * Single receiver of forwarded results; setting a new one replaces the old, and with none set,
     * results are only logged.
     */
    private FingerprintManagerCompat.AuthenticationCallback externalCallback;

    /**
     * Cached copy of the stored flag, which defaults to true when nothing is stored yet.
     */
    private boolean firstLogin;

    // tokenData 的 null 与 ！null ，代表本地是否存储有 token, 逻辑处理的时候需要注意
    // 综合判断：tokenData != null && !TextUtils.isEmpty(tokenData.touch_token) && !TextUtils.isEmpty(tokenData.uuid)
    // 注意：tokenData.uuid 与 AppBaseInfoUtil.getUUId() 的不一致，代表此 token 不是当前 uuid 起作用
    private OpenTouchEntity.DataEntity tokenData;

    // 当前设备默认允许使用指纹识别，不用判断
    public static boolean fingerprintEnabled = true;

    public static FingerprintAuthManager getInstance() {
        if (instance == null) {
            synchronized (FingerprintAuthManager.class) {
                // The second null check inside the lock stops two threads that both saw null
                // outside it from creating two instances.
                if (instance == null) {
                    instance = new FingerprintAuthManager();
                }
            }
        }
        return instance;
    }

    private FingerprintAuthManager() {
        fingerprintManager = FingerprintManagerCompat.from(BaseApplication.getContext());
        // A null result here means no token, which hasBoundToken and isBoundToCurrentDevice treat
        // as not bound.
        tokenData = JsonUtil.fromJson(PreferencesUtil.getString(TOKEN_MAP_KEY), OpenTouchEntity.DataEntity.class);
        firstLogin = PreferencesUtil.getBoolean(FIRST_LOGIN_KEY, true);
    }

    public void setAuthenticationCallback(FingerprintManagerCompat.AuthenticationCallback callback) {
        this.externalCallback = callback;
    }

    @Nullable
    public OpenTouchEntity.DataEntity getTokenData() {
        return this.tokenData;
    }

    /**
     * 保存&缓存 token 到本地
     */
    public void saveTouchToken(String token) {
        // Null or empty tokens are ignored, leaving any earlier binding in place.
        if (!TextUtils.isEmpty(token)) {
            OpenTouchEntity.DataEntity tempData = new OpenTouchEntity.DataEntity();
            tempData.touch_token = token;
            // The current uuid is stored with the token so isBoundToCurrentDevice can later tell
            // whether it still applies.
            tempData.uuid = AppBaseInfoUtil.getUUId();
            // The preference write is async but the field is set right away, so later reads in
            // this process see the new token at once.
            PreferencesUtil.putStringAsync(TOKEN_MAP_KEY, JsonUtil.toJson(tempData));
            tokenData = tempData;
            // The token itself is masked in the log; only the uuid is printed.
            LogUtil.e(TAG, "setTokenMap: touch_token: ***, uuid:" + tokenData.uuid);
        }
    }

    /**
     * 当前设备是否已经绑定的指纹识别的 token
     */
    public boolean hasBoundToken() {
        return tokenData != null && !TextUtils.isEmpty(tokenData.touch_token) && !TextUtils.isEmpty(tokenData.uuid);
    }

    /**
     * tokenData.uuid 与 AppBaseInfoUtil.getUUId() 一致，才代表当前设备可以使用指纹识别
     */
    public boolean isBoundToCurrentDevice() {
        // Adds a uuid match to the hasBoundToken test; e.g. a token saved under uuid A still
        // counts as bound, but not bound to the current device once getUUId returns B.
        return tokenData != null
                && !TextUtils.isEmpty(tokenData.touch_token)
                && !TextUtils.isEmpty(tokenData.uuid)
                && TextUtils.equals(tokenData.uuid, AppBaseInfoUtil.getUUId());
    }

    /**
     * 指纹识别本地解绑操作
     */
    public void clearBind() {
        // The field is cleared at once, while the stored value is overwritten with null
        // asynchronously.
        PreferencesUtil.putStringAsync(TOKEN_MAP_KEY, null);
        tokenData = null;
        LogUtil.e(TAG, "clearBind");
    }

    /**
     * 当前硬件是否支持指纹登录
     */
    @WithTryCatchRuntime
    public boolean isSupportFingerprint() {
        // KeyGenParameterSpec and the fingerprint APIs used here need API 23 (M).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        KeyguardManager keyguardManager = (KeyguardManager) BaseApplication.getContext()
                .getSystemService(Context.KEYGUARD_SERVICE);

        // A secure lock screen, detected hardware and at least one enrolled fingerprint are all
        // required; only then does the static fingerprintEnabled switch decide the result.
        if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
            if (!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
                return false;
            } else {
                return fingerprintEnabled;
            }
        } else {
            return false;
        }
    }

    /**
     * <p>是否第一次进入登录页
     */
    public boolean isFirstLogin() {
        return firstLogin;
    }

    /**
     * 保存第一次进入登录页的信息
     */
    public void setFirstLogin(boolean firstLogin) {
        // Field updated first so isFirstLogin reflects the change immediately; the preference is
        // written asynchronously.
        this.firstLogin = firstLogin;
        PreferencesUtil.putBooleanAsync(FIRST_LOGIN_KEY, firstLogin);
    }

    /**
     * 开启指纹识别功能
     *
     * @return true if fingerprint startAuth success
     */
    @WithTryCatchRuntime
    public boolean startAuth() {
        boolean isStartSuccess = false;
        // Each call creates a new signal, callback and crypto object; stopAuth cancels only the
        // latest signal.
        mCancellationSignal = new CancellationSignal();
        authCallback = new InnerAuthenticationCallback(this);
        mCryptoObject = createCryptoObject();
        // Returns false without starting when no crypto object could be built, e.g. below API 23
        // or after a keystore error.
        if (fingerprintManager != null && mCryptoObject != null) {
            // Flags 0 and a null handler are passed; results go to authCallback, which forwards
            // them to externalCallback.
            fingerprintManager.authenticate(mCryptoObject, 0, mCancellationSignal, authCallback, null);
            isStartSuccess = true;
        }
        return isStartSuccess;
    }

    /**
     * 停止指纹识别
     */
    @WithTryCatchRuntime
    public void stopAuth() {
        // With no running request, or after an earlier stop, the signal is already null and
        // nothing is cancelled.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
        mCryptoObject = null;
    }

    @Nullable
    @WithTryCatchRuntime
    private FingerprintManagerCompat.CryptoObject createCryptoObject() {
        FingerprintManagerCompat.CryptoObject tempCryptoObject = null;

        // Returns null below API 23 or when any keystore or cipher step throws, which makes
        // startAuth return false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }

        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE_PROVIDER);
            // The AndroidKeyStore is loaded with a null parameter since it takes no stream or
            // password.
            keyStore.load(null);

            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, KEY_STORE_PROVIDER);

            // The key serves encrypt and decrypt with AES/CBC/PKCS7 padding; generateKey runs on
            // every call under the same KEY_NAME alias.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
            // Requiring user authentication means the cipher only becomes usable after a
            // fingerprint match, which the success callback checks with doFinal.
            builder.setUserAuthenticationRequired(true);
            builder.setEncryptionPaddings(
                    KeyProperties.ENCRYPTION_PADDING_PKCS7);

            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);

            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // Initialised in encrypt mode with no IV given, then wrapped so the system can unlock
            // it when a fingerprint matches.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            tempCryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);

        } catch (Exception e) {
            e.printStackTrace();
            tempCryptoObject = null;
        }
        return tempCryptoObject;
    }

    /**
     * 指纹识别认证的回调类
     */
    public static class InnerAuthenticationCallback extends FingerprintManagerCompat.AuthenticationCallback {

        /**
         * Weak reference so the callback held by the system does not keep the manager alive; once
         * it is collected, results are dropped silently.
         */
        private WeakReference<FingerprintAuthManager> mReference;

        private InnerAuthenticationCallback(FingerprintAuthManager fingerprintAuthManager) {
            this.mReference = new WeakReference<>(fingerprintAuthManager);
        }

        @WithTryCatchRuntime
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            LogUtil.e(TAG, "onAuthenticationSucceeded, result: " + result.toString());
            if (mReference != null) {
                FingerprintAuthManager manager = mReference.get();
                if (manager != null) {
                    try {
                        // doFinal confirms the returned cipher is really usable; if it throws,
                        // including when no crypto object came back, the success is reported to
                        // the caller as a failure.
                        result.getCryptoObject().getCipher().doFinal();
                        if (manager.externalCallback != null) {
                            manager.externalCallback.onAuthenticationSucceeded(result);
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                        if (manager.externalCallback != null) {
                            manager.externalCallback.onAuthenticationFailed();
                        }
                    }
                }
            }
        }

        @WithTryCatchRuntime
        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            LogUtil.e(TAG, "onAuthenticationFailed");
            if (mReference != null) {
                FingerprintAuthManager manager = mReference.get();
                if (manager != null) {
                    if (manager.externalCallback != null) {
                        manager.externalCallback.onAuthenticationFailed();
                    }
                }
            }
        }

        @WithTryCatchRuntime
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            LogUtil.e(TAG, "onAuthenticationError, errMsgId: " + errMsgId + ", errString: " + errString);
            if (mReference != null) {
                FingerprintAuthManager manager = mReference.get();
                if (manager != null) {
                    // FINGERPRINT_ERROR_CANCELED, which cancellation through the signal produces,
                    // is swallowed; every other error code is forwarded unchanged.
                    switch (errMsgId) {
                        case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                            //不用通知
                            break;
                        default:
                            if (manager.externalCallback != null) {
                                manager.externalCallback.onAuthenticationError(errMsgId, errString);
                            }
                            break;
                    }
                }
            }
        }

        @WithTryCatchRuntime
        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            LogUtil.e(TAG, "onAuthenticationHelp, helpMsgId: " + helpMsgId + ", helpString: " + helpString);
            if (mReference != null) {
                FingerprintAuthManager manager = mReference.get();
                if (manager != null) {
                    if (manager.externalCallback != null) {
                        // Help messages during a scan are passed straight through for the caller
                        // to show.
                        manager.externalCallback.onAuthenticationHelp(helpMsgId, helpString);
                    }
                }
            }
        }
    }
}
