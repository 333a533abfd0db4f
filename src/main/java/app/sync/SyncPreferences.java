/*
 * Keeps the last sync time as a string under the key "time" in a private SharedPreferences file
 * named "last_sync".
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;

 public final class SyncPreferences {
    public final SharedPreferences preferences;

     public SyncPreferences(Context context) {
         this.preferences = context.getSharedPreferences(
                 "last_sync",
                 Context.MODE_PRIVATE
         );
     }


     public final String getLastSyncTime() {


         // Returned until setLastSyncTime has stored a value.
         String defaultValue = "Not Sync";


         String time = this.preferences.getString("time", defaultValue);

         if (time == null) {

             time = defaultValue;
         }


         return time;

     }

    public final void setLastSyncTime(String time) {
        SharedPreferences.Editor editor = this.preferences.edit();

        editor.putString("time", time);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getLastSyncTime already sees the new value.
        editor.apply();
    }
}
