package com.cyvenor.ui.player.chatroom.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;

import com.rallerel.imgo.BaseApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat room's voice messages: a received message's content (the clip in Base64) becomes a clip
 * file in the cache under the message id, and that file turns back into the same content that a
 * sent message carries. With no clip being recorded the level reads -1, which ends the screens'
 * level polling. A press that is dragged away and released discards its clip and tells the screen
 * that recording stopped, as a plain release does.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomHelperTest {

    @Test
    public void voiceContentBecomesAClipFileAndBack() throws Exception {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        ChatRoomHelper helper = ChatRoomHelper.getInstance();
        byte[] clip = "#!AMR\n clip bytes".getBytes("UTF-8");
        String content = Base64.encodeToString(clip, Base64.NO_WRAP);

        String path = helper.getFilePath(content, "42");
        assertArrayEquals(clip, Files.readAllBytes(new File(path).toPath()));
        assertEquals(content, helper.getAudioContent(path));
        assertEquals(content, helper.uploadRecordFile(path));

        helper.deleteAudioFile(path);
        assertNull(helper.getAudioContent(path));
        assertEquals(-1, helper.getAmplitude(), 0);
    }

    @Test
    public void releasingAwayDiscardsTheClipAndEndsTheRecording() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        ChatRoomHelper helper = ChatRoomHelper.getInstance();
        final int[] stops = new int[2];
        helper.setRecordListener(new ChatRoomHelper.AudioRecordListener() {
            @Override
            public void onRecordStop() {
                stops[0]++;
            }

            @Override
            public void onRecordAnimStop() {
                stops[1]++;
            }
        });
        try {
            helper.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 40), null, null, null, null);
            String clip = helper.getRecordPath();
            helper.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 400), null, null, null, null);
            helper.onTouchEvent(touch(MotionEvent.ACTION_UP, 400), null, null, null, null);

            assertArrayEquals(new int[]{1, 1}, stops);
            assertFalse(new File(clip).exists());
        } finally {
            helper.release();
        }
    }

    private static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 40, y, 0);
    }
}
