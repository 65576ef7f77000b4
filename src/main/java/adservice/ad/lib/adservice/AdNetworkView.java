/*
 * Shows an ad image and turns a press on it into a visit to the ad's link plus a hit report.
 * AdLoadView passes each loaded bitmap to setLocalImageBitmap, which keeps it and the context and
 * requests a layout; onLayout then sets it as the image. GetAppSignature fills the UseUtils fields
 * that both ad requests send. On a press, onTouchEvent opens UseUtils.DOMAIN_NAME with an
 * ACTION_VIEW intent and then calls UpdateCounter.
 */
package adservice.ad.lib.adservice;

import adservice.ad.lib.adservice.utils.UseUtils;
import adservice.ad.lib.adservice.volley.AppController;
import adservice.ad.lib.adservice.volley.Config_URL;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("AppCompatCustomView")
public class AdNetworkView extends ImageView {

    /**
     * mShowLocal turns true on the first non-null bitmap and never back, so a later null makes
     * onLayout clear the image.
     */
    private Bitmap mLocalBitmap;
    private boolean mShowLocal;
    boolean touched = false;
    float touched_x,touched_y;

    /**
     * Set only by setLocalImageBitmap, so it stays null until an ad has arrived.
     */
    Context mContext;

    public void setLocalImageBitmap(Bitmap bm, Context context) {
        mContext=context;
        if (bm != null) {
            mShowLocal = true;
        }
        mLocalBitmap = bm;
        // The image is applied in onLayout, so requesting a layout is what makes it appear.
        requestLayout();
    }

    public AdNetworkView(Context context) {
        this(context, null);

    }

    public AdNetworkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdNetworkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (mShowLocal) {
            // Runs on every layout pass, reapplying the same bitmap each time.
            setImageBitmap(mLocalBitmap);
        }

    }

    public void GetAppSignature(Context context, String PackageName, String AppName) {
        // Starts empty so an unknown package leaves both loops idle and APP_SIGNATURE unchanged.
        Signature[] sigs = new Signature[0];
        try {
            sigs = context.getPackageManager().getPackageInfo(PackageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        for (Signature sig : sigs)
            Log.i("MyApp", "Signature hashcode : " + sig.hashCode() + " " + PackageName);

        // With several signatures only the last one's hashCode is kept, as decimal text.
        for (Signature sig : sigs) {
            UseUtils.APP_SIGNATURE = sig.hashCode() + "";
        }
        UseUtils.APP_NAME = AppName;
        UseUtils.APP_PACKAGENAME = PackageName;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        touched_x = event.getX();
        touched_y = event.getY();

        switch (action) {
            // Only the press opens the link, so one tap visits once even if the finger then moves
            // or lifts.
            case MotionEvent.ACTION_DOWN:
                touched = true;
                Log.e("touchedACTION_DOWN",""+touched);

                try {

                    Uri webpage = Uri.parse(UseUtils.DOMAIN_NAME);
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    mContext.startActivity(myIntent);
                    // Reached only if startActivity did not throw, so a hit is counted only after
                    // the link opened.
                    UpdateCounter();

                } catch (NullPointerException e) {
                    // no context or link yet; ignore the tap
                }

                break;
            case MotionEvent.ACTION_MOVE:
                touched = true;
                Log.e("touchedACTION_MOVE",""+touched);
                break;
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                Log.e("touched",""+touched);
                break;
            case MotionEvent.ACTION_UP:
                touched = false;
                Log.e("touched",""+touched);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                touched = false;
                Log.e("touched",""+touched);
                break;
        }
        // Returning true for every action consumes the whole gesture, so parents and click
        // listeners never see it.
        return true;
    }

    public void UpdateCounter() {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Config_URL.URL_REGISTER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    String ad_type= jObj.getString("ad_typeof");
                    Log.e("ad_type",error+ad_type+" ");


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("imagePath", "Network error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters for the hit counter
                Map<String, String> params = new HashMap<String, String>();
                // Sends the package name under app_signature and the global UseUtils.AD_TYPE,
                // which is the kind last requested by any AdLoadView; the reply is only logged.
                params.put("tag", UseUtils.HIT_COUNTER);
                params.put("app_signature", UseUtils.APP_PACKAGENAME);
                params.put("ad_type", UseUtils.AD_TYPE);
                Log.e("params", "" + params);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "update_counter");
    }

}
