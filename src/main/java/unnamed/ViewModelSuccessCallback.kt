package unnamed

/** The settings view model's success callback (type 1: the user/info response's languages). */
typealias ViewModelSuccessCallback = SettingUpdateCallback
