/*
 * Plays surah audio as a started foreground service driven by intent actions. Each command intent
 * carries the surah number, display name and playback position, and these are copied into fields
 * before the action is dispatched. The play/pause action goes by the AudioPlayer's state (load and
 * start, resume, or pause) and rebuilds the ongoing notification. Prev and next step the number
 * within 1 to 114 and restart through StartPlaybackTask, while exit and completion stop the
 * service. State is posted as sticky EventBus events, with 2 on play, 1 on pause and 0 on stop,
 * and the notification buttons send PendingIntents back into this service.
 */
package audio.offline.mediaplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;
import android.widget.RemoteViews;

import audio.offline.AppPreferences;
import audio.offline.QuranActivity;
import audio.offline.model.Surah;

import java.text.NumberFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class ForegroundService extends Service {
    AudioPlayer player;
    private RemoteViews expandedView;
    private RemoteViews smallView;
    /**
     * Read from each command intent and copied into every outgoing intent.
     */
    private int playbackPosition;
    private PendingIntent contentIntent;
    String displayName;
    private Bitmap largeIcon;
    private NotificationManager notificationManager;
    String surahNumber;
    private NumberFormat numberFormat = NumberFormat.getInstance();
    List<Surah> surahs;

    /**
     * Built once and then reused, so its extras keep the surah and name that were current when the
     * first notification was built.
     */
    private PendingIntent createContentIntent() {
        if (this.contentIntent == null) {
            Intent intent = new Intent(this, QuranActivity.class);
            intent.putExtra("SURAH_KEY", this.surahNumber);
            intent.putExtra("DISPLAY_KEY", this.displayName);
            intent.putExtra("PLAYBACK_KEY", this.playbackPosition);
            intent.putExtra("START_PLAYBACK", false);
            intent.setAction("audio.offline.mediaplayer.foregroundservice.action.main");
            // SINGLE_TOP with REORDER_TO_FRONT brings an existing activity forward instead of
            // stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return this.contentIntent;
    }

    private PendingIntent createExitIntent() {
        Intent intent = new Intent(this, ForegroundService.class);
        intent.putExtra("SURAH_KEY", this.surahNumber);
        intent.putExtra("DISPLAY_KEY", this.displayName);
        intent.putExtra("PLAYBACK_KEY", this.playbackPosition);
        intent.putExtra("START_PLAYBACK", false);
        intent.setAction("audio.offline.mediaplayer.foregroundservice.action.exit");
        // Request code 0 is shared with the other service intents; they stay distinct because
        // Intent matching compares the action. FLAG_UPDATE_CURRENT rewrites the extras of an
        // existing match to the current fields.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createNextIntent() {
        Intent intent = new Intent(this, ForegroundService.class);
        intent.putExtra("SURAH_KEY", this.surahNumber);
        intent.putExtra("DISPLAY_KEY", this.displayName);
        intent.putExtra("PLAYBACK_KEY", this.playbackPosition);
        intent.putExtra("START_PLAYBACK", false);
        intent.setAction("audio.offline.mediaplayer.foregroundservice.action.next");
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createPlayPauseIntent() {
        Intent intent = new Intent(this, ForegroundService.class);
        intent.putExtra("SURAH_KEY", this.surahNumber);
        intent.putExtra("DISPLAY_KEY", this.displayName);
        intent.putExtra("PLAYBACK_KEY", this.playbackPosition);
        intent.putExtra("START_PLAYBACK", false);
        intent.setAction("audio.offline.mediaplayer.foregroundservice.action.startforeground");
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createPrevIntent() {
        Intent intent = new Intent(this, ForegroundService.class);
        intent.putExtra("SURAH_KEY", this.surahNumber);
        intent.putExtra("DISPLAY_KEY", this.displayName);
        intent.putExtra("PLAYBACK_KEY", this.playbackPosition);
        intent.putExtra("START_PLAYBACK", false);
        intent.setAction("audio.offline.mediaplayer.foregroundservice.action.prev");
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Id 82 is reused on every call, so each call replaces the one ongoing notification instead of
     * adding another.
     */
    public void showForegroundNotification(boolean playing) {
        startForeground(82, buildNotification(playing));
    }

    /**
     * Stops the service unless the player reports it is playing, posting state 0 first for sticky
     * subscribers. If the check throws, the service stops without posting.
     */
    private void stopIfNotPlaying() {
        try {
            if (this.player == null || !this.player.isPlaying()) {
                EventBus.getDefault().postSticky(new PlayStateEvent(0, this.surahNumber));
                stopForeground(true);
                stopSelf();
            }
        } catch (Exception ignored) {
            stopForeground(true);
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers with EventBus so ResetEvent and PlaybackStatusEvent reach this instance, builds
     * the player and both notification layouts, and starts LoadPlaylistTask on the disk executor.
     */
    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        this.player = new AudioPlayer(this);
        this.smallView = new RemoteViews(getPackageName(), R.layout.notif_small);
        this.expandedView = new RemoteViews(getPackageName(), R.layout.notif_expanded);
        Intent intent = new Intent(this, ForegroundService.class);
        intent.setAction("audio.offline.mediaplayer.foregroundservice.action.exit");
        // This shares its action and request code with createExitIntent, so both map to one
        // PendingIntent. With flags 0 this call keeps whatever extras that PendingIntent already
        // has, and buildNotification later refreshes them.
        PendingIntent exitIntent = PendingIntent.getService(this, 0, intent, 0);
        this.smallView.setOnClickPendingIntent(R.id.status_bar_collapse, exitIntent);
        this.expandedView.setOnClickPendingIntent(R.id.status_bar_collapse, exitIntent);
        AppExecutors.getInstance().getDiskIO().execute(new LoadPlaylistTask(this));
        super.onCreate();
    }

    /**
     * Unregisters so a destroyed service receives no more events, then stops the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.player.stop();
    }

    /**
     * BACKGROUND mode runs this handler off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ResetEvent resetEvent) {
        stopIfNotPlaying();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(PlaybackStatusEvent playbackStatusEvent) {
        // Only completion can stop the service; other states leave it running.
        if (playbackStatusEvent.state == AudioPlayer.PlayerState.COMPLETED) {
            stopIfNotPlaying();
        }
    }

    /**
     * Points every button at fresh PendingIntents that carry the current fields, then fills the
     * collapsed and expanded layouts and saves the number and name to preferences. For surah 7 the
     * counter reads "7 / 114", formatted with the default locale's digits.
     */
    public Notification buildNotification(boolean playing) {
        PendingIntent playIntent = createPlayPauseIntent();
        this.smallView.setOnClickPendingIntent(R.id.play, playIntent);
        this.expandedView.setOnClickPendingIntent(R.id.play, playIntent);
        PendingIntent nextIntent = createNextIntent();
        this.smallView.setOnClickPendingIntent(R.id.next, nextIntent);
        this.expandedView.setOnClickPendingIntent(R.id.next, nextIntent);
        PendingIntent prevIntent = createPrevIntent();
        this.smallView.setOnClickPendingIntent(R.id.prev, prevIntent);
        this.expandedView.setOnClickPendingIntent(R.id.prev, prevIntent);
        PendingIntent exitIntent = createExitIntent();
        this.smallView.setOnClickPendingIntent(R.id.status_bar_collapse, exitIntent);
        this.expandedView.setOnClickPendingIntent(R.id.status_bar_collapse, exitIntent);
        int playIcon = playing ? R.drawable.pause : R.drawable.play;
        this.expandedView.setImageViewResource(R.id.play, playIcon);
        this.smallView.setImageViewResource(R.id.play, playIcon);
        if (this.surahNumber != null) {
            String total = this.numberFormat.format(114L);
            String counterText = this.numberFormat.format(Integer.parseInt(this.surahNumber)) + " / " + total;
            this.smallView.setTextViewText(R.id.status_bar_reciter_name, counterText);
            this.expandedView.setTextViewText(R.id.status_bar_reciter_name, counterText);
        }
        this.smallView.setTextViewText(R.id.status_bar_surah_name, this.displayName);
        this.expandedView.setTextViewText(R.id.status_bar_surah_name, this.displayName);
        // An Arabic system locale enlarges the expanded title and app name; setTextViewTextSize
        // needs API 16.
        if (Resources.getSystem().getConfiguration().locale.getLanguage().equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.expandedView.setTextViewTextSize(R.id.status_bar_surah_name, TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._20));
            this.expandedView.setTextViewTextSize(R.id.status_bar_app_name, TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._22));
        }
        AppPreferences.setLastSurahNumber(this.surahNumber);
        AppPreferences.setLastSurahName(this.displayName);
        // The id includes the current time, so each build on API 26 and later registers a new
        // low-importance channel. Older versions have no channels and only hand the id to the
        // builder.
        String channelId = "audio.offline.mediaplayer.mediaplayer" + System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.notificationManager == null) {
                this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.canShowBadge();
            notificationChannel.setShowBadge(true);
            if (this.notificationManager != null) {
                this.notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // The launcher bitmap is decoded once and then reused.
        if (this.largeIcon == null) {
            this.largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        // The two custom layouts fill the collapsed and expanded slots, and setOngoing keeps the
        // user from swiping the notification away.
        return new NotificationCompat.Builder(this, channelId).setContentTitle(this.displayName).setTicker(this.displayName).setContentText(this.displayName).setContent(this.smallView).setCustomBigContentView(this.expandedView).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(this.largeIcon).setContentIntent(createContentIntent()).setOngoing(true).build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents with no action are ignored. Otherwise the fields and the player's current id are
        // overwritten first, so a missing extra leaves the surah number and name null and the
        // position 0.
        if (!(intent == null || intent.getAction() == null)) {
            this.surahNumber = intent.getStringExtra("SURAH_KEY");
            this.displayName = intent.getStringExtra("DISPLAY_KEY");
            this.playbackPosition = intent.getIntExtra("PLAYBACK_KEY", 0);
            this.player.setCurrentId(this.surahNumber);
            String action = intent.getAction();
            int command = -1;
            // Known actions map to codes 0 to 4; any other action leaves -1, so only the field
            // updates happen.
            switch (action) {
                case "audio.offline.mediaplayer.foregroundservice.action.startforeground":
                    command = 0;
                    break;
                case "audio.offline.mediaplayer.foregroundservice.action.startforegroundNew":
                    command = 1;
                    break;
                case "audio.offline.mediaplayer.foregroundservice.action.prev":
                    command = 2;
                    break;
                case "audio.offline.mediaplayer.foregroundservice.action.next":
                    command = 3;
                    break;
                case "audio.offline.mediaplayer.foregroundservice.action.exit":
                    command = 4;
                    break;
                default:
                    break;
            }
            switch (command) {
                case 0:
                    // INITIALIZED shows the notification and loads the asset named from the padded
                    // surah number; any state not listed here does nothing.
                    switch (this.player.getState()) {
                        case INITIALIZED:
                            showForegroundNotification(true);
                            this.player.loadAsset("mp3/" + PlayerUtils.padLeadingZeros(this.surahNumber) + ".mp3");
                            EventBus.getDefault().post(new PlaybackStartedEvent());
                            EventBus.getDefault().postSticky(new PlayStateEvent(2, this.surahNumber));
                            break;
                        case PAUSED:
                            // Resumes playback and shows the pause icon.
                            this.player.play();
                            showForegroundNotification(true);
                            EventBus.getDefault().postSticky(new PlayStateEvent(2, this.surahNumber));
                            break;
                        case PLAYING:
                            // Pauses playback and shows the play icon, since playing is false.
                            this.player.pause();
                            showForegroundNotification(false);
                            EventBus.getDefault().postSticky(new PlayStateEvent(1, this.surahNumber));
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    startPlaybackAsync();
                    break;
                case 2:
                    String previousSurahNumber = getPreviousSurahNumber();
                    // There is no surah before 1, so the command ends after the field updates.
                    if (previousSurahNumber == null) {
                        return START_NOT_STICKY;
                    }
                    this.surahNumber = previousSurahNumber;
                    startPlaybackAsync();
                    break;
                case 3:
                    String nextSurahNumber = getNextSurahNumber();
                    // Past 114 there is no next surah, so nothing more happens.
                    if (nextSurahNumber == null) {
                        return START_NOT_STICKY;
                    }
                    this.surahNumber = nextSurahNumber;
                    startPlaybackAsync();
                    break;
                case 4:
                    // Posts state 0 before leaving the foreground, so sticky subscribers still see
                    // it once the service is gone.
                    EventBus.getDefault().postSticky(new PlayStateEvent(0, this.surahNumber));
                    stopForeground(true);
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed.
        return START_NOT_STICKY;
    }

    /**
     * Returns null at 114; otherwise "113" gives "114". parseInt throws NumberFormatException on a
     * null or non-numeric number.
     */
    private String getNextSurahNumber() {
        int number = Integer.parseInt(this.surahNumber);
        if (number == 114) {
            return null;
        }
        return String.valueOf(number + 1);
    }

    /**
     * Returns null at 1; otherwise "2" gives "1".
     */
    private String getPreviousSurahNumber() {
        int number = Integer.parseInt(this.surahNumber);
        if (number == 1) {
            return null;
        }
        return String.valueOf(number - 1);
    }

    /**
     * Sends the play/pause action to this service, so the request goes through onStartCommand and
     * toggles by player state instead of always starting.
     */
    public void startPlayback(String surahNumber, String displayName) {
        this.surahNumber = surahNumber;
        this.displayName = displayName;
        Intent intent = new Intent(this, ForegroundService.class);
        intent.setAction("audio.offline.mediaplayer.foregroundservice.action.startforeground");
        intent.putExtra("SURAH_KEY", surahNumber);
        intent.putExtra("DISPLAY_KEY", displayName);
        intent.putExtra("PLAYBACK_KEY", this.playbackPosition);
        startService(intent);
    }

    private void startPlaybackAsync() {
        AppExecutors.runOnMainThread(new StartPlaybackTask(this));
    }
}
