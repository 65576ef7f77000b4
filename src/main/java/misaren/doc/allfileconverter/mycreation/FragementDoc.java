package misaren.doc.allfileconverter.mycreation;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import misaren.doc.allfileconverter.R;

/**
 * Lists the file names in AllFileConverter/Document on external storage.
 */
public class FragementDoc  extends Fragment{


	public static ListView listview;
	public static  DocAdapter docListAdapter ;

	public static ArrayList<String> fileList= new ArrayList<String>();
	File root;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.e("", "on attch");
	}

	/**
	 * onCreateView has already filled fileList once, so clearing it here keeps the reload from
	 * adding duplicates.
	 */
	@Override
	public void onResume() {

		super.onResume();
		fileList.clear();
		new loadCursordata().execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View myView = inflater.inflate(R.layout.fragment_doc, container, false);

		listview = myView.findViewById(R.id.listview);

		// Creates the folder if it is missing, with a missing AllFileConverter parent too.
		root= new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/AllFileConverter/Document");
		if(!root.exists()) 
		{
			root.mkdirs(); 
		}

		Log.e("RootPath", root.getAbsolutePath());

		ListDir(root);

		return myView;
	}

	/**
	 * Adds the last path segment of every entry in dir, files and subfolders alike, in the order
	 * listFiles returns them. Nothing is added when dir is not a readable folder.
	 */
	void ListDir(File dir)
	{

		File[] files = dir.listFiles();
		if (files == null) return;

		for (File file : files) 
		{
			String path = file.getPath();

			int i = path.lastIndexOf("/");

			String docname= path.substring(i + 1);

			fileList.add(docname);
		}
	}

	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		Cursor ecursor=null;
		@Override
		protected void onPreExecute() {

		}
		@Override
		protected Boolean doInBackground(Void... params) {

			ListDir(root);

			return true;
		}

		@Override 
		protected void onPostExecute(Boolean result) {

			docListAdapter= new DocAdapter(getActivity() ,fileList);
			listview.setAdapter(docListAdapter);

		}

	}

}
