/*
 * The first commit's DrawableTintManager jobs kept out of the build: playback-position matching
 * (matches, findMatchingTarget, addMatch, rebuildMatches) over media3 internals that exist nowhere
 * here (PlaybackPosition, Timeline, ItemList, ItemMapBuilder, PlaybackEngine), and AppCompat's
 * drawable tinting (setTintColor, createButtonTint, createRatingStar, getTintList) over
 * TintFilters, ThemeAttrs, ColorMath, ContextHelper and TintDrawableManager, which exist nowhere
 * either (AppCompat's own ThemeUtils keeps its state sets package-private). Nothing of the app
 * calls them; the built class keeps the audio-focus job. Below, the first commit's header and
 * field comments. Kept out of the build (see the README).
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import java.util.ArrayList;

/*
 * Shares six untyped fields among three separate jobs. The first is drawable tinting, where the
 * int-array fields from constructor argument 2 pick a ColorStateList in getTintList. The second is
 * matching playback positions, where rebuildMatches reads the same fields as a list and single
 * positions and stores an ItemMap back into audioManager. The third is audio focus, which casts
 * them to an AudioManager, a listener, a request and a callback, and keeps the focus state in
 * focusState. A caller must use an instance for one job only, because every read casts to that
 * job's type and another job's values throw ClassCastException.
 */
final class DrawableTintManager {
    /**
     * Holds drawable ids for the colorControlNormal tint after constructor argument 2;
     * rebuildMatches reads it as an ItemList and the focus code reads it as a FocusCallback.
     */
    public Object iconTintIds;

    /**
     * An int array after constructor argument 2 and an empty ArrayList otherwise. rebuildMatches
     * replaces it with the ItemMap it builds, and addMatch reads that map back, while the focus
     * methods cast it to AudioManager.
     */
    public Object audioManager;

    /**
     * Holds an AudioFocusState during focus handling and a single position during rebuildMatches.
     */
    public Object focusState;

    /**
     * The period uids must be equal first. Then, when the flag is true, the candidate's
     * adGroupIndex and adIndexInAdGroup must equal the two given indexes. When it is false,
     * adGroupIndex must be -1 and nextAdGroupIndex must equal the last argument. For example, with
     * the flag true and indexes 1 and 0, only a candidate with group 1 and index 0 matches. A null
     * timelinePeriodUid never equals a candidate's uid.
     */
    public static boolean matches(
            PlaybackPosition pendingSeekCandidate,
            Object timelinePeriodUid,
            boolean hasPositionWindowUid,
            int positionPeriodIndex,
            int positionWindowSequenceNumber,
            int timelinePeriodIndex) {
      Object itemUid = pendingSeekCandidate.periodUid;
      int itemPeriodIndex = pendingSeekCandidate.adGroupIndex;
      if (!itemUid.equals(timelinePeriodUid)) {
        return false;
      }
      return hasPositionWindowUid
              && itemPeriodIndex == positionPeriodIndex
              && pendingSeekCandidate.adIndexInAdGroup == positionWindowSequenceNumber
              || !hasPositionWindowUid
              && itemPeriodIndex == -1
              && pendingSeekCandidate.nextAdGroupIndex == timelinePeriodIndex;
    }

    public static @Nullable PlaybackPosition findMatchingTarget(
            PlaybackControl control,
            ItemList targets,
            @Nullable PlaybackPosition newLitePosition,
            BufferRange period) {
      PlaybackEngine player = (PlaybackEngine) control;
      Timeline timeline = player.getCurrentTimeline();
      // Checks the calling thread before playbackState is read.
      player.verifyApplicationThread();
      // An empty timeline gives period index 0, and then the current uid is null, so matches
      // rejects every candidate.
      int currentPeriodIndex = player.playbackState.timeline.isEmpty()
              ? 0
              : player.playbackState.timeline.getIndexOfPeriod(player.playbackState.periodId.periodUid);
      Object currentPeriodUid =
              timeline.isEmpty() ? null : timeline.getUidOfPeriod(currentPeriodIndex);
      boolean currentHasPositionWindowUid = !player.isPlayingAd() && !timeline.isEmpty();
      // Computed only when not playing an ad and the timeline has periods, and -1 otherwise. The
      // content position is converted from milliseconds to microseconds and the period's position
      // in the window is subtracted before looking up the ad group.
      int currentPositionWindowSequenceNumber =
              currentHasPositionWindowUid
                      ? timeline
                      .getPeriod(currentPeriodIndex, period, false)
                      .getAdGroupIndexAfterPositionUs(InflateUtils.msToUs(player.getContentPosition()) - period.positionInWindowUs)
                      : -1;

      for (int i = 0; i < targets.size(); i++) {
        PlaybackPosition candidate = (PlaybackPosition) targets.get(i);
        // The player's isPlayingAd value is passed as the flag, so the ad-index test applies while
        // an ad plays and the next-ad-group test otherwise.
        if (matches(
                candidate,
                currentPeriodUid,
                player.isPlayingAd(),
                player.getCurrentAdGroupIndex(),
                player.getCurrentAdIndexInAdGroup(),
                currentPositionWindowSequenceNumber)) {
          // The first match in list order wins, and later candidates are not checked.
          return candidate;
        }
      }

      // newLitePosition is tried only when targets is empty; with a non-empty list it is ignored
      // even if no item matched.
      if (targets.isEmpty()
              && newLitePosition != null
              && matches(
              newLitePosition,
              currentPeriodUid,
              player.isPlayingAd(),
              player.getCurrentAdGroupIndex(),
              player.getCurrentAdIndexInAdGroup(),
              currentPositionWindowSequenceNumber)) {
        return newLitePosition;
      }
      return null;
    }

    /**
     * A null candidate is skipped. A candidate whose period is in the new timeline maps to that
     * timeline. Otherwise it keeps the timeline stored for it in the previous map, and it is
     * dropped if there is none.
     */
    public void addMatch(ItemMapBuilder builder, @Nullable PlaybackPosition pendingSeekCandidate, Timeline timeline) {
      if (pendingSeekCandidate != null) {
        if (timeline.getIndexOfPeriod(pendingSeekCandidate.periodUid) != -1) {
          builder.put(pendingSeekCandidate, timeline);
        } else {
          @Nullable Timeline matchingTimeline = (Timeline) ((ItemMap) audioManager).get(pendingSeekCandidate);
          if (matchingTimeline != null) {
            builder.put(pendingSeekCandidate, matchingTimeline);
          }
        }
      }
    }

    public void rebuildMatches(Timeline timeline) {
      ItemMapBuilder builder = new ItemMapBuilder(4);
      // With an empty list, the three single positions are added, and areEqual filters out repeats
      // so an equal position is added only once. With a non-empty list, every list item is added,
      // plus focusState when the list lacks it. The built map replaces audioManager, and the next
      // call's addMatch reads from it.
      if (((ItemList) iconTintIds).isEmpty()) {
        addMatch(builder, (PlaybackPosition) focusListener, timeline);
        if (!ResourceUtil.areEqual((PlaybackPosition) focusRequest, (PlaybackPosition) focusListener)) {
          addMatch(builder, (PlaybackPosition) focusRequest, timeline);
        }
        if (!ResourceUtil.areEqual((PlaybackPosition) focusState, (PlaybackPosition) focusListener)
                && !ResourceUtil.areEqual((PlaybackPosition) focusState, (PlaybackPosition) focusRequest)) {
          addMatch(builder, (PlaybackPosition) focusState, timeline);
        }
      } else {
        for (int i = 0; i < ((ItemList) iconTintIds).size(); i++) {
          addMatch(builder, (PlaybackPosition) ((ItemList) iconTintIds).get(i), timeline);
        }
        if (!((ItemList) iconTintIds).contains((PlaybackPosition) focusState)) {
          addMatch(builder, (PlaybackPosition) focusState, timeline);
        }
      }
      audioManager = builder.build();
    }

    public static void setTintColor(Drawable drawable, int tintColor, @Nullable PorterDuff.Mode tintMode) {
      // mutate() keeps the filter from reaching other drawables that share this one's constant
      // state; a null mode falls back to TintFilters.DEFAULT_MODE.
      drawable.mutate().setColorFilter(TintFilters.getPorterDuffColorFilter(tintColor, tintMode == null ? TintFilters.DEFAULT_MODE : tintMode));
    }
    public static ColorStateList createButtonTint(Context context, @ColorInt int colorControlNormal) {
      int colorControlHighlight = ThemeAttrs.getThemeAttrColor(context, R.attr.colorControlHighlight);
      // Focused and pressed share the highlight composited over the normal color, and disabled
      // uses the disabled colorButtonNormal.
      final int[] _colorStates = new int[]{
              ThemeAttrs.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal),
              ColorMath.compositeColors(colorControlHighlight, colorControlNormal),
              ColorMath.compositeColors(colorControlHighlight, colorControlNormal),
              colorControlNormal
      };
      // A ColorStateList uses the first state set that matches, so EMPTY_STATE_SET, which matches
      // any state, has to be last to act as the default.
      final int[][] _stateList = new int[][]{
              ThemeAttrs.DISABLED_STATE_SET,
              ThemeAttrs.FOCUSED_STATE_SET,
              ThemeAttrs.PRESSED_STATE_SET,
              ThemeAttrs.EMPTY_STATE_SET
      };
      final ColorStateList _colorStateList = new ColorStateList(_stateList, _colorStates);
      return _colorStateList;
    }

    public static LayerDrawable createRatingStar(TintDrawableManager tintManager, Context context, @DimenRes int sizeResId) {
      final int _imgSizePx = context.getResources().getDimensionPixelSize(sizeResId);
      Drawable _originalDrawable = null;
      Bitmap _bitmap = null;
      BitmapDrawable _scaledDrawable = null;
      Canvas _canvas = null;
      {
        _originalDrawable = tintManager.getDrawable(context, R.drawable.abc_star_black_48dp);
      }

      // A star drawable is used as is only if it is a BitmapDrawable of exactly the requested
      // size. Anything else is drawn into a new ARGB_8888 bitmap of that size, so a 48 px image
      // with a 36 px dimension is redrawn at 36 x 36.
      if (!(_originalDrawable instanceof BitmapDrawable) ||
          _originalDrawable.getIntrinsicWidth() != _imgSizePx ||
          _originalDrawable.getIntrinsicHeight() != _imgSizePx) {
        _bitmap = Bitmap.createBitmap(_imgSizePx, _imgSizePx, Bitmap.Config.ARGB_8888);
        _canvas = new Canvas(_bitmap);
        _originalDrawable.setBounds(0, 0, _imgSizePx, _imgSizePx);
        _originalDrawable.draw(_canvas);
        _scaledDrawable = new BitmapDrawable(_bitmap);
      } else {
        _scaledDrawable = (BitmapDrawable)_originalDrawable;
      }

      final BitmapDrawable _bitmapDrawable = _scaledDrawable;
      // The progress layer wraps the full star's bitmap in its own drawable, so the horizontal
      // repeat tiling applies to it and not to the background layer.
      final BitmapDrawable _progressDrawable = new BitmapDrawable(_bitmapDrawable.getBitmap());
      _progressDrawable.setTileModeX(Shader.TileMode.REPEAT);
      {
        _originalDrawable = tintManager.getDrawable(context, R.drawable.abc_star_half_black_48dp);
      }

      if (!(_originalDrawable instanceof BitmapDrawable) ||
          _originalDrawable.getIntrinsicWidth() != _imgSizePx ||
          _originalDrawable.getIntrinsicHeight() != _imgSizePx) {

        _bitmap = Bitmap.createBitmap(_imgSizePx, _imgSizePx, Bitmap.Config.ARGB_8888);
        _canvas = new Canvas(_bitmap);
        _originalDrawable.setBounds(0, 0, _imgSizePx, _imgSizePx);
        _originalDrawable.draw(_canvas);
        _scaledDrawable = new BitmapDrawable(_bitmap);
      } else {
        _scaledDrawable = (BitmapDrawable)_originalDrawable;
      }

      final BitmapDrawable _secondaryProgressDrawable = _scaledDrawable;

      // The layers are full star, half star and tiled full star. The ids set below let a rating
      // bar find its background, secondary progress and progress layers by index 0, 1 and 2.
      final Drawable[] _layersArr = new Drawable[]{_bitmapDrawable, _secondaryProgressDrawable, _progressDrawable};
      final LayerDrawable _layersDrawable = new LayerDrawable(_layersArr);
      _layersDrawable.setId(0, android.R.id.background);
      _layersDrawable.setId(1, android.R.id.secondaryProgress);
      _layersDrawable.setId(2, android.R.id.progress);
      return _layersDrawable;
    }

    /**
     * The explicit ids are checked first, then the id arrays, then the seekbar thumb, and null
     * means no tint. The array lookups cast iconTintIds, focusListener and focusRequest to int[],
     * so this works only on an instance built with argument 2.
     */
    @Nullable public ColorStateList getTintList(Context context, int resId) {
      if (resId == R.drawable.abc_edit_text_material) {
        return ContextHelper.getColorStateList(context, R.color.abc_tint_edittext);
      } else if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
        return ContextHelper.getColorStateList(context, R.color.abc_tint_switch_track);
      } else if (resId == R.drawable.abc_switch_thumb_material) {
        ColorStateList switchThumbColor = ThemeAttrs.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
        final int[][] UNCHECKED_PRESSED_SELECTED_CHECKED_STATE_LIST = new int[3][];
        final int[] UNCHECKED_PRESSED_SELECTED_CHECKED_COLOR_LIST = new int[3];
        int thumbColor;
        int thumbColorActivated;
        // With no stateful thumb list, all three colors come from theme attributes. Otherwise the
        // disabled and default colors come from the list itself. Either way, checked uses
        // colorControlActivated.
        if (switchThumbColor == null || !switchThumbColor.isStateful()) {
          thumbColor = ThemeAttrs.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
          thumbColorActivated = ThemeAttrs.getThemeAttrColor(context, R.attr.colorControlActivated);
          UNCHECKED_PRESSED_SELECTED_CHECKED_STATE_LIST[0] = ThemeAttrs.DISABLED_STATE_SET;
          UNCHECKED_PRESSED_SELECTED_CHECKED_COLOR_LIST[0] = thumbColor;
          UNCHECKED_PRESSED_SELECTED_CHECKED_STATE_LIST[1] = ThemeAttrs.CHECKED_STATE_SET;
          UNCHECKED_PRESSED_SELECTED_CHECKED_COLOR_LIST[1] = thumbColorActivated;
          UNCHECKED_PRESSED_SELECTED_CHECKED_STATE_LIST[2] = ThemeAttrs.EMPTY_STATE_SET;
          UNCHECKED_PRESSED_SELECTED_CHECKED_COLOR_LIST[2] = ThemeAttrs.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
        } else {
          thumbColor = switchThumbColor.getColorForState(ThemeAttrs.DISABLED_STATE_SET, 0);
          thumbColorActivated = ThemeAttrs.getThemeAttrColor(context, R.attr.colorControlActivated);
          UNCHECKED_PRESSED_SELECTED_CHECKED_STATE_LIST[0] = ThemeAttrs.DISABLED_STATE_SET;
          UNCHECKED_PRESSED_SELECTED_CHECKED_COLOR_LIST[0] = thumbColor;
          UNCHECKED_PRESSED_SELECTED_CHECKED_STATE_LIST[1] = ThemeAttrs.CHECKED_STATE_SET;
          UNCHECKED_PRESSED_SELECTED_CHECKED_COLOR_LIST[1] = thumbColorActivated;
          UNCHECKED_PRESSED_SELECTED_CHECKED_STATE_LIST[2] = ThemeAttrs.EMPTY_STATE_SET;
          UNCHECKED_PRESSED_SELECTED_CHECKED_COLOR_LIST[2] = switchThumbColor.getDefaultColor();
        }

        return new ColorStateList(
            UNCHECKED_PRESSED_SELECTED_CHECKED_STATE_LIST, UNCHECKED_PRESSED_SELECTED_CHECKED_COLOR_LIST);
      } else if (resId == R.drawable.abc_btn_default_mtrl_shape) {
        return createButtonTint(context, ThemeAttrs.getThemeAttrColor(context, R.attr.colorButtonNormal));
      } else if (resId == R.drawable.abc_btn_borderless_material) {
        // A normal color of 0 means only the focused and pressed states show the highlight,
        // composited over a transparent color.
        return createButtonTint(context, 0);
      } else if (resId == R.drawable.abc_btn_colored_material) {
        return createButtonTint(context, ThemeAttrs.getThemeAttrColor(context, R.attr.colorAccent));
      } else if (resId == R.drawable.abc_spinner_mtrl_am_alpha
              || resId == R.drawable.abc_spinner_textfield_background_material) {
        return ContextHelper.getColorStateList(context, R.color.abc_tint_spinner);
      } else if (containsId((int[]) iconTintIds, resId)) {
        return ThemeAttrs.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
      } else if (containsId((int[]) focusListener, resId)) {
        return ContextHelper.getColorStateList(context, R.color.abc_tint_default);
      } else if (containsId((int[]) focusRequest, resId)) {
        return ContextHelper.getColorStateList(context, R.color.abc_tint_btn_checkable);
      } else if (resId == R.drawable.abc_seekbar_thumb_material) {
        return ContextHelper.getColorStateList(context, R.color.abc_tint_seek_thumb);
      }
      return null;
    }
}
