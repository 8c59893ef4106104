/*
 * Opens one of the subtitle adjustment dialogs on click: mode 0 position, 1 size, 2 offset, any
 * other value reset. Each dialog is created on the first click, stored on the SubtitleFragment and
 * reused afterwards, with the fragment as its controller or listener. The secondary EventHub is
 * cleared before a dialog opens. Modes 0 to 2 first check the selected subtitle stream; when it
 * can't be adjusted, they show a toast and return without opening anything.
 */
package unnamed

import android.animation.AnimatorSet
import android.content.res.ColorStateList
import android.view.View
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.R
import com.lorviro.tv.widgets.play.dialog.SubtitleAdjustOffsetDialog
import com.lorviro.tv.widgets.play.dialog.SubtitleAdjustPositionDialog
import com.lorviro.tv.widgets.play.dialog.SubtitleAdjustSizeDialog
import com.lorviro.tv.widgets.play.dialog.SubtitleResetDialog

class SubtitleMenuClickListener constructor(
    val fragment: SubtitleFragment, val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Position is refused only for an internal PGS stream while isSubtitleAdjustable
                // is false; a null selection or an external stream passes.
                val subtitleStream = fragment.selectedSubtitle as SubtitleStream?
                if ((subtitleStream != null
                            && !subtitleStream.isExternal()
                            && subtitleStream.isPgs()) && !Globals.playerSettings().isSubtitleAdjustable()
                ) {
                    ToastUtil.showShort(
                        fragment.getString(R.string.subtitles_not_support_adjustment_location),
                        false
                    )
                    return
                }
                EventHub.secondary().clear()
                val positionDialog = fragment.positionDialog
                if (positionDialog == null) {
                    // First open: the dialog is built once, so its controller and dismiss listener
                    // are attached only here.
                    fragment.positionDialog = SubtitleAdjustPositionDialog(fragment.requireContext())
                    fragment.positionDialog?.apply {
                        controller = fragment
                        setOnDismissListener(SubtitlePositionDismissListener())
                    }
                } else {
                    // Reopened dialog: the arrow tints are reset to text_prose, the down and reset
                    // animators are started and lastDirectionDown is cleared, so no earlier
                    // direction carries over.
                    positionDialog.binding.apply {
                        ivDown.imageTintList =
                            ColorStateList.valueOf(positionDialog.context.getColorCompat(R.color.text_prose))
                        ivUp.imageTintList =
                            ColorStateList.valueOf(positionDialog.context.getColorCompat(R.color.text_prose))
                    }
                    (positionDialog.downResetAnimator.value as AnimatorSet).start()
                    (positionDialog.downAnimator.value as AnimatorSet).start()
                    positionDialog.lastDirectionDown = null
                }
                // Skipped when there is no current video.
                SubtitleFragment.currentVideo()?.subtitleController?.showSubtitleBaseLine()
                fragment.positionDialog?.show()
            }

            1 -> {
                // Size uses the same refusal rule as position: an internal PGS stream with
                // adjustment disabled.
                val subtitleStream = fragment.selectedSubtitle as SubtitleStream?
                if ((subtitleStream != null
                            && !subtitleStream.isExternal()
                            && subtitleStream.isPgs()) && !Globals.playerSettings().isSubtitleAdjustable()
                ) {
                    ToastUtil.showShort(
                        fragment.getString(R.string.subtitles_not_support_adjustment_size),
                        false
                    )
                    return
                }
                EventHub.secondary().clear()
                if (fragment.sizeDialog == null) {
                    fragment.sizeDialog = SubtitleAdjustSizeDialog(fragment.requireContext()).apply {
                        controller = fragment
                    }
                }
                fragment.sizeDialog?.show()
            }

            2 -> {
                val subtitleStream = fragment.selectedSubtitle as SubtitleStream?
                if (subtitleStream != null) {
                    // Offset is stricter: any PGS stream or any internal stream is refused,
                    // whatever the setting. For example, an external PGS stream gets the toast,
                    // and only an external non-PGS stream, or no selection, opens the dialog.
                    if (subtitleStream.isPgs() || !subtitleStream.isExternal()) {
                        ToastUtil.showShort(
                            fragment.getString(R.string.subtitles_not_support_adjustment_offset),
                            false
                        )
                        return
                    }
                }
                EventHub.secondary().clear()
                if (fragment.offsetDialog == null) {
                    fragment.offsetDialog = SubtitleAdjustOffsetDialog(fragment.requireContext()).apply {
                        controller = fragment
                    }
                }
                fragment.offsetDialog?.show()
            }

            else -> {
                EventHub.secondary().clear()
                if (fragment.resetDialog == null) {
                    fragment.resetDialog =
                        SubtitleResetDialog(fragment.requireContext(), false, 2).apply {
                            // The reset dialog takes the fragment as listener, where the other
                            // dialogs take it as controller.
                            listener = fragment
                        }
                }
                fragment.resetDialog?.show()
            }
        }
    }
}
