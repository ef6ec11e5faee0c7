/*
 * Starts the qibla compass MainActivity from SupremeActivity under the same busy rule as
 * OpenNamesListener: the first tap sets busy and launches, and later taps return until busy is
 * cleared.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Intent;
import android.view.View;

class OpenQiblaListener implements View.OnClickListener
{
    final SupremeActivity activity;

    OpenQiblaListener(SupremeActivity supremeactivity)
    {
        super();
        activity = supremeactivity;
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
            Intent intent = new Intent(activity, com.apps.supatol.tung.qibla.compass.MainActivity.class);
            activity.startActivity(intent);
            return;
        }
    }
}
