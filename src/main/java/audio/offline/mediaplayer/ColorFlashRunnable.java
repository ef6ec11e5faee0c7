/*
 * Tints the player's download circle orange with multiply blending and starts the shared spin
 * animation. ToggleClickListener posts it to a handler, so it runs after the click returns.
 */
package audio.offline.mediaplayer;

import android.graphics.PorterDuff;

class ColorFlashRunnable implements Runnable {
    final ToggleClickListener listener;

    ColorFlashRunnable(ToggleClickListener toggleClickListener) {
        this.listener = toggleClickListener;
    }

    @Override
    public void run() {
        this.listener.player.downloadCircle.setColorFilter(SurahPlayer.colorOrange, PorterDuff.Mode.MULTIPLY);
        this.listener.player.downloadCircle.startAnimation(SurahPlayer.spinAnimation);
    }
}
