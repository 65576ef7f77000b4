/*
 * Decodes the file straight from disk into the ImageView. On the share button it wraps the same
 * File in a FileProvider content URI and starts an ACTION_SEND intent.
 */
package misaren.doc.allfileconverter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the image tapped in the grid (its path in the "path" extra) and shares it.
 */
public class ShareSnapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_snap);

		// The path extra must be set, because new File throws on a null path.
		final File image = new File(getIntent().getStringExtra("path"));
		((ImageView) findViewById(R.id.img_snap)).setImageBitmap(BitmapFactory.decodeFile(image.getPath()));

		findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// getUriForFile only accepts files under the roots configured for the provider
				// with this authority, and throws otherwise.
				share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareSnapActivity.this, getPackageName() + ".files", image));
				// Lets the receiving app open the URI for reading.
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(share);
			}
		});
	}
}
