/*
 * Returns the player's display to a starting state: the seek bar goes to zero, the elapsed time to
 * zero with its animation cleared, and the title to the given text.
 */
package audio.offline.mediaplayer;

class ResetDisplayRunnable implements Runnable {
    final SurahPlayer player;
    final String title;

    ResetDisplayRunnable(SurahPlayer surahPlayer, String title) {
        this.player = surahPlayer;
        this.title = title;
    }

    @Override
    public void run() {
        this.player.seekBar.setProgress(0);
        this.player.startTimeText.setText(PlayerUtils.formatDuration(0L));
        this.player.startTimeText.clearAnimation();
        this.player.suraNameText.setText(this.title);
    }
}
