package com.rallerel.media.player;

/**
 * Names the player and its decoders, plus the media metadata.
 */
public class MediaInfo {

    public String mMediaPlayerName;
    /**
     * Decoder fields may be null.
     */
    public String mVideoDecoder;    // Maybe null
    public String mVideoDecoderImpl;// Maybe null
    public String mAudioDecoder;    // Maybe null
    public String mAudioDecoderImpl;// Maybe null

    public ImgoMediaMeta mMeta;
}
