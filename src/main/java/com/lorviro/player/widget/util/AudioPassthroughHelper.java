/*
 * Decides whether a compressed surround codec can be sent as passthrough to an external digital
 * output. Two static tables are built at class load, and each entry is added only if the running
 * API level supports it. One table maps codec name strings to AudioFormat encodings. The other
 * gives each surround encoding its channel ceiling and also serves as the set of encodings
 * accepted at all. isPassthroughSupported normalizes the name, looks it up, clamps the channel
 * count and turns DTS variants into plain DTS, then returns true for the first HDMI, ARC, eARC or
 * digital-line device that lists both the encoding and a matching channel mask.
 */
package com.lorviro.player.widget.util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiCompat;

/**
 * 音频直通播放能力检测工具类
 * 直通（Passthrough）：音频数据直接传输给接收设备（如功放、电视），无需应用端解码
 */
public final class AudioPassthroughHelper {

    // 编码名称 → Android编码常量映射表
    private static final Map<String, Integer> CODEC_NAME_TO_ANDROID_ENCODING = new HashMap<>();
    // 编码最大支持声道数映射表
    private static final Map<Integer, Integer> ENCODING_MAX_CHANNELS = new HashMap<>();

    // 厂商标识常量
    private static final String MANUFACTURER_SONY = "Sony";

    // Dolby Digital
    private static final int TYPE_AUDIO_AC3 = AudioFormat.ENCODING_AC3;

    // 编码常量兼容处理（向前兼容方案）
    private static final int ENCODING_DTS_UHD = 30;
    /**
     * Used as plain int values rather than AudioFormat fields; each is put into the tables only
     * behind the SDK_INT check for the release named in its comment.
     */
    private static final int ENCODING_AC4 = 17;
    private static final int ENCODING_TRUE_HD = 14;

    // 初始化编码映射表
    static {
        // Dolby AC3相关
        CODEC_NAME_TO_ANDROID_ENCODING.put("ac3", TYPE_AUDIO_AC3);
        CODEC_NAME_TO_ANDROID_ENCODING.put("eac3", AudioFormat.ENCODING_E_AC3);
        CODEC_NAME_TO_ANDROID_ENCODING.put("a_ac3", TYPE_AUDIO_AC3);
        CODEC_NAME_TO_ANDROID_ENCODING.put("a_eac3", AudioFormat.ENCODING_E_AC3);

        // Dolby Atmos 按 E-AC3 处理
        CODEC_NAME_TO_ANDROID_ENCODING.put("eac3_joc", AudioFormat.ENCODING_E_AC3);

        // DTS相关（Android 6.0+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CODEC_NAME_TO_ANDROID_ENCODING.put("dts", AudioFormat.ENCODING_DTS);
            CODEC_NAME_TO_ANDROID_ENCODING.put("dts_hd", AudioFormat.ENCODING_DTS_HD);
        }

        // TrueHD（Android 7.1+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            CODEC_NAME_TO_ANDROID_ENCODING.put("truehd", AudioFormat.ENCODING_DOLBY_TRUEHD);
        }

        // AC4（Android 9.0+兼容处理）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // AC4 is registered from API 28, but hasEncodingSupport still refuses it below API 29,
            // so on API 28 an AC4 stream passes the table checks and then fails at the device
            // stage.
            CODEC_NAME_TO_ANDROID_ENCODING.put("ac4", ENCODING_AC4);
            CODEC_NAME_TO_ANDROID_ENCODING.put("a_ac4", ENCODING_AC4);
        }

        // DTS:X UHD（Android 14+兼容处理）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            CODEC_NAME_TO_ANDROID_ENCODING.put("dts_uhd_p2", ENCODING_DTS_UHD);
        }
    }

    // 初始化编码最大声道数映射表
    static {
        // 基础编码（所有版本通用）
        ENCODING_MAX_CHANNELS.put(AudioFormat.ENCODING_AC3, 6);
        ENCODING_MAX_CHANNELS.put(AudioFormat.ENCODING_E_AC3, 8);

        // DTS（Android 6.0+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ENCODING_MAX_CHANNELS.put(AudioFormat.ENCODING_DTS, 6);
            ENCODING_MAX_CHANNELS.put(AudioFormat.ENCODING_DTS_HD, 8);
        }

        // TrueHD（Android 7.1+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ENCODING_MAX_CHANNELS.put(AudioFormat.ENCODING_DOLBY_TRUEHD, 8);
        }

        // AC4（Android 9.0+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ENCODING_MAX_CHANNELS.put(ENCODING_AC4, 6);
        }

        // DTS:X UHD（Android 14+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ENCODING_MAX_CHANNELS.put(ENCODING_DTS_UHD, 10);
        }
    }

    /**
     * 判断当前设备是否支持指定音频编码的直通播放模式
     * @param context 上下文，用于获取音频设备信息
     * @param codecName 编码名称（不区分大小写，自动格式化）
     * @param channelCount 音频声道数
     * @param audioTrackChannelConfig 大于0时直接视为支持
     * @return 是否支持音频直通播放
     */
    public static boolean isPassthroughSupported(Context context, String codecName, int channelCount, int audioTrackChannelConfig) {
        // Android 6.0以下不支持音频直通
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Every device query below needs API 23 (AudioDeviceInfo and channel masks), so older
            // releases report no passthrough at all.
            return false;
        }

        // codecName must be non-null, since normalization calls toLowerCase on it; the normalized
        // string is the key for both the table lookup and handleSpecialCases.
        String normalizedCodecName = normalizeCodecName(codecName);
        Integer encoding = CODEC_NAME_TO_ANDROID_ENCODING.get(normalizedCodecName);

        // 编码不支持或非环绕声编码时，直接返回不支持
        if (encoding == null || !isSurroundEncoding(encoding)) {
            // An unknown name, or an encoding with no channel ceiling, stops here before any
            // device is queried.
            return false;
        }

        // A positive audioTrackChannelConfig returns true without looking at the channel count or
        // any output device; context is only needed past this point.
        if (audioTrackChannelConfig > 0) {
            return true;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 处理特殊编码转换（如将dtsx映射为DTS-HD）
        encoding = handleSpecialCases(normalizedCodecName, encoding);
        // 调整声道数（兼容设备实际支持能力）
        int adjustedChannelCount = adjustChannelCount(channelCount, encoding);

        // 特殊编码降级处理（DTS-HD、DTS UHD降级为标准DTS）
        if (encoding == AudioFormat.ENCODING_DTS_HD || encoding == ENCODING_DTS_UHD) {
            // The clamp already ran, so the ceiling still comes from the original encoding:
            // 8-channel DTS-HD passes its limit of 8 and is then matched against devices as
            // ENCODING_DTS with a 7.1 mask. A count clamped to 0 is rejected later by
            // checkDeviceCompatibility.
            encoding = AudioFormat.ENCODING_DTS;
        }

        // 遍历音频设备，检测是否支持目标编码的直通能力
        for (AudioDeviceInfo device : ApiCompat.getDevices(audioManager)) {
            // Only HDMI, HDMI ARC, HDMI eARC (API 31+) and digital line outputs are considered;
            // every other device type is skipped.
            if (isSupportedDevice(device.getType())) {
                if (checkDeviceCompatibility(device, encoding, adjustedChannelCount)) {
                    return true;
                }
            }
        }
        // No qualifying device, or an empty device list, gives false.
        return false;
    }

    /**
     * 格式化编码名称：转小写并去除字母数字以外的字符
     * 如：A_AC3 => aac3
     */
    private static String normalizeCodecName(String codecName) {
        // Lower-cases, then strips every character outside a-z and 0-9, underscores included, so
        // "E-AC3" becomes "eac3"; the trailing replace finds no underscore left.
        return codecName.toLowerCase().replaceAll("[^a-z0-9]", "").replace("_", "");
    }

    /**
     * 处理特殊编码转换（兼容不同版本的编码标识）
     */
    private static int handleSpecialCases(String normalizedCodecName, int encoding) {
        // Only applies on API 33+ and only when the normalized name is exactly "dtsx"; any other
        // name keeps the encoding from the table.
        if ("dtsx".equals(normalizedCodecName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            encoding = AudioFormat.ENCODING_DTS_HD;
        }
        return encoding;
    }

    /**
     * 判断编码是否在环绕声编码表中
     */
    private static boolean isSurroundEncoding(int encoding) {
        return ENCODING_MAX_CHANNELS.containsKey(encoding);
    }

    /**
     * 按编码支持的最大声道数调整声道数，不支持时返回0
     */
    private static int adjustChannelCount(int channelCount, int encoding) {
        Integer maxChannels = ENCODING_MAX_CHANNELS.get(encoding);
        // A missing ceiling returns 0, which makes checkDeviceCompatibility fail.
        if (maxChannels == null) {
            return 0;
        }

        if (encoding == ENCODING_DTS_UHD && channelCount > 10) {
            return 0;
        }

        if (encoding == ENCODING_TRUE_HD && channelCount > 8) {
            return 0;
        }

        if (encoding == AudioFormat.ENCODING_DTS_HD && channelCount > 8) {
            return 0;
        }

        // On API 28 and below, counts without a standard mask are rounded up: 7 becomes 8 and 3 to
        // 5 become 6. Example: 5 channels of E-AC3 becomes 6, within its ceiling of 8, and is
        // returned; on API 29+ the 5 is kept and later maps to CHANNEL_INVALID.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (channelCount == 7) {
                channelCount = 8;
            } else if (channelCount >= 3 && channelCount <= 5) {
                channelCount = 6;
            }
        }

        // Mono is promoted to stereo only for one specific Build.DEVICE value on API 26 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O && "fugu".equals(Build.DEVICE) && channelCount == 1) {
            channelCount = 2;
        }

        // Zero, negative and above-ceiling counts all collapse to 0, the shared "unsupported"
        // value. Example: 10 channels of AC3 exceeds its ceiling of 6 and returns 0.
        return channelCount > maxChannels || channelCount <= 0 ? 0 : channelCount;
    }

    /**
     * 判断是否为支持的音频输出设备类型（数字线路、HDMI、HDMI ARC、HDMI eARC）
     */
    private static boolean isSupportedDevice(int deviceType) {
        // TYPE_HDMI_EARC only exists from API 31, so it is compared behind the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && deviceType == AudioDeviceInfo.TYPE_HDMI_EARC) {
            return true;
        }
        return deviceType == AudioDeviceInfo.TYPE_LINE_DIGITAL ||
                deviceType == AudioDeviceInfo.TYPE_HDMI ||
                deviceType == AudioDeviceInfo.TYPE_HDMI_ARC;
    }

    /**
     * 检测设备是否支持目标编码和声道数的组合
     * 逻辑：
     * 1. 根据声道数得到对应的声道掩码
     * 2. 检测目标编码是否在设备的编码支持列表中
     * 3. 检测声道掩码是否在设备的声道掩码支持列表中
     */
    private static boolean checkDeviceCompatibility(AudioDeviceInfo device, int encoding, int channelCount) {
        // 0 is adjustChannelCount's rejection value.
        if (channelCount == 0) {
            return false;
        }

        // On HDMI outputs when Build.MANUFACTURER equals MANUFACTURER_SONY, DTS is always checked
        // as 6 channels, whatever count was requested.
        if (isSonyTv(device) && encoding == AudioFormat.ENCODING_DTS) {
            channelCount = 6;
        }

        int channelMask = getChannelMaskForPassthrough(channelCount);
        if (channelMask == AudioFormat.CHANNEL_INVALID) {
            return false;
        }

        // Encoding and mask are checked against two separate device lists, so a device passes when
        // it reports each one, not a paired encoding-and-mask entry.
        return hasEncodingSupport(device, encoding) && hasChannelMaskSupport(device, channelMask);
    }

    /**
     * 判断是否为索尼电视设备
     */
    private static boolean isSonyTv(AudioDeviceInfo device) {
        return MANUFACTURER_SONY.equals(Build.MANUFACTURER) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                device.getType() == AudioDeviceInfo.TYPE_HDMI;
    }

    /**
     * 获取声道数对应的声道掩码（Android 9.0及以下额外支持3~5声道和7声道）
     */
    private static int getChannelMaskForPassthrough(int channelCount) {
        // Only 1, 2, 6 and 8 map to named constants, and 8 needs API 23. On API 28 and below, 7
        // and 3 to 5 get fixed mask values; every other count, such as 0, 9 or 10, yields
        // CHANNEL_INVALID.
        switch (channelCount) {
            case 1:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return AudioFormat.CHANNEL_OUT_STEREO;
            case 6:
                return AudioFormat.CHANNEL_OUT_5POINT1;
            case 8:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
                }
                break;
            default:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (channelCount == 7) {
                        return 1020;  // 旧版7.1声道掩码
                    } else if (channelCount >= 3 && channelCount <= 5) {
                        return 252;   // 5.1声道掩码
                    }
                }
                break;
        }
        return AudioFormat.CHANNEL_INVALID;
    }

    /**
     * 判断设备是否支持目标编码
     */
    private static boolean hasEncodingSupport(AudioDeviceInfo device, int encoding) {
        // AC4 is refused below API 29 regardless of what the device reports.
        if (encoding == ENCODING_AC4 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }

        // Linear scan of the device's reported encodings; an empty array means no support.
        for (int supportedEncoding : device.getEncodings()) {
            if (supportedEncoding == encoding) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断设备是否支持目标声道掩码
     */
    private static boolean hasChannelMaskSupport(AudioDeviceInfo device, int channelMask) {
        // Below API 23 there is no channel mask list to read, so the answer is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int supportedMask : device.getChannelMasks()) {
                if (supportedMask == channelMask) {
                    return true;
                }
            }
        }
        return false;
    }
}
