/*
 * Static helpers used across the app: duration formatting, toasts posted to the main looper,
 * expand and collapse height animations, version string comparison, screen size queries and a
 * Volley GET that fetches the latest release info. A few static fields hold state for the whole
 * process: the selected metrics list, the new-driver flag, and the AppVersions that
 * getDriverAndAppInfo creates and later fills from the response through ParseVersionJSON. The
 * metrics list is null until initSelectedMetrics runs, so callers must call it before adding to
 * getSelectedMetrics. Most helpers reach resources and system services through
 * RSApp.getInstance().
 */
package com.telnotix.link.other;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.model.DriverVersions;
import com.telnotix.link.view.fragments.other.SocialLoginDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;

public class Utils {
    /**
     * Replaced with a fresh, empty AppVersions at the start of every getDriverAndAppInfo call and
     * filled when the response arrives; it is null before the first call or setAppVersion.
     */
    private static AppVersions appVersion;
    /**
     * Only written through setThereIsNewDriverVersion; nothing in this class computes it.
     */
    private static boolean isThereNewDriverVersion;
    /**
     * Null until initSelectedMetrics and again after clearSelectedMetrics; getSelectedMetrics
     * hands out this same list, so every caller shares and mutates one instance.
     */
    private static ArrayList<Radeonmobileapi.PerformanceMetric> selected;

    /*
    * Get String representation of duration in milliseconds.
    * */
    public static String formatDurationToString(long time_in_ms) {

        // Anything under one minute gets a fixed label instead of "0m".
        if (time_in_ms < 60000) {
            return "<1m";
        }

        StringBuilder sb = new StringBuilder(50);

        // Only the largest nonzero unit is returned and TimeUnit.convert truncates, so 90,000,000
        // ms (25 hours) gives "1d" and 5,400,000 ms (90 minutes) gives "1h".
        long days = java.util.concurrent.TimeUnit.DAYS.convert(time_in_ms, MILLISECONDS);
        if(days > 0){
            return sb.append(days).append("d").toString();
        }

        long hours = HOURS.convert(time_in_ms, MILLISECONDS);
        if(hours > 0){
            return sb.append(hours).append("h").toString();
        }

        long minutes = MINUTES.convert(time_in_ms, MILLISECONDS);
        sb.append(minutes).append("m");

        return sb.toString();
    }

    public static String toTimeRecorded(long currentTime) {
        // Each field is the total in that unit minus what the larger unit already covers, so
        // 3,725,000 ms gives 01:02:05; hours do not wrap at 24, so 90,000,000 ms gives 25:00:00.
        return String.format("%02d:%02d:%02d",
                MILLISECONDS.toHours(currentTime),
                MILLISECONDS.toMinutes(currentTime) -
                        TimeUnit.HOURS.toMinutes(MILLISECONDS.toHours(currentTime)),
                MILLISECONDS.toSeconds(currentTime) -
                        TimeUnit.MINUTES.toSeconds(MILLISECONDS.toMinutes(currentTime)));
    }


    public static void showToast(final String msg) {

        // Posting to a handler on the main looper lets this be called from any thread while the
        // toast is built and shown on the UI thread.
        android.os.Handler handler = new android.os.Handler(RSApp.getInstance().getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {

                int duration = Toast.LENGTH_LONG;
                Toast.makeText(RSApp.getInstance(), msg, duration).show();
            }
        });
    }
    public static void showCustomCenterToast(final String msg, int layoutID) {

        android.os.Handler handler = new android.os.Handler(RSApp.getInstance().getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(RSApp.getInstance());
                if(inflater != null) {
                    // The inflated layout must contain a TextView with id tvToastMessage, because
                    // its text is set with no null check.
                    View layout = inflater.inflate(layoutID, null);
                    TextView text = (TextView) layout.findViewById(R.id.tvToastMessage);
                    text.setText(msg);

                    Toast toast = new Toast(RSApp.getInstance());
                    // Centered on screen and shifted down by 40 pixels.
                    toast.setGravity(Gravity.CENTER, 0, 40);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }
            }
        });
    }

    public static boolean isThereNewDriverVersion() {
        return isThereNewDriverVersion;
    }

    public static void setThereIsNewDriverVersion(boolean value) {
        isThereNewDriverVersion = value;
    }

    public static boolean legacyOS() {
        // True below API level 21.
        if(Build.VERSION.SDK_INT < 21) {
            return true;
        } else {
            return false;
        }
    }

    public static ArrayList<Radeonmobileapi.PerformanceMetric> getSelectedMetrics() {
        return selected;
    }

    public static void initSelectedMetrics() {
        selected = new ArrayList<>();
    }

    public static void clearSelectedMetrics() {
        selected = null;
    }

    public static void setAppVersion(AppVersions app_versions){
        appVersion = app_versions;
    }

    public static AppVersions getAppVersion(){
        return appVersion;
    }

    public static void setFullScreenAlert(AlertDialog dialog) {
        // Before API 16 the window flag hides the status bar; from API 16 on, the decor view's
        // system UI visibility flag does it instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void showLogInDialog(AppCompatActivity context, final Radeonmobileapi.SocialNetwork network,
                                       final OnSocialLogInFinished onSocialLogInFinished) {

        /*
         * Show friendly Dialog message for users about to log-in
         * */
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        // Any dialog already shown under the tag is removed in the same transaction, so only one
        // login dialog is on screen; the back stack entry lets Back undo the transaction.
        Fragment prev = context.getSupportFragmentManager().findFragmentByTag("social_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        SocialLoginDialog dlg = SocialLoginDialog.newInstance(network, onSocialLogInFinished);
        // show(ft, tag) adds the dialog under the same tag the lookup above searches for and
        // commits the transaction.
        dlg.show(ft, "social_dialog");
    }

    public static void getDriverAndAppInfo(final DriverCheckFinished listener) {
        // A new Volley request queue is built on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(RSApp.getInstance());

        // The shared appVersion is reset before the request, so until the response is parsed
        // getAppVersion returns an object whose fields are all empty strings.
        appVersion = new AppVersions();
        appVersion.android = "";

        // The current DriverVersions is also reset to a new instance before the check starts.
        DriverVersions.setCurrent(new DriverVersions());

        String android_id = GetAndroidID();

        String param1 = "param1=" + android_id;
        String param2 = "param2=4.0.210922.1002";
        // 2 when the isLargeLayout resource is true, otherwise 1; GetDevicePlatform makes the same
        // test.
        int screen_type = RSApp.getInstance().getResources().getBoolean(R.bool.isLargeLayout) ? 2 : 1;
        String param3 = "param3=" + screen_type;
        String param4 = "param4=BUILD_APP_ID:com.telnotix.link!BUILD_TYPE:release!BUILD_FLAVOR:productionGlobal!BUILD_VERSION_CODE:204!BUILD_TIME:2021-09-22-09-49!DEVICE_MANU:"
                + GetDeviceManufacturer();

        // The four parameters are joined with "&" and not URL-encoded, so each value is sent
        // exactly as built above.
        String serverUrl = "https://releaseinfo.example/getlatestreleaseinfo/api300?" +
                param1 + "&" + param2 + "&" + param3 + "&" + param4;


// Request a string response from the provided URL.
        StringRequest stringRequest =
                new StringRequest(Request.Method.GET, serverUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The response is parsed into the shared appVersion before the
                                // listener runs, so listeners can read getAppVersion; on both
                                // paths onCheckFinished fires first, followed by onCheckResponse
                                // or onCheckError.
                                ParseVersionJSON(response, appVersion);

                                listener.onCheckFinished();
                                listener.onCheckResponse(response);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onCheckFinished();
                        listener.onCheckError();
                    }
                });

// Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }

    public static void expand(final View v) {
        // The view is measured before it becomes visible to find the height its content wants.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // The view starts one pixel tall and grows toward the measured target.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the height goes back to WRAP_CONTENT, so the view can follow
                // later content changes; before that it is the target scaled by progress, e.g.
                // halfway through a 200 px target it is 100 px.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // Duration equals the height in dp, so 300 px at density 2.0 runs for 150 ms.
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        // Starts from the last measured height, so the view should already have been laid out.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view becomes GONE instead of reaching height 0; its layout
                // height keeps the last shrunken value, which is why expand sets the height again
                // before showing it.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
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
        // Same timing rule as expand: 300 px at density 2.0 collapses in 150 ms.
        v.startAnimation(a);
    }

    /*
    * Compare two version strings
    * @return: -1 - if version1 < version2
    *           0 - if version1 == version2
    *           1 - if version1 > version2
    * */
    public static int versionCompare(String version1, String version2) {
        // Equal leading components are skipped; the first pair that differs decides by integer
        // value, and when one string is a prefix of the other the one with more components is
        // greater, so "1.2.10" vs "1.2.9" gives 1 and "1.2" vs "1.2.0" gives -1.
        String[] levels1 = version1.split("\\.");
        String[] levels2 = version2.split("\\.");

        // An empty version2 always ranks below version1, even when version1 is empty too.
        if(version2.isEmpty())
            return 1;

        int i = 0;
        while (i < levels1.length && i < levels2.length && levels1[i].equals(levels2[i])) {
            i++;
        }

        if (i < levels1.length && i < levels2.length) {
            // The differing components must parse as integers; a non-numeric one throws
            // NumberFormatException.
            int diff = Integer.valueOf(levels1[i]).compareTo(Integer.valueOf(levels2[i]));
            return Integer.signum(diff);
        }
        else {
            return Integer.signum(levels1.length - levels2.length);
        }
    }

    public static boolean ParseVersionJSON(String amd_link_version, AppVersions app_versions){
        try {
            JSONObject obj = new JSONObject(amd_link_version);
            try {
                // Keys are read in order, so if a later key is missing, the earlier fields are
                // already updated and the method can still return true.
                app_versions.android = obj.getString("android");
                app_versions.android_min_version = obj.getString("android_min_version");
                app_versions.android_min_radeon_software_version = obj.getString("android_min_radeon_software_version");
            }catch (JSONException e) {
                Log.d("Utils", "ParseVersionJSON" + e.getMessage());
            }

        }  catch (JSONException e) {
            Log.d("Utils", "ParseVersionJSON" + e.getMessage());
        }

        // Relies on android never being null, which the AppVersions constructor ensures by
        // starting every field as an empty string.
        return !app_versions.android.isEmpty();
    }

    public static void extractDriverInfo(String amd_link_version) {

    }

    public static boolean isEmpty(String name) {
        // Null is treated the same as an empty string.
        if(name == null) {
            return true;
        }
        return name.isEmpty();
    }


    /**
     * getScreenSize returns these constant names as strings.
     */
    public enum ScreenSize {UNDEFINED, SMALL, NORMAL, LARGE, XLARGE};

    public static String GetAndroidID() {
        return android.provider.Settings.Secure.getString(RSApp.getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public static String GetDeviceName() {
        // Prefers the device_name system setting and falls back to Build.MODEL when that setting
        // is absent.
        String deviceName = android.provider.Settings.System.getString(RSApp.getInstance().getContentResolver(),
                "device_name");
        String deviceSerial = android.os.Build.SERIAL;
        String deviceModel = android.os.Build.MODEL;

        if(deviceName == null) {
            deviceName = deviceModel;
        }

        return deviceName;
    }

    public static long GetAppVersion() {
        String vers = "4.0.210922";
        // The dots are stripped and the remaining digits parsed as one number, so "4.0.210922"
        // becomes 40210922.
        vers = vers.replace(".","");
        long value =  Integer.valueOf(vers);
        return value;
    }

    public static String GetDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static Radeonmobileapi.OpenConnectionRequest.ClientPlatformType GetDevicePlatform() {

        // Tablet when the isLargeLayout resource is true, otherwise phone.
        return RSApp.getInstance().getResources().getBoolean(R.bool.isLargeLayout) ?
                Radeonmobileapi.OpenConnectionRequest.ClientPlatformType.ANDROID_TABLET :
                Radeonmobileapi.OpenConnectionRequest.ClientPlatformType.ANDROID_PHONE;
    }

    public static String getFileNameByUri(Uri uri)
    {
        // A null URI gives an empty string; file: URIs return their whole path, and other URIs are
        // queried for DISPLAY_NAME from the first row.
        String filename="";
        if (uri == null) return filename;

        if (uri.toString().startsWith("file:")) {
            filename = uri.getPath();
        }
        else {
            Cursor cursor = RSApp.getInstance().getContentResolver().query(uri, null, null, null, null);
            if (cursor.getCount() <= 0) {
                cursor.close();
                // An empty cursor is closed before the exception is thrown, so it is not left
                // open.
                throw new IllegalArgumentException("Can't obtain file name, cursor is empty");
            }

            cursor.moveToFirst();
            int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            filename = cursor.getString(index);
            cursor.close();
        }

        return filename;
    }

    public static DisplayMetrics getScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) RSApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // If no window manager is returned, the metrics keep their default values.
        if (wm != null) wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static float getScreenDpWidth(Context context) {
        DisplayMetrics metrics = getScreenMetrics();
        int dpi = metrics.densityDpi;
        int px_w = metrics.widthPixels;
        // Width in pixels divided by density, e.g. 1080 px at density 3.0 gives 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    public static float getScreenDpHeight(Context context) {
        DisplayMetrics metrics = getScreenMetrics();
        int dpi = metrics.densityDpi;
        int px_h = metrics.heightPixels;
        // Height in pixels divided by density, e.g. 2400 px at density 3.0 gives 800 dp.
        return metrics.heightPixels / metrics.density;
    }

    public static String getScreenSize() {
        // Masking keeps only the size bits of screenLayout; case 4 is the same value as
        // SCREENLAYOUT_SIZE_XLARGE used in isXLScreen.
        int screenLayout = RSApp.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return ScreenSize.SMALL.toString();
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return ScreenSize.NORMAL.toString();
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return ScreenSize.LARGE.toString();
            case 4:
                return ScreenSize.XLARGE.toString();
            default:
                return ScreenSize.UNDEFINED.toString();
        }
    }

    public static int appScreenWidth(Activity act)	{
        int width = 0;
        //Dimensions of Application Area in DP(not in PIXELS). This excludes the Status bar height.
        Configuration configuration=act.getResources().getConfiguration();
        // screenWidthDp from the activity's current configuration is already in dp and changes
        // with orientation.
        width = configuration.screenWidthDp;
        int smallestWidth = configuration.smallestScreenWidthDp;
        return width;
    }

    public static int appScreenHeight(Activity act) {
        int height = 0;
        //Dimensions of Application Area in DP(not in PIXELS). This excludes the Status bar height.
        Configuration configuration=act.getResources().getConfiguration();
        // screenHeightDp from the activity's current configuration, in dp.
        height = configuration.screenHeightDp;
        return height;

    }

    public static boolean isXLScreen() {
        // Size classes run small < normal < large < xlarge, so each of these >= tests is true for
        // its named class and every larger one; only an undefined size fails isSmallScreen.
        boolean isXLScreen = (RSApp.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
        Log.d("CHOS", "isXLScreen: " + isXLScreen);
        return (RSApp.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean isLargeScreen() {
        boolean isLargeScreen = (RSApp.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        Log.d("CHOS", "isLargeScreen: " + isLargeScreen);
        return (RSApp.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isNormalScreen() {
        boolean isLargeScreen = (RSApp.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_NORMAL;
        Log.d("CHOS", "isLargeScreen: " + isLargeScreen);
        return (RSApp.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }


    public static boolean isSmallScreen() {
        boolean isLargeScreen = (RSApp.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_SMALL;
        Log.d("CHOS", "isLargeScreen: " + isLargeScreen);
        return (RSApp.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static void logScreenParams() {
        String screenType = getScreenSize();
        String density = "unknown";
        DisplayMetrics metrics = getScreenMetrics();
        int dpi = metrics.densityDpi;
        int px_h = metrics.heightPixels;
        int px_w = metrics.widthPixels;
        float dp_h = metrics.heightPixels / metrics.density;
        float dp_w = metrics.widthPixels / metrics.density;

        // 480 and 640 are the xx-high and xxx-high density values; any other dpi falls to the
        // default label.
        switch (dpi) {
            case DisplayMetrics.DENSITY_HIGH:
                density = "DENSITY_HIGH is " + String.valueOf(dpi);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density = "DENSITY_MEDIUM is " + String.valueOf(dpi);
                break;
            case DisplayMetrics.DENSITY_LOW:
                density = "DENSITY_LOW is " + String.valueOf(dpi);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                density = "DENSITY_XHIGH is " + String.valueOf(dpi);
                break;
            case 480:
                density = "DENSITY_XXHIGH is " + String.valueOf(dpi);
                break;
            case 640:
                density = "DENSITY_XXXHIGH is " + String.valueOf(dpi);
                break;
            default:
                density = "Density is neither of defined sizes.  Density is " + String.valueOf(dpi);
                break;
        }

        // Everything is logged as one multi-line message.
        String surveyString = "Screen type: " + screenType + "\n"
                + "Screen Density type: " + density + "\n"
                + "DIMENSION in px (width: " + px_w + " height: " + px_h + ")" + "\n"
                + "DIMENSION in dp (width: " + dp_w + " height: " + dp_h + ")" ;

        Log.d("CHOS", surveyString);

    }


    /**
     * Fields start as empty strings, not null, so ParseVersionJSON can call isEmpty; Utils writes
     * these private fields directly.
     */
    public static class AppVersions {
        private String android;
        private String android_min_version;
        private String android_min_radeon_software_version;

        public AppVersions() {
            this.android = "";
            this.android_min_version = "";
            this.android_min_radeon_software_version = "";
        }

        public String GetLatestAppVersion() {
            return this.android;
        }

        public String GetMinAppVersion() {
            return this.android_min_version;
        }

        public String GetMinDriverVersion() {
            return this.android_min_radeon_software_version;
        }
    }

    /**
     * getDriverAndAppInfo calls onCheckFinished first, then exactly one of onCheckResponse or
     * onCheckError.
     */
    public interface DriverCheckFinished {
        void onCheckResponse(String rsp);

        void onCheckError();

        void onCheckFinished();
    }

    /**
     * Passed unchanged to SocialLoginDialog.newInstance by showLogInDialog.
     */
    public interface OnSocialLogInFinished {
        void loggedIn();
        void loginFailed();
    }
}
