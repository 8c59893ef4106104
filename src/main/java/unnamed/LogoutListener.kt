package unnamed

import android.view.View

/** Confirm action of the logout dialog; it receives the clicked button. */
typealias LogoutListener = View.OnClickListener
