/*
 * Shows three card-display toggles (score, watched, resolution) and a preview of the badges a card
 * would show. Each toggle is a focusable row that hands clicks to ClickActionListener. initView
 * wires the rows, then subscribes to the activity-scoped SettingViewModel. Every emission re-runs
 * restoreSettings, which copies the stored setting data into the switches and then refreshes the
 * preview from them.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.lorviro.tv.R
import com.lorviro.tv.databinding.FragmentSettingAppearanceBinding
import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel

class AppearanceSettingFragment : BaseFragment<FragmentSettingAppearanceBinding>() {

    override fun initView() {
        // The row, not the switch, takes focus and clicks; the string key goes unchanged to
        // ClickActionListener along with the switch and this fragment.
        bindToggleRow(binding.llScore, binding.tvScore, binding.scScore, "score")
        bindToggleRow(binding.llWatch, binding.tvWatched, binding.scWatched, "watched")
        bindToggleRow(binding.llResolution, binding.tvResolution, binding.scResolution, "resolution")
        // The settings the screen loads from the server (SettingActivity) set the switches once they arrive.
        val viewModel = ViewModelProvider(requireActivity())[SettingViewModel::class.java]
        // Posted, so the store holds the new setting before the switches read it.
        launchInLifecycle { viewModel.settingsFlow.collect { binding.root.post { restoreSettings(null) } } }
    }

    override fun releaseResources() {
    }

    override fun restoreSettings(savedInstanceState: Bundle?) {
        Preferences.getInstance().settingData.let {
            binding.scResolution.isChecked = it.resolution
            binding.scWatched.isChecked = it.watched
            binding.scScore.isChecked = it.score
        }
        // Must run after the switches are set, because the preview reads the switches' isChecked
        // and not the stored data.
        updateIconVisibility()
    }

    override fun setTexts() {
        binding.tvTitle.setText(R.string.card_display)
        binding.tvScore.setText(R.string.sort_score_simple)
        binding.tvWatched.setText(R.string.watched_mask)
        binding.tvResolution.setText(R.string.resolutions)

    }
    fun bindToggleRow(
        row: LinearLayout,
        label: TextView,
        switch: SwitchCompat,
        field: String
    ) {
        row.setOnFocusChangeListener(FocusChangeHandler(1, label))
        row.setOnClickListener(ClickActionListener(switch, field, this, 0))
    }

    fun updateIconVisibility() {
        // INVISIBLE keeps each preview element's layout space, so toggling one does not shift the
        // others.
        binding.tvScoreView.visibility = if (binding.scScore.isChecked) View.VISIBLE else View.INVISIBLE
        binding.icWatch.visibility = if (binding.scWatched.isChecked) View.VISIBLE else View.INVISIBLE
        binding.llResolutions.visibility = if (binding.scResolution.isChecked) View.VISIBLE else View.INVISIBLE

        // The shadow follows only the watched and resolution previews; with score on and the other
        // two off, the shadow is GONE.
        if (binding.icWatch.visibility == View.VISIBLE || binding.llResolutions.visibility == View.VISIBLE) {
            binding.viewBottomShadow.visible()
        } else {
            binding.viewBottomShadow.gone()
        }
    }
}
