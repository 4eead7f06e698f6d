package com.cyvenor.ui.fantuan.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.cyvenor.ui.fantuan.caogao.FantuanCaogaoActivity;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.router.MGRouter;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * Writing a post in a fan group: the group's page opens the publish route with the group, the
 * user writes the post and taps publish; the post is sent to that group, and once the server has
 * taken it the page closes and hands the group task's toast back to the group's page. Leaving a
 * written post keeps it as a draft, which the drafts page lists. A topic picked from the topic
 * list goes into the post's text. Recording a video for the post hands the camera a file of the
 * app's file provider to write to. A group picked from the group list becomes the post's group,
 * and a video picked from the album is attached as the post's video.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanPublishActivityTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        // the drafts go to this test's database
        ReflectionHelpers.setStaticField(MGDBManager.class, "mInstance", null);
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        UserInfo user = new UserInfo();
        user.ticket = "T-8";
        user.uuid = "u-8";
        SessionManager.getInstance().updateUserInfo(user);
    }

    @After
    public void signOut() {
        LiveTab.close();
        ReflectionHelpers.setStaticField(MGDBManager.class, "mInstance", null);
        SessionManager.getInstance().clear();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    private StandInServer.Request await(String path) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (StandInServer.Request r : server.requests()) {
                if (r.path.equals(path)) {
                    return r;
                }
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no request to " + path + ": " + server.requests());
    }

    /** The publish page as the group's page opens it (FantuanStarHomepageFragment's publish button). */
    private static FantuanPublishActivity openPublish() {
        Activity groupPage = LiveTab.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        new MGRouter.Builder().create("/mgtv/FantuanPublishActivity").withInt("activity_type", 48)
                .withString("extra_fantuan_id", "5001").withString("extra_name", "Star Lin").build().openResult(groupPage, 112);
        Intent route = shadowOf(groupPage).getNextStartedActivity();
        assertEquals(FantuanPublishActivity.class.getName(), route.getComponent().getClassName());

        FantuanPublishActivity publish = LiveTab.opened(Robolectric.buildActivity(FantuanPublishActivity.class, route)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return publish;
    }

    @Test
    public void aTextPostGoesToTheGroupAndThePageCloses() throws Exception {
        FantuanPublishActivity publish = openPublish();
        ((EditText) publish.findViewById(R.id.etTitle)).setText("Saturday");
        ((EditText) publish.findViewById(R.id.etContent)).setText("See you all at the concert on Saturday night!");
        publish.findViewById(R.id.ivPublish).performClick();

        StandInServer.Request create = await("/feed/create");
        assertTrue(create.body, create.body.contains("fantuanId=5001"));
        assertTrue(create.body, create.body.contains("content=See+you+all") || create.body.contains("content=See%20you%20all"));
        assertTrue(create.body, create.body.contains("ticket=T-8"));
        await("/task/toast");
        for (int i = 0; i < 100 && !publish.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("the page closes once the post is in", publish.isFinishing());
        // the group's page is handed the task's toast
        assertEquals(4097, shadowOf(publish).getResultCode());
        assertEquals("Posted: +5 group points", shadowOf(publish).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void leavingAWrittenPostKeepsItAsADraft() throws Exception {
        FantuanPublishActivity publish = openPublish();
        ((EditText) publish.findViewById(R.id.etTitle)).setText("Setlist ideas");
        ((EditText) publish.findViewById(R.id.etContent)).setText("Open with the new single?");
        publish.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        assertTrue("the page closes once the draft is kept", publish.isFinishing());

        // the drafts, from the publish page's drafts button
        FantuanPublishActivity again = openPublish();
        again.findViewById(R.id.ivCaogao).performClick();
        Intent drafts = shadowOf(again).getNextStartedActivity();
        assertEquals(FantuanCaogaoActivity.class.getName(), drafts.getComponent().getClassName());
        FantuanCaogaoActivity list = LiveTab.opened(Robolectric.buildActivity(FantuanCaogaoActivity.class, drafts)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        assertEquals(1, rows.getAdapter().getItemCount());
        TextView title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("Setlist ideas", title.getText().toString());
    }

    @Test
    public void aTopicPickedFromTheListGoesIntoThePost() throws Exception {
        FantuanPublishActivity publish = openPublish();
        EditText content = publish.findViewById(R.id.etContent);
        content.setText("See you #");
        content.setSelection(content.length());
        publish.findViewById(R.id.ivSendTopic).performClick();
        RecyclerView topics = null;
        for (int i = 0; i < 500 && (topics == null || topics.getAdapter() == null || topics.getAdapter().getItemCount() < 1); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            topics = publish.findViewById(R.id.topic_list);
        }
        assertTrue(await("/topic/list").toString().contains("fantuanId=5001"));
        topics.measure(0, 0);
        topics.layout(0, 0, 1080, 2000);
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("See you #Summer Concert#", content.getText().toString());
    }

    @Test
    public void recordingAVideoAsksTheCameraToWriteThroughTheFileProvider() throws Exception {
        // a device with its storage mounted, its public folders (DCIM) in it, and the camera and
        // storage allowed
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the file provider's folder roots are the process's: an earlier test may have left its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        FantuanPublishActivity publish = openPublish();
        publish.findViewById(R.id.ivSendVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_activity_fantuan_create_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent camera = shadowOf(publish).getNextStartedActivity();
        assertEquals(String.valueOf(camera), MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(String.valueOf(output), String.valueOf(output).startsWith("content://com.rallerel.imgo.activity.file.provider/dcim/"));
    }

    @Test
    public void aGroupPickedFromTheGroupListIsShownAsThePostsGroup() throws Exception {
        // the square's publish button opens the page without a group
        Activity square = LiveTab.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        new MGRouter.Builder().create("/mgtv/FantuanPublishActivity").withInt("activity_type", 16).build().openResult(square, 112);
        FantuanPublishActivity publish = LiveTab.opened(Robolectric.buildActivity(FantuanPublishActivity.class,
                shadowOf(square).getNextStartedActivity())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.tvChoose).performClick();
        Intent select = shadowOf(publish).getNextStartedActivity();
        assertEquals(FantuanSelectActivity.class.getName(), select.getComponent().getClassName());

        FantuanFollowEntity.DataBean.ListBean group = new FantuanFollowEntity.DataBean.ListBean();
        group.uid = "5001";
        group.nickName = "Star Lin";
        shadowOf(publish).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("extras_select", group));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Star Lin", ((TextView) publish.findViewById(R.id.tvChoose)).getText().toString());
    }

    @Test
    public void aVideoPickedFromTheAlbumIsAttachedAsTheVideo() throws Exception {
        FantuanPublishActivity publish = openPublish();
        publish.findViewById(R.id.ivSendVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_activity_fantuan_create_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(publish).getNextStartedActivity();
        assertEquals("VIDEO", album.getStringExtra(Boxing.EXTRA_MODE));

        shadowOf(publish).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra(Boxing.EXTRA_RESULT_PATHS, new String[]{"/sdcard/DCIM/Camera/concert.mp4"}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, publish.findViewById(R.id.rlVideo).getVisibility());
        assertEquals(View.GONE, publish.findViewById(R.id.rvPhoto).getVisibility());
    }
}
