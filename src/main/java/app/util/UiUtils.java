/*
 * Static UI and device helpers: a blocking TCP reachability check, dp and px conversion, indented
 * text spans, a pictures path, a cached display refresh rate, reflection tweaks on Spinner and
 * Toolbar, duration formatting and one-shot vibration. The only shared state is cachedRefreshRate,
 * filled by the first getRefreshRate call that finds a current activity and reused afterwards.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnotix.link.view.activities.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class UiUtils {

    /**
     * 0 means not yet computed; once set it is never cleared.
     */
    private static double cachedRefreshRate = 0;

    // Checks whether a TCP connection to the host on port 58888 succeeds
    public static boolean pingHost(String host){
        // The connect runs on an AsyncTask worker, but get() below blocks the calling thread until
        // that task finishes, which can take up to the 1500 ms connect timeout.
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                String resulterror = "";
                try {
                    int SERVER_PRT = 58888;
                    final int TIME_DELAY = 1500;
                    Socket socket = new Socket();
                    socket.connect(new InetSocketAddress(params[0], SERVER_PRT), TIME_DELAY);
                    // An empty string means success; "B", "C" and "E" mark not connected,
                    // ConnectException and any other failure, and the caller only checks for
                    // empty.
                    if(socket.isConnected() == false){
                        resulterror="B";
                    }
                    socket.close();
                } catch (ConnectException e) {
                    e.printStackTrace();
                    resulterror="C";
                }
                catch (Exception e) {
                    e.printStackTrace();
                    resulterror="E";
                }
                return resulterror;
            }
        };
        boolean result = false;
        try{
            // Interruption or task failure leaves result false.
            result = task.execute(host).get().isEmpty();
        }catch (InterruptedException | ExecutionException ignored){}
        return result;
    }

    public static float dpToPx(float dp) {
        // Scales by densityDpi over the 160 dpi baseline and rounds, e.g. 10 dp at 480 dpi gives
        // 30 px.
        return (float)Math.round(dp * ((float)Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static float pxToDp(float px) {
        // Inverse of dpToPx, also rounded to a whole number, e.g. 30 px at 480 dpi gives 10 dp.
        return (float)Math.round(px / ((float)Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    // Applies a leading margin to the first line and to the following lines.
    public static SpannableString createIndentedText(String text, int marginFirstLine, int marginNextLines) {
        SpannableString result = new SpannableString(text);
        // One span covers the whole text, so every paragraph gets the first-line and
        // following-line margins.
        result.setSpan(new LeadingMarginSpan.Standard(marginFirstLine, marginNextLines), 0, text.length(), 0);
        return result;
    }

    public static String getPicturesFilePath(String fileName){
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Falls back to DCIM only when the Pictures directory is missing; nothing is created, so
        // the returned path may not exist yet.
        if (!dir.exists()) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
        File file = new File(dir, fileName);
        return file.getPath();
    }

    public static double getRefreshRate()
    {
        if(cachedRefreshRate != 0)
        {
            return cachedRefreshRate;
        }

        if(MainActivity.getCurrentActivity() == null)
        {
            // Without a current activity 0.0 is returned and nothing is cached, so a later call
            // tries again.
            return 0.0;
        }

        double rate = 0.0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Takes the highest rate among supported modes, e.g. modes at 60 and 120 Hz give 120,
            // whichever mode is actually in use.
            Display.Mode[] modes = MainActivity.getCurrentActivity().getWindowManager().getDefaultDisplay().getSupportedModes();
            final int nData = modes.length;
            for (int i = 0; i < nData; i++)
            {
                Display.Mode mode = modes[i];
                if(rate < (mode.getRefreshRate()))
                    rate = mode.getRefreshRate();
            }
        }
        else
        {
            rate = MainActivity.getCurrentActivity().getWindowManager().getDefaultDisplay().getRefreshRate();
        }

        // Rates under 10 become 30 before caching.
        if(rate < 10)
        {
            rate = 30;
        }

        String filterStr = "getRefreshRate() = %f";
        String.format(filterStr, rate);
        cachedRefreshRate = rate;

        return rate;
    }

    public static void closeSpinner(Spinner spinner){
        try {
            // onDetachedFromWindow is protected on Spinner, so it is reached by reflection; any
            // failure is printed and logged, not thrown.
            Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
            method.setAccessible(true);
            method.invoke(spinner);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.INSTANCE.error("Utilities",Log.getStackTraceString(e));
        }
    }

    public static void marqueeToolbarTitle(Toolbar toolbar){
        if(toolbar != null) {
            try {
                // Looks up the private title view by field name; if that field is missing or
                // inaccessible the exception is swallowed and the toolbar stays unchanged.
                Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
                f.setAccessible(true);
                TextView textView = (TextView) f.get(toolbar);
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setFocusable(true);
                textView.setFocusableInTouchMode(true);
                textView.requestFocus();
                textView.setSingleLine(true);
                // Marquee scrolling only runs while the view is selected and single-line; a repeat
                // limit of -1 scrolls without end.
                textView.setSelected(true);
                textView.setMarqueeRepeatLimit(-1);
            } catch (NoSuchFieldException e) {
                String errorString = "HelpActivity onPostCreateError: " + e;
            } catch (IllegalAccessException e) {
                String errorString = "HelpActivity IllegalAccessException onPostCreateError: " + e;
            }
        }
    }

    public static String formatDuration(long duration){
        // only durations shorter than one day (in milliseconds) are formatted
        if(duration > 0 && duration < 86400000L) {
            // Example: 3725000 ms is 3725 s, giving 1:02:05; 65000 ms gives 01:05 with no hour
            // field. Zero, negative or day-plus durations return 00:00 below.
            long seconds = duration / 1000;
            int _s = (int) (seconds % 60);
            int _m = (int) (((seconds % 3600) / 60));
            int _h = (int) (seconds / 3600);
            StringBuilder sb = new StringBuilder();
            Formatter mFormatter = new Formatter(sb, Locale.getDefault());
            if (_h > 0) {
                return mFormatter.format("%d:%02d:%02d", _h, _m, _s).toString();
            } else {
                return mFormatter.format("%02d:%02d", _m, _s).toString();
            }
        }
        return "00:00";
    }

    public static void vibrate(Context context, int duration, int volume){
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above volume is the amplitude, which VibrationEffect expects as 1 to
            // 255 or DEFAULT_AMPLITUDE; the older call ignores it.
            v.vibrate(VibrationEffect.createOneShot(duration, volume));
        } else {
            //deprecated in API 26
            v.vibrate(duration);
        }
    }
}
