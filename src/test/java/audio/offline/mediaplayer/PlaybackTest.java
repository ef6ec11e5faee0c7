/*
 * Runs the Quran screen and ForegroundService side by side to check two directions: user actions
 * reach the service, and the service's state comes back to the screen. Service starts are not
 * delivered automatically. The screen's start intent is read from its shadow and handed to
 * onStartCommand by hand, so each test controls when the service reacts. Notification buttons take
 * the same route through the application's started services. The screen then follows through
 * events, which the checks on titles and the play icon confirm.
 */
package audio.offline.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import audio.offline.AppPreferences;
import audio.offline.AudioScreen;
import audio.offline.QuranActivity;

import java.util.Collections;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private ActivityController<QuranActivity> screen;
    private ServiceController<ForegroundService> service;

    @Before
    public void setUp() {
        AudioScreen.reset();
        screen = AudioScreen.open();
        service = Robolectric.buildService(ForegroundService.class).create();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        service.destroy();
        AudioScreen.settle(100);
    }

    /** Hands the screen's last service start to the service, as Android does. */
    private Intent deliverStart() {
        Intent intent = shadowOf(screen.get()).getNextStartedService();
        // Called with flags 0 and start id 1, as for a plain first start.
        service.get().onStartCommand(intent, 0, 1);
        AudioScreen.settle(300);
        return intent;
    }

    private ShadowMediaPlayer.State mediaState() {
        return shadowOf(service.get().player.mediaPlayer).getState();
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    private int playIcon() {
        return shadowOf(((ImageView) screen.get().findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingARowPlaysItThroughTheService() {
        // Rows are zero-based and surah numbers one-based, so row 2 starts surah "3".
        AudioScreen.row(screen.get(), 2).performClick();
        Intent start = deliverStart();
        assertEquals("3", start.getStringExtra("SURAH_KEY"));
        assertEquals(ShadowMediaPlayer.State.STARTED, mediaState());
        assertEquals("Ali 'Imran", text(R.id.sura_plaing_name));
        assertEquals("01:00", text(R.id.end_time));
        assertEquals(R.drawable.pause, playIcon());
        // Five seconds of playback should read 00:05; the loop gives a late timer tick up to 20
        // more chances before the assertion.
        AudioScreen.settle(5000);
        // The service's progress timer ticks once a second.
        for (int i = 0; i < 20 && !text(R.id.start_time).equals("00:05"); i++) {
            AudioScreen.settle(0);
        }
        assertEquals("00:05", text(R.id.start_time));

        SeekBar seekBar = screen.get().findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        // onProgressChanged marks 30000 as coming from the user and onStopTrackingTouch ends the
        // drag; the check accepts any position from 30000 up, since playback continues after the
        // seek.
        drag.onProgressChanged(seekBar, 30000, true);
        drag.onStopTrackingTouch(seekBar);
        AudioScreen.settle(100);
        assertTrue(service.get().player.mediaPlayer.getCurrentPosition() >= 30000);

        // The circle button toggles playback, and here it pauses the running surah through a
        // second service start.
        screen.get().findViewById(R.id.download_circle).performClick();
        deliverStart();
        assertEquals(ShadowMediaPlayer.State.PAUSED, mediaState());
        assertEquals(R.drawable.play, playIcon());

        // Asked for its state while paused, the player does not say it is playing.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // Lists the service as running in the ActivityManager shadow before the PlayerStateRequest
        // is posted on the default EventBus.
        running.service = new ComponentName(screen.get(), ForegroundService.class);
        shadowOf((ActivityManager) screen.get().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        EventBus.getDefault().post(new PlayerStateRequest());
        AudioScreen.settle(100);
        assertEquals(R.drawable.play, playIcon());

        // The scheduler field is read by reflection before destroy, because the check after
        // destroy needs that same executor to be shut down.
        ScheduledExecutorService progressTimer = ReflectionHelpers.getField(service.get().player, "scheduler");
        service.destroy();
        assertTrue(progressTimer.isShutdown());
    }

    @Test
    public void prevAndNextStayWithinTheSurahs() {
        View next = screen.get().findViewById(R.id.next);
        View prev = screen.get().findViewById(R.id.prev);
        // First launch: the toggle plays the first surah under its name.
        screen.get().findViewById(R.id.download_circle).performClick();
        // The DISPLAY_KEY extra carries the surah name, not its number.
        assertEquals("Al-Fatihah", shadowOf(screen.get()).getNextStartedService().getStringExtra("DISPLAY_KEY"));
        // These starts are never delivered to the service, so prev and next act on the screen's
        // own current surah; at surah 1 there is no previous one.
        prev.performClick();
        AudioScreen.settle(200);
        assertNull(shadowOf(screen.get()).getNextStartedService());
        next.performClick();
        AudioScreen.settle(200);
        assertEquals("2", shadowOf(screen.get()).getNextStartedService().getStringExtra("SURAH_KEY"));

        // Row 113 is surah 114, the last: next then starts nothing, while prev goes back to 113.
        AudioScreen.row(screen.get(), 113).performClick();
        assertEquals("114", deliverStart().getStringExtra("SURAH_KEY"));
        next.performClick();
        AudioScreen.settle(200);
        assertNull(shadowOf(screen.get()).getNextStartedService());
        prev.performClick();
        AudioScreen.settle(200);
        assertEquals("113", shadowOf(screen.get()).getNextStartedService().getStringExtra("SURAH_KEY"));
    }

    /** Clicks a button of the service's notification and hands the intent it sends back to it. */
    private void pressInNotification(int id) {
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // contentView is a RemoteViews; applying it into a FrameLayout builds real views whose
        // clicks fire the buttons' pending intents.
        View views = notification.contentView.apply(context, new FrameLayout(context));
        views.findViewById(id).performClick();
        // Those pending intents start the service through the application, so the intent is read
        // from the application's shadow rather than the screen's.
        Intent sent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        // Start id 2 follows the first start handed over by deliverStart.
        service.get().onStartCommand(sent, 0, 2);
        AudioScreen.settle(300);
    }

    @Test
    public void notificationControlsReachTheServiceAndTheScreenFollows() {
        AudioScreen.row(screen.get(), 0).performClick();
        deliverStart();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The foreground notification must carry FLAG_ONGOING_EVENT, so it cannot be swiped away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        pressInNotification(R.id.next);
        // Next from the notification moves the service to surah "2", and the screen title follows
        // without any action on the screen.
        assertEquals("2", service.get().surahNumber);
        assertEquals("Al-Baqarah", text(R.id.sura_plaing_name));
        assertEquals(ShadowMediaPlayer.State.STARTED, mediaState());

        // The notification's play button is a toggle, which pauses playback here.
        pressInNotification(R.id.play);
        assertEquals(ShadowMediaPlayer.State.PAUSED, mediaState());
        assertEquals(R.drawable.play, playIcon());

        pressInNotification(R.id.prev);
        assertEquals("Al-Fatihah", text(R.id.sura_plaing_name));

        // The collapse button ends the service through stopSelf.
        pressInNotification(R.id.status_bar_collapse);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aFinishedSurahIsFollowedByTheNext() {
        AudioScreen.row(screen.get(), 0).performClick();
        deliverStart();
        // Waiting 61000 ms carries playback past the end of the first surah. Completion then
        // advances to surah 2, updates the title and saves "2" as the last surah.
        AudioScreen.settle(61000);
        assertEquals("2", service.get().player.currentId);
        assertEquals("Al-Baqarah", text(R.id.sura_plaing_name));
        assertEquals("2", AppPreferences.getLastSurahNumber());
        // The toggle then resumes from the saved surah, so its start names Al-Baqarah rather than
        // the first surah.
        screen.get().findViewById(R.id.download_circle).performClick();
        assertEquals("Al-Baqarah", deliverStart().getStringExtra("DISPLAY_KEY"));
        assertEquals("Al-Baqarah", text(R.id.sura_plaing_name));
    }
}
