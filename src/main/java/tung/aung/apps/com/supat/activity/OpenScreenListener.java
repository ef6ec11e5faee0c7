/*
 * The busy flag belongs to the dashboard, so all its open listeners share it: a tap on any button
 * blocks every other button too. busy stays true after startActivity until
 * SupremeActivity.onResume clears it.
 */
package tung.aung.apps.com.supat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens a feature's screen from the dashboard; like the names and Qibla entries, busy blocks a
 * repeat tap until the dashboard resumes.
 */
class OpenScreenListener implements View.OnClickListener
{
    final SupremeActivity activity;
    final Class<? extends Activity> screen;

    OpenScreenListener(SupremeActivity supremeactivity, Class<? extends Activity> screen)
    {
        super();
        activity = supremeactivity;
        this.screen = screen;
    }

    @Override
    public synchronized void onClick(View view)
    {
        if(activity.busy)
        {
            return;
        } else
        {
            activity.busy = true;
            Intent intent = new Intent(activity, screen);
            activity.startActivity(intent);
            return;
        }
    }
}
