/*
 * Maps kind to a settings tile and its list in TrailerFragment and passes them to selectTile,
 * ignoring the Boolean argument; kind 0 also passes the trailer title list, and any kind outside 0
 * to 3 selects the advanced settings.
 */
package unnamed

class SettingToggleListener(val owner: TrailerFragment, val kind: Int) : Function1<Boolean, Unit> {

    override fun invoke(enabled: Boolean) {
        when (kind) {
            0 -> owner.run { selectTile(binding.ltAutoNextPlay, binding.listViewAuto, binding.listViewTitleTrailer) }
            1 -> owner.run { selectTile(binding.ltAspectRatio, binding.listViewAspectRatio, null) }
            2 -> owner.run { selectTile(binding.ltVideoInfo, binding.listViewVideoInfo, null) }
            3 -> owner.run { selectTile(binding.ltDecodingMode, binding.listViewDecodingMode, null) }
            else -> owner.run { selectTile(binding.ltAdvanced, binding.listViewAdvanceSetting, null) }
        }
    }

}
