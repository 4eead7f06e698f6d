package com.cyvenor.noah.module_main.ui.film;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvenor.noah.datalib.film.FilmTemplateModule;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.viewlib.opensource.banner.listener.OnBannerClickListener;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The film channel's banner moves on to the next film by itself, and a tap on the film shown
 * reports that film's index in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmBannerTest {

    @Test
    public void autoPlayMovesToNextFilmAndTapReportsItsIndex() {
        // the posters are Fresco views, which the app's start sets up (ImageLoader.init)
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FilmBanner banner = new FilmBanner(activity);
        root.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(root);

        final List<Integer> selected = new ArrayList<>();
        final List<Integer> clicked = new ArrayList<>();
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                clicked.add(position);
            }
        });
        List<FilmTemplateModule.DataBean> films = new ArrayList<>(Arrays.asList(
                new FilmTemplateModule.DataBean(), new FilmTemplateModule.DataBean(), new FilmTemplateModule.DataBean()));
        banner.setDelayTime(1000).setAutoPlay(true).setDatas(films).build();

        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(Integer.valueOf(1), selected.get(selected.size() - 1));

        ViewPager pager = banner.findViewById(ResourceIds.id.bannerViewPager);
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        banner.getItemView(pager.getCurrentItem()).performClick();
        assertEquals(Arrays.asList(1), clicked);
    }
}
