/*
 * Hosts two child fragments in one drawer container and shows one of them per video: the film
 * player when the video's isFilmVideo() is true, otherwise the uploader info page. onViewCreated
 * adopts any children the child FragmentManager already holds under the tags "film_player" and
 * "upper_info" and adds the missing ones, so the fields point at the attached instances. setVideo
 * then picks the visible child. onBack, dispatchUserState, pauseActive and onVisibleShown forward
 * to whichever child is visible, checking the info page first.
 */
package com.cyvenor.noah.module_main.Page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.Page.base.UserFragment;
import com.cyvenor.noah.pro_framework.medium.fragment.LoadingFragment;
import com.cyvenor.noah.youliao.R;

/**
 * 右侧两个Fragment：（1）UpperInfoFragment，上传者信息
 * （2）FilmPlayerFragment，片花播放
 */
public class DRAWERFragment extends LoadingFragment {

    private UpperInfoFragment upperInfoFragment;
    private FilmPlayerFragment filmPlayerFragment;

    private VideoInfo currentVideo;

    public DRAWERFragment() {
        // Both children are created eagerly, but onViewCreated may swap in instances already held
        // by the child manager, so these fields need not keep the objects made here.
        this.upperInfoFragment = UpperInfoFragment.newInstance(false, true);
        this.filmPlayerFragment = new FilmPlayerFragment();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_noah_right_hide, root, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fm = getChildFragmentManager();
        // When the child manager already holds fragments under these tags, adopting them keeps the
        // fields on the attached instances and avoids adding a second copy to the container.
        if (fm.findFragmentByTag("film_player") instanceof FilmPlayerFragment) {
            filmPlayerFragment = (FilmPlayerFragment) fm.findFragmentByTag("film_player");
        }
        if (fm.findFragmentByTag("upper_info") instanceof UpperInfoFragment) {
            upperInfoFragment = (UpperInfoFragment) fm.findFragmentByTag("upper_info");
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (!filmPlayerFragment.isAdded()) {
            transaction.add(R.id.noah_right_hide_container, filmPlayerFragment, "film_player");
        }
        if (!upperInfoFragment.isAdded()) {
            transaction.add(R.id.noah_right_hide_container, upperInfoFragment, "upper_info");
        }
        // Commits synchronously so both children are attached before setVideo shows or hides them;
        // state loss is tolerated if this runs after state saving.
        transaction.commitNowAllowingStateLoss();
    }

    public boolean onBack() {
        // Only the visible child gets the back press; false means neither is visible and the
        // caller must handle it.
        if (isUpperInfoShown()) {
            return upperInfoFragment.onBack();
        } else if (isFilmPlayerShown()) {
            return filmPlayerFragment.onBack();
        }
        return false;
    }

    private boolean isUpperInfoShown() {
        return upperInfoFragment != null && upperInfoFragment.isVisible();
    }

    private boolean isFilmPlayerShown() {
        return filmPlayerFragment != null && filmPlayerFragment.isVisible();
    }

    //切换到新视频时，按类型显示片花播放或上传者信息
    public void setVideo(VideoInfo videoInfo) {
        // Ignores null and a repeat of the current vid. For example, vid A acts, a second call
        // with A does nothing, then vid B acts again.
        if (videoInfo != null && (currentVideo == null ||
                !TextUtils.equals(currentVideo.getVid(), videoInfo.getVid()))) {
            currentVideo = videoInfo;
            if (videoInfo.isFilmVideo()) {
                hideChildFragment(upperInfoFragment);
                showFilmPlayer();
                filmPlayerFragment.setVideoInfo(videoInfo.getVid(), videoInfo.getFpid(), "");
            } else {//非片花，显示上传者信息
                hideChildFragment(filmPlayerFragment);
                showUpperInfo();
                upperInfoFragment.updateVideo(videoInfo);
            }
        }
    }

    private void showUpperInfo() {
        // Null guard before showing; the constructor already sets the field.
        if (upperInfoFragment == null) {
            upperInfoFragment = UpperInfoFragment.newInstance(false, true);
        }
        showChildFragment(R.id.noah_right_hide_container, upperInfoFragment);
    }

    private void showFilmPlayer() {
        if (filmPlayerFragment == null) {
            filmPlayerFragment = new FilmPlayerFragment();
        }
        showChildFragment(R.id.noah_right_hide_container, filmPlayerFragment);
    }

    public void dispatchUserState(UserFragment.BackClickListener clickListener) {
        // Gives the back listener to the visible child and starts its content: the info page
        // refreshes its tab state, and the film player starts playback.
        if (isUpperInfoShown()) {
            upperInfoFragment.setBackListener(clickListener);
            upperInfoFragment.refreshTabState();
        } else if (isFilmPlayerShown()) {
            filmPlayerFragment.setBackListener(clickListener);
            filmPlayerFragment.startPlay();
        }
    }

    public void pauseActive() {
        if (isUpperInfoShown()) {
            upperInfoFragment.pauseAdapter();
        } else if (isFilmPlayerShown()) {
            filmPlayerFragment.stopPlay();
        }
    }

    @Override
    protected void onVisibleShown() {
        // On becoming visible, the visible child resumes: the info page runs its own visible hook,
        // and the film player reloads.
        super.onVisibleShown();
        if (isUpperInfoShown()) {
            upperInfoFragment.onVisibleShown();
        } else if (isFilmPlayerShown()) {
            filmPlayerFragment.reload();
        }
    }
}
