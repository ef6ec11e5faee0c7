/*
 * Checks how AudioPlayer chooses what follows a finished surah, using the player owned by a
 * freshly created ForegroundService. Each test resets the shared audio setup first. It then checks
 * the resulting current id, the shadow media player state, and whether the service was asked to
 * start again.
 */
package audio.offline.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import audio.offline.AppPreferences;
import audio.offline.AudioScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What plays when a surah ends: repeat over shuffle, and nothing after 114. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private ServiceController<ForegroundService> service;
    private AudioPlayer player;

    @Before
    public void setUp() {
        AudioScreen.reset();
        // The player is taken from the service rather than built alone, so playNext can start or
        // stop that same service.
        service = Robolectric.buildService(ForegroundService.class).create();
        player = service.get().player;
    }

    @After
    public void tearDown() {
        service.destroy();
        AudioScreen.settle(100);
    }

    private Intent nextStart() {
        // Returns null when nothing was started, which the tests use to prove that no new surah
        // was requested.
        return shadowOf(service.get()).getNextStartedService();
    }

    @Test
    public void repeatWinsOverShuffle() {
        AppPreferences.setOnRepeat(true);
        AppPreferences.setOnShuffle(true);
        player.playById("7");
        // With repeat on, playNext replays surah 7 in place: the id stays "7", playback keeps
        // running, and no start intent goes out even though shuffle is also on.
        player.playNext();
        AudioScreen.settle(100);
        assertEquals("7", player.currentId);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mediaPlayer).getState());
        assertNull(nextStart());
    }

    @Test
    public void shufflePicksSurahsAtRandomNotInOrder() {
        AppPreferences.setOnShuffle(true);
        player.setCurrentId("5");
        int inOrder = 0;
        for (int i = 0; i < 10; i++) {
            int before = Integer.parseInt(player.currentId);
            player.playNext();
            assertEquals(player.currentId, nextStart().getStringExtra("SURAH_KEY"));
            // Counts the steps that landed on the very next number; the check below fails only if
            // all ten random picks happened to be the successor.
            inOrder += Integer.parseInt(player.currentId) == before + 1 ? 1 : 0;
        }
        assertTrue(inOrder < 10);
    }

    @Test
    public void playbackStopsAfterTheLastSurah() {
        player.setCurrentId("114");
        // 114 is the last surah, so there is nothing to advance to and the service stops itself
        // instead.
        player.playNext();
        AudioScreen.settle(100);
        assertEquals("114", player.currentId);
        assertNull(nextStart());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
