/*
 * Base activity that keeps the stop menu item and shows or hides it; before a subclass assigns the
 * item, the call has no effect.
 */
package tung.aung.apps.com.supat.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class BaseMenuActivity extends AppCompatActivity {
    MenuItem stopItem;

    public void setStopVisible(boolean visible) {
        try {
            stopItem.setVisible(visible);
        } catch (Exception ignored) {
        }
    }
}
