/*
 * Keeps one TrackEntry per window index and playback position, each stored under a key drawn from
 * a shared IdGenerator, and records which entry is active and the latest committed time. findEntry
 * either matches an existing entry or creates a new one. trackSegment marks entries committed and
 * starts listener sessions. handleUpdate moves the active key when the source changes. removeAll
 * and removeMatching drop entries and report only the committed ones to the listener. The entries
 * map, activeKey and maxSeen are shared by all of these methods; commitEntry clears activeKey, and
 * so does removeMatching when it drops an uncommitted active entry.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public final class StreamTracker {
    /**
     * One generator shared by every tracker, so keys are unique across instances; findEntry casts
     * each get() result to String.
     */
    public static final IdGenerator idGenerator = new IdGenerator(1);
    public static final Random random = new Random();
    public TrackListener listener;
    public String activeKey;
    public final PendingSet pendingSet = new PendingSet();
    public final BufferRange bufferRange = new BufferRange();
    /**
     * Entries are keyed by their own key string. findEntry inserts them, and the two removal
     * methods are the only places that delete them.
     */
    public final HashMap<String, TrackEntry> entries = new HashMap<>();
    public Timeline timeline;
    /**
     * -1 means nothing has been committed yet. Thresholds use maxSeen + 1, so the starting
     * threshold is 0.
     */
    public long maxSeen;

    public StreamTracker() {
        timeline = Timeline.EMPTY;
        maxSeen = -1L;
    }

    /**
     * The entry must be non-null. maxSeen takes the entry's committed time as it is, whether that
     * is higher or lower than before, and is left alone when the time is -1.
     */
    public final void commitEntry(TrackEntry entry) {
        long sample = entry.committedTime;
        if(sample != -1L) {
            maxSeen = sample;
        }

        activeKey = null;
    }

    public final synchronized void removeAll(MediaSource ctx) {
        // The active entry is committed first so that maxSeen holds its time before the map is
        // emptied.
        if(activeKey != null) {
            TrackEntry active = entries.get(activeKey);
            commitEntry(active);
        }

        Iterator<TrackEntry> it = entries.values().iterator();

        while(it.hasNext()) {
            TrackEntry entry = it.next();
            // Every entry is removed, but onTrackRemoved fires only for entries that trackSegment
            // marked committed.
            it.remove();
            if(entry.committed) {
                TrackListener l = listener;
                if(l != null) {
                    l.onTrackRemoved(ctx, entry.key);
                }
            }
        }

    }

    /**
     * Scans all entries for one matching windowIdx and position and returns it; otherwise it
     * creates and registers a new one, so the result is never null. As a side effect, it can stamp
     * a time onto an uncommitted entry.
     */
    public final TrackEntry findEntry(int windowIdx, PlaybackPosition position) {
        TrackEntry target = null;
        long bestTime = Long.MAX_VALUE;
        Collection<TrackEntry> candidates = entries.values();

        for(TrackEntry candidate : candidates) {
            long candidateTime = candidate.committedTime;
            PlaybackPosition candidatePos = candidate.position;
            // An uncommitted entry for the same window takes the position's time once that time
            // reaches the threshold. For example, with maxSeen 99 and no active entry the
            // threshold is 100, so a position at 100 sets committedTime to 100 and a position at
            // 99 leaves it at -1.
            if(candidateTime == -1L && windowIdx == candidate.trackIndex && position != null) {
                long posTime = position.timeMs;
                StreamTracker owner = candidate.tracker;
                TrackEntry activeEntry = owner.entries.get(owner.activeKey);
                // The threshold comes from the entry's own tracker, which is the active entry's
                // committed time if it has one, and otherwise that tracker's maxSeen + 1.
                long threshold = activeEntry != null && (candidateTime = activeEntry.committedTime) != -1L ? candidateTime : owner.maxSeen + 1L;
                if(posTime >= threshold) {
                    candidate.committedTime = posTime;
                }
            }

            // Matching rules: a null position matches by window index alone. An entry with no
            // position matches only an unstable position with an equal time. An entry with a
            // position must agree on time, kind and variant.
            if(position == null) {
                if(windowIdx != candidate.trackIndex) {
                    continue;
                }
            } else {
                long posTime = position.timeMs;
                if(candidatePos == null) {
                    if(position.isStable() || posTime != candidate.committedTime) {
                        continue;
                    }
                } else if(posTime != candidatePos.timeMs || position.kind != candidatePos.kind || position.variant != candidatePos.variant) {
                    continue;
                }
            }

            // Prefer the entry with the earliest committed time; uncommitted entries always win.
            candidateTime = candidate.committedTime;
            if(candidateTime == -1L || candidateTime < bestTime) {
                target = candidate;
                bestTime = candidateTime;
            } else if(candidateTime == bestTime) {
                int version = AudioUtil.version;
                // On equal committed times, the later candidate replaces the target only when both
                // carry a position.
                if(target.position != null && candidatePos != null) {
                    target = candidate;
                }
            }
        }

        // No match was found, so a fresh key is drawn and the new entry is stored before it is
        // returned.
        if(target == null) {
            String newKey = (String) idGenerator.get();
            target = new TrackEntry(this, newKey, windowIdx, position);
            entries.put(newKey, target);
        }

        return target;
    }

    public final synchronized String resolveKey(Timeline timeline, PlaybackPosition position) {
        // Looks up the period for the position's payload, writing into the shared bufferRange, and
        // takes its window index as the match key.
        BufferRange period = timeline.getPeriod(position.payload, this.bufferRange);
        TrackEntry entry = this.findEntry(period.windowIndex, position);
        return entry.key;
    }

    /**
     * On an empty timeline it only commits the active entry. Otherwise it moves the active key to
     * the entry for the current window and position, runs trackSegment, and for a stable position
     * may also register a probe entry.
     */
    public final void handleUpdate(MediaSource ctx) {
        Timeline tl = ctx.timeline;
        int wndIdx = ctx.windowIndex;
        PlaybackPosition pos = ctx.position;
        if(tl.isEmpty()) {
            if(activeKey != null) {
                TrackEntry active = entries.get(activeKey);
                commitEntry(active);
            }
        } else {
            // Read before activeKey is reassigned, so the comparison below uses the previously
            // active entry.
            TrackEntry prev = entries.get(activeKey);
            activeKey = this.findEntry(wndIdx, pos).key;
            this.trackSegment(ctx);
            if(pos != null) {
                long was = pos.timeMs;
                // The probe is skipped when the previous active entry already has this time and a
                // position of the same kind and variant.
                if(pos.isStable()) {
                    if(!(prev == null || prev.committedTime != was)) {
                        PlaybackPosition tmp = prev.position;
                        if(tmp != null && tmp.kind == pos.kind && tmp.variant == pos.variant) {
                            return;
                        }
                    }

                    PlaybackPosition probe = new PlaybackPosition(was, pos.payload);
                    this.findEntry(wndIdx, probe);
                    this.listener.getClass();
                }
            }
        }
    }

    /**
     * Ignores positions earlier than the threshold, finds or creates the entry, sets activeKey if
     * none is set, marks entries committed, and begins a listener session the first time the
     * active entry is seen.
     */
    public final synchronized void trackSegment(MediaSource ctx) {
        this.listener.getClass();
        Timeline tl = ctx.timeline;
        if(tl.isEmpty()) {
            return;
        }

        PlaybackPosition pos1 = ctx.position;
        if(pos1 != null) {
            long ts = pos1.timeMs;
            TrackEntry cur = entries.get(activeKey);
            long threshold;
            // The threshold is the active entry's committed time, or maxSeen + 1 when it has none.
            // With maxSeen at -1 the threshold is 0, so every non-negative time passes.
            if(cur != null && (threshold = cur.committedTime) != -1L) {
            } else {
                threshold = maxSeen + 1L;
            }

            if(ts < threshold) {
                return;
            }

            cur = entries.get(activeKey);
            // An active entry that is still uncommitted and belongs to another window blocks
            // tracking for this context.
            if(cur != null && cur.committedTime == -1L && cur.trackIndex != ctx.windowIndex) {
                return;
            }
        }

        TrackEntry entry = this.findEntry(ctx.windowIndex, ctx.position);
        if(activeKey == null) {
            activeKey = entry.key;
        }

        PlaybackPosition pos2 = ctx.position;
        // For a stable position, a probe entry built from kind, time and payload is committed
        // once; the period lookup refreshes bufferRange for it.
        if(pos2 != null && pos2.isStable()) {
            final Object payload = ctx.position.payload;
            final long ts = ctx.position.timeMs;
            final int kind = ctx.position.kind;
            final PlaybackPosition probe = new PlaybackPosition(kind, ts, payload);
            final TrackEntry stable = this.findEntry(ctx.windowIndex, probe);
            if(!stable.committed) {
                stable.committed = true;
                tl.getPeriod(ctx.position.payload, bufferRange);
                int bufferKind = ctx.position.kind;
                this.bufferRange.groupTime(bufferKind);
                long start = AudioUtil.toMillis(0L);
                long buffered = AudioUtil.toMillis(bufferRange.windowOffset);
                long skew = Math.max(0L, start + buffered);
                this.listener.getClass();
            }
        }

        // Committed entries are the only ones reported through onTrackRemoved.
        if(!entry.committed) {
            entry.committed = true;
            this.listener.getClass();
        }

        // The notified flag makes the session start happen once per entry, and only for the active
        // entry. It ends the previous session, then records the key and start time before
        // beginSession.
        if(entry.key.equals(activeKey) && !entry.notified) {
            entry.notified = true;
            final TrackListener l = this.listener;
            final String key = entry.key;
            l.getClass();
            final PlaybackPosition pos = ctx.position;
            if(pos == null || !pos.isStable()) {
                l.endSession();
                l.sessionKey = key;
                l.sessionStart = TimeUtils.normalize(TimeUtils.convert(RenderNodeHelper.now()));
                l.beginSession(ctx.timeline, ctx.position);
            }
        }
    }

    /**
     * Removes every entry that matches the context. Committed entries are reported, and the active
     * one is committed first, which clears activeKey; an uncommitted active one only clears
     * activeKey. handleUpdate then picks a new active entry for the context.
     */
    public final synchronized void removeMatching(MediaSource ctx, int attempt) {
        this.listener.getClass();
        boolean allowFallback = attempt == 0;
        Iterator<TrackEntry> it = entries.values().iterator();

        while (it.hasNext()) {
            TrackEntry entry = it.next();
            if (!entry.matches(ctx)) {
                continue;
            }
            it.remove();
            if (entry.committed) {
                boolean isActive = entry.key.equals(activeKey);
                if (allowFallback && isActive) {
                    boolean notified = entry.notified;
                }
                if (isActive) {
                    commitEntry(entry);
                }
                listener.onTrackRemoved(ctx, entry.key);
            } else if (entry.key.equals(activeKey)) {
                activeKey = null;
            }
        }

        // activeKey may now be null, so handleUpdate sees no previous entry and rebuilds the
        // active selection from the context.
        handleUpdate(ctx);
    }
}
