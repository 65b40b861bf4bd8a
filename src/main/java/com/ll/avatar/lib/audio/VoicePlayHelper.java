/*
 * Singleton that plays one voice file at a time through MediaPlayer on the music stream. It
 * requests transient audio focus before each play and gives focus back on pause, stop, error and
 * unclaimed completion. mLastPlayer and mLastPlayFile together mark the current sound. The
 * per-file queries return -1 or false unless that file is the one actually playing. Listeners in a
 * copy-on-write list hear about start, pause, resume, error, completion and stop. A becoming-noisy
 * receiver, registered on the first successful play, pauses playback; stop and completion
 * unregister it.
 */
package com.ll.avatar.lib.audio;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.ll.avatar.lib.utils.LoggerUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class VoicePlayHelper implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {
    public static final String TAG = "VoicePlayHelper";
    private static VoicePlayHelper s_instance = null;
    private AudioManager mAudioManager;
    private MediaPlayer mLastPlayer;
    private String mLastPlayFile;
    private final int mCurrStreamType = AudioManager.STREAM_MUSIC;
    /**
     * The context given on the first call is kept for the singleton's whole lifetime; contexts
     * passed on later calls are ignored.
     */
    public static VoicePlayHelper getInstance(Context a_context) {
        if (s_instance == null) {
            s_instance = new VoicePlayHelper(a_context);
        }
        return s_instance;
    }

    private VoicePlayHelper(Context a_context) {
        // Copy-on-write lets a listener add or remove listeners inside a callback without a
        // ConcurrentModificationException during the loops below.
        mListeners = new CopyOnWriteArrayList<VoicePlayListener>();
        context = a_context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public interface VoicePlayListener {
        void onStart(int duration, int maxVolume);
        void onPause();
        void onResume(int maxVolume);
        void onError(String errorInfo);
        /**
         * Returning true claims the completion, which stops later listeners from being asked and
         * keeps audio focus (see onCompletion).
         */
        boolean onComplete(String completedFile);
        void onFocusStop(String stopedFile);
    }

    private Context context;
    private CopyOnWriteArrayList<VoicePlayListener> mListeners;
    public void addPlayListener(VoicePlayListener listener) {
        this.mListeners.add(listener);
    }

    public void removePlayListener(VoicePlayListener listener) {
        this.mListeners.remove(listener);
    }
    /**
     * True only for the named file and only while it is actually playing; a paused player gives
     * false.
     */
    public boolean isSoundPlaying(String name) {
        if (mLastPlayFile == null) {
            return false;
        }
        if (mLastPlayFile.equals(name)) {
            return mLastPlayer != null && mLastPlayer.isPlaying();
        }
        return false;
    }

    public boolean isSoundPlaying() {
        return mLastPlayer != null && mLastPlayer.isPlaying();
    }

    public int getPlayingPresent(String file) {
        if (isSoundPlaying(file)) {
            int position = mLastPlayer.getCurrentPosition();
            int duration = mLastPlayer.getDuration();
            LoggerUtil.INSTANCE.debug(TAG, "getPlayingPresent >>> position=" + position + ", duration=" + duration);

            // Truncated percentage: position 1500 ms of a 4000 ms duration gives 0.375 * 100 = 37.
            return (int) (((float) position / (float) duration) * 100);
        }

        return -1;
    }

    public int getPlayingPosition(String file) {
        if (isSoundPlaying(file)) {
            return mLastPlayer.getCurrentPosition();
        }
        return -1;
    }

    public int getPlayDuration(String file) {
        if (isSoundPlaying(file)) {
            return mLastPlayer.getDuration();
        }
        return -1;
    }

    public void playSound(final String name) {
        // A different file stops the previous one, and listeners then get onFocusStop for the old
        // file. The same file only releases the old player.
        if (mLastPlayFile != null && !mLastPlayFile.equals(name)) {
            // stopSound(false) also clears mLastPlayFile and abandons focus before focus is
            // requested again below.
            stopSound(false);
        } else if (mLastPlayer != null) {
            // Same file, or no file recorded: the old player is released quietly, with no listener
            // callback.
            mLastPlayer.release();
            mLastPlayer = null;
        }
        mLastPlayFile = name;

        int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
            // The value passed as maxVolume is the music stream's current volume, not its maximum.
            int maxVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            focusPlay(maxVolume);
        } else {
            focusPlayFail();
        }
    }

    public void pauseSound() {
        if (isSoundPlaying()) {
            mLastPlayer.pause();
            // Focus is released while paused; resumeSound must win it back before playback
            // restarts.
            mAudioManager.abandonAudioFocus(this);
            for(VoicePlayListener listener : mListeners) {
                listener.onPause();
            }
        }
    }

    public void resumeSound() {
        // Needs a player that still exists: after a stop or completion it is null and this does
        // nothing. If focus is refused, nothing plays and no listener is told.
        if (mLastPlayer != null) {
            int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
                mLastPlayer.start();
                int maxVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                for(VoicePlayListener listener : mListeners) {
                    listener.onResume(maxVolume);
                }
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                LoggerUtil.INSTANCE.debug(TAG, "onAudioFocusChange >>> AUDIOFOCUS_GAIN");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            // Both permanent and transient loss stop and release the player rather than pause it,
            // so resumeSound cannot continue the sound afterwards.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                LoggerUtil.INSTANCE.debug(TAG, "onAudioFocusChange >>> AUDIOFOCUS_LOSS");
                stopSound(false);
                break;
            // Duck requests are only logged; playback is left as it is.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            default:
                LoggerUtil.INSTANCE.debug(TAG, "onAudioFocusChange >>> focusChange=" + focusChange);
                break;
        }
    }

    private void focusPlayFail() {
        for(VoicePlayListener listener : mListeners) {
            listener.onError("fail to focus audio");
        }
        mAudioManager.abandonAudioFocus(this);
    }

    private void focusPlay(int maxVolume) {
        MediaPlayer player = tryPlaySound(mLastPlayFile);
        // On failure mLastPlayer becomes null, so isSoundPlaying and the queries report nothing
        // playing.
        mLastPlayer = player;

        if (mLastPlayer == null) {
            onPlayError();
        } else {
            int duration = mLastPlayer.getDuration();
            for(VoicePlayListener listener : mListeners) {
                listener.onStart(duration, maxVolume);
            }
        }
    }

    private void onPlayError() {
        // Clearing the file means the next playSound sees no previous sound to stop.
        mLastPlayFile = null;
        mAudioManager.abandonAudioFocus(this);
        for(VoicePlayListener listener : mListeners) {
            listener.onError("Media player run execption");
        }
    }

    //获得一个准备好的MediaPlayer实例
    private MediaPlayer getPreparedPlayer(String pFileName) throws IOException,
            IllegalStateException {
        return getPreparedPlayer(pFileName, AudioManager.STREAM_MUSIC);
    }

    private MediaPlayer getPreparedPlayer(String pFileName, int streamType) throws IOException,
            IllegalStateException {
        MediaPlayer player = new MediaPlayer();
        try {
        player.setAudioStreamType(streamType);
        // From Android N on, the path is turned into a content URI with the authority packageName
        // + ".fileprovider". That provider must be declared and must cover the file's directory,
        // or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            player.setDataSource(context, FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", new File(pFileName)));
        } else {
            player.setDataSource(pFileName);
        }
        // prepare() is synchronous and blocks the calling thread until the file is ready.
        player.prepare();
        } catch (IOException | RuntimeException e) {
            // Releases the half-built player before rethrowing, so a failed setup does not leave
            // native resources held.
            player.release();
            throw e;
        }
        return player;
    }

    /**
     * Builds a throwaway player only to read the length in milliseconds; any failure returns -1.
     */
    public int getDuration(String pFileName) {
        int duration = -1;
        MediaPlayer player = null;
        try {
            player = getPreparedPlayer(pFileName, AudioManager.STREAM_MUSIC);
            duration = player.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (player != null) {
                player.release();
            }
        }
        return duration;
    }

    private MediaPlayer tryPlaySound(String name) {
        MediaPlayer mp = null;
        try {
            MediaPlayer prepared = getPreparedPlayer(name);
            prepared.setOnCompletionListener(this);
            prepared.start();

            // Registered once and reused across plays until stopSound or onCompletion unregisters
            // it.
            if (mNoisyAudioStreamReceiver == null) {
                IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                mNoisyAudioStreamReceiver = new BecomingNoisyReceiver();
                context.registerReceiver(mNoisyAudioStreamReceiver, intentFilter);
            }
            mp = prepared;
        } catch (Exception e) {
            LoggerUtil.INSTANCE.error(TAG, "tryPlaySound >>> error!", e, null);
        }
        return mp;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();

        // Clears the field only if it still holds this player, so a late completion from an older
        // player cannot wipe a newer one.
        if (mLastPlayer != null && mLastPlayer.equals(mp)) {
            mLastPlayer = null;
        }

        if (mNoisyAudioStreamReceiver != null) {
            context.unregisterReceiver(mNoisyAudioStreamReceiver);
            mNoisyAudioStreamReceiver = null;
        }

        String completedFile = mLastPlayFile;
        mLastPlayFile = null;

        // Listeners are asked in turn until one of them handles the completion.
        boolean isCompleted = false;
        // After a listener returns true, the short-circuit skips onComplete for every later
        // listener.
        for (VoicePlayListener listener : mListeners) {
            if (isCompleted || listener.onComplete(completedFile)) {
                isCompleted = true;
            }
        }
        if (!isCompleted) {
            // Focus is kept when a listener claims the completion and released otherwise.
            mAudioManager.abandonAudioFocus(this);
        }
    }

    public void stopSound() {
        // Stops whatever is current and reports onFocusStop to every listener, even when nothing
        // was playing.
        stopSound(true);
    }

    private void stopSound(boolean all) {
        if(mLastPlayer != null) {
            mLastPlayer.stop();
            mLastPlayer.reset();
            mLastPlayer.release();
            mLastPlayer = null;
        }
        mAudioManager.abandonAudioFocus(this);

        if (mNoisyAudioStreamReceiver != null) {
            context.unregisterReceiver(mNoisyAudioStreamReceiver);
            mNoisyAudioStreamReceiver = null;
        }

        // stopFile is null when no sound was current, and listeners receive that null.
        String stopFile = mLastPlayFile;
        mLastPlayFile = null;

        for(VoicePlayListener listener : mListeners) {
            listener.onFocusStop(stopFile);
        }
    }

    private BecomingNoisyReceiver mNoisyAudioStreamReceiver;

    /** Headphones unplugged: the playing sound pauses instead of going on through the speaker. */
    private class BecomingNoisyReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            // The action is checked because onReceive can in principle receive other intents.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pauseSound();
            }
        }
    }
}
