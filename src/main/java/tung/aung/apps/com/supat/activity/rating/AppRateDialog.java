/*
 * A launch counter, a first-launch time and a never flag live in a private SharedPreferences file,
 * and each show() updates and checks them. When both thresholds are met, show() posts a delayed
 * task that builds and shows an AlertDialog unless the activity is finishing. The three buttons
 * write back to the same file, which decides whether later show() calls prompt again. Thresholds
 * are read when show() runs, and button texts when the dialog is built after the delay.
 */
package tung.aung.apps.com.supat.activity.rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import java.util.concurrent.TimeUnit;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * Asks the user to rate the app. Each show() counts a launch; the prompt appears, after the prompt
 * delay, once both the launches and the days since the first launch are reached and "never" was
 * not chosen. Rate opens the store page, later starts the count again, never stops the prompt.
 */
public class AppRateDialog {

    /**
     * The Later button removes LAUNCHES and FIRST_LAUNCH together, so both counters restart at the
     * same time.
     */
    static final String PREFERENCES = "app_rate_dialog";
    static final String LAUNCHES = "launches";
    static final String FIRST_LAUNCH = "first_launch";
    static final String NEVER = "never";

    private final Activity activity;
    private final SharedPreferences preferences;
    /**
     * Both thresholds default to 0, so without the setters the first show() already prompts.
     */
    private int daysUntilPrompt;
    private int launchesUntilPrompt;
    /**
     * Defaults to 0, which still posts the dialog rather than showing it inline.
     */
    private long promptDelayMillis;
    private String feedbackEmail;
    private String rateButtonText;
    private String neverButtonText;
    private String laterButtonText;
    /**
     * When true, back or an outside tap closes the dialog without writing any preference, so the
     * next qualifying show() prompts again.
     */
    private boolean cancelable = true;

    public AppRateDialog(Activity activity) {
        this.activity = activity;
        this.preferences = activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
    }

    public void setDaysUntilPrompt(int days) {
        this.daysUntilPrompt = days;
    }

    public void setLaunchesUntilPrompt(int launches) {
        this.launchesUntilPrompt = launches;
    }

    public void setPromptDelay(TimeUnit unit, long delay) {
        // For example, setPromptDelay(TimeUnit.SECONDS, 2) stores 2000.
        this.promptDelayMillis = unit.toMillis(delay);
    }

    /** Where the rate button sends the user when no store app can open the page. */
    public void setFeedbackEmail(String email) {
        this.feedbackEmail = email;
    }

    public void setRateButtonText(String text) {
        this.rateButtonText = text;
    }

    public void setNeverButtonText(String text) {
        this.neverButtonText = text;
    }

    public void setLaterButtonText(String text) {
        this.laterButtonText = text;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        if (preferences.getBoolean(NEVER, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        // The first call stores now as FIRST_LAUNCH; later calls keep the stored time, and the put
        // below writes the same value back.
        long firstLaunch = preferences.getLong(FIRST_LAUNCH, now);
        // The count grows on every call that passes the never check, including calls that prompt.
        int launches = preferences.getInt(LAUNCHES, 0) + 1;
        preferences.edit().putLong(FIRST_LAUNCH, firstLaunch).putInt(LAUNCHES, launches).apply();
        // With launchesUntilPrompt 3 and daysUntilPrompt 2, the third call prompts only if
        // 172,800,000 ms have passed since the first. Otherwise each later call is checked again
        // with a higher count.
        if (launches >= launchesUntilPrompt && now - firstLaunch >= TimeUnit.DAYS.toMillis(daysUntilPrompt)) {
            // new Handler() binds to the calling thread's Looper, so show() must be called from a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check runs after the delay because the activity may have begun finishing
                    // in the meantime.
                    if (!activity.isFinishing()) {
                        buildDialog().show();
                    }
                }
            }, promptDelayMillis);
        }
    }

    private AlertDialog buildDialog() {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.rate)
                .setMessage(R.string.rate_message)
                .setCancelable(cancelable)
                .setPositiveButton(rateButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The never flag is set before the store opens, so the prompt stays off
                        // even if the user leaves the store without rating.
                        preferences.edit().putBoolean(NEVER, true).apply();
                        openStorePage();
                    }
                })
                .setNeutralButton(laterButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With both keys removed, the next show() counts from 1 again with a new
                        // first-launch time.
                        preferences.edit().remove(FIRST_LAUNCH).remove(LAUNCHES).apply();
                    }
                })
                .setNegativeButton(neverButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(NEVER, true).apply();
                    }
                })
                .create();
    }

    private void openStorePage() {
        try {
            // A market URI opens only if some app handles it; otherwise startActivity throws
            // ActivityNotFoundException and the mail fallback runs.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackEmail)));
        }
    }
}
