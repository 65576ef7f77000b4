/*
 * Drives the media lists end to end. Each test writes files into emulated external storage,
 * launches through Launch.app, then inspects adapters, rows, started intents, dialogs and
 * MediaStore rows. startWithConvertedFiles places converter output next to files elsewhere and an
 * empty file, so the counts show what the loads keep and drop. The helpers make real WAV and PNG
 * bytes so that sizes, durations and image widths come out as computed.
 */
package misaren.doc.allfileconverter.mycreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import misaren.doc.allfileconverter.Launch;
import misaren.doc.allfileconverter.R;
import misaren.doc.allfileconverter.ShareSnapActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

  /**
   * Creates missing parent folders and sets the modification time only after writing, since the
   * write would replace it.
   */
  static File put(String path, byte[] data, long modified) throws Exception {
    File file = new File(Environment.getExternalStorageDirectory(), path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), data);
    file.setLastModified(modified);
    return file;
  }

  /** A silent WAV of 1000 one-byte frames a second. */
  static byte[] wav(int seconds) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // 1000 frames a second of 8-bit mono is 1000 bytes a second, so wav(125) holds 125000 data
    // bytes plus a header and lasts 125 s.
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[seconds * 1000]),
        new AudioFormat(1000, 8, 1, true, false), seconds * 1000), AudioFileFormat.Type.WAVE, out);
    return out.toByteArray();
  }

  static byte[] png() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // A 6x4 bitmap; the share test checks the width 6.
    Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  /** What the converter left, and files elsewhere that the lists must leave out. */
  static MyListActivity startWithConvertedFiles() throws Exception {
    put("AllFileConverter/Audio/old.wav", wav(125), 1_000_000_000L);
    // new.wav gets the later time, so it leads the newest-first audio list.
    put("AllFileConverter/Audio/new.wav", wav(3), 2_000_000_000L);
    // Newest of all but zero bytes; the audio list is expected to leave it out.
    put("AllFileConverter/Audio/empty.wav", new byte[0], 3_000_000_000L);
    // Outside the converter folder, like Pictures/elsewhere.png below; both lists leave these out.
    put("Music/elsewhere.wav", wav(1), 4_000_000_000L);
    put("AllFileConverter/Image/a.png", png(), 0);
    put("AllFileConverter/Image/b.png", png(), 0);
    put("Pictures/elsewhere.png", png(), 0);
    put("AllFileConverter/Document/report.pdf", new byte[1], 0);
    put("AllFileConverter/Document/notes.txt", new byte[1], 0);
    return Launch.app();
  }

  static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  static View audioRow(int position) {
    return FragementAudio.audioListAdapter.getView(position, null, FragementAudio.listview);
  }

  static int mediaRows(String path) {
    // Counts MediaStore audio rows whose _data column equals the path exactly.
    try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[] {path}, null)) {
      return c.getCount();
    }
  }

  @Test
  public void startShowsImageAudioAndDocumentLists() throws Exception {
    MyListActivity activity = startWithConvertedFiles();
    assertEquals(2, ((GridView) activity.findViewById(R.id.fragment_image)).getAdapter().getCount());
    // Two audio rows, because empty.wav and Music/elsewhere.wav are dropped.
    assertEquals(2, FragementAudio.listview.getAdapter().getCount());
    assertEquals(2, FragementDoc.listview.getAdapter().getCount());
  }

  @Test
  public void imageGridHoldsConverterImagesHighestIdFirst() throws Exception {
    Adapter grid = ((GridView) startWithConvertedFiles().findViewById(R.id.fragment_image)).getAdapter();
    // b.png comes first, so the scan must give it the higher id.
    assertEquals("b.png", ((Cursor) grid.getItem(0)).getString(1));
    assertEquals("a.png", ((Cursor) grid.getItem(1)).getString(1));
  }

  @Test
  public void emptyStorageMakesTheDocumentFolderAndSetsNoGridAdapter() throws Exception {
    // No files are put, so the load itself makes AllFileConverter/Document.
    MyListActivity activity = Launch.app();
    assertTrue(new File(Environment.getExternalStorageDirectory(), "AllFileConverter/Document").isDirectory());
    assertEquals(0, FragementDoc.listview.getAdapter().getCount());
    // With no images the grid gets no adapter at all rather than an empty one.
    assertNull(((GridView) activity.findViewById(R.id.fragment_image)).getAdapter());
  }

  @Test
  public void documentFolderThatCannotBeMadeListsNothing() throws Exception {
    // A plain file named AllFileConverter means the Document folder cannot be made beneath it; the
    // list still loads, empty.
    Files.write(new File(Environment.getExternalStorageDirectory(), "AllFileConverter").toPath(), new byte[1]);
    Launch.app();
    assertEquals(0, FragementDoc.listview.getAdapter().getCount());
  }

  @Test
  public void tapOpensTheImageInShareSnapWhichSharesIt() throws Exception {
    MyListActivity activity = startWithConvertedFiles();
    GridView grid = activity.findViewById(R.id.fragment_image);
    // Position 1 is a.png, second under the highest-id-first order; the view argument is null.
    grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));

    Intent opened = shadowOf(activity).getNextStartedActivity();
    File image = new File(Environment.getExternalStorageDirectory(), "AllFileConverter/Image/a.png");
    assertEquals(ShareSnapActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(image.getAbsolutePath(), opened.getStringExtra("path"));
    // MyListActivity finishes itself once ShareSnapActivity is started.
    assertTrue(activity.isFinishing());

    ShareSnapActivity snap = Robolectric.buildActivity(ShareSnapActivity.class, opened).setup().get();
    assertEquals(6, ((ImageView) snap.findViewById(R.id.img_snap)).getDrawable().getIntrinsicWidth());
    snap.findViewById(R.id.btn_share).performClick();
    Intent sent = shadowOf(snap).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, sent.getAction());
    assertEquals("image/*", sent.getType());
    // Reads the shared URI back through the resolver; equal bytes prove the FileProvider URI
    // resolves to the tapped file.
    try (InputStream in = snap.getContentResolver().openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM))) {
      assertTrue(Arrays.equals(Files.readAllBytes(image.toPath()), in.readAllBytes()));
    }
  }

  @Test
  public void audioRowsShowNameTimeAndSizeNewestFirst() throws Exception {
    startWithConvertedFiles();
    assertEquals(2, FragementAudio.audioListAdapter.getCount());
    View first = audioRow(0);
    View second = audioRow(1);
    assertEquals("new.wav", text(first, R.id.tv_videoName));
    assertEquals("Time : 00:03", text(first, R.id.fileduration));
    // 3 s of data is 3000 bytes plus a header, shown with 1000-based units as 3.0 kB.
    assertEquals("Size : 3.0 kB", text(first, R.id.filesize));
    assertEquals("old.wav", text(second, R.id.tv_videoName));
    // 125000 ms is 2 minutes and 5 seconds.
    assertEquals("Time : 02:05", text(second, R.id.fileduration));
    assertEquals("Size : 125.0 kB", text(second, R.id.filesize));
    // Row backgrounds alternate by position: divider_1 for row 0, divider_2 for row 1.
    assertEquals(R.drawable.divider_1, shadowOf(first.getBackground()).getCreatedFromResId());
    assertEquals(R.drawable.divider_2, shadowOf(second.getBackground()).getCreatedFromResId());
  }

  @Test
  public void rowClickPlaysTheAudio() throws Exception {
    MyListActivity activity = startWithConvertedFiles();
    audioRow(0).performClick();
    Intent play = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, play.getAction());
    assertEquals("audio/*", play.getType());
    try (Cursor c = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
        "_display_name='new.wav'", null, null)) {
      c.moveToFirst();
      // ContentUtill.getLong returns the _id as a String, which is appended to the external audio
      // URI.
      assertEquals(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentUtill.getLong(c)), play.getData());
    }
  }

  @Test
  public void deleteAsksThenRemovesFileMediaRowAndListRow() throws Exception {
    startWithConvertedFiles();
    File old = new File(Environment.getExternalStorageDirectory(), "AllFileConverter/Audio/old.wav");

    AudioAdapter.DeleteIntent(old.getAbsolutePath(), 1);
    // The negative button leaves the file, the MediaStore row and the list row untouched.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    // Runs the work the click posted to the main looper before checking.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(old.exists());
    assertEquals(1, mediaRows(old.getAbsolutePath()));
    assertEquals(2, FragementAudio.audioListAdapter.getCount());

    AudioAdapter.DeleteIntent(old.getAbsolutePath(), 1);
    // The positive button removes all three, and the remaining row moves to position 0.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(old.exists());
    assertEquals(0, mediaRows(old.getAbsolutePath()));
    assertEquals(1, FragementAudio.audioListAdapter.getCount());
    assertEquals("new.wav", text(audioRow(0), R.id.tv_videoName));
  }

  @Test
  public void refreshLayoutReplacesTheRow() throws Exception {
    startWithConvertedFiles();
    // Position 1 is replaced in place, and the row adds the Time and Size prefixes to the strings
    // passed.
    AudioAdapter.Refersh_layout(1, "renamed.wav", "/x/renamed.wav", "00:09", "9.0 kB", Uri.parse("content://media/x"), 4L);
    View row = audioRow(1);
    assertEquals("renamed.wav", text(row, R.id.tv_videoName));
    assertEquals("Time : 00:09", text(row, R.id.fileduration));
    assertEquals("Size : 9.0 kB", text(row, R.id.filesize));
    // The other row is left as it was.
    assertEquals("new.wav", text(audioRow(0), R.id.tv_videoName));
  }

  @Test
  public void documentListShowsTheFolderNames() throws Exception {
    startWithConvertedFiles();
    // A set, since the document order is not checked.
    HashSet<String> names = new HashSet<>();
    for (int i = 0; i < FragementDoc.docListAdapter.getCount(); i++) {
      names.add(((TextView) FragementDoc.docListAdapter.getView(i, null, FragementDoc.listview)).getText().toString());
    }
    assertEquals(new HashSet<>(Arrays.asList("report.pdf", "notes.txt")), names);
  }

  @Test
  public void cursorAndSizeHelpers() {
    MatrixCursor c = new MatrixCursor(new String[] {"_id", "duration"});
    c.addRow(new Object[] {7, 3_900_000});
    c.moveToFirst();
    // 3900000 ms is 65 minutes and 0 seconds, so minutes go past 59.
    assertEquals("65:00", ContentUtill.getTime(c, "duration"));
    assertEquals(3_900_000, ContentUtill.getInt(c, "duration"));
    // Returns the _id as text.
    assertEquals("7", ContentUtill.getLong(c));
    // 1000-based units keep values under 1000 as bytes.
    assertEquals("999 B", FragementAudio.humanReadableByteCount(999, true));
    // 2500000 / 1000^2 = 2.5, with the SI prefix M.
    assertEquals("2.5 MB", FragementAudio.humanReadableByteCount(2_500_000, true));
    // 1024-based units: 1536 / 1024 = 1.5, with the KiB suffix.
    assertEquals("1.5 KiB", FragementAudio.humanReadableByteCount(1536, false));
  }
}
