/*
 * Runs the ad flow against a live loopback HTTP server and prints what happened rather than
 * asserting. It fakes a signing certificate, loads a small banner, waits for its image, taps it,
 * and waits for the stub to count the hit. The server is stopped in finally so the port is freed
 * even if a step throws.
 */
package adservice.ad.lib.adservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.view.MotionEvent;
import adservice.ad.lib.adservice.utils.UseUtils;
import misaren.doc.allfileconverter.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.AdServerStub;

/**
 * The ad library's example (README): mvn test -Dtest=AdExample. Does the host app's part: the
 * ad-server stand-in on Config_URL's port, an AdNetworkView in an activity, a small banner, a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

  @Test
  public void run() throws Exception {
    // Port 8765 is used because Config_URL.URL_REGISTER keeps its default here; the constructor
    // throws if the port is taken.
    AdServerStub server = new AdServerStub(8765);
    try {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      // a device holds the app's signing certificate; Robolectric's package manager has none
      shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
          new Signature[] {new Signature("30820122300d")};
      AdNetworkView ad = new AdNetworkView(activity);
      activity.setContentView(ad);
      ad.GetAppSignature(activity, activity.getPackageName(), "Creations");

      new AdLoadView().AdSmallBanner(activity, ad);
      Launch.idleUntil(() -> ad.getDrawable() != null, 10_000);
      // If no image arrived within 10 s, getDrawable() is null and this line throws.
      System.out.println("Ad shown: " + ad.getDrawable().getIntrinsicWidth() + "x" + ad.getDrawable().getIntrinsicHeight()
          + ", domain " + UseUtils.DOMAIN_NAME);

      ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
      Launch.idleUntil(() -> !server.hits.isEmpty(), 10_000);
      System.out.println("Hits counted: " + server.hits + "; opened " + shadowOf(activity).getNextStartedActivity().getData());
    } finally {
      server.stop();
    }
  }
}
