/*
 * Asks the server for the update config, with a flag for auto or manual, and passes the reply to
 * check(). check() merges it with the locally saved config and compares its version code with the
 * installed one. It then reports no update (event 102, shown only on a manual check), prompts the
 * user (event 101), or moves to BackDownloadState to download silently. A failed request or a
 * non-200 code shows event 100 on a manual check, and the manager goes idle either way. Push
 * messages that arrive during the check only replace the held config with a newer valid one.
 */
package com.rallerel.imgo.update.state;

import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.DirectRequestListener;
import com.rallerel.imgo.net.Requester;
import com.rallerel.imgo.update.IUserChoiceListener;
import com.rallerel.imgo.update.UpdateManager;
import com.rallerel.imgo.update.entity.UpdateConfig;
import com.rallerel.imgo.update.entity.UpdateEvent;
import com.rallerel.imgo.update.entity.UpdateResult;
import com.rallerel.imgo.update.utils.UpdateUtils;
import com.rallerel.imgo.util.AppInfoUtil;

import java.util.regex.Pattern;

public class CheckState extends State {
    private static final String TAG = CheckState.class.getSimpleName(); // 定义日志标签
    private static final boolean DEBUG = false;

    /**
     * Config being checked. check() sets it to the server config and may swap in the local record
     * or copy fields from it.
     */
    private UpdateConfig mUpdateConfig;

    public CheckState(UpdateManager updateManager) {
        super(updateManager);
    }

    @Override
    public void autoCheck() {
        getUpdateConfigFromServer(false);
    }

    @Override
    public void manuCheck() {
        getUpdateConfigFromServer(true);
    }

    @Override
    public void pushMsgArrive(UpdateConfig updateConfig) {
        if (updateConfig != null && updateConfig.isValid() && updateConfig.isNewerThan(mUpdateConfig)) {
            mUpdateConfig = updateConfig;
        }
    }

    @Override
    public void handleMsg(UpdateConfig updateConfig, Object param) {
        check(updateConfig, param);
    }

    private void check(UpdateConfig configNew, Object param) {
        boolean manuallyVal = false;
        // The manual flag comes in as a Boolean param. A null param or any other type means an
        // automatic check.
        if (param != null && param instanceof Boolean) {
            manuallyVal = ((Boolean) param).booleanValue();
        }

        // An invalid server config is reported only to a manual check, and both kinds of check
        // then return to idle.
        if (configNew == null || !configNew.isValid()) {
            if (manuallyVal) {
                notifyUpdateEvent(102);
            }
            updateManager.idle();
            return;
        }
        mUpdateConfig = configNew;

        UpdateConfig configLocal = updateManager.sptool.getUpdateConfig();
        if (configLocal != null && configLocal.isValid()) {
            // 判断本地保存的升级信息的状态
            byte cfgStatus = configLocal.getStatus(mUpdateConfig);
            switch (cfgStatus) {
            case 1:
                mUpdateConfig = configLocal;
                break;
            case 3:
                mUpdateConfig = configLocal;
                break;
            case 4:
                mUpdateConfig.filePath = configLocal.filePath;
                mUpdateConfig.progress = configLocal.progress;
                mUpdateConfig.isDownloadComplete = configLocal.isDownloadComplete;
                updateManager.sptool.saveUpdateConfig(mUpdateConfig);
                break;
            default:
                break;
            }
        }

        int clientVerCode = AppInfoUtil.getVersionCode();
        int verCompareCode = 0;
        // If the comparison throws, verCompareCode stays 0, so the check ends as "no update".
        try {
            verCompareCode = UpdateUtils.compareVersionCode(mUpdateConfig.getVersionCode(),
                    String.valueOf(clientVerCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A result of zero or less ends the check the same way as an invalid config: 102 on a
        // manual check only, then idle.
        if (verCompareCode <= 0) {
            if (manuallyVal) {
                notifyUpdateEvent(102);
            }
            updateManager.idle();
            return;
        }

        // A manual check, or a config that does not ask for Wi-Fi auto-download, always prompts.
        // An automatic check of an auto-download config prompts only when the file is already
        // complete; otherwise it downloads in the background.
        if (manuallyVal || !mUpdateConfig.needAutoDownloadInWifi()) {
            remindUserUpdate(mUpdateConfig, param);
        } else {
            if (mUpdateConfig.isDownloadComplete()) {
                remindUserUpdate(mUpdateConfig, param);
            } else {
                goBackDownloadState();
            }
        }
    }

    /**
     * The boxed flag is passed unchanged into handleMsg as the param, and check() reads it back as
     * the manual flag.
     */
    private void getUpdateConfigFromServer(final Boolean manually) {
        Requester requester = ImgoApplication.getRequester();
        requester.getDirect(false,
                UpdateManager.getURL(),
                null,
                UpdateResult.class, new DirectRequestListener<UpdateResult>() {

                    @Override
                    public void onSuccess(UpdateResult result) {
                        boolean success = false;
                        // Only err_code 200 is passed on. A null data object then fails the
                        // validity test in check(), so the check still ends in idle.
                        if (result.err_code == 200) {
                            UpdateConfig configNew = result.getData();
                            handleMsg(configNew, manually);
                            success = true;
                        }
                        if (!success) {
                            if (manually != null && manually.booleanValue()) {
                                notifyUpdateEvent(100);
                            }
                            updateManager.idle();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                        // super.onFailure runs first. After that, a manual check shows event 100
                        // and both kinds of check return to idle.
                        super.onFailure(statusCode, errorMsg, throwable);
                        if (manually != null && manually.booleanValue()) {
                            notifyUpdateEvent(100);
                        }
                        updateManager.idle();
                    }
                });
    }

    private void remindUserUpdate(final UpdateConfig updateConfig, Object param) {
        if (updateConfig != null && updateConfig.isValid()) {
            UpdateEvent updateEvent = new UpdateEvent(101, updateConfig, param);
            updateManager.notifyListenerInUiThread(updateEvent, new IUserChoiceListener() {
                @Override
                public void sure() {
                    // The go methods hand over the mUpdateConfig field. pushMsgArrive may have
                    // replaced it with a newer config while the prompt was open.
                    if (updateConfig.isDownloadComplete()) {
                        goInstallState();
                    } else {
                        goFrontDownloadState();
                    }
                }

                @Override
                public void cancel() {
                    // Cancelling a forced update kills the process. Any other cancel just ends the
                    // check in idle.
                    if (updateConfig.needForceUpdate()) {
                        exitApp();
                    } else {
                        updateManager.idle();
                    }
                }
            });
        }
    }

    private void notifyUpdateEvent(int eventID) {
        UpdateEvent updateEvent = new UpdateEvent(eventID);
        updateManager.notifyListenerInUiThread(updateEvent, null);
    }

    /**
     * Removes every tag matched by the non-greedy pattern, so "<b>v2</b> ready" becomes "v2
     * ready".
     */
    private String optimizeHtmlString(String response) {
        String splitedString = "<.+?>";
        Pattern pattern = Pattern.compile(splitedString);
        return pattern.matcher(response).replaceAll("");
    }

    private void goBackDownloadState() {
        // The new state is set on the manager before it gets the config. That way an idle() called
        // from its handleMsg is not overwritten by this setState afterwards.
        BackDownloadState state = new BackDownloadState(updateManager);
        updateManager.setState(state);
        state.handleMsg(mUpdateConfig, null);
    }

    private void goFrontDownloadState() {
        FrontDownloadState state = new FrontDownloadState(updateManager);
        updateManager.setState(state);
        state.handleMsg(mUpdateConfig, null);
    }

    private void goInstallState() {
        InstallState state = new InstallState(updateManager);
        updateManager.setState(state);
        state.handleMsg(mUpdateConfig, null);
    }
}
