/*
 * Lookup table indexed by VideoPlayState ordinal. It gives STATE_IDLE, STATE_ERROR,
 * STATE_PLAYBACK_COMPLETED, STATE_PREPARING and STATE_PREPARED the numbers 1 to 5 and leaves every
 * other state 0. Each store sits in its own try, so a constant absent at run time raises a
 * NoSuchFieldError that is caught: its slot stays 0 while the rest still fill.
 */
package unnamed;

import com.lorviro.player.widget.enums.VideoPlayState;

public abstract class VideoPlayStateSwitchMap {
   public static final int[] $SwitchMap$com$trim$player$widget$enums$VideoPlayState;

   static {
      int[] ordinals = new int[VideoPlayState.values().length];

      try {
         ordinals[VideoPlayState.STATE_IDLE.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[VideoPlayState.STATE_ERROR.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[VideoPlayState.STATE_PLAYBACK_COMPLETED.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[VideoPlayState.STATE_PREPARING.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[VideoPlayState.STATE_PREPARED.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
      }

      $SwitchMap$com$trim$player$widget$enums$VideoPlayState = ordinals;
   }
}
