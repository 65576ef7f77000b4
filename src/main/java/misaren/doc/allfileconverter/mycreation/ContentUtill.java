package misaren.doc.allfileconverter.mycreation;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class ContentUtill {

	public static ArrayList<VideoData> videoList = new ArrayList<VideoData>();

	/**
	 * Returns the _ID column as text, ready to append to a content URI path. Throws if the cursor
	 * has no _ID column.
	 */
	public static String getLong(Cursor pCursor) {
		return  pCursor.getLong(pCursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))+"";
	}

	/**
	 * Reads the integer column named pColumn and passes it to TimeUtils for formatting.
	 */
	public static String getTime(Cursor pCursor, String pColumn) {
		return TimeUtils.toFormattedTime(ContentUtill.getInt(pCursor, pColumn));
	}


	/**
	 * Get integer value of the column named <code>pColumn</code> from the given <code>pCursor</code>
	 */
	public static int getInt(Cursor pCursor, String pColumn) {
		return pCursor.getInt(pCursor.getColumnIndexOrThrow(pColumn));
	}


}
