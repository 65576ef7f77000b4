/*
 * Requests one ad of a chosen kind from the ad server and puts its image into an AdNetworkView.
 * Each public Ad* method records the kind in the adType field and in the shared UseUtils.AD_TYPE,
 * then calls LoadAdinView, which queues a Volley POST through AppController. On a successful JSON
 * reply the handler stores the ad's link in UseUtils.DOMAIN_NAME, loads image_path as a bitmap
 * with Glide, and hands it to the view and to UseUtils. The app fields sent with the request come
 * from UseUtils, so AdNetworkView.GetAppSignature has to run first.
 */
package adservice.ad.lib.adservice;

import adservice.ad.lib.adservice.utils.UseUtils;
import adservice.ad.lib.adservice.volley.AppController;
import adservice.ad.lib.adservice.volley.Config_URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoadView {

    /**
     * Kind of ad last asked for on this instance. The request parameters and the reply branch both
     * read it when they run, so a second Ad* call before the first reply arrives changes how that
     * first reply is handled.
     */
    String adType;
    String domain_name;

    public void AdSmallBanner(final Context context, final AdNetworkView adNetworkView) {

        adType = "small-banner";
        // UseUtils.AD_TYPE is global and is later sent by AdNetworkView.UpdateCounter on a tap;
        // the last kind requested by any instance wins.
        UseUtils.AD_TYPE = adType;
        LoadAdinView(context, adNetworkView);

    }

    public void AdBigBanner(final Context context, final AdNetworkView adNetworkView) {

        adType = "big-banner";
        UseUtils.AD_TYPE = adType;

        LoadAdinView(context, adNetworkView);
    }

    public void AdIcon(final Context context, final AdNetworkView adNetworkView) {

        adType = "icon";
        UseUtils.AD_TYPE = adType;

        LoadAdinView(context, adNetworkView);

    }

    public void AdFullScreen(final Context context, final AdNetworkView adNetworkView) {
        adType = "full";
        UseUtils.AD_TYPE = adType;
        LoadAdinView(context, adNetworkView);
    }

    /**
     * Returns at once after queueing; the view changes only later, from the Volley and Glide
     * callbacks, and any failure leaves it as it was.
     */
    public void LoadAdinView(final Context mContext, final AdNetworkView ad) {


        StringRequest strReq = new StringRequest(Request.Method.POST,
                Config_URL.URL_REGISTER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    // getString throws JSONException when the key is missing, so a reply without
                    // ad_typeof ends in the catch block even when error is false.
                    String ad_typeof = jObj.getString("ad_typeof");

                    // With error true the reply is dropped and nothing is shown.
                    if (!error) {


                        JSONObject authDevice = jObj.getJSONObject("authDevice");

                        String imagePath = authDevice.getString("image_path");
                        domain_name = authDevice.getString("domain_name");

                        UseUtils.DOMAIN_NAME=domain_name;

                        // The branches differ only in caching: small-banner and the fallback for
                        // every other kind, such as full, turn off Glide's disk and memory caches
                        // so the image is downloaded again each time, while big-banner and icon
                        // use Glide's defaults.
                        if (adType.equalsIgnoreCase("small-banner")) {

                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                            requestOptions.skipMemoryCache(true);

                            Glide.with(mContext).asBitmap().apply(requestOptions).load(imagePath).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    UseUtils.setBitmap(resource);
                                    // setLocalImageBitmap stores the bitmap and requests a layout;
                                    // AdNetworkView.onLayout then displays it.
                                    ad.setLocalImageBitmap(resource, mContext);

                                }
                            });

                        } else if (adType.equalsIgnoreCase("big-banner")) {

                            Glide.with(mContext).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    UseUtils.setBitmap(resource);
                                    ad.setLocalImageBitmap(resource, mContext);
                                    Log.e("Bitmap", "" + resource);
                                }
                            });

                        } else if (adType.equalsIgnoreCase("icon")) {

                            Glide.with(mContext).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    UseUtils.setBitmap(resource);
                                    ad.setLocalImageBitmap(resource, mContext);
                                    Log.e("Bitmap", "" + resource);
                                }
                            });
                        } else {

                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                            requestOptions.skipMemoryCache(true);

                            Glide.with(mContext).asBitmap().apply(requestOptions).load(imagePath).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    UseUtils.setBitmap(resource);
                                    ad.setLocalImageBitmap(resource, mContext);
                                    Log.e("Bitmap", "" + resource);
                                }
                            });

                        }
                    }

                } catch (JSONException e) {
                    // Malformed or incomplete JSON is only logged; the user sees nothing.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport and HTTP failures show a long toast on the context passed in.
                Toast.makeText(mContext, "Network error", Toast.LENGTH_LONG).show();
                Log.e("imagePath", "Network error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters for the ad request
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams while building the request body, so these UseUtils values
                // are read at send time, not when LoadAdinView ran.
                params.put("tag", UseUtils.TAG_GETAD_WITH_TYPE);
                params.put("app_add_type", adType);
                params.put("app_package_name", UseUtils.APP_PACKAGENAME);
                params.put("app_signature_key", UseUtils.APP_SIGNATURE);
                params.put("app_name", UseUtils.APP_NAME);
                Log.e("params", "" + params);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "get_addview");
    }
}
