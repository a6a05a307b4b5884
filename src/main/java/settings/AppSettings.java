/*
 * Reads two boolean flags from the default shared preferences of the given context. Each call
 * looks them up afresh, so a value written under the same key is seen on the next call.
 */
package settings;

import android.content.Context;
import android.preference.PreferenceManager;

/** App-wide flags kept in the default shared preferences. */
public class AppSettings {
  /** Set by the foundation plugin's agreePrivacy; false until then. */
  public static boolean hasAgreedPrivacy(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("_kSharedPreferrenceKeyAgreeKey_v2", false);
  }

  /** Set by the Dart side with setBool under this key; false until then. */
  public static boolean isAdDisabled(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("_kSharedPreferrenceKeyAdDisabledKey", false);
  }
}
