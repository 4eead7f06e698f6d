/*
 * Pairs an Album with a VideoPage. Both are stored as given and start as null.
 */
package com.rallerel.imgo.vo;

/**
 * 专辑详情
 *
 */
public class AlbumInfo {
    private Album album;
    private VideoPage vp;
    public Album getAlbum() {
        return album;
    }
    public void setAlbum(Album album) {
        this.album = album;
    }
    public VideoPage getVp() {
        return vp;
    }
    public void setVp(VideoPage vp) {
        this.vp = vp;
    }
}
