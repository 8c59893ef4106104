package unnamed

import com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog

/** The seconds column of the time picker; it knows the minute column it is paired with. */
class LinkedOptionAdapter(items: List<Any?>, val linked: List<Any?>, dialog: TitleTrailerPickerDialog) :
    OptionGridAdapter(items, dialog)
