/*
 * Maps a cloud-drive type code to its localized display name through ResourceUtil; null or an
 * unknown code yields an empty string.
 */
package unnamed

import com.lorviro.base.entity.play.CloudStorageType
import com.lorviro.tv.R

/** Display names of the cloud drives. */
object CloudStorageText {
    @JvmStatic
    fun nameOf(type: Int?): CharSequence {
        // The else branch returns early, so only known types reach the resource lookup.
        val res = when (type) {
            CloudStorageType.BAIDU.type -> R.string.baidu_cloud
            CloudStorageType.ALI.type -> R.string.ali_cloud
            CloudStorageType.CLOUD115.type -> R.string.cloud_115
            CloudStorageType.CLOUD123.type -> R.string.cloud_123
            CloudStorageType.QUARK.type -> R.string.cloud_quark
            CloudStorageType.STRM.type -> R.string.cloud_strm
            else -> return ""
        }
        return ResourceUtil.getString(res)
    }
}
