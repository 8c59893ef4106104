/*
 * Reads a Configuration's locales, and sets them from a LocaleListCompat by unwrapping the
 * platform LocaleList obtained through unwrap().
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;
import androidx.core.os.LocaleListCompat;

public abstract class LocaleListHelper {
    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

    public static void setLocales(Configuration configuration, LocaleListCompat localeListCompat) {
        configuration.setLocales((LocaleList) localeListCompat.unwrap());
    }
}
