/*
 * Permission-request contract that turns an array of permission names into a map from each name to
 * whether it is granted. createIntent puts the names in a request-permissions action Intent.
 * getSynchronousResult can skip the request entirely. parseResult pairs the returned name array
 * with the grant-code array by index.
 */
package activity.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestMultiplePermissionsContract extends ActivityResultContract<String[], Map<String, Boolean>> {
    public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    public static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    public static Intent buildRequestIntent(String[] strArr) {
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra(EXTRA_PERMISSIONS, strArr);
    }

    @Override
    public Intent createIntent(Context context, String[] strArr) {
        return buildRequestIntent(strArr);
    }

    // Returns a result right away only when every permission is already granted
    @Override
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] strArr) {
        // With null or no names, an empty map is returned at once and no request is launched.
        if (strArr == null || strArr.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(Collections.emptyMap());
        }
        Map<String, Boolean> arrayMap = new ArrayMap<>();
        boolean allGranted = true;
        for (String str : strArr) {
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) for a granted permission; a name
            // listed twice keeps one entry.
            boolean granted = ContextCompat.checkSelfPermission(context, str) == 0;
            arrayMap.put(str, Boolean.valueOf(granted));
            if (!granted) {
                allGranted = false;
            }
        }
        if (allGranted) {
            return new ActivityResultContract.SynchronousResult<>(arrayMap);
        }
        // Null tells the caller to launch the request Intent instead.
        return null;
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        String[] stringArrayExtra;
        // -1 is RESULT_OK; any other code, such as a cancel, gives an empty map.
        if (resultCode != -1) {
            return Collections.emptyMap();
        }
        if (intent == null) {
            return Collections.emptyMap();
        }
        String[] stringArrayExtra2 = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        int[] intArrayExtra = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
        // Both extras must be present; the assignment inside the test only copies the name array.
        if (intArrayExtra == null || (stringArrayExtra = stringArrayExtra2) == null) {
            return Collections.emptyMap();
        }
        Map<String, Boolean> hashMap = new HashMap<>();
        int length = stringArrayExtra.length;
        // The names array sets the loop bounds; names [A, B] with grants [0, -1] give {A=true,
        // B=false}, and a repeated name keeps its last result.
        for (int i = 0; i < length; i++) {
            hashMap.put(stringArrayExtra[i], Boolean.valueOf(intArrayExtra[i] == 0));
        }
        return hashMap;
    }
}
