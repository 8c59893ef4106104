/*
 * Looks up the device's media codecs by count and index and checks type support, codec support
 * against given capabilities, and hardware acceleration.
 */
package unnamed;

import android.media.MediaCodecInfo;

public interface CodecList {
    int getCodecCount();

    MediaCodecInfo getCodecInfoAt(int i);

    boolean isCodecSupported(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities);

    boolean isHardwareAccelerated();

    boolean isTypeSupported(String str, MediaCodecInfo.CodecCapabilities codecCapabilities);
}
