/*
 * Serves every grid lookup from one MatrixCursor filled in the constructor. Each row becomes a
 * cropped ImageView that Universal Image Loader fills from the row's file path.
 */
package misaren.doc.allfileconverter.mycreation;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid adapter over ContentUtill.videoList. Its items are cursor rows (_id, display name, data), as
 * FragmentImage's click reads them. The list is copied when the adapter is made, so a reload of
 * ContentUtill.videoList does not change it.
 */
public class VideoGridAdapter extends BaseAdapter {

	Context ctx;
	MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID,
			MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA});

	public VideoGridAdapter(Context context) {
		ctx = context;
		for (VideoData data : ContentUtill.videoList) {
			cursor.addRow(new Object[] {data.videoId, data.videoName, data.thvideoPath});
		}
	}

	@Override
	public int getCount() {
		return cursor.getCount();
	}

	@Override
	public Cursor getItem(int position) {
		// Moves and returns the one shared cursor, so a caller must read the row before the next
		// getItem or getView call moves it again.
		cursor.moveToPosition(position);
		return cursor;
	}

	@Override
	public long getItemId(int position) {
		// Column 0 holds VideoData.videoId.
		return getItem(position).getLong(0);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageView image = (ImageView) view;
		if (image == null) {
			image = new ImageView(ctx);
			// Only new cells get this setup; a recycled view keeps its size and scale type and
			// just gets a new image.
			image.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 240));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage("file://" + getItem(position).getString(2), image);
		return image;
	}
}
