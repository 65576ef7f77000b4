/*
 * Test helper that starts the app under Robolectric with a stub media store, and offers the
 * looper-driven wait every test here uses.
 */
package misaren.doc.allfileconverter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import misaren.doc.allfileconverter.mycreation.FragementAudio;
import misaren.doc.allfileconverter.mycreation.FragementDoc;
import misaren.doc.allfileconverter.mycreation.MyListActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubs.MediaStoreStub;

/** Starts the app as a device would under Robolectric: media store scanned, MyListActivity launched, lists loaded. */
public class Launch {

  public static MyListActivity app() throws InterruptedException {
    // Registers the stub under the media authority first, so both the scan and the app's
    // MediaStore queries reach it.
    Robolectric.setupContentProvider(MediaStoreStub.class, "media");
    MediaStoreStub.scan(RuntimeEnvironment.getApplication().getContentResolver());
    FragementAudio.audioListAdapter = null;
    // Clears adapters left from an earlier launch, so the wait below only passes once this launch
    // has loaded.
    FragementDoc.docListAdapter = null;
    MyListActivity activity = Robolectric.buildActivity(MyListActivity.class).setup().get();
    // the three loads run one after another; the document list is the last
    if (!idleUntil(() -> FragementDoc.docListAdapter != null, 10_000)) {
      throw new AssertionError("the lists did not load");
    }
    return activity;
  }

  /** Runs the main looper until cond holds, for at most timeoutMs; returns cond's last value. */
  public static boolean idleUntil(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
    long deadline = System.currentTimeMillis() + timeoutMs;
    while (!cond.getAsBoolean() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      // Idles the main looper so posted work runs, then sleeps so background threads get time to
      // post theirs.
      Thread.sleep(10);
    }
    return cond.getAsBoolean();
  }
}
