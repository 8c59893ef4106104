package unnamed

import androidx.activity.result.ActivityResultLauncher

/** Launcher of a page whose result comes back (ResultContract). */
typealias ResultLauncher<I> = ActivityResultLauncher<I>
