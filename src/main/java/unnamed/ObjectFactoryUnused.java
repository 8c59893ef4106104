/*
 * Cases of ObjectFactory moved out of the build: nothing constructs ObjectFactory with these
 * types, in the build or in the first commit, and they need types and members that exist nowhere
 * here: SharedState, AndroidDnsLocalCandidates.neverCancelledForUrl/ForHost and
 * BoundedDnsLookupService.neverCancelled (the native transport's DNS helpers), HomeItemViewPool,
 * HomeItemLayoutCache, ViewModelState, a SubtitleStream constructor of that shape, AppStateStore,
 * ClientHolder and DefaultEntry. Kept out of the build (see the README); it keeps the class's
 * first-commit name.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import com.welririx.libnetwork.network.transport.AndroidDnsLocalCandidates;
import com.welririx.libnetwork.network.transport.BoundedDnsLookupService;
import com.lorviro.base.entity.detail.SubtitleStream;
import com.lorviro.framework.base.BaseViewModel;
import com.lorviro.player.widget.media.exo.core.source.data.DefaultDataSourceFactoryProvider;
import com.lorviro.tv.bean.UserSettingData;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

final class ObjectFactory implements NoArgCallback {
    @Override
    public final Object invoke() {
        // i stays 4, so type 6 and any unlisted type both yield AppState2.of(4).
        int i = 4;
        boolean loaded = true;
        switch (this.type) {
            case 0:
                return new SharedState();
            case 2:
                return AndroidDnsLocalCandidates.neverCancelledForUrl();
            case 3:
                return AndroidDnsLocalCandidates.neverCancelledForHost();
            case 4:
                return new HomeItemViewPool();
            case 5:
                return new HomeItemLayoutCache();
            case 8:
                return new ViewModelState();
            case 9:
                return BoundedDnsLookupService.neverCancelled();
            case 12:
                return new SubtitleStream(null, null, null, "_no_display_", null, null, null, null, null, null, null, null, null, null, null, null, false, true, false, false, null, false, false, 8257526, null);
            case 15:
                return new AppStateStore();
            case 18:
                // The service shares the client held by ClientHolder rather than building its own,
                // and it uses a fixed local base URL.
                return (ApiService) new Retrofit.Builder().baseUrl("https://localhost/").client((OkHttpClient) ClientHolder.client$delegate.getValue()).build().create(ApiService.class);

            case 19:
                return DefaultEntry.INSTANCE;
            default:
                return null;
        }
    }
}
