/*
 * Drives LikeButtonView through three clicks, checking its star, circle and dots. The first click
 * is expected to set the star's scale to 0. The second resets the star to 1 and both progress
 * values to 0. The third, after a second of main-looper time, leaves every animated value at its
 * end value of 1.
 */
package tung.aung.apps.com.supat.activity.likeanimation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

@RunWith(RobolectricTestRunner.class)
public class LikeButtonViewTest {

    @Test
    public void clickPlaysTheBurstAndSecondClickResetsIt() {
        LikeButtonView button = new LikeButtonView(RuntimeEnvironment.getApplication());
        // Checks, through the shadow's record of the source resource, that the star image was
        // loaded from R.drawable.albumart.
        assertEquals(R.drawable.albumart, shadowOf(button.star.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(0f, button.star.getScaleX(), 0f);
        // Progress is set to 0.5 by hand so the second click has something to reset; had it stayed
        // at 0, the reset could not be seen.
        button.circleView.setOuterCircleRadiusProgress(0.5f);
        button.dotsView.setCurrentProgress(0.5f);

        button.performClick();
        assertEquals(1f, button.star.getScaleX(), 0f);
        assertEquals(0f, button.circleView.getOuterCircleRadiusProgress(), 0f);
        assertEquals(0f, button.dotsView.getCurrentProgress(), 0f);

        button.performClick();
        // Advances the main looper by one second, so the animation started by the third click runs
        // to its end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, button.circleView.getOuterCircleRadiusProgress(), 0f);
        assertEquals(1f, button.circleView.getInnerCircleRadiusProgress(), 0f);
        assertEquals(1f, button.dotsView.getCurrentProgress(), 0f);
        assertEquals(1f, button.star.getScaleY(), 0f);
    }
}
