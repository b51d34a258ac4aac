/*
 * Collects static helpers for formatting durations and timestamps, pulling video ids from links,
 * coloring tags, showing toasts, animating view height and comparing dotted versions, alongside
 * process-wide static state. getDriverAndAppInfo resets the shared version record, fetches version
 * JSON with Volley and fills the record through ParseVersionJSON. It then signals its listener
 * whether or not the request succeeded, and callers read the record with getAppVersion.
 */
package com.telnotix.link.helpers;

import model.Metrics;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Toast;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.driver.DriverInfoHelper;
import com.telnotix.link.fragments.SocialLoginDialogFragment;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Null until the first getDriverAndAppInfo call, which replaces it with an empty record before
     * fetching.
     */
    private static AppVersions appVersion;
    private static boolean isThereNewDriverVersion;
    /**
     * Null until initSelectedMetrics and again after clearSelectedMetrics, so getSelectedMetrics
     * can return null.
     */
    private static ArrayList<Metrics.GpuMetric> selected;

    /**
     * Returns only the largest whole unit, truncated: 90 000 000 ms (25 h) gives "1d" and 5 400
     * 000 ms (90 min) gives "1h".
     */
    public static String formatDurationToString(long elapsed) {
        if (elapsed < 60000) //less then 1 min
            return "<1m";

        StringBuilder sb = new StringBuilder(50);

        long days = TimeUnit.DAYS.convert(elapsed, TimeUnit.MILLISECONDS);
        if (days > 0) {
            return sb.
                    append(days).
                    append("d").toString();
        }
        //one day not reached
        long hours = TimeUnit.HOURS.convert(elapsed, TimeUnit.MILLISECONDS);

        if (hours > 0) {
            return sb.append(hours).append("h").toString();
        }

        long minutes = TimeUnit.MINUTES.convert(elapsed, TimeUnit.MILLISECONDS);

        return sb.append(minutes).append("m").toString();
    }

    public static String extractYTvideoIDFromUrl(String url) {
        // Embed links take the text between the last "/" and the first "?", or the end of the
        // link when there is no "?".
        if (url.contains("embed")) {
            int lastS = url.lastIndexOf('/');
            int firstQ = url.indexOf('?');
            if (firstQ < 0) {
                firstQ = url.length();
            }
            // For ".../embed/abc123?rel=0" this yields "abc123".
            return url.substring(lastS + 1, firstQ);
        } else {
            // Other links use the "v" query parameter, which is null when absent.
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
            return sanitizer.getValue("v");
        }
    }


    /**
     * Colors each # or @ word made of letters, digits, _ or - gray, sign included, in two separate
     * passes.
     */
    public static SpannableString markHashtagAndMention(Context c, String input) {
        SpannableString message = new SpannableString(input);
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_-]+)");
        Matcher matcher = pattern.matcher(message);

        while (matcher.find()) {
            message.setSpan(new ForegroundColorSpan(c.getResources().getColor(R.color.web_gray)), matcher.start(), matcher.end(), 0);
        }


        pattern = Pattern.compile("@([A-Za-z0-9_-]+)");
        matcher = pattern.matcher(message);

        while (matcher.find()) {
            message.setSpan(new ForegroundColorSpan(c.getResources().getColor(R.color.web_gray)), matcher.start(), matcher.end(), 0);
        }


        return message;
    }


    /**
     * Minutes and seconds are remainders and hours are not capped at 24, so 3 723 000 ms gives
     * "01:02:03".
     */
    public static String toTimeRecorded(long time) {
        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(time),
                TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)),
                TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));

        return hms;
    }


    /**
     * Returns the text between "id_" and the first "==", so ".../id_XYZ==.html" gives "XYZ". A
     * link without "==" throws StringIndexOutOfBoundsException.
     */
    public static String extractYOUKUvideoIDFromUrl(String url) {
        int firstS = url.indexOf("id_");
        int secondS = url.indexOf("==");
        return url.substring(firstS + 3, secondS);
    }

    public static void showToast(final String msg) {

        // Posting to the main looper lets callers on any thread show the toast.
        new Handler(RSApp.getInstance().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RSApp.getInstance(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Static flag written only through setThereIsNewDriverVersion; false until set.
     */
    public static boolean isThereNewDriverVersion() {
        return isThereNewDriverVersion;
    }

    public static void setThereIsNewDriverVersion(boolean val) {
        isThereNewDriverVersion = val;
    }


    /**
     * True below API level 21.
     */
    public static boolean legacyOS() {
        return (Build.VERSION.SDK_INT < 21);
    }

    public static DisplayMetrics getScreenSize(Context act) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static ArrayList<Metrics.GpuMetric> getSelectedMetrics() {
        return selected;
    }

    public static void initSelectedMetrics() {
        selected = new ArrayList<>();
    }

    public static void clearSelectedMetrics() {
        selected = null;
    }


    //helper to load app version
    public static class AppVersions {
        /**
         * These fields start as empty strings, so an unfilled record, or one whose keys were
         * missing, reads as no version rather than null.
         */
        private String android;
        private String android_min_version;
        private String android_min_radeon_software_version;

        public AppVersions() {
            android = "";
            android_min_version = "";
            android_min_radeon_software_version = "";
        }

        public String GetLatestAppVersion() {
            return android;
        }

        public String GetMinAppVersion() {
            return android_min_version;
        }

        public String GetMinDriverVersion() {
            return android_min_radeon_software_version;
        }
    }

    public static void extractDriverInfo(String json){
    }


    public interface OnSocialLogInFinished{
        void loginFailed();

        void loggedIn();
    }

    public static void setAppVersion(AppVersions v) {
        appVersion = v;
    }

    public static AppVersions getAppVersion() {
        return appVersion;
    }


    /**
     * Below API 16 it uses the window fullscreen flag; later versions hide the status bar through
     * the decor view.
     */
    public static void setFullScreenAlert(AlertDialog alert) {
        if (Build.VERSION.SDK_INT < 16) {
            alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            alert.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }


    /**
     * Removes any dialog already tagged "social_dialog" in the same transaction so only one shows.
     * show then adds the new dialog and commits the transaction, which is on the back stack.
     */
    public static void showLogInDialog(AppCompatActivity app, Metrics.SocialNetwork net, final OnSocialLogInFinished loginOk) {
        FragmentTransaction ft = app.getSupportFragmentManager().beginTransaction();
        Fragment prev = app.getSupportFragmentManager().findFragmentByTag("social_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment newFragment = SocialLoginDialogFragment.newInstance(net, loginOk);
        newFragment.show(ft, "social_dialog");

    }


    public interface DriverCheckFinished{
        void onCheckFinished();
    }

    /**
     * Builds a new Volley queue on every call. The record is reset first, so a failed request
     * leaves empty strings. The listener runs on success and error alike, so callers tell the two
     * apart only through getAppVersion.
     */
    public static void getDriverAndAppInfo(final DriverCheckFinished listener){


        RequestQueue queue =  Volley.newRequestQueue(RSApp.getInstance());

        Utils.setAppVersion(new Utils.AppVersions());

        DriverInfoHelper.init(new DriverInfoHelper());
        String appVersionUrl = "https://downloads.example/cccads/versions_2.json";

        StringRequest request = new StringRequest(Request.Method.GET, appVersionUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A body with bad JSON or a missing key leaves empty strings in the fields it did
                // not read.
                Utils.ParseVersionJSON(response, Utils.getAppVersion());

                listener.onCheckFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onCheckFinished();
            }
        });

        queue.add(request);

    }


    /**
     * Measures the wanted height, then grows the layout height from 1 pixel to it; 300 px at
     * density 2.0 lasts 300 / 2.0 = 150 ms.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT so the view can follow later content
                // changes instead of keeping a fixed pixel height.
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));


        v.startAnimation(a);
    }
    /**
     * Shrinks from the current measured height. The final frame sets GONE rather than height 0,
     * and the last shrunken height stays in the layout params until expand sets it again.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Returns -1, 0 or 1. Equal leading parts are skipped and the first differing part is compared
     * as integers; when one is a prefix of the other, the longer is greater. "1.10" vs "1.9" gives
     * 1, and "1.2" vs "1.2.0" gives -1. An empty str2 always gives 1; a non-numeric differing part
     * throws NumberFormatException.
     */
    public static int versionCompare(String str1, String str2) {
        String[] vals1 = str1.split("\\.");
        String[] vals2 = str2.split("\\.");
        int i = 0;

        if(str2.isEmpty()){
            return 1;
        }


        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }
        if (i < vals1.length && i < vals2.length) {
            int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
            return Integer.signum(diff);
        } else {
            return Integer.signum(vals1.length - vals2.length);
        }
    }



    /**
     * Fills the record in place. A missing key stops copying there, keeping the fields already
     * copied and leaving the rest unchanged; both kinds of error are only logged. Returns true
     * only when the latest version field ends up non-empty.
     */
    public static boolean ParseVersionJSON(String input, AppVersions something) {
        try {
            JSONObject object = new JSONObject(input);
            try {
                something.android = object.getString("android");
                something.android_min_version = object.getString("android_min_version");
                something.android_min_radeon_software_version = object.getString("android_min_radeon_software_version");


            } catch (JSONException je) {
                Log.d("Utils", "ParseVersionJSON" + je.getMessage());
            }
        } catch (JSONException e) {
            Log.d("Utils", "ParseVersionJSON" + e.getMessage());
        }

        return !something.android.isEmpty();
    }



    /**
     * True for null as well as for a zero-length string.
     */
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }
        return str.isEmpty();
    }

}
