/*
 * A Gson TypeToken that keeps the generic Map<String, FnConnectAddressListModel> type at runtime
 * for parsing.
 */
package com.lorviro.tv.utils.login.storage

import com.google.gson.reflect.TypeToken
import com.lorviro.base.entity.config.FnConnectAddressListModel

class FnSettingStorageMapType : TypeToken<Map<String, FnConnectAddressListModel>>()
