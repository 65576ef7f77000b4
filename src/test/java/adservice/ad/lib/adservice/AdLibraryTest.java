/*
 * Checks the ad library against AdServerStub on a fresh loopback port for each test. It covers the
 * request type each ad call sends and the image it shows, error and unreachable-server replies,
 * hit posting on touch, and the app identity fields in the request form.
 */
package adservice.ad.lib.adservice;

import static misaren.doc.allfileconverter.Launch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adservice.ad.lib.adservice.utils.UseUtils;
import adservice.ad.lib.adservice.volley.Config_URL;
import android.app.Activity;
import android.content.pm.Signature;
import android.view.MotionEvent;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {
  AdServerStub server;
  Activity activity;
  AdLoadView ads = new AdLoadView();

  @Before
  public void setUp() throws Exception {
    // Port 0 lets the system choose a free port, and URL_REGISTER is then pointed at it so the
    // library talks to this instance.
    server = new AdServerStub(0);
    Config_URL.URL_REGISTER = server.url();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  AdNetworkView newView() {
    AdNetworkView view = new AdNetworkView(activity);
    activity.setContentView(view);
    return view;
  }

  @Test
  public void eachAdCallSendsItsTypeAndShowsTheReturnedImage() throws Exception {
    // Paired by index with types, so the order of both lists must match.
    List<BiConsumer<Activity, AdNetworkView>> calls =
        Arrays.asList(ads::AdSmallBanner, ads::AdBigBanner, ads::AdIcon, ads::AdFullScreen);
    String[] types = {"small-banner", "big-banner", "icon", "full"};
    for (int i = 0; i < types.length; i++) {
      AdNetworkView view = newView();
      calls.get(i).accept(activity, view);
      assertTrue(types[i], idleUntil(() -> view.getDrawable() != null, 10_000));
      assertEquals(types[i], server.lastForm.get("app_add_type"));
      assertEquals(320, view.getDrawable().getIntrinsicWidth());
      // DOMAIN_NAME is overwritten on every load with the domain_name the stub sends for that
      // type.
      assertEquals(server.url() + "site/" + types[i], UseUtils.DOMAIN_NAME);
    }
  }

  @Test
  public void errorReplyShowsNothingAndNoServerToastsNetworkError() throws Exception {
    AdNetworkView view = newView();
    // Not among the stub's known types, so the reply has error true and no image.
    ads.adType = "popup";
    ads.LoadAdinView(activity, view);
    assertTrue(idleUntil(() -> server.lastForm != null, 10_000));
    // The condition is never true, so this only runs the looper for 500 ms, giving any late reply
    // handling time to show an image or toast before the checks.
    idleUntil(() -> false, 500);
    assertNull(view.getDrawable());
    assertNull(ShadowToast.getTextOfLatestToast());

    // Nothing is expected to listen on loopback port 1, so the request fails and the network-error
    // toast shows.
    Config_URL.URL_REGISTER = "http://127.0.0.1:1/";
    ads.AdIcon(activity, view);
    assertTrue(idleUntil(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()), 10_000));
  }

  @Test
  public void touchPostsTheHitAndOpensTheAdsDomain() throws Exception {
    AdNetworkView view = newView();
    ads.AdSmallBanner(activity, view);
    assertTrue(idleUntil(() -> view.getDrawable() != null, 10_000));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    assertTrue(idleUntil(() -> server.hits.containsKey("small-banner"), 10_000));
    // One touch counts exactly one hit.
    assertEquals(1, (int) server.hits.get("small-banner"));
    assertEquals(server.url() + "site/small-banner", shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void appSignatureIsSentWithTheAdRequest() throws Exception {
    Signature signature = new Signature("30820122300d");
    shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
        new Signature[] {signature};
    newView().GetAppSignature(activity, activity.getPackageName(), "Creations");
    // Identity was read through one view and the ad is loaded into another, so those values
    // outlive the view that read them.
    ads.AdIcon(activity, newView());
    assertTrue(idleUntil(() -> server.lastForm != null, 10_000));
    // The key sent is the decimal text of Signature.hashCode(), not the certificate bytes.
    assertEquals(String.valueOf(signature.hashCode()), server.lastForm.get("app_signature_key"));
    assertEquals("Creations", server.lastForm.get("app_name"));
    assertEquals(activity.getPackageName(), server.lastForm.get("app_package_name"));
  }
}
