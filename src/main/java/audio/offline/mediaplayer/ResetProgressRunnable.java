/*
 * Sets the seek bar and the elapsed-time text back to zero and leaves the title and any animation
 * as they are.
 */
package audio.offline.mediaplayer;

class ResetProgressRunnable implements Runnable {
    final SurahPlayer player;

    ResetProgressRunnable(SurahPlayer surahPlayer) {
        this.player = surahPlayer;
    }

    @Override
    public void run() {
        this.player.seekBar.setProgress(0);
        this.player.startTimeText.setText(PlayerUtils.formatDuration(0L));
    }
}
