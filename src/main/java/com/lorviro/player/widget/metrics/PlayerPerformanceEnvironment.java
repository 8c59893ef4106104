/*
 * Turns raw network and device details into a string map with a fixed set of keys, where each
 * enumerated value must come from an allowed list. classify derives the network fields from a
 * connection type, a cellular subtype code and a Wi-Fi frequency. copyOf cleans any map into that
 * shape, and read does the same for a Provider snapshot. Every map these methods return is a new
 * HashMap with all seven keys present, so consumers never have to handle a missing key.
 */
package com.lorviro.player.widget.metrics;

import java.util.HashMap;
import java.util.Map;

public final class PlayerPerformanceEnvironment {
    /**
     * Snapshots may be partial or hold values outside the allowed lists, because read passes them
     * through copyOf before use.
     */
    public interface Provider {
        Map<String, String> snapshot();
    }

    private PlayerPerformanceEnvironment() {
    }

    public static Map<String, String> classify(String networkType, int cellularNetworkType, int wifiFrequency,
                                               String deviceBrand, String deviceModel) {
        // Starting from the defaults means that keys no branch sets keep their fallback. For
        // example, "vpn" matches no branch and ends with cellular_generation "unknown", its source
        // "unavailable", wifi_band "unknown" and wifi_band_status "unavailable".
        Map<String, String> values = copyOf(null);
        values.put("network_type", networkType);
        values.put("device_brand", deviceBrand);
        values.put("device_model", deviceModel);
        if ("cellular".equals(networkType)) {
            values.put("wifi_band", "not_applicable");
            values.put("wifi_band_status", "not_applicable");
            String generation = cellularGeneration(cellularNetworkType);
            values.put("cellular_generation", generation);
            // Codes 13 and 19 fall to the default in cellularGeneration, so the generation stays
            // "unknown" while the source becomes "lte_ambiguous" rather than "unavailable". Any
            // other unmapped code gives "unavailable", and a mapped one such as 20 gives "5g" with
            // source "network_subtype".
            values.put("cellular_generation_source", cellularNetworkType == 13 || cellularNetworkType == 19
                    ? "lte_ambiguous" : (!"unknown".equals(generation) ? "network_subtype" : "unavailable"));
        } else if ("wifi".equals(networkType)) {
            values.put("cellular_generation", "not_applicable");
            values.put("cellular_generation_source", "not_applicable");
            String band = wifiBand(wifiFrequency);
            values.put("wifi_band", band);
            values.put("wifi_band_status", !"unknown".equals(band) ? "available" : "unavailable");
        } else if ("ethernet_or_wifi".equals(networkType)) {
            values.put("cellular_generation", "not_applicable");
            values.put("cellular_generation_source", "not_applicable");
        } else if ("ethernet".equals(networkType) || "offline".equals(networkType) || "other".equals(networkType)) {
            values.put("cellular_generation", "not_applicable");
            values.put("cellular_generation_source", "not_applicable");
            values.put("wifi_band", "not_applicable");
            values.put("wifi_band_status", "not_applicable");
        }
        // The final pass checks the result again, so a networkType outside the allowed list
        // becomes "unknown" and the device strings are cleaned and capped.
        return copyOf(values);
    }

    /**
     * A null input, or a value that is missing or not allowed, gets the per-key fallback named as
     * the third argument. Only the two device keys accept free text.
     */
    public static Map<String, String> copyOf(Map<String, String> input) {
        HashMap<String, String> values = new HashMap<>();
        values.put("network_type", enumValue(input, "network_type", "unknown", "wifi", "cellular", "ethernet",
                "ethernet_or_wifi", "vpn", "offline", "other", "unknown"));
        values.put("cellular_generation", enumValue(input, "cellular_generation", "unknown",
                "2g", "3g", "4g", "5g", "unknown", "not_applicable"));
        values.put("cellular_generation_source", enumValue(input, "cellular_generation_source", "unavailable",
                "network_subtype", "core_telephony", "lte_ambiguous", "unavailable", "not_applicable"));
        values.put("wifi_band", enumValue(input, "wifi_band", "unknown",
                "2.4ghz", "5ghz", "6ghz", "60ghz", "unknown", "not_applicable"));
        values.put("wifi_band_status", enumValue(input, "wifi_band_status", "unavailable",
                "available", "unavailable", "unsupported", "not_applicable"));
        values.put("device_brand", deviceValue(input, "device_brand"));
        values.put("device_model", deviceValue(input, "device_model"));
        return values;
    }

    private static String deviceValue(Map<String, String> input, String key) {
        String value = input == null ? null : input.get(key);
        if (value == null) {
            return "unknown";
        }
        // Control characters are removed before trimming, so "  Pixel\n " becomes "Pixel". A value
        // that is empty or only whitespace becomes "unknown", and longer text is cut to its first
        // 120 characters.
        value = value.replaceAll("[\\p{Cntrl}]", "").trim();
        return value.isEmpty() ? "unknown" : value.substring(0, Math.min(value.length(), 120));
    }

    /**
     * Matching is exact and case-sensitive, so "WIFI" falls back. A null value never matches
     * because candidate.equals(null) is false.
     */
    private static String enumValue(Map<String, String> input, String key, String fallback, String... allowed) {
        String value = input == null ? null : input.get(key);
        for (String candidate : allowed) {
            if (candidate.equals(value)) {
                return value;
            }
        }
        return fallback;
    }

    public static Map<String, String> read(Provider provider) {
        try {
            return copyOf(provider == null ? null : provider.snapshot());
        } catch (RuntimeException ignored) {
            return copyOf(null);
        }
    }

    /**
     * Codes not listed here return "unknown".
     */
    public static String cellularGeneration(int networkType) {
        switch (networkType) {
            case 20: return "5g";
            case 1: case 2: case 4: case 7: case 11: case 16: return "2g";
            case 3: case 5: case 6: case 8: case 9: case 10: case 12: case 14: case 15: case 17: return "3g";
            default: return "unknown";
        }
    }

    /**
     * All ranges are inclusive and in MHz, and 5935 is accepted as a single value. A frequency in
     * a gap, such as 5900, or a frequency of 0 gives "unknown".
     */
    public static String wifiBand(int frequencyMhz) {
        if (frequencyMhz >= 2412 && frequencyMhz <= 2484) return "2.4ghz";
        if (frequencyMhz >= 5160 && frequencyMhz <= 5885) return "5ghz";
        if (frequencyMhz == 5935 || (frequencyMhz >= 5955 && frequencyMhz <= 7115)) return "6ghz";
        if (frequencyMhz >= 58320 && frequencyMhz <= 70200) return "60ghz";
        return "unknown";
    }
}
