/*
 * Asks the system for several runtime permissions at once and reports each one as granted or not.
 * getSynchronousResult answers without launching when the list is empty or every permission is
 * already granted. Otherwise it returns null, which makes the activity-result framework launch the
 * intent built by buildRequestIntent. parseResult then reads the permission names and grant codes
 * back from the returned intent.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MultiplePermissionsContract extends ActivityResultContract<String[], Map<String, Boolean>> {

    @Override
    public Intent createIntent(Context context, String[] input) {
        return buildRequestIntent(input);
    }

    @Override
    public SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context,
                                                                   String[] permissions) {
		int permissionResult;
		if (permissions == null || permissions.length == 0) {
			return new SynchronousResult<Map<String, Boolean>>(Collections.<String, Boolean>emptyMap());
		}
		Map<String, Boolean> map = new ArrayMap<String, Boolean>();
		boolean allPermissionsGranted = true;
		for (String permission : permissions) {
			permissionResult = ContextCompat.checkSelfPermission(context, permission);
			boolean value = permissionResult == PackageManager.PERMISSION_GRANTED;
			map.put(permission, value);
			allPermissionsGranted &= value;
        }
        if (allPermissionsGranted) {
            return new SynchronousResult<Map<String, Boolean>>(map);
        }
        // Null means at least one permission is missing, so the whole list is requested, already
        // granted ones included.
        return null;
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
		String[] permissions;
		int[] grantResults;
		Map<String, Boolean> resultsMap;
		// A cancelled request, a null intent or a missing extra all give an empty map rather than
		// a map of false values.
		if (resultCode != Activity.RESULT_OK) {
			return Collections.emptyMap();
		}

		if (intent == null) {
			return Collections.emptyMap();
		}

		permissions =
				intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
		grantResults =
				intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");

		if (grantResults == null || permissions == null) {
			return Collections.emptyMap();
		}

		resultsMap = new HashMap<>();
		// Pairs names and codes by position and relies on grantResults having at least as many
		// entries as permissions; a repeated name keeps its last result.
		for (int i = 0, size = permissions.length; i < size; i++) {
			resultsMap.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
		}
        return resultsMap;
    }

    static Intent buildRequestIntent(String[] permissions) {
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
    }
}
