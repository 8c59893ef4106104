package unnamed

/** The app's view-model base, under the name the same-package code uses. */
typealias BaseViewModel = com.lorviro.framework.base.BaseViewModel
