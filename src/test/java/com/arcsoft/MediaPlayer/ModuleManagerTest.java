package com.arcsoft.MediaPlayer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rallerel.common.player.PluginLoader;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The native player libraries the app fetches: the engine's modules for this API level and only
 * the decoders the loader asks for (H.264, AAC, MP3), each named once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleManagerTest {

    @Test
    public void requiredModulesAreTheEngineAndTheRequestedDecoders() {
        List<String> modules = PluginLoader.getRequiredModules();

        assertEquals(new HashSet<>(Arrays.asList(
                "libmv3_playerbase.so", "libmv3_mpplat.so", "libmv3_sourceparser.so",
                "libmv3_swvideoreader.so", "libmv3_videorenderer_4.2.so", "libmv3_androidreader.so",
                "libmv3_h264dec.so", "libmv3_aachev2dec.so", "libmv3_mp3dec.so",
                "libmv3_platform.so", "libmv3_common.so", "libmv3_jni_4.0.so")), new HashSet<>(modules));
        assertEquals(new HashSet<>(modules).size(), modules.size());
    }
}
