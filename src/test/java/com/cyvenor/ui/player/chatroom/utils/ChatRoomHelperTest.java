package com.cyvenor.ui.player.chatroom.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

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
 * level polling.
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
}
