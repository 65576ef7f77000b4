/*
 * Lists audio files whose MediaStore path contains AllFileConverter/Audio, newest first.
 * onCreateView creates the data list and finds the ListView. Each onResume clears the list and
 * starts loadCursordata, which queries MediaStore in the background and turns each row with a
 * positive size into a CreateAudioData. Back on the main thread, it then sets a new AudioAdapter
 * on the ListView. The list, ListView and adapter are static so that AudioAdapter's static delete
 * and refresh helpers can reach the adapter.
 */
package misaren.doc.allfileconverter.mycreation;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import misaren.doc.allfileconverter.R;

public class FragementAudio  extends Fragment{


	public static ListView listview;
	public static ArrayList<CreateAudioData> audiodatalist;
	public static  AudioAdapter audioListAdapter ;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.e("", "on attch");
	}

	@Override
	public void onResume() {

		super.onResume();
		// Clearing before each reload keeps rows from appearing twice when the fragment resumes
		// again.
		audiodatalist.clear();
		new loadCursordata().execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View myView = inflater.inflate(R.layout.fragment_audio, container, false);

		audiodatalist = new ArrayList<CreateAudioData>();
		listview = myView.findViewById(R.id.listview);

		return myView;
	}

	/**
	 * Uses unit 1000 when si is true, else 1024. Below one unit it returns plain bytes; otherwise
	 * exp is the floor of log base unit, and the prefix letter is taken at index exp-1. Example:
	 * 1,500,000 with si gives exp 2, prefix M, "1.5 MB".
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit) return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		Cursor ecursor=null;
		@Override
		protected void onPreExecute() {

		}
		@Override
		protected Boolean doInBackground(Void... params) {

			String []proj=new String[]{
					MediaStore.Audio.Media._ID,
					MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DISPLAY_NAME,
					MediaStore.Audio.Media.SIZE,
					MediaStore.Audio.Media.DURATION,
					MediaStore.Audio.Media.DATE_ADDED,
					MediaStore.Audio.Media.ALBUM,
					MediaStore.Audio.Media.ALBUM_ID
			};

			ecursor=getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,proj,MediaStore.Audio.Media.DATA +" like ? ",new String[]{"%"+"AllFileConverter/Audio"+"%"}, MediaStore.Audio.Media.DATE_ADDED + " DESC");


			if (ecursor.moveToFirst()) 
			{
				do 
				{
				
					Uri uri =  Uri.withAppendedPath (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentUtill.getLong(ecursor));

					int nameColIndex = ecursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
					String name =  ecursor.getString(nameColIndex);

					int idx = ecursor.getColumnIndex(MediaStore.Audio.Media.DATA);
					String path = ecursor .getString(idx);

					int durcolunmid=ecursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
					long duration = ecursor.getLong(durcolunmid);
					// Shows minutes, then the remaining seconds: 185000 ms is 3 min and 185-180 =
					// 5 s, giving "03:05". Minutes are not wrapped into hours, so 65 minutes shows
					// "65:00".
					String durationvalue=String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

					int sizecolunmid=ecursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
					int size = ecursor.getInt(sizecolunmid);

					Log.e("", "name "+name);

					Log.e("", "vid duration"+durationvalue);
					Log.e("", "vid size"+humanReadableByteCount(size, true));


					Long album_id=ecursor.getLong(ecursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)) ;
					Log.e("", "===album id"+album_id);


					// Rows reporting a size of 0 are left out of the list.
					if(size > 0)
					{
						CreateAudioData adapterdata = new CreateAudioData(name,path,durationvalue,humanReadableByteCount(size, true),uri,album_id);
						audiodatalist.add(adapterdata);

					}


				}while (ecursor.moveToNext());
			}
			ecursor.close();

			return true;
		}


		@Override
		protected void onPostExecute(Boolean result) {
			
			// Each load builds a new adapter and stores it in the static field that the
			// AudioAdapter helpers refresh.
			audioListAdapter= new AudioAdapter(getActivity() ,audiodatalist);
			listview.setAdapter(audioListAdapter);

		}

	}

}
