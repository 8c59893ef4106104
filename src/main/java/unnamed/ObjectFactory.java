/*
 * Builds one value per call of invoke, chosen by the type fixed at construction, so each instance
 * acts as a factory for a single kind of value such as state holders, DNS lookups, HTTP clients,
 * shaders or timestamps. Cases that return a shared instance or a static value give the same
 * object every time; the others create a new one.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.lorviro.framework.base.BaseViewModel;
import com.lorviro.player.widget.media.exo.core.source.data.MediaNetworkTransport;
import com.lorviro.tv.bean.UserSettingData;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ObjectFactory implements kotlin.jvm.functions.Function0<Object> {
    public final int type;

    public ObjectFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // i stays 4, so type 6 and any unlisted type both yield AppState2.of(4).
        int i = 4;
        boolean loaded = true;
        switch (this.type) {
            case 1:
                return new ActivityTracker();
            case 6:
                return AppState2.of(i);
            case 7:
                return AppState2.of(1);
            case 10:
                return new ServerSourceHolder();
            case 11:
                return new Globals();
            case 13:
                return MediaNetworkTransport.INSTANCE.isNativeTransportEnabled();
            case 14:
                return AppState2.of(2);
            case 16:
                UserSettingData userSettingData = BitmapUtils.getInstance().getUserSettings();
                // Reads the watched and resolution settings from the instance returned by
                // BitmapUtils.getInstance at call time.
                return new BindOptions(userSettingData.getWatched(), userSettingData.getResolution());
            case 17:
                return new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).build();
            case 20:
                // Milliseconds from the monotonic nanosecond clock, suited to measuring intervals
                // but not a wall-clock time; type 25 gives the same kind of value.
                return Long.valueOf(System.nanoTime() / 1000000);
            case 21:
                try {
                    // Any LinkageError or SecurityException while loading the native library
                    // becomes false instead of propagating.
                    System.loadLibrary("fncache_page_advice");
                } catch (LinkageError | SecurityException e) {
                    loaded = false;
                }
                return Boolean.valueOf(loaded);
            case 22:
                return NetworkMonitor2.INSTANCE.getConnected();
            case 23:
                return Boolean.FALSE;
            case 24:
                return Boolean.TRUE;
            case 25:
                return Long.valueOf(System.nanoTime() / 1000000);
            case 26:
                // A new 1048576-byte array on each call.
                return new byte[1048576];
            case 27:
                // Sweep centred at the origin; the colour and stop arrays both have 14 entries,
                // with the stops rising from 0 to 1.
                return new SweepGradient(0.0f, 0.0f, new int[]{1056964607, 1577058303, 1962934271, 2097151999, 1962934271, 1577058303, 1056964607, 536870911, 150994943, 16777215, 16777215, 150994943, 536870911, 1056964607}, new float[]{0.0f, 0.041666668f, 0.083333336f, 0.125f, 0.16666667f, 0.20833333f, 0.25f, 0.29166666f, 0.33333334f, 0.375f, 0.875f, 0.9166667f, 0.9583333f, 1.0f});
            case 28:
                // Runs along x from 0 to 1 with four colour stops; CLAMP repeats the edge colours
                // outside that range.
                return new LinearGradient(0.0f, 0.0f, 1.0f, 0.0f, new int[]{1056964607, 738197503, 218103807, 16777215}, new float[]{0.0f, 0.35f, 0.75f, 1.0f}, Shader.TileMode.CLAMP);
            default:
                return AppState2.of(i);
        }
    }

    public ObjectFactory(BaseViewModel model) {
        // The model argument is not stored; this constructor always makes a type 8 factory, which
        // returns a new ViewModelState.
        this.type = 8;
    }
}
