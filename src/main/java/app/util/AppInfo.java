/*
 * Static helpers cover device identity, screen metrics, Wi-Fi state, toasts and a dialog, version
 * strings, and a network lookup of the newest release. checkLatestVersion replaces the shared
 * latestInfo and sends a GET through Volley. When the reply arrives, parseVersionJson fills
 * latestInfo, which getLatestInfo exposes and compareVersions can rank. Many helpers reach the
 * application through RSApp.getInstance(), so that instance must exist first.
 */
package app.util;

import app.model.ConnectionConstants;
import app.model.SocialNetwork;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.game.InstanceHolder;
import app.dialog.SocialDialog;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AppInfo {

    /**
     * Shared result of the last checkLatestVersion call: null before the first call, then a fresh
     * VersionInfo with an empty androidVersion until a reply is parsed into it.
     */
    private static VersionInfo latestInfo;

    /**
     * Derives a number by removing the dots from a fixed version name, so a name like 1.2.3 would
     * give 123; the digits go through Integer.valueOf, so they must fit in an int.
     */
    public static long getVersionCode(){
        String versionName = "5.5.231018";
        long buildNumber = Integer.valueOf(versionName.replace(".",""));
        return buildNumber;
    }

    public static String getDeviceName() {
        String deviceName = Settings.System.getString(RSApp.getInstance().getContentResolver(), "device_name");
        String modelName = Build.MODEL;
        if(deviceName == null || deviceName.isEmpty())
        {
            return modelName;
        }
        return deviceName;
    }

    public static ConnectionConstants.DeviceType getDeviceType(){
        return RSApp.getInstance().getResources().getBoolean(R.bool.isLargeLayout) ? ConnectionConstants.DeviceType.ANDROID_TABLET : ConnectionConstants.DeviceType.ANDROID_PHONE;
    }

    /**
     * Holder that parseVersionJson fills in place; the strings start empty, and the rename field
     * starts at "0" so it still has a value when a reply lacks that key.
     */
    public static class VersionInfo{
        private String androidVersion = "";
        private String androidMinVersion = "";
        private String androidMinRadeonVersion = "";
        private String renameAndroidMinBranchVersion = "0";

        public String getAndroidVersion(){return androidVersion;};
        public String getRenameBranchVersion(){return renameAndroidMinBranchVersion;};

    }

    public interface DialogListener{
        void onConfirm();
        void onCancel();
    }

    /**
     * Fills info from a JSON reply and reports success; info must not be null, since it is written
     * and then read even when parsing fails.
     */
    public static boolean parseVersionJson(String response, VersionInfo info){
        try {
            JSONObject jsonObject = new JSONObject(response);
            try {
                // Keys are read in this order and the first missing one throws to the inner catch,
                // so later fields keep their earlier values; a reply without "android" leaves
                // androidVersion empty and gives false.
                info.androidVersion = jsonObject.getString("android");
                info.androidMinVersion = jsonObject.getString("android_min_version");
                info.androidMinRadeonVersion = jsonObject.getString("android_min_radeon_software_version");

                try {
                    // This key is optional: when absent or unreadable, the error is logged and the
                    // field is set back to "0" while the fields above stay filled.
                    info.renameAndroidMinBranchVersion = jsonObject.getString("rename_android_min_branch_version");
                }  catch (Exception e) {
                        DebugLog.INSTANCE.error("Utils", Log.getStackTraceString(e));
                        info.renameAndroidMinBranchVersion = "0";
                }
            }catch(JSONException jsonException){
                String errorString = "ParseVersionJSON" + jsonException.getMessage();
            }
        } catch (JSONException e) {
            String errorString = "ParseVersionJSON" + e.getMessage();
        }
        // Success only means androidVersion is non-empty; the two min-version fields are not
        // checked, so true can come with them unchanged.
        return info.androidVersion.isEmpty() ? false : true;
    }

    public static int getScreenWidthDp(Activity activity){
        return activity.getResources().getConfiguration().screenWidthDp;
    }

    /**
     * Each listener in checkLatestVersion calls onComplete first and then exactly one of onSuccess
     * or onError.
     */
    public interface VersionCallback{
        void onSuccess(String response);
        void onError();
        void onComplete();
    }

    public static void checkLatestVersion(VersionCallback callback){

        RequestQueue agentQueue = Volley.newRequestQueue(RSApp.getInstance());

        // latestInfo is replaced before the request goes out, so anything reading getLatestInfo in
        // the meantime sees an empty androidVersion.
        latestInfo = new VersionInfo();
        latestInfo.androidVersion = "";

        InstanceHolder.setInstance(new InstanceHolder());
        String param1 = "param1=" + AppInfo.getAndroidId();
        String param2 = "param2=5.5.231018.1002";

        // param3 carries "2" on large layouts and "1" otherwise, the same test getDeviceType uses.
        String isLargeValue = RSApp.getInstance().getResources().getBoolean(R.bool.isLargeLayout) ? "2" : "1";
        String param3 = "param3=" + isLargeValue;

        String param4 = "param4=BUILD_APP_ID:com.telnotix.link!BUILD_TYPE:release!BUILD_FLAVOR:productionChina!BUILD_VERSION_CODE:237!BUILD_TIME:2023-10-23-11-28!DEVICE_MANU:" + AppInfo.getManufacturer();

        // The four name=value pairs are joined after ? with &, and the resulting address goes
        // through Endpoints.url before the request is built.
        String requestServer = "https://release-info.example/getlatestreleaseinfo/api300" + "?" + param1 + "&" + param2 + "&" + param3 + "&" + param4;
        String m_Url = Endpoints.url(requestServer);
        StringRequest agentRequest = new StringRequest(Request.Method.GET, m_Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this on the main thread; onSuccess gets the raw body
                        // whether or not parsing filled latestInfo, so parsed fields must be read
                        // from getLatestInfo.
                        boolean value = parseVersionJson(response, latestInfo);
                        callback.onComplete();
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.INSTANCE.error("Utils","getDriverAndAppInfo.onErrorResponse:"+error.getMessage());
                callback.onComplete();
                callback.onError();
            }
        });
        agentQueue.add(agentRequest);
    }

    /**
     * For file: URIs the whole path is returned, not only the last segment; other URIs are queried
     * for DISPLAY_NAME on the first row. A null uri gives an empty string.
     */
    public static String getFileName(Uri uri) {
        String result = "";
        if (uri != null) {
            if (uri.toString().startsWith("file:")) {
                result = uri.getPath();
            } else {
                Cursor cursor = RSApp.getInstance().getContentResolver().query(uri, null, null, null, null);
                // No rows means no name: the cursor is closed first so it does not leak, then
                // IllegalArgumentException goes to the caller.
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    throw new IllegalArgumentException("Can't obtain file name, cursor is empty");
                }
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                cursor.close();
            }
        }
        return result;
    }

    public static float getDisplayHeightDp(Context mContext) {
        DisplayMetrics dm = getDisplayMetrics();
        final int dens = dm.densityDpi;
        // Pixels divided by the density scale give dp, e.g. 1920 px at density 3.0 is 640 dp.
        float heightDp = dm.heightPixels / dm.density;
        return heightDp;
    }

    public static float getDisplayWidthDp(Context mContext) {
        DisplayMetrics dm = getDisplayMetrics();
        final int dens = dm.densityDpi;
        float widthDp = dm.widthPixels / dm.density;
        return widthDp;
    }

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) RSApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // Without a window service the metrics are returned unfilled, so their fields keep their
        // default values.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }

    public enum ScreenSize {
        UNDEFINED, SMALL, NORMAL, LARGE, XLARGE
    }

    // Returns the name of the screen size class
    public static String getScreenSizeName() {
        int screenLayout = RSApp.getInstance().getResources().getConfiguration().screenLayout;

        // Masking keeps only the size bits of screenLayout so the switch can match the size
        // constants.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        ScreenSize result = null;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                // small screen device
                result = ScreenSize.SMALL;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                result = ScreenSize.NORMAL;
                // normal screen size
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                result = ScreenSize.LARGE;
                // large screen device
                break;
            // The value 4 maps to XLARGE; any value not listed returns UNDEFINED.
            case 4:
                result = ScreenSize.XLARGE;
                // extra large screen device
                break;
            default:
                result = ScreenSize.UNDEFINED;
                break;
        }
        return result.toString();
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether it is connected; false when the
     * service cannot be obtained.
     */
    public static boolean isWifiEnabled() {
        final WifiManager wm = (WifiManager) RSApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            return wm.isWifiEnabled();
        }
        return false;
    }

    public static void logScreenInfo(){
        String screenType = getScreenSizeName();
        String screenDensity = "Density is neither of defined sizes.  Density is ";
        // Get density
        DisplayMetrics dm = getDisplayMetrics();
        final int dens = dm.densityDpi;
        int mH = dm.heightPixels;
        int mW = dm.widthPixels;
        float pD = dm.density;
        float dimensions_Height = mH / pD;
        float dimensions_Width = mW / pD;

        // Only exact bucket values get a label; a dpi between buckets, e.g. 420, falls to the
        // default branch and is appended to the prefix text.
        switch (dens) {
            case DisplayMetrics.DENSITY_LOW:
                screenDensity = "DENSITY_LOW is " + String.valueOf(dens);
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                screenDensity = "DENSITY_MEDIUM is " + String.valueOf(dens);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                screenDensity = "DENSITY_HIGH is " + String.valueOf(dens);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                screenDensity = "DENSITY_XHIGH is " + String.valueOf(dens);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                screenDensity = "DENSITY_XXHIGH is " + String.valueOf(dens);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                screenDensity = "DENSITY_XXXHIGH is " + String.valueOf(dens);
                break;
            default:
                screenDensity += String.valueOf(dens);
                break;
        }
        String screenInfo =
                "Screen type: " + screenType
                        + "\nScreen Density type: "
                        + screenDensity
                        + "\nDIMENSION in px (width: "
                        + mW + " height: " + mH
                        + ")\nDIMENSION in dp (width: "
                        + dimensions_Width + " height: " + dimensions_Height + ")";
    }

    /**
     * Posts to the main looper so it can be called from any thread; the given layout must contain
     * a TextView with id tvToastMessage, which receives the message.
     */
    public static void showCenterToast(String message, int layout) {
        DebugLog.INSTANCE.debug("Utils","showCustomCenterToast: "+message);
        (new Handler(RSApp.getInstance().getMainLooper())).post(new Runnable(){

            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(RSApp.getInstance());
                if (inflater != null) {
                    View view = inflater.inflate(layout, null);
                    TextView textView = view.findViewById(R.id.tvToastMessage);
                    textView.setText(message);

                    final Toast toast = new Toast(RSApp.getInstance());
                    toast.setGravity(Gravity.CENTER, 0, 40);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(view);
                    toast.show();
                }
            }
        });
    }

    public static void showSocialDialog(AppCompatActivity activity, SocialNetwork socialNetwork, DialogListener dialogListener) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        // A dialog already shown under the social_dialog tag is removed in the same transaction,
        // so repeated calls replace it rather than stack a second one.
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("social_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        SocialDialog socialDialog = SocialDialog.newInstance(socialNetwork, dialogListener);
        socialDialog.show(ft, "social_dialog");
    }


    /**
     * Same main-looper posting as showCenterToast, but with the standard toast view and long
     * duration.
     */
    public static void showToast(final String message) {
        DebugLog.INSTANCE.debug("Utils","showToast: "+message);
        (new Handler(RSApp.getInstance().getMainLooper())).post(new Runnable(){
            @Override
            public void run() {
                Toast.makeText(RSApp.getInstance(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static String formatElapsed(long elapsedMillis) {
        // Minutes and seconds come from subtracting whole hours and whole minutes, e.g. 3723000 ms
        // gives 01:02:03; hours are not wrapped, so 90000000 ms gives 25:00:00.
        String hms = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(elapsedMillis),
                TimeUnit.MILLISECONDS.toMinutes(elapsedMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapsedMillis)),
                TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsedMillis)));
        return hms;
    }

    /**
     * Returns -1, 0 or 1 as version is older than, equal to or newer than value, comparing
     * dot-separated segments from the left; an empty value makes version count as newer.
     */
    public static int compareVersions(String version, String value) {
        String[] versionArr = version.split("\\.");
        String[] valueArr = value.split("\\.");		/* extract versions */
                                                    /* start from most significant numbers and see if they are different */

        if(value.isEmpty())
            return 1;
        int i = 0;
        while (i < versionArr.length && i < valueArr.length && versionArr[i].equals(valueArr[i])) {
            i++;
        }
        // At the first differing segment both sides compare as integers, e.g. 1.10 against 1.9
        // gives 1, while 01 against 1 gives 0; an empty segment returns 1, a non-numeric one
        // throws NumberFormatException.
        if (i < versionArr.length && i < valueArr.length) {
            String diff1 = versionArr[i], diff2 = valueArr[i];
            if(!diff1.isEmpty() && !diff2.isEmpty())
                return Integer.signum(Integer.valueOf(diff1).compareTo(Integer.valueOf(diff2)));
            else
                return 1;
        } else {
            // When all shared segments match and the lengths are equal, the result is 0.
            return Integer.signum(versionArr.length - valueArr.length);    /* Warning: it consideres 1.0 older than 1.0.0 etc */
        }
    }

    public static String getAndroidId(){
        return Settings.Secure.getString(RSApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getManufacturer(){
        return Build.MANUFACTURER;
    }

    public static boolean isEmptyString(String value){
        if(value == null){
            return true;
        }
        return value.isEmpty();
    }

    public static VersionInfo getLatestInfo(){
        return latestInfo;
    }

}
