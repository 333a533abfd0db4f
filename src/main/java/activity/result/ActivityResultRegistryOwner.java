/*
 * Contract for any object that supplies an ActivityResultRegistry to callers.
 */
package activity.result;

import androidx.activity.result.ActivityResultRegistry;

public interface ActivityResultRegistryOwner {
    ActivityResultRegistry getActivityResultRegistry();
}
