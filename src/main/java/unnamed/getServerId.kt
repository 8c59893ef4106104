package unnamed

import com.lorviro.tv.bean.VideoServerModel

/** The identity this server's access code is stored under. */
fun VideoServerModel.getServerId(): AccessCodeIdentity = DeviceIdCache.identityOf(this)
