/*
 * Maps an integer kind to one fixed action on a single untyped target, so one class can stand in
 * for many small no-argument callbacks. Each invoke call casts the target to the type that kind
 * expects, then dismisses a dialog, moves focus, builds a helper object, or computes the device
 * id. Instances share nothing except the device id cache, which every kind-6 call reads and fills.
 * A target of the wrong type for its kind makes the cast throw.
 */
package unnamed

import android.os.Build
import android.provider.Settings
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.bean.FnNetPriority
import com.lorviro.tv.databinding.ActivityPersonDetailBinding
import com.lorviro.tv.databinding.ActivityPlayerBinding
import com.lorviro.tv.databinding.DialogFileListBinding
import com.lorviro.tv.databinding.FragmentSettingFnBinding
import com.lorviro.tv.modules.account.dialog.LogoutDialog
import com.lorviro.tv.modules.login.dialog.LoginFailDialog
import com.lorviro.tv.modules.media.dialog.DirectSubtitleLimitHintDialog
import com.lorviro.tv.modules.media.helper.dlna.DlnaLogic
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerSettingDialog
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import com.lorviro.tv.ui.detail.view.MoviesDetailRootView
import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.utils.upgrade.AppUpgrade
import com.lorviro.tv.widgets.IconView
import com.lorviro.tv.widgets.NiceImageView
import com.lorviro.tv.widgets.dialog.DownloadAppDialog
import com.lorviro.tv.widgets.moviesList.MoviesListView
import com.lorviro.tv.widgets.play.TrimPlayerView
import com.lorviro.tv.widgets.play.dialog.PlayerSubtitleListDialog
import com.lorviro.tv.widgets.play.dialog.SearchSubtitleDialog
import com.lorviro.tv.widgets.play.dialog.SelectSubtitleLanguageDialog
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

/**
 * Apart from its target and the device id cache, the instance keeps no state, so repeated invokes
 * repeat the same action.
 */
class ActionDispatcher(
    val kind: Int,
    val target: Any?,
) : ZeroArgFunction {

    /**
     * Returns Unit for actions that only touch a view or dialog, a Boolean for kind 16, and the
     * built object or string for the rest.
     */
    override fun invoke(): Any? {
        // Every kind not listed below, negative values included, falls to the else branch.
        // A `val ... = 0` line stands for R8's read of a constant that the target class lacks here.
        when (kind) {
            1 -> {
                // Kinds 1, 3, 7, 8 and 19 differ only in the dialog type they cast to; each just
                // dismisses it.
                val composable = target as DirectSubtitleLimitHintDialog
                val defaultIndex = 0
                composable.dismiss()
                return Unit
            }
            3 -> {
                val composable = target as DownloadAppDialog
                val initialProgress = DownloadAppDialog.initialProgress
                composable.dismiss()
                return Unit
            }
            5 -> {
                val fragment = target as SettingFnFragment
                val binding = fragment.requireBinding() as FragmentSettingFnBinding
                val llSpeed: LinearLayout = binding.llSpeed
                val priority = FnNetPriority.SPEED
                val icSpeed: IconView = binding.icSpeed
                val speedOption = NetPriorityOption(llSpeed, priority, icSpeed)
                val llPubNet: LinearLayout = binding.llPubNet
                val priority1 = FnNetPriority.PUB_NET
                val icPubNet: IconView = binding.icPubNet
                val pubNetOption = NetPriorityOption(llPubNet, priority1, icPubNet)
                val llFn: LinearLayout = binding.llFn
                val priority2 = FnNetPriority.FN
                val icFn: IconView = binding.icFn
                // Each option ties a row layout to its priority and to the icon that marks it, and
                // the list keeps the order speed, public network, FN.
                return ListUtils.listOf(arrayOf<NetPriorityOption>(speedOption, pubNetOption, NetPriorityOption(llFn, priority2, icFn)))
            }
            6 -> {
                // Device id: upper-case hex SHA-1 of android_id and a UUID derived from build properties
                val application = target as MyApplication
                // The id is computed only while the cache is empty; after a success every call
                // returns the cached string without reading settings or Build again.
                if (DeviceIdCache.cachedId.isEmpty()) {
                    val builder = StringBuilder()
                    // A missing or unreadable android_id becomes empty and is simply left out of
                    // the message.
                    val androidId: String = try { Settings.Secure.getString(application.contentResolver, "android_id") ?: "" } catch (e: Exception) { "" }
                    var s = ""
                    try {
                        // Each Build field adds only the last digit of its length, e.g. a
                        // seven-letter BOARD adds 7 and a twelve-letter MODEL adds 2.
                        val boardLen = Build.BOARD.length % 10
                        val brandLen = Build.BRAND.length % 10
                        val deviceLen = Build.DEVICE.length % 10
                        val hardwareLen = Build.HARDWARE.length % 10
                        val idLen = Build.ID.length % 10
                        val modelLen = Build.MODEL.length % 10
                        val productLen = Build.PRODUCT.length % 10
                        val serial = Build.SERIAL
                        // The eight digits are appended as text after the fixed prefix; the Int
                        // hash of that string, widened to Long, is the UUID's upper half, and the
                        // serial's hash is the lower half.
                        val mostSigBits = ("2749376" + boardLen + brandLen + deviceLen + hardwareLen + idLen + modelLen + productLen + serial.length % 10).hashCode().toLong()
                        val leastSigBits = serial.hashCode().toLong()
                        s = UUID(mostSigBits, leastSigBits).toString()
                    } catch (e: Exception) { }
                    // A UUID prints as 36 characters with four dashes, so removing them leaves 32
                    // hex digits.
                    val uuidPart = StringUtils2.replace(s, "-", "")
                    // The message is "androidId|uuid" when both parts exist, or whichever one is
                    // present.
                    if (androidId.length > 0) { builder.append(androidId); builder.append("|") }
                    if (uuidPart.length > 0) { builder.append(uuidPart) }
                    // With both parts empty nothing is hashed and the cache is not written, so a
                    // later call tries again.
                    if (builder.length > 0) {
                        val message = builder.toString()
                        val digestBytes: ByteArray = try {
                            val messageDigest = MessageDigest.getInstance("SHA1")
                            messageDigest.reset()
                            val messageBytes = message.toByteArray(CharsetHolder.charset)
                            messageDigest.update(messageBytes)
                            messageDigest.digest()
                        } catch (th: Throwable) {
                            "".toByteArray(CharsetHolder.charset)
                        }
                        val stringBuilder = StringBuilder()
                        for (element in digestBytes) {
                            // Masking with 255 maps a negative byte into 0..255 before formatting,
                            // e.g. byte -1 gives "ff" rather than "ffffffff".
                            val hexString = Integer.toHexString(element.toInt() and 255)
                            val str = hexString.toString()
                            // Pads single-digit values, so byte 10 becomes "0a" and every byte
                            // yields two characters; a 20-byte SHA-1 digest gives 40.
                            if (str.length == 1) { stringBuilder.append("0") }
                            stringBuilder.append(str)
                        }
                        val sb = stringBuilder.toString()
                        // Only the letters a-f change, so the id is upper-case hex.
                        val upperCase = sb.uppercase(Locale.CHINA)
                        DeviceIdCache.cachedId = upperCase
                    }
                }
                return DeviceIdCache.cachedId
            }
            7 -> {
                val composable = target as LoginFailDialog
                val defaultIndex = 0
                composable.dismiss()
                return Unit
            }
            8 -> {
                val composable = target as LogoutDialog
                val noFlags = 0
                composable.dismiss()
                return Unit
            }
            9 -> {
                val mainActivity = target as MainActivity
                val defaultIndex = 0
                val lifecycle = mainActivity.lifecycle
                val appUpgrade = AppUpgrade(mainActivity, lifecycle)
                val listener = MultiTypeAdapterHolder(26, mainActivity)
                // The method reference forwards every info value unchecked, while kind 20 drops
                // null ones.
                appUpgrade.listener = listener::onUpdateInfo
                return appUpgrade
            }
            10 -> {
                val moviesDetailRootView = target as MoviesDetailRootView
                val focusTarget = moviesDetailRootView.subtitleLayout
                // subtitleLayout may be null, in which case no focus request is made.
                focusTarget?.requestFocus()
                return Unit
            }
            11 -> {
                val composableTexts = target as HorizontalPosterHolder
                val defaultLazy = PosterLayoutHelper.defaultLazy
                val itemDirectoryHorizontalBinding = composableTexts.binding
                // The four posters are collected in order 1 to 4; kind 14 builds the same helper
                // with vertical orientation, and kinds 12 and 15 return only the list.
                val posters = ListUtils.listOf(arrayOf<NiceImageView>(itemDirectoryHorizontalBinding.mediaPoster1, itemDirectoryHorizontalBinding.mediaPoster2, itemDirectoryHorizontalBinding.mediaPoster3, itemDirectoryHorizontalBinding.mediaPoster4))
                val clImages = composableTexts.binding.clImages
                val orientation = Orientation.HORIZONTAL
                return PosterLayoutHelper(posters, clImages, orientation)
            }
            12 -> {
                val moviesDirectoryViewHolder = target as MoviesDirectoryViewHolder
                val binding = moviesDirectoryViewHolder.binding
                return ListUtils.listOf(arrayOf<NiceImageView>(binding.mediaPoster1, binding.mediaPoster2, binding.mediaPoster3, binding.mediaPoster4))
            }
            13 -> {
                val focusController = target as FilterFocusController
                val initialPosition = MoviesListView.INITIAL_POSITION
                val trBoxRecyclerView = focusController.recyclerView
                // Restores focus to the child the list last remembered, falling back to the first
                // visible child when none is recorded.
                if (trBoxRecyclerView.getRvPreFocusedChild() != null) {
                    trBoxRecyclerView.requestRvPreFocusedChildFocus()
                } else {
                    trBoxRecyclerView.requestFocusOnFirstVisibleChild()
                }
                return Unit
            }
            14 -> {
                val holder = target as DirectoryViewHolder
                val defaultLazy = PosterLayoutHelper.defaultLazy
                val itemDirectoryBinding = holder.binding
                val elements = ListUtils.listOf(arrayOf<NiceImageView>(itemDirectoryBinding.mediaPoster1, itemDirectoryBinding.mediaPoster2, itemDirectoryBinding.mediaPoster3, itemDirectoryBinding.mediaPoster4))
                val clImages = holder.binding.clImages
                val vertical = Orientation.VERTICAL
                return PosterLayoutHelper(elements, clImages, vertical)
            }
            15 -> {
                val holder = target as VerticalItemHolder
                val itemDirectoryBinding = holder.binding
                return ListUtils.listOf(arrayOf<NiceImageView>(itemDirectoryBinding.mediaPoster1, itemDirectoryBinding.mediaPoster2, itemDirectoryBinding.mediaPoster3, itemDirectoryBinding.mediaPoster4))
            }
            16 -> {
                val dialogFileListBinding = target as DialogFileListBinding
                val currentFragment = dialogFileListBinding.nasFileView.currentFragment
                // Any other fragment type, or none at all, counts as position 0 below.
                val fileFragment = if (currentFragment is NasSubtitleFileFragment) currentFragment else null
                // Focus moves to the close button only when it is already inside the file view and
                // the list is at or before its first position, e.g. position 3 returns false and
                // leaves focus alone, position 0 returns true.
                return if (dialogFileListBinding.nasFileView.findFocus() != null && (fileFragment?.currentPosition ?: 0) <= 0) {
                    dialogFileListBinding.tvClose.requestFocus()
                    true
                } else {
                    false
                }
            }
            17 -> {
                val composable = target as TrailerFragment
                val requireContext = composable.requireContext()
                val video = composable.trimVideo
                // The dialog is built from the fragment's context and current video but is not
                // shown here.
                return TitleTrailerSettingDialog(requireContext, video)
            }
            18 -> {
                val activityPersonDetailBinding = target as ActivityPersonDetailBinding
                val factory = PersonDetailActivity.Companion
                val favoriteView = activityPersonDetailBinding.mediaBtnView.getFavoriteView()
                // Focus goes to the favorite button inside the media button row.
                favoriteView.requestFocus()
                return Unit
            }
            19 -> {
                val composable = target as PlayerSubtitleListDialog
                val defaultInt = PlayerSubtitleListDialog.DEFAULT_INT
                composable.dismiss()
                return Unit
            }
            20 -> {
                val scanDeviceActivity = target as ScanDeviceActivity
                val defaultValue = ScanDeviceActivity.DEFAULT_VALUE
                val lifecycle2 = scanDeviceActivity.lifecycle
                val appUpgrade2 = AppUpgrade(scanDeviceActivity, lifecycle2)
                val listener = ViewCallbackHolder(5, scanDeviceActivity)
                // Unlike kind 9, null update info stops here and never reaches the listener.
                appUpgrade2.listener = { info -> if (info != null) listener.onUpdateInfo(info) }
                return appUpgrade2
            }
            22 -> {
                val splashActivity = target as SplashActivity
                val defaultValue = 0
                splashActivity.handleNoUser()
                return Unit
            }
            23 -> {
                val titleTrailerSettingDialog = target as TitleTrailerSettingDialog
                val defaultOffset = 0
                val context = titleTrailerSettingDialog.context
                val titleTrailerPickerDialog = TitleTrailerPickerDialog(context, false, 6)
                // isPicking is set before the dialog is returned, so the caller receives it
                // already in picking state.
                titleTrailerPickerDialog.isPicking = true
                return titleTrailerPickerDialog
            }
            else -> {
                // Kinds such as 2, 4 and 21 land here, so their target must be a PlayerViewModel2;
                // its repository is returned as is.
                val playerViewModel2 = target as PlayerViewModel2
                return playerViewModel2.repository
            }
        }
    }
}
