package com.cyvenor.noah.module_main.ui.film;

import com.cyvenor.noah.datalib.film.FilmFormalsBean;
import com.cyvenor.noah.module_main.commom.FollowCallback;

/**
 * What the head of a film's detail page (FilmDetailHeadView and its fixed top bar) asks of the
 * page: an episode was picked, an actor followed, the film liked, followed, shared or its
 * comments opened.
 */
public interface FilmDetailHeadListener {

    void onItemClick(FilmFormalsBean item);

    void updateFollow(String id, boolean status, FollowCallback callback);

    void onClickLike(boolean isLiked);

    void onClickFollow(boolean isFollowed);

    void onClickShare();

    void onClickComment();
}
