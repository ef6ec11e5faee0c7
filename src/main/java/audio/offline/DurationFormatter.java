/*
 * Turns a millisecond duration into clock text for display.
 */
package audio.offline;

import java.util.concurrent.TimeUnit;

/**
 * Formats a duration in milliseconds as HH:MM:SS, leaving out a zero hour part.
 */
public class DurationFormatter {
    public static String formatDuration(long millis) {
        // Each field is the remainder after the larger unit is removed. For example, 3,725,000 ms
        // gives 1 h, 62−60=2 min and 3725−3720=5 s, which prints as "01:02:05".
        String text = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        // Only a leading zero hour is dropped. For example, 125,000 ms prints as "00:02:05" and is
        // returned as "02:05".
        if (text.startsWith("00:")) {
            text = text.substring(3);
        }
        return text;
    }
}
