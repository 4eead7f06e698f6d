package com.arcsoft.MediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallerel.common.player.PluginLoader;

import java.io.File;
import java.nio.file.Files;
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

    @Test
    public void pluginCountIsTheNumberOfPluginsWritten() throws Exception {
        // The MP3 decoder's library is missing from the folder, so it gets no section.
        File dir = Files.createTempDirectory("mv3").toFile();
        String libDir = dir.getAbsolutePath() + "/";
        assertTrue(new File(libDir + "libmv3_h264dec.so").createNewFile());
        assertTrue(new File(libDir + "libmv3_aachev2dec.so").createNewFile());
        try {
            PluginLoader.setup(libDir, dir.getAbsolutePath());
        } catch (UnsatisfiedLinkError e) {
            // no native engine here; the config is written before the libraries load
        }
        String ini = new String(Files.readAllBytes(new File(dir, "MV3Plugin.ini").toPath()));
        int sections = ini.split("\\[Plugin\\d+\\]", -1).length - 1;
        assertEquals("PluginCount=" + sections, ini.split("\n")[1]);
    }
}
