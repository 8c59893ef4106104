/*
 * Chooses a BaseRecyclerAdapter for an item by its exact runtime class. String, VideoStream,
 * AudioStream and SubtitleStream are each mapped to a TrackAdapter2 at construction. Lookup tries
 * presenterMap first and then a per-class map in classSelectors, throwing NullPointerException
 * when neither yields a single adapter.
 */
package unnamed;

import com.lorviro.base.entity.detail.AudioStream;
import com.lorviro.base.entity.detail.SubtitleStream;
import com.lorviro.base.entity.detail.VideoStream;

import java.util.ArrayList;

public final class ClassPresenterSelector extends AdapterSelector {
    /**
     * Distinct adapters in order of first registration; an adapter added for several classes
     * appears once.
     */
    public final ArrayList presenters = new ArrayList();
    public final KeyedMap classSelectors;
    public final KeyedMap presenterMap;

    public ClassPresenterSelector() {
        this.classSelectors = new KeyedMap();
        this.presenterMap = new KeyedMap();
        addPresenter(String.class, new TrackAdapter2(1));
        addPresenter(VideoStream.class, new TrackAdapter2(4));
        addPresenter(AudioStream.class, new TrackAdapter2(0));
        addPresenter(SubtitleStream.class, new TrackAdapter2(2));
    }

    public final void addPresenter(Class cls, BaseRecyclerAdapter baseRecyclerAdapter) {
        this.presenterMap.put(cls, baseRecyclerAdapter);
        ArrayList arrayList = this.presenters;
        if (!arrayList.contains(baseRecyclerAdapter)) {
            arrayList.add(baseRecyclerAdapter);
        }
    }

    @Override
    public final BaseRecyclerAdapter getPresenter(Object obj) {
        // Matching uses getClass, so a subclass of a registered class is not found; a null item
        // throws here.
        Class<?> cls = obj.getClass();
        BaseRecyclerAdapter baseRecyclerAdapter = (BaseRecyclerAdapter) this.presenterMap.getOrDefault(cls, null);
        if (baseRecyclerAdapter != null) {
            return baseRecyclerAdapter;
        }
        BaseKeyedMap selectorMap = (KeyedMap) this.classSelectors.getOrDefault(cls, null);
        if (selectorMap != null) {
            // A selector map with exactly one entry gives its value and one with more than one
            // throws at once; an empty or missing map falls through to the final exception.
            int i = selectorMap.size();
            if (i == 1) {
                return (BaseRecyclerAdapter) selectorMap.valueAt(0);
            }
            if (i > 1) {
                throw new NullPointerException("presenter == null, please add presenter to PresenterSelector");
            }
        }
        if (baseRecyclerAdapter != null) {
            return baseRecyclerAdapter;
        }
        throw new NullPointerException("presenter == null, please add presenter to PresenterSelector");
    }
}
