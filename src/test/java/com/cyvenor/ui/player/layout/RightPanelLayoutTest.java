package com.cyvenor.ui.player.layout;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.player.bean.PlayerVideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen episode list: a recommendation list marks no video as playing.
 */
@RunWith(RobolectricTestRunner.class)
public class RightPanelLayoutTest {

    @Test
    public void aClearedSelectionStaysClearedWhenTheItemScrollsBackIntoView() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RightPanelLayout panel = new RightPanelLayout(RuntimeEnvironment.getApplication(), null);
        parent.addView(panel.getView());
        List<PlayerVideoBean> videos = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            PlayerVideoBean video = new PlayerVideoBean();
            video.name = "video " + i;
            videos.add(video);
        }
        panel.setVideoList(videos);
        panel.show();
        layOut(parent);
        RecyclerView list = (RecyclerView) panel.getView().findViewById(com.rallerel.player.R.id.recyclerView);

        panel.setSelectedIndex(0, false);
        panel.setSelectedIndex(0, true);    // a recommendation list: nothing is playing
        list.scrollToPosition(29);
        layOut(parent);
        list.scrollToPosition(0);
        layOut(parent);

        View nowPlaying = list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.rallerel.player.R.id.ivNowPlaying);
        assertEquals(View.GONE, nowPlaying.getVisibility());
    }

    private static void layOut(View parent) {
        parent.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 800, 400);
    }
}
