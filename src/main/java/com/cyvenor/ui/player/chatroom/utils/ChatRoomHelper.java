package com.cyvenor.ui.player.chatroom.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.widget.ImgoPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Voice messages of the chat rooms and hosts' comment areas: records one voice clip at a time into
 * the cache (at most MAX_RECORD_MS), reports its level and length, turns a clip into the text
 * content a message carries (Base64) and back into a file, plays a clip, and deletes clips. The
 * room's video player, when given, is muted while a clip is recorded.
 */
public class ChatRoomHelper {

    /** The longest clip; recording stops by itself there. */
    public static final long MAX_RECORD_MS = 60 * 1000L;
    private static final String DIR = "chatroom_audio";

    /**
     * Recording events; each screen overrides those it shows.
     */
    public abstract static class AudioRecordListener {
        public void onRecordStart() {
        }

        public void onRecordStarted() {
        }

        public void onRecordAnimStart() {
        }

        public void onRecordProgress() {
        }

        public void onRecordStop() {
        }

        public void onRecordStopped() {
        }

        public void onRecordAnimStop() {
        }

        public void onRecordLimit() {
        }

        public void onRecordLimitReached() {
        }

        public void onRecordMaxDuration() {
        }
    }

    private static final ChatRoomHelper INSTANCE = new ChatRoomHelper();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLimitRunnable = new Runnable() {
        @Override
        public void run() {
            AudioRecordListener listener = mListener;
            stop();
            if (listener != null) {
                listener.onRecordLimit();
                listener.onRecordLimitReached();
                listener.onRecordMaxDuration();
            }
        }
    };
    private AudioRecordListener mListener;
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    private String mRecordPath;
    private long mRecordStart;
    private long mRecordLength;
    private ImgoPlayer mVideoPlayer;
    /** false once a player's volume was changed elsewhere after the helper last set it */
    private boolean mVolumeSynced = true;

    private ChatRoomHelper() {
    }

    public static ChatRoomHelper getInstance() {
        return INSTANCE;
    }

    public void setAudioRecordListener(AudioRecordListener listener) {
        mListener = listener;
    }

    public void setRecordListener(AudioRecordListener listener) {
        mListener = listener;
    }

    public void setRecordCallback(AudioRecordListener listener) {
        mListener = listener;
    }

    /** Starts a new clip in the cache; a clip being recorded is stopped first. */
    public void startRecord() {
        stopRecorder();
        File dir = getDir();
        mRecordPath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecordLength = 0;
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mRecordPath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            deleteRecord(mRecordPath);
            mRecordPath = null;
            return;
        }
        mRecorder = recorder;
        mRecordStart = System.currentTimeMillis();
        if (mVideoPlayer != null) {
            mVideoPlayer.setVolume(0f);
            mVolumeSynced = true;
        }
        mHandler.postDelayed(mLimitRunnable, MAX_RECORD_MS);
        if (mListener != null) {
            mListener.onRecordStart();
            mListener.onRecordStarted();
            mListener.onRecordAnimStart();
        }
    }

    /** Starts a new clip (see startRecord) and gives its file's path, null when recording failed. */
    public String startRecording() {
        startRecord();
        return mRecordPath;
    }

    public void start() {
        startRecord();
    }

    /** Ends the clip being recorded; its file stays at getRecordPath(). */
    public void stop() {
        if (mRecorder == null) {
            return;
        }
        stopRecorder();
        if (mListener != null) {
            mListener.onRecordStop();
            mListener.onRecordStopped();
            mListener.onRecordAnimStop();
        }
    }

    private void stopRecorder() {
        mHandler.removeCallbacks(mLimitRunnable);
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any data was written
        }
        mRecorder.release();
        mRecorder = null;
        mRecordLength = System.currentTimeMillis() - mRecordStart;
        if (mVideoPlayer != null && mVolumeSynced) {
            mVideoPlayer.setVolume(1f);
        }
    }

    /** Cancels the clip being recorded: it ends and its file is deleted. */
    public void revert() {
        boolean recording = mRecorder != null;
        stopRecorder();
        deleteRecord(mRecordPath);
        mRecordPath = null;
        if (recording && mListener != null) {
            mListener.onRecordStop();
            mListener.onRecordStopped();
            mListener.onRecordAnimStop();
        }
    }

    /** Drops the pending stop at MAX_RECORD_MS. */
    public void removeHandlerCallback() {
        mHandler.removeCallbacks(mLimitRunnable);
    }

    public void setVideoPlayer(ImgoPlayer player) {
        mVideoPlayer = player;
    }

    public void setVolumeSynced(boolean synced) {
        mVolumeSynced = synced;
    }

    public String getRecordPath() {
        return mRecordPath;
    }

    public String getRecordFilePath() {
        return mRecordPath;
    }

    public String getFilePath() {
        return mRecordPath;
    }

    /**
     * The recorder's highest amplitude since the last call (0 to 32767; the screens show
     * 20 * log10 of it as the level in dB), or -1 when no clip is being recorded.
     */
    public double getAmplitude() {
        if (mRecorder == null) {
            return -1;
        }
        try {
            return mRecorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public double getMaxAmplitude() {
        return getAmplitude();
    }

    public double getVolume() {
        return getAmplitude();
    }

    /** A clip's length in ms: read from the file, or the recorded time for a just recorded clip. */
    public long getAudioDuration(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                return Long.parseLong(duration);
            }
        } catch (RuntimeException ignored) {
            // not readable as media: fall back to the recorded time
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing to release
            }
        }
        return path.equals(mRecordPath) ? mRecordLength : 0;
    }

    public long getDuration(String path) {
        return getAudioDuration(path);
    }

    public long getRecordDuration(String path) {
        return getAudioDuration(path);
    }

    /** The clip as the content its voice message sends (see getAudioContent). */
    public String uploadRecordFile(String path) {
        return getAudioContent(path);
    }

    /** The clip as the text content a voice message carries (Base64), or null if it can't be read. */
    public String getAudioContent(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Writes a voice message's content (Base64) to the cache under its id; null if there is none. */
    public String getFilePath(String content, String id) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(id)) {
            return null;
        }
        File file = new File(getDir(), id + ".amr");
        if (file.isFile() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(content, Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException e) {
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    public void deleteRecord(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    public void deleteAudioFile(String path) {
        deleteRecord(path);
    }

    public void deleteRecordFile(String path) {
        deleteRecord(path);
    }

    /**
     * Tapping a voice comment: plays its voice (status 1 while it plays) and stops any other; a
     * tap on the one playing stops it. The list is redrawn on each change.
     */
    public void playVoice(final List<CommentEntity.Data.Comment> list, final CommentEntity.Data.Comment comment,
                          final RecyclerView.Adapter adapter) {
        boolean wasPlaying = comment != null && comment.mVoiceTempPlayStatus == 1;
        stopAudio();
        if (list != null) {
            for (CommentEntity.Data.Comment item : list) {
                item.mVoiceTempPlayStatus = 0;
            }
        }
        if (wasPlaying || comment == null || comment.voice == null || TextUtils.isEmpty(comment.voice.url)) {
            notify(adapter);
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(comment.voice.url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> {
                comment.mVoiceTempPlayStatus = 0;
                stopAudio();
                notify(adapter);
            });
            player.setOnErrorListener((mp, what, extra) -> {
                comment.mVoiceTempPlayStatus = 0;
                stopAudio();
                notify(adapter);
                return true;
            });
            player.prepareAsync();
            mPlayer = player;
            comment.mVoiceTempPlayStatus = 1;
        } catch (IOException | RuntimeException e) {
            player.release();
        }
        notify(adapter);
    }

    private static void notify(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void stopAudio() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (RuntimeException ignored) {
                // not started
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void stopPlay() {
        stopAudio();
    }

    /**
     * Plays a clip file, stopping any other; onEnd runs when it ends or can't be played (not when
     * it is stopped). Returns false when the file can't be opened.
     */
    public boolean playAudio(String path, final Runnable onEnd) {
        stopAudio();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> {
                if (mPlayer == player) {
                    stopAudio();
                    onEnd.run();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mPlayer == player) {
                    stopAudio();
                    onEnd.run();
                }
                return true;
            });
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            player.release();
            return false;
        }
        mPlayer = player;
        return true;
    }

    /** The chat list keeps still (no scrolling to new messages) while a voice clip plays. */
    public boolean isScrollLocked() {
        return mPlayer != null;
    }

    /**
     * A comment removed from its list: its voice stops if it is the one playing, and the list is
     * redrawn.
     */
    public void deleteComment(List<CommentEntity.Data.Comment> list, CommentEntity.Data.Comment comment,
                              RecyclerView.Adapter adapter) {
        if (comment != null && comment.mVoiceTempPlayStatus == 1) {
            comment.mVoiceTempPlayStatus = 0;
            stopAudio();
        }
        if (list != null && comment != null) {
            list.remove(comment);
        }
        notify(adapter);
    }

    /** How far a press may move (px, on either axis) before its release discards the clip. */
    private static final float RECORD_QUIT_DISTANCE = 100f;
    private float mTouchDownX;
    private float mTouchDownY;
    private boolean mTouchOutside;

    /**
     * Hold-to-record on an input area, as the chat room's full-screen input does it: a press starts
     * a clip and shows record; moving more than RECORD_QUIT_DISTANCE away shows recordQuit instead
     * (and back again); the release ends the clip, or discards it when released away; a cancelled
     * gesture discards it. The input area and its hint are left as they are.
     */
    public void onTouchEvent(MotionEvent event, View input, TextView editHint, View record, View recordQuit) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                mTouchOutside = false;
                setVisible(record, true);
                setVisible(recordQuit, false);
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                mTouchOutside = Math.abs(event.getX() - mTouchDownX) > RECORD_QUIT_DISTANCE
                        || Math.abs(event.getY() - mTouchDownY) > RECORD_QUIT_DISTANCE;
                setVisible(record, !mTouchOutside);
                setVisible(recordQuit, mTouchOutside);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setVisible(record, false);
                setVisible(recordQuit, false);
                if (mTouchOutside || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    revert();
                } else {
                    stop();
                }
                mTouchOutside = false;
                break;
            default:
                break;
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onActivityPause() {
        stop();
        stopAudio();
    }

    public void onStop() {
        onActivityPause();
    }

    public void stopAll() {
        onActivityPause();
    }

    public void resetState() {
        stopRecorder();
        stopAudio();
        mRecordPath = null;
        mRecordLength = 0;
    }

    public void clearState() {
        resetState();
    }

    public void reset() {
        resetState();
    }

    public void release() {
        resetState();
        mListener = null;
        mVideoPlayer = null;
    }

    /** Deletes every cached clip. */
    public void clearCache() {
        File[] files = getDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static File getDir() {
        Context context = BaseApplication.getContext();
        File dir = new File(context.getCacheDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
