package com.cyvenor.common.share;

/**
 * The film-share setup of the current video (shareType 2 opens the film dialog). None of the
 * app's requests delivers one, so it stays null and the players use their plain share.
 */
public final class FilmShareManager {

    private static final FilmShareManager INSTANCE = new FilmShareManager();

    private FilmShareInfo mFilmShareInfo;

    private FilmShareManager() {
    }

    public static FilmShareManager getInstance() {
        return INSTANCE;
    }

    public FilmShareInfo getFilmShareInfo() {
        return mFilmShareInfo;
    }
}
