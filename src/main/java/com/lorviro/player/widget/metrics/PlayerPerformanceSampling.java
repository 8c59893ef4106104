/*
 * Makes one sampling decision and builds the tracked resource only when it is selected. The rate
 * comes from the provider as a strictly parsed decimal string, and every later call returns the
 * first result, including null.
 */
package com.lorviro.player.widget.metrics;

import java.math.BigDecimal;

public final class PlayerPerformanceSampling<T> {
    public interface Provider {
        Object value();
    }

    public interface RandomSource {
        double next();
    }

    public interface Factory<T> {
        T create(double sampleRate);
    }

    private final Provider provider;
    private final RandomSource random;
    private final Factory<T> factory;
    private boolean decided;
    private T resource;

    public PlayerPerformanceSampling(Provider provider, RandomSource random, Factory<T> factory) {
        this.provider = provider;
        this.random = random;
        this.factory = factory;
    }

    /**
     * Only a String holding a plain decimal from 0 to 1 is accepted: "0.25" gives 0.25 and ".5"
     * gives 0.5, while "1.5", "1e-2", "-0.1" or a non-String value give 0.
     */
    public static double parseRate(Object value) {
        if (!(value instanceof String)) return 0.0;
        String text = ((String) value).trim();
        if (!text.matches("(?:[0-9]+(?:\\.[0-9]+)?|\\.[0-9]+)")) return 0.0;
        try {
            BigDecimal rate = new BigDecimal(text);
            if (rate.signum() < 0 || rate.compareTo(BigDecimal.ONE) > 0) return 0.0;
            return rate.doubleValue();
        } catch (NumberFormatException ignored) {
            return 0.0;
        }
    }

    public synchronized T getOrCreate() {
        if (decided) return resource;
        // decided is set before any work, so the provider, random source and factory each run at
        // most once; if any of them throws, null is cached.
        decided = true;
        try {
            double rate = parseRate(provider.value());
            if (rate <= 0.0) return null;
            // A rate of 1 skips the random draw. Otherwise the draw must be below the rate: with a
            // rate of 0.1, a draw of 0.07 creates the resource and a draw of 0.1 does not.
            double sample = rate == 1.0 ? 0.0 : random.next();
            if (Double.isNaN(sample) || Double.isInfinite(sample) || sample < 0.0 || sample >= rate) {
                return null;
            }
            return resource = factory.create(rate);
        } catch (RuntimeException ignored) {
            return null;
        }
    }
}
