package tmpcheck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkRestCheckTest {
    @Test
    public void run() throws Exception {
        com.rallerel.imgo.activity.FirstStart.pass();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(com.cyvenor.push.jpush.service.JPushService.class).create().startCommand(0, 1).destroy();
        Robolectric.buildService(com.cyvenor.push.repository.jpush.JPushService.class).create().startCommand(0, 1).destroy();
        Robolectric.buildService(com.rallerel.imgo.service.GetuiIntentService.class).create().startCommand(0, 1).destroy();
        Robolectric.buildService(com.rallerel.pushmessage.PushService.class).create().startCommand(0, 1).destroy();
        Robolectric.buildService(com.cyvenor.downloader.download.DownloadJobService.class).create().startCommand(0, 1).get().onStartJob(null);
        Bundle b = new Bundle(); b.putInt("action", 10002); b.putString("clientid", "c1");
        new com.rallerel.imgo.receiver.ImgoPushMessageReceiver().onReceive(app, new Intent().putExtras(b));
        b = new Bundle(); b.putInt("action", 10001); b.putByteArray("payload", "{\"title\":\"t\",\"content\":\"c\",\"videoId\":\"1\",\"type\":1}".getBytes());
        new com.rallerel.imgo.receiver.ImgoPushMessageReceiver().onReceive(app, new Intent().putExtras(b));
        new com.rallerel.pushmessage.StartPushServiceReceiver().onReceive(app, new Intent());
        System.out.println("CHECK started service: " + shadowOf(app).getNextStartedService());
        new com.cyvenor.irouting.net.NetworkStateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        com.cyvenor.irouting.net.NetworkStateReceiver.register(app);
        new com.qihoo.answer.sdk.answer.PhoneReceiver().onReceive(app, new Intent("android.intent.action.PHONE_STATE"));
        new com.qihoo.answer.sdk.answer.PhoneReceiver().onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        imgo.mobile.WebPlayer wp = Robolectric.buildActivity(imgo.mobile.WebPlayer.class, new Intent().putExtra("media_url", "ch1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View v = wp.findViewById(com.rallerel.imgo.activity.R.id.webCtr);
        System.out.println("CHECK webplayer view " + v.getWidth() + "x" + v.getHeight() + " shown=" + v.isShown());
        Robolectric.buildActivity(imgo.mobile.WebPlayer.class).setup().pause().stop().destroy();
        System.out.println("CHECK done");
    }
}
