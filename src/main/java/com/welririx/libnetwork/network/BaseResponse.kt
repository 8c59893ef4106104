package com.welririx.libnetwork.network

/** The server's response envelope {code, msg, data}; the same class as the app's. */
typealias BaseResponse<T> = com.lorviro.base.network.BaseResponse<T>
