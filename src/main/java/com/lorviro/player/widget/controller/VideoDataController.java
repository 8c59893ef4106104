/*
 * Process-wide record of what the player is playing, created on first getInstance call and shared
 * by every caller. The player screen and controllers write each choice through its setter and read
 * it back later; there is no reset here, so a value stays until it is set again. Track indexes
 * start at -1, bitrate starts null, original and hardware decoding start true, and the subtitle
 * settings object is never null.
 */
package com.lorviro.player.widget.controller;

/**
 * What the player is playing, shared by the video view, its controllers and the player screen:
 * the media, video, audio and subtitle choices, the quality, the play links and the subtitle
 * display settings.
 */
public final class VideoDataController {
    /**
     * Volatile so that a thread taking the unlocked path in getInstance sees a fully constructed
     * object, not one whose fields are still being written.
     */
    private static volatile VideoDataController instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static VideoDataController getInstance() {
        if (instance == null) {
            synchronized (VideoDataController.class) {
                if (instance == null) instance = new VideoDataController();
            }
        }
        return instance;
    }

    private String mediaGuid;
    private String videoGuid;
    private String audioGuid;
    private String subtitleGuid;
    /**
     * -1 means no audio or subtitle track has been chosen by index yet.
     */
    private int audioIndex = -1;
    private int subtitleIndex = -1;
    private String resolution;
    /**
     * Boxed, so null stands for no bitrate chosen, which a primitive long could not express.
     */
    private Long bitrate;
    private boolean original = true;
    private boolean autoTranscoding;
    private boolean hardSolution = true;
    private String playLink;
    private String fullPlayLink;
    private int hlsTime = 1;
    private Subtitle subtitle = new Subtitle();
    private PlayerApplicationType playerApplicationType;

    public String getMediaGuid() { return mediaGuid; }
    public void setMediaGuid(String v) { mediaGuid = v; }
    public String getVideoGuid() { return videoGuid; }
    public void setVideoGuid(String v) { videoGuid = v; }
    public String getAudioGuid() { return audioGuid; }
    public void setAudioGuid(String v) { audioGuid = v; }
    public String getSubtitleGuid() { return subtitleGuid; }
    public void setSubtitleGuid(String v) { subtitleGuid = v; }
    public int getAudioIndex() { return audioIndex; }
    public void setAudioIndex(int v) { audioIndex = v; }
    public int getSubtitleIndex() { return subtitleIndex; }
    public void setSubtitleIndex(int v) { subtitleIndex = v; }
    public String getResolution() { return resolution; }
    public void setResolution(String v) { resolution = v; }
    public Long getBitrate() { return bitrate; }
    public void setBitrate(Long v) { bitrate = v; }

    /** Whether the original file plays (not a transcode). */
    public boolean isOriginal() { return original; }
    public void setOriginal(boolean v) { original = v; }

    public boolean isAutoTranscoding() { return autoTranscoding; }
    public void setAutoTranscoding(boolean v) { autoTranscoding = v; }

    /** Hardware decoding in use. */
    public boolean getHardSolution() { return hardSolution; }
    public void setHardSolution(boolean v) { hardSolution = v; }

    public String getPlayLink() { return playLink; }
    public void setPlayLink(String v) { playLink = v; }
    public String getFullPlayLink() { return fullPlayLink; }
    public void setFullPlayLink(String v) { fullPlayLink = v; }
    public int getHlsTime() { return hlsTime; }
    public void setHlsTime(int v) { hlsTime = v; }

    public Subtitle getSubtitle() { return subtitle; }
    /**
     * A null argument is replaced by fresh default settings, so getSubtitle never returns null and
     * callers can read it without a check.
     */
    public void setSubtitle(Subtitle v) { subtitle = v != null ? v : new Subtitle(); }

    public PlayerApplicationType getPlayerApplicationType() { return playerApplicationType; }
    public void setPlayerApplicationType(PlayerApplicationType v) { playerApplicationType = v; }
}
