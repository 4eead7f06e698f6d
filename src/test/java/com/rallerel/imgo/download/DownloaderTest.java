package com.rallerel.imgo.download;

import static org.junit.Assert.assertTrue;

import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.util.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The old downloads: a download on Wi-Fi needs neither the mobile-network setting nor a one-off grant.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    @Test
    public void aDownloadOnWifiIsPermittedWithoutTheMobileSetting() {
        DownloadInfo info = new DownloadInfo();
        info.setId(4001L);
        info.setVideoId(4001);
        info.setUrl("http://cdn.tvportal.example/vod/4001.mp4");
        info.setStatus(Downloader.BLOCK);
        Downloader download = new Downloader(info);

        download.onConnectivityChanged(NetworkUtils.NETWORK_WIFI, NetworkUtils.STATE_ACTIVE);
        assertTrue("Wi-Fi permits the download", download.canNetworkPermitted());
    }
}
