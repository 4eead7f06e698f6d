/*
 * Makes a skin's resources ready and reports the outcome to a listener through onComplete. run
 * first looks for the skin's directory under the skin manager's base path, then has the resource
 * provider parse that skin's config. If either check fails, it downloads the skin's zip through
 * DownloadManager. When the download completes, the top-level entries are unpacked into that
 * directory and the config is parsed again. The result may therefore arrive from a download
 * callback after run has returned, and each path shown ends in a single notifyResult call.
 */
package com.rallerel.imgo.nightmode;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.nightmode.view.SkinResourceProvider;
import com.cyvenor.mgdownloader.dao3.DownloadInfo;
import com.cyvenor.mgdownloader.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SkinResourceApplyTask implements Runnable {

    private SkinResourceApplyListener mResourceApplyListener;
    private SkinResourceProvider.SkinResourceProviderInterface mResourceProvider;

    private SkinModel skinModel;

    SkinResourceApplyTask(SkinModel skinModel, SkinResourceProvider.SkinResourceProviderInterface resProvider,
                          SkinResourceApplyListener listener) {

        this.skinModel = skinModel;
        this.mResourceProvider = resProvider;
        this.mResourceApplyListener = listener;
    }

    /**
     * A missing directory and an unparseable config both fall through to the same re-download,
     * which overwrites extracted files with the same names.
     */
    @Override
    public void run() {

        // 检查资源完整性
        if (checkSkinResourceDir()) {
            if (parseSkinConfig()) // 检查配置文件完整性
            {
                notifyResult(true);
            }
            else
            {
                downloadSkinZip();
            }
        }
        else
        {
            downloadSkinZip();
        }
    }

    private void notifyResult(boolean result)
    {
        if (mResourceApplyListener != null)
        {
            mResourceApplyListener.onComplete(skinModel, result);
        }
    }

    /**
     * setSkin must come first so parseSkinConfig reads the right skin. The provider still parses
     * for dynamic skins, but their result is ignored and they count as ready.
     */
    private boolean parseSkinConfig() {
        mResourceProvider.setSkin(skinModel.skinId);
        return mResourceProvider.parseSkinConfig() || skinModel.isDynamic;
    }

    private boolean checkSkinResourceDir() {
        // skinId is appended to the base path with no separator, so the base path must already end
        // with one.
        File dir = new File(SkinManager.getInstance().getSkinBaseDirPath() + skinModel.skinId);
        return dir.exists() && dir.isDirectory();
    }

    private void downloadSkinZip() {
        // 外部存储不可用时退回到内部文件目录
        File filePath = BaseApplication.getContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the zip goes
        // to internal storage instead.
        if (filePath == null) {
            filePath = BaseApplication.getContext().getFilesDir().getAbsoluteFile();
        }
        // The skin id is the download key, and the callbacks below deliver the result
        // asynchronously.
        DownloadManager.getInstance(BaseApplication.getContext()).download(String.valueOf(skinModel.skinId), skinModel.url, filePath.getAbsolutePath(), new DownloadManager.DownloadListener() {
            // Stop and progress callbacks send nothing to the listener, so a stopped download
            // produces no onComplete call here.
            @Override
            public void onDownloadStoped(String url, DownloadInfo task) {

            }

            @Override
            public void onDownloadProgress(String url, DownloadInfo task, int percent) {

            }

            @Override
            public void onDownloadError(String url, DownloadInfo task, String error) {
                notifyResult(false);
            }

            @Override
            public void onDownloadCompleted(String url, DownloadInfo task) {
                // After a fresh extraction, parseSkinConfig decides success again, with dynamic
                // skins still passing.
                if(unZipSkinFile(task)){
                    notifyResult(parseSkinConfig());
                }else{
                    notifyResult(false);
                }
            }
        });
    }

    /**
     * Returns true only when every entry was copied without an IOException and the target
     * directory ends up non-empty.
     */
    private boolean unZipSkinFile(DownloadInfo task){
        File file = new File(task.getFilePath());
        String dstPath = SkinManager.getInstance().getSkinBaseDirPath() + skinModel.skinId;
        boolean result = false;
        if (file.exists()) {
            InputStream is=null;
            OutputStream os=null;
            ZipFile zipFile = null;
            try {
                File targetFile=new File(dstPath);
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }
                zipFile = new ZipFile(file);
                Enumeration<?> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();

                    is = zipFile.getInputStream(entry);
                    // 屏蔽掉所有目录下及子目录下的文件
                    if(entry.getName().contains("/") || entry.getName().contains("../")){
                        continue;
                    }
                    String path = dstPath + File.separator + entry.getName();
                    File file1 = new File(path);
                    if (!file1.exists()) {
                        File parentFile = file1.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        file1.createNewFile();
                    }
                    os = new FileOutputStream(file1);
                    // A fresh 1 MiB buffer is allocated for each entry. Bytes are copied until
                    // read returns a non-positive count.
                    byte[] buf = new byte[(int) (1024 * 1024)];
                    int len;
                    while ((len = is.read(buf)) > 0) {
                        os.write(buf, 0, len);
                    }

                    // Close the input and output streams
                    is.close();
                    os.close();
                }
                // Validity means only that the directory has at least one child. It does not check
                // that a config file is present.
                result = checkValid(dstPath);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(zipFile!= null){
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(os!=null){
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The downloaded zip is deleted whether or not extraction succeeded, so the next
            // attempt downloads it again.
            file.delete();
        }
        return result;
    }

    private boolean checkValid(String dstPath) {
        File file = new File(dstPath);
        // list() returns null on an I/O error, and that case is treated as invalid.
        return file.exists() && file.isDirectory() && file.list() != null && file.list().length != 0;
    }

    public interface SkinResourceApplyListener {
        void onStart(SkinModel skinModel);

        void onComplete(SkinModel skinModel, boolean isSuccess);
    }
}
