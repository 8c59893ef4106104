/*
 * Lifecycle contract for something that can start, pause and clear, and report whether it is
 * started, running, finished or canceled.
 */
package unnamed;

public interface PlaybackController {
    boolean canBatchWith(PlaybackController playbackController);
    void clear();
    boolean isCanceled();
    boolean isFinished();
    boolean isRunning();
    boolean isStarted();
    void pause();
    void start();
}
