@file:JvmName("DescribeItemKt")
package unnamed

import android.content.Context
import com.lorviro.base.entity.list.MediaItemList

/** The card subtitle of an item (year, seasons, episode...). */
fun Context.describeItem(item: MediaItemList): String = MediaUtils.describeItem(this, item)
