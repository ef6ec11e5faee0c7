/*
 * Static helpers for the player: formatting a millisecond duration, padding ids to three digits
 * for asset file names, and checking whether ForegroundService is running.
 */
package audio.offline.mediaplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;

import java.util.List;

public class PlayerUtils {

	@SuppressLint("DefaultLocale")
	public static String formatDuration(long duration){
		duration/=1000; long seconds=duration%60; duration/=60;
		long minutes=duration%60; duration/=60; long hours=duration;
		String ret;
		if (hours != 0) ret = String.format("%2d:%02d:%02d", hours, minutes, seconds);
		else ret = String.format("%02d:%02d", minutes, seconds);
		return ret;
	}
	public static String padLeadingZeros(String id){
		String ret=id;
		// "7" becomes "007" and "42" becomes "042"; longer ids pass through unchanged.
		if (ret.length()==1)ret="00"+id;
		else if(ret.length()==2)ret="0"+id;
		return ret;
	}
	public static boolean isServiceRunning(Activity activity) {
		final ActivityManager activityManager = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
		if (activityManager!=null){
			List<ActivityManager.RunningServiceInfo> services = activityManager
					.getRunningServices(Integer.MAX_VALUE);
			String name = ForegroundService.class.getName();
			for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
				if (name.equals(runningServiceInfo.service.getClassName()))
					return true;
			}
		}
		return false;
	}
}
