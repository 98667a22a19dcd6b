/*
 * Wraps one MediaPlayer behind an app-wide instance: callers set parameters on a Command constant
 * and call execute, and the optional response listener hears about every command afterwards. Audio
 * focus changes feed back into execute as PAUSE and RESUME, so focus handling and caller commands
 * share the same player and listener.
 */
package com.calmebex.market.home.view.effect.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays the music of a home page effect: one player for the app, driven by commands (take or give
 * up the audio focus, play a file, pause, resume, set the volume, stop, end, kill).
 */
public class BackgroundMusicPlayer implements AudioManager.OnAudioFocusChangeListener {

    /** Told of each command the player ran. */
    public interface IResponse {
        void onCommand(ICommand command);
    }

    public interface ICommand {
        Object[] getParams();
    }

    public enum Command implements ICommand {
        GET_FOCUS, ABANDON_FOCUS, PLAY, PAUSE, RESUME, SET_VOLUME, STOP, END, KILL;

        /**
         * Each enum constant exists only once, so parameters set on PLAY or SET_VOLUME stay on it
         * and are seen by every later caller until they are replaced.
         */
        private Object[] params = new Object[0];

        /** PLAY: the file path and whether to loop; SET_VOLUME: 0 to 99. */
        public void setParams(Object... params) {
            this.params = params == null ? new Object[0] : params;
        }

        @Override
        public Object[] getParams() {
            return params;
        }
    }

    private static BackgroundMusicPlayer instance;

    private final AudioManager audioManager;
    private MediaPlayer player;
    private IResponse response;

    private BackgroundMusicPlayer(Context context) {
        // Only the AudioManager is kept, and it is taken from the application context, so the
        // instance holds no activity.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized BackgroundMusicPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusicPlayer(context);
        }
        return instance;
    }

    public void setResponse(IResponse response) {
        this.response = response;
    }

    /**
     * Any exception in a branch releases the player, and the listener is told about the command
     * afterwards whether it worked or not.
     */
    public void execute(Command command) {
        try {
            switch (command) {
                case GET_FOCUS:
                    if (audioManager != null) {
                        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    }
                    break;
                case ABANDON_FOCUS:
                    if (audioManager != null) {
                        audioManager.abandonAudioFocus(this);
                    }
                    break;
                case PLAY:
                    // The previous player is freed first, so at most one plays at a time; a
                    // missing path leaves no player at all.
                    release();
                    Object[] p = command.getParams();
                    if (p.length > 0 && p[0] != null) {
                        player = new MediaPlayer();
                        player.setDataSource(String.valueOf(p[0]));
                        // Looping needs a real Boolean TRUE as the second parameter; anything else
                        // plays once.
                        player.setLooping(p.length > 1 && Boolean.TRUE.equals(p[1]));
                        player.prepare();
                        player.start();
                    }
                    break;
                case PAUSE:
                    if (player != null && player.isPlaying()) {
                        player.pause();
                    }
                    break;
                case RESUME:
                    if (player != null && !player.isPlaying()) {
                        player.start();
                    }
                    break;
                case SET_VOLUME:
                    Object[] v = command.getParams();
                    if (player != null && v.length > 0 && v[0] instanceof Number) {
                        // The level is clamped to 0..99 and mapped to 0..1: 50 gives about 0.505,
                        // 150 gives 1.0 and -5 gives 0.
                        float volume = Math.max(0, Math.min(99, ((Number) v[0]).intValue())) / 99f;
                        player.setVolume(volume, volume);
                    }
                    break;
                case STOP:
                    if (player != null && player.isPlaying()) {
                        player.stop();
                    }
                    break;
                // END and KILL both free the player and leave the field null.
                case END:
                case KILL:
                    release();
                    break;
            }
        } catch (Exception e) {
            release();
        }
        if (response != null) {
            response.onCommand(command);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only full and transient loss pause, and only a gain resumes; all other focus values are
        // ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            execute(Command.PAUSE);
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            execute(Command.RESUME);
        }
    }
}
