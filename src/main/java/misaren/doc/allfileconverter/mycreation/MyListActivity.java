/*
 * Launcher activity whose only logic is inflating its layout and callAudio, which hands a URI
 * string to whatever app handles ACTION_VIEW for audio.
 */
package misaren.doc.allfileconverter.mycreation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import misaren.doc.allfileconverter.R;

/**
 * The launcher: the image grid, the audio list and the document list on one screen.
 */
public class MyListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_list);
	}

	/**
	 * Opens the tapped audio in a player.
	 */
	public void callAudio(String uri, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// MyCreationTest expects this to be the MediaStore audio URI with the row id appended.
		intent.setDataAndType(Uri.parse(uri), "audio/*");
		startActivity(intent);
	}
}
