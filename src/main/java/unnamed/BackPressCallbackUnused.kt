/*
 * The first commit's versions of members of BackPressCallback that the build does not hold as they
 * were (constructor, enabledChangedCallback), kept out of the build (see the README): the built
 * BackPressCallback has its own constructor, enabledChangedCallback. It keeps the class's first-
 * commit name.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.FunctionReferenceImpl

class BackPressCallback {
    constructor(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    var enabledChangedCallback: FunctionReferenceImpl? = null
}
