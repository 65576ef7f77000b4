/*
 * Shows images whose MediaStore path contains AllFileConverter/Image in a grid and opens
 * ShareSnapActivity for the tapped one. onCreateView finds the grid, attaches the click listener
 * and sets up the shared ImageLoader. Each onResume runs loadCursordata. Its background step
 * refills the static ContentUtill.videoList with VideoData entries and reports whether any were
 * found; its main-thread step then sets a new VideoGridAdapter.
 */
package misaren.doc.allfileconverter.mycreation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import misaren.doc.allfileconverter.R;
import misaren.doc.allfileconverter.ShareSnapActivity;

public class FragmentImage extends Fragment {

	VideoGridAdapter adapter;
	GridView gvMyVideo;
	int count;
	ImageLoader imgLoader;


	@Override
	public void onResume()
	{
		super.onResume();	
		new loadCursordata().execute();

	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_image, container, false);

		gvMyVideo = view.findViewById(R.id.gvMyVideo);
		gvMyVideo.setOnItemClickListener(ongriditemclick);

		initImageLoader();

		return view;
	}

	AdapterView.OnItemClickListener ongriditemclick =new AdapterItemClickListener();

	private class AdapterItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent,View itemView, int position,long id)
		{

			// The cast requires the grid adapter's item to be a Cursor positioned on the tapped
			// row, with a DATA column.
			Cursor c = (Cursor) parent.getItemAtPosition(position);
			int pathColumn = c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		
			Intent intent = new Intent(getContext(), ShareSnapActivity.class);
			intent.putExtra("path", c.getString(pathColumn));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK); 
			startActivity(intent);
			// Finishing the host activity after starting the new one removes it from the back
			// stack, so Back does not return to this grid.
			getActivity().finish(); 
		}
	}

	/**
	 * Runs on the background thread. It empties the shared ContentUtill.videoList, then adds one
	 * VideoData per matching image row, highest _id first. When nothing matches, it returns false
	 * and leaves the list empty.
	 */
	private boolean getVideoList() {
		if (ContentUtill.videoList.size() > 0) {
			ContentUtill.videoList.clear();
		}


		final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		String sortOrder = " _id DESC";
		Cursor cursor = getActivity().getContentResolver().query(
				imagesUri, new String[] {
						MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns._ID,
						MediaStore.Images.ImageColumns.DISPLAY_NAME,
						MediaStore.Images.ImageColumns.DATA },
						MediaStore.MediaColumns.DATA + " like ? ",
						new String[] {"%"+"AllFileConverter/Image"+"%"}, sortOrder);

		count = cursor.getCount();
		Log.e("count in", "" + count);

		if (count > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < count; i++) {
				VideoData data = new VideoData();
				data.videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
				data.videoName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
				data.videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
				// The thumbnail path is the image file's own path.
				data.thvideoPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
				ContentUtill.videoList.add(data);
				Log.e("array size", "" + ContentUtill.videoList.size());
				cursor.moveToNext();
			}
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit) return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	
	/**
	 * Sets loader-wide defaults: memory and disk caching, RGB_565 bitmaps at two bytes per pixel
	 * instead of four for ARGB_8888, and a 400 ms fade-in. WeakMemoryCache lets the garbage
	 * collector reclaim cached bitmaps.
	 */
	private void initImageLoader() 
	{
		DisplayImageOptions displayoptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( getActivity())
		.memoryCache(new WeakMemoryCache())
		.defaultDisplayImageOptions(displayoptions).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		ProgressDialog pd=null;
		Cursor ecursor=null;
		@Override
		protected void onPreExecute() {


		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return getVideoList();

		}
		@Override
		protected void onPostExecute(Boolean result) {

			// With no matching images no adapter is set, so the grid keeps any adapter it already
			// had.
			if(result)
			{
				adapter = new VideoGridAdapter(getContext());
				gvMyVideo.setAdapter(adapter);
			}	

		}

	}


}
