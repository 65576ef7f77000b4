/*
 * Turns a millisecond count into zero-padded minutes and seconds.
 */
package misaren.doc.allfileconverter.mycreation;

import java.util.concurrent.TimeUnit;

public class TimeUtils {

	/**
	 * Milliseconds as "MM:SS", as FragementAudio prints them: 125000 gives "02:05". Minutes are not
	 * capped.
	 */
	public static String toFormattedTime(int time) {
		long minutes = TimeUnit.MILLISECONDS.toMinutes(time);
		// Seconds are what remains after whole minutes: 3900000 ms is 65 minutes and 0 seconds,
		// giving 65:00.
		return String.format("%02d:%02d", minutes, TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(minutes));
	}
}
