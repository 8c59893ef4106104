/*
 * Drives three list presentations from one adapter, chosen by the type given at construction: 0
 * shows actors with photo and role, 1 shows NAS files and folders, and any other value shows
 * video-version labels. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it from the item at the position. onItemFocusChanged, the focus hook
 * overridden from FocusAwareAdapter, restyles the view when focus moves. NAS rows are drawn by
 * bindNasFile both at bind time and on focus change, so their text colour always follows the row's
 * current focus.
 */
package unnamed

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.ActorModel
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemNasFileBinding

class DetailAdapter(val type: Int) : BaseListAdapter2() {

    /**
     * Rows report clicks and focus once they are attached (BaseListAdapter2 relays both), so a
     * holder has nothing more to hook up when it is created.
     */
    fun attachClickListener(view: View, holder: RecyclerView.ViewHolder) {}

    fun attachFocusListener(view: View, holder: RecyclerView.ViewHolder) {}

    override fun onItemFocusChanged(view: View?, hasFocus: Boolean, holder: RecyclerView.ViewHolder?) {
        when (type) {
            0 -> {
                // Actor rows get the shared focus effect plus a 4dp border on the image; losing
                // focus sets width 0 and a transparent colour instead of removing the border.
                view?.let { focusEffects.applyFocus(it, hasFocus) }
                if (holder is ActorViewHolder) {
                    holder.binding?.apply {
                        // Draw a border around the actor image while focused
                        val borderWidth = if (hasFocus) UserSession.dpToPx(4) else 0.0f
                        val borderColor =
                            (if (hasFocus) R.color.text_title else com.lorviro.trbox.R.color.transparent).resColor()
                        ivActor.borderWidth = borderWidth
                        ivActor.borderColor = borderColor
                        // The border paint gets the same colour and width, because the border is
                        // drawn with it; invalidate then redraws the image with the new values.
                        ivActor.borderPaint?.apply {
                            color = borderColor
                            strokeWidth = ivActor.borderWidth
                            style = Paint.Style.STROKE
                            isAntiAlias = true
                        }
                        ivActor.invalidate()
                    }
                }
            }
            1 -> {
                view?.let { focusEffects.applyFocus(it, hasFocus) }
                val viewHolder = holder as? NasFileViewHolder
                viewHolder?.let {
                    // The item is looked up by layoutPosition at the moment focus changes, and a
                    // null entry skips the recolour.
                    val model = getItem(it.layoutPosition) as AuthDirList?
                    model?.let { _ ->
                        bindNasFile(it.binding, model, hasFocus)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                if (holder is ActorViewHolder) {
                    holder.binding?.apply {
                        val model = getItem(position) as ActorModel
                        // The same default person image serves as both the loading placeholder and
                        // the error image.
                        ivActor.loadImage(
                            url = (getItem(position) as ActorModel).profileImageUrl(),
                            placeholderId = R.mipmap.default_img_person,
                            errorId = R.mipmap.default_img_person
                        )
                        tvActorName.text = model.name ?: ""
                        // Actors show the role formatted into the plays-the-role text when a role
                        // exists, or the generic actor label when it doesn't; non-actors show
                        // their role as is.
                        tvActorRole.text = if (model.isActor()) {
                            if (!model.role.isNullOrEmpty()) {
                                R.string.act_the_role_of.resFormat(model.role)
                            } else {
                                R.string.actor.resString()
                            }
                        } else {
                            model.role
                        }
                    }
                }
            }
            1 -> {
                val model = getItem(position) as AuthDirList?
                model?.let {
                    val binding = (holder as NasFileViewHolder).binding
                    // Passing the root's current focus keeps the focused text colour on a row that
                    // is rebound while it holds focus.
                    bindNasFile(binding, it, binding.root.hasFocus())
                }
            }
            else -> {
                val textViewHolder = holder as? TextViewHolder
                textViewHolder?.let {
                    val videoStream = getItem(position) as VideoStream
                    // The label is built from the resolution and the colour range, then
                    // uppercased. For example, "1080p" with "HDR10" gives "1080P HDR10".
                    // "DolbyVision" is replaced by the localized Dolby Vision text, and a
                    // resolution of "Others" by the localized others text.
                    val title = if (videoStream.resolutionType == "Others") R.string.others.resString() else videoStream.resolutionType
                    val subtitle = if (videoStream.colorRangeType.isNullOrEmpty()) {
                        title?.uppercase()
                    } else {
                        if (videoStream.colorRangeType == "DolbyVision") {
                            "$title ${R.string.dolby_vision.resString()}".uppercase()
                        } else {
                            "$title ${videoStream.colorRangeType}".uppercase()
                        }
                    }
                    // TextUtils.isEmpty treats null and empty alike, so a null resolution with no
                    // colour range shows the unknown-version text.
                    it.textView.text = if (TextUtils.isEmpty(subtitle)) R.string.unknown_video_version.resString() else subtitle
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            0 -> {
                ActorViewHolder(
                    this,
                    LayoutInflater.from(parent.context).inflate(R.layout.item_actor, parent, false)
                )
            }
            1 -> {
                NasFileViewHolder(
                    this,
                    LayoutInflater.from(parent.context).inflate(R.layout.item_nas_file, parent, false)
                )
            }
            else -> {
                TextViewHolder(
                    this,
                    LayoutInflater.from(parent.context).inflate(R.layout.item_detail_video, parent, false) as TextView
                )
            }
        }
    }

    companion object {
        /** Focus look shared by the actor and file rows. */
        private val focusEffects = FocusStateHelper(6)

        @JvmStatic
        fun bindNasFile(binding: ItemNasFileBinding, model: AuthDirList, hasFocus: Boolean) {
            val context = binding.root.context
            binding.ivIcon.setImageResource(
                if (model.isDir == true) R.mipmap.ic_folder else R.mipmap.ic_subtitle
            )
            binding.tvFileName.text = model.displayName()
            binding.tvFileName.setTextColor(
                ContextHelper.getColor(context, if (hasFocus) R.color.text_title_fix else R.color.text_title)
            )
        }
    }
}

private fun Int.resColor(): Int = ResourceUtil.getColor(this)

private fun Int.resString(): String = ResourceUtil.getString(this)

private fun Int.resFormat(vararg args: Any?): String = ResourceUtil.getFormattedString(this, *args)
