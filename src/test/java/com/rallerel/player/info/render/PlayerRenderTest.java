package com.rallerel.player.info.render;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A module of display type 14 shows four episodes around the one being played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerRenderTest {

    @Test
    public void displayType14ShowsFourItemsAroundTheSelectedOne() {
        List<PlayerVideoBean> episodes = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            PlayerVideoBean episode = new PlayerVideoBean();
            episode.videoId = "v" + i;
            episode.selected = i == 5;
            episodes.add(episode);
        }
        CategoryBean module = new CategoryBean();
        module.displayType = 14;
        Application context = RuntimeEnvironment.getApplication();
        PlayerRender<PlayerVideoBean> render = new PlayerRender<PlayerVideoBean>(context,
                new PlayerRecyclerViewHolder(new FrameLayout(context)),
                new PlayerInfoEntity.VideoInfo(), module, episodes, null) {
            @Override
            public List getList() {
                return mData;
            }
        };

        List shown = render.reList();

        assertEquals(4, shown.size());
        assertEquals(episodes.subList(3, 7), shown);
    }
}
