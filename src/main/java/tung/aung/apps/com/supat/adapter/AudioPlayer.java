package tung.aung.apps.com.supat.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;

import tung.aung.apps.com.supat.activity.BaseMenuActivity;

public final class AudioPlayer {

    static boolean playing;
    static long currentAyah;

    private static MediaPlayer player;

    /**
     * Pads both parts to three digits. E.g. surah "2", ayah "55" gives "002055.mp3". Values of
     * three or more digits pass through unchanged.
     */
    private static synchronized String buildAudioUrl(String surah, String ayah) {

        switch (surah.length()) {
            case 1:
                surah = "00" + surah;
                break;
            case 2:
                surah = "0" + surah;
                break;
        }

        switch (ayah.length()) {
            case 1:
                ayah = "00" + ayah;
                break;
            case 2:
                ayah = "0" + ayah;
                break;
        }

        return "http://mirrors.quranicaudio.com/everyayah/Ghamadi_40kbps/" + surah + ayah + ".mp3";
    }


    public static void stop() {

        // Can be called when nothing is playing. It resets state and releases any existing player;
        // reset, unlike stop, is allowed while preparing or after an error.
        try {

            playing = false;
            currentAyah = -1;
            if (player != null) {
                player.reset();
                player.release();

                player = null;
            }
        } catch (Exception e) {
        }
    }

    public static void play(final BaseMenuActivity activity, final RecyclerView.Adapter adapter, long ayahNum, String surahNum) {

        try {

            playing = true;
            currentAyah = ayahNum;
            // Each call builds a new player and stores it in the single static field.
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(buildAudioUrl(surahNum, String.valueOf(ayahNum)));

            // Preparation is asynchronous; playback starts in AudioPreparedListener.
            player.prepareAsync();
            player.setOnPreparedListener(new AudioPreparedListener(adapter));
            player.setOnCompletionListener(new AudioCompletionListener(adapter, activity));

        } catch (Exception e) {
            // On any setup failure stop() resets the state and releases the new player, and the UI
            // is refreshed and the stop control hidden.
            stop();
            adapter.notifyDataSetChanged();
            activity.setStopVisible(false);
        }
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static boolean isPlayingAyah(long ayahNum) {
        // Only one ayah is tracked at a time; -1 means none.
        return ayahNum == currentAyah;
    }


}
