/*
 * Names that the Chip branch of CheckedChangeHandler and CheckedChangeDispatcher (Material Chip's
 * own check dispatcher, of another R8 pass) calls, given to Material's public API: a chip's group
 * is its parent ChipGroup, which checks chips by id (ChipGroup.check) and follows each chip's
 * checked state (Chip.setChecked); the chip's own listener is the one handed to it with
 * ownCheckedChangeListener (Chip keeps its listener fields private).
 */
package unnamed

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.util.WeakHashMap

/** The group listener of a chip in a ChipGroup: it names the chip's group. */
class GroupCheckedListener(@JvmField val group: ChipGroup)

typealias GroupCheckListener = GroupCheckedListener

typealias ChipCheckGroup = ChipGroup

/** The chip's group listener: one naming its parent ChipGroup, or null outside a group. */
val Chip.groupListener: GroupCheckedListener? get() = (parent as? ChipGroup)?.let(::GroupCheckedListener)

private val ownListeners = WeakHashMap<Chip, CompoundButton.OnCheckedChangeListener>()

/** The chip's own check listener, which the handlers call after the group is updated. */
var Chip.ownCheckedChangeListener: CompoundButton.OnCheckedChangeListener?
    get() = ownListeners[this]
    set(value) {
        if (value == null) ownListeners.remove(this) else ownListeners[this] = value
    }

val ChipGroup.selectionRequired: Boolean get() = isSelectionRequired

val ChipGroup.requireSelection: Boolean get() = isSelectionRequired

/**
 * Checks [chip] in the group (ChipGroup.check, which unchecks the others in single selection);
 * true when it was not among the checked chips yet.
 */
fun ChipGroup.check(chip: Chip): Boolean {
    if (chip.id in checkedChipIds) return false
    check(chip.id)
    return true
}

/**
 * Unchecks [chip]; with [selectionRequired] the group's last checked chip stays checked. True when
 * it left the checked chips.
 */
fun ChipGroup.uncheck(chip: Chip, selectionRequired: Boolean): Boolean {
    if (chip.id !in checkedChipIds) return false
    if (selectionRequired && checkedChipIds.size == 1) {
        chip.isChecked = true
        return false
    }
    chip.isChecked = false
    return chip.id !in checkedChipIds
}

/**
 * ChipGroup tells its OnCheckedStateChangeListener itself when its checked chips change; after
 * such a change the group is redrawn.
 */
fun ChipGroup.notifyCheckedChanged() = invalidate()
