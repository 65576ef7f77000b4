/*
 * Mirrors the source tree under external storage before the launch scan, then reads the lists back
 * through their adapters. Audio and document rows are rendered with getView to print their texts.
 * Robolectric captures started intents, so the tap and share steps print those intents instead of
 * leaving the test.
 */
package misaren.doc.allfileconverter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import misaren.doc.allfileconverter.mycreation.FragementAudio;
import misaren.doc.allfileconverter.mycreation.FragementDoc;
import misaren.doc.allfileconverter.mycreation.MyListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): mvn test -Dtest=Start -Dfiles=FOLDER [-Dtap=N]. Copies FOLDER/AllFileConverter
 * into the emulated external storage, launches MyListActivity and prints its lists; with tap, taps
 * the Nth image and shares it from ShareSnapActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  @Test
  public void run() throws Exception {
    // Files.walk throws if FOLDER has no AllFileConverter directory; without -Dfiles the current
    // directory is used.
    Path from = Paths.get(System.getProperty("files", "."), "AllFileConverter").toAbsolutePath();
    Path to = new File(Environment.getExternalStorageDirectory(), "AllFileConverter").toPath();
    try (Stream<Path> files = Files.walk(from)) {
      // The walk lists a folder before its contents, and the root itself relativizes to an empty
      // path. Target folders therefore exist before any file is copied into them.
      for (Path p : (Iterable<Path>) files::iterator) {
        Path target = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) {
          Files.createDirectories(target);
        } else {
          // COPY_ATTRIBUTES keeps the modification times, which order the audio list newest first.
          Files.copy(p, target, StandardCopyOption.COPY_ATTRIBUTES);
        }
      }
    }
    MyListActivity activity = Launch.app();

    // a <fragment> gives its id to the fragment's root view
    GridView grid = activity.findViewById(R.id.fragment_image);
    Adapter images = grid.getAdapter();
    // A null adapter means no images were found.
    System.out.println("Images:" + (images == null ? " none" : ""));
    for (int i = 0; images != null && i < images.getCount(); i++) {
      System.out.println("  " + ((Cursor) images.getItem(i)).getString(1));
    }
    System.out.println("Audio:");
    for (int i = 0; i < FragementAudio.audioListAdapter.getCount(); i++) {
      // Rows are inflated fresh each time, with the list view as parent.
      ViewGroup row = (ViewGroup) FragementAudio.audioListAdapter.getView(i, null, FragementAudio.listview);
      System.out.println("  " + text(row, R.id.tv_videoName) + " | " + text(row, R.id.fileduration) + " | " + text(row, R.id.filesize));
    }
    System.out.println("Documents:");
    for (int i = 0; i < FragementDoc.docListAdapter.getCount(); i++) {
      System.out.println("  " + ((TextView) FragementDoc.docListAdapter.getView(i, null, FragementDoc.listview)).getText());
    }

    if (System.getProperty("tap") != null) {
      // -Dtap is 1-based: tap=2 gives position 1, the second image. It needs at least one image,
      // because images is null otherwise.
      int position = Integer.parseInt(System.getProperty("tap")) - 1;
      // Passes the cell and its MediaStore id, as a real tap would.
      grid.performItemClick(images.getView(position, null, grid), position, images.getItemId(position));
      Intent opened = shadowOf(activity).getNextStartedActivity();
      System.out.println("Tapped image " + (position + 1) + ": " + opened.getComponent().getShortClassName()
          + " shows " + opened.getStringExtra("path") + "; MyListActivity finishing: " + activity.isFinishing());
      // Built from the captured intent so the activity receives the path extra.
      ShareSnapActivity snap = Robolectric.buildActivity(ShareSnapActivity.class, opened).setup().get();
      ImageView shown = snap.findViewById(R.id.img_snap);
      System.out.println("  shown: " + (shown.getDrawable() == null ? "nothing"
          : shown.getDrawable().getIntrinsicWidth() + "x" + shown.getDrawable().getIntrinsicHeight()));
      snap.findViewById(R.id.btn_share).performClick();
      Intent sent = shadowOf(snap).getNextStartedActivity();
      System.out.println("  Share sends " + sent.getAction() + " " + sent.getType() + " " + sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
  }

  private static CharSequence text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText();
  }
}
