/*
 * Arranges up to four poster images inside the cl_images area, choosing a grid from the number of
 * images and the orientation. bindImages first clears and hides every poster, loads each image
 * into the poster at the same index, then rebuilds the posters' constraints in a ConstraintSet
 * cloned from constraintLayout and applies it back. Four images form a two-by-two grid; three give
 * one large poster beside or above a pair; two sit side by side or stacked; one or none fill the
 * area alone. Posters are matched to images by list index, so posterViews needs as many entries as
 * the chosen layout touches, up to four.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.lorviro.tv.R
import com.lorviro.tv.widgets.NiceImageView

/**
 * posterViews is used in fixed order: index 0 is the top or left lead poster and indexes 1 to 3
 * follow in the reading order of the grids built below; orientation only picks between the two
 * arrangements for three and for two posters.
 */
class PosterLayoutHelper(
    @JvmField val posterViews: List<NiceImageView>,
    @JvmField val constraintLayout: ConstraintLayout,
    @JvmField val orientation: Orientation,
) {

    /**
     * Every outer poster edge below is connected to this id rather than to
     * ConstraintSet.PARENT_ID.
     */
    @JvmField
    val imagesId = R.id.cl_images

    /**
     * Null and empty images are treated alike: clImages is hidden, nothing loads and poster 0
     * shows placeholder. Example: seven images load the first four and, with size coerced to 4,
     * build the two-by-two grid; two images give size 2 and leave posters 2 and 3 GONE.
     */
    fun bindImages(images: List<String>?, placeholder: Int, clImages: View?) {
        // clImages may be null, in which case only the posters are updated.
        clImages?.apply {
            if (!images.isNullOrEmpty()) {
                ViewExtensions.show(this)
            } else {
                ViewExtensions.hide(this)
            }
        }
        // Cancels any pending Glide load and hides each poster first, so a view reused for fewer
        // images keeps no stale picture; the when below makes only the first size posters visible
        // again.
        for (posterView in posterViews) {
            Glide.with(posterView.context).clear(posterView)
            posterView.visibility = View.GONE
        }
        if (!images.isNullOrEmpty()) {
            // take(4) caps the loads at four, and placeholder is passed for both drawable
            // arguments of loadImageFade.
            for ((index, image) in images.take(4).withIndex()) {
                 AppUtils2.loadImageFade(
                     posterViews[index],
                    image,
                    placeholder,
                    placeholder,
                )
            }
        } else {
            // Only poster 0 gets the placeholder because it is the one poster the size-1 layout
            // shows.
            posterViews.firstOrNull()?.setImageResource(placeholder)
        }

        // Null or empty gives realSize 0, which coerceIn lifts to 1 so the single-poster layout
        // still runs; five or more are lowered to 4.
        val realSize = images?.size ?: 0
        val size = realSize.coerceIn(1, 4)
        // Cloning copies constraintLayout's current constraints, so views other than the posters
        // keep theirs when applyTo writes the set back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        // Drops each poster's earlier constraints so connections left by a bind with a different
        // size cannot mix with the new ones.
        for (poster in posterViews) {
            constraintSet.clear(poster.id)
        }
        val targetPid = imagesId
        when (size) {
            // Two-by-two grid: posters 0 and 1 form the top row, 2 and 3 the bottom row. Each
            // inner edge links to its neighbour with the MediaUtils2.getMaxThreads() margin, each
            // outer edge to the container.
            4 -> {
                for (poster in posterViews) {
                    poster.visibility = View.VISIBLE
                }
                constraintSet.connect(
                    posterViews[0].id,
                    ConstraintSet.START,
                    targetPid,
                    ConstraintSet.START,
                )
                // This END-to-START link plus poster 1's START-to-END link back makes the top pair
                // a horizontal chain; the BOTTOM-to-TOP link to poster 2 does the same down the
                // left column.
                constraintSet.connect(
                    posterViews[0].id,
                    ConstraintSet.END,
                    posterViews[1].id,
                    ConstraintSet.START,
                    MediaUtils2.getMaxThreads(),
                )
                constraintSet.connect(
                    posterViews[0].id,
                    ConstraintSet.TOP,
                    targetPid,
                    ConstraintSet.TOP,
                )
                constraintSet.connect(
                    posterViews[0].id,
                    ConstraintSet.BOTTOM,
                    posterViews[2].id,
                    ConstraintSet.TOP,
                    MediaUtils2.getMaxThreads(),
                )
                // Width and height of 0 are match-constraint, so each poster's size comes from its
                // chained edges instead of its own dimensions and the four split the area between
                // them.
                constraintSet.constrainHeight(posterViews[0].id, 0)
                constraintSet.constrainWidth(posterViews[0].id, 0)

                constraintSet.connect(
                    posterViews[1].id,
                    ConstraintSet.START,
                    posterViews[0].id,
                    ConstraintSet.END,
                    MediaUtils2.getMaxThreads(),
                )
                constraintSet.connect(
                    posterViews[1].id,
                    ConstraintSet.END,
                    targetPid,
                    ConstraintSet.END,
                )
                constraintSet.connect(
                    posterViews[1].id,
                    ConstraintSet.TOP,
                    targetPid,
                    ConstraintSet.TOP,
                )
                constraintSet.connect(
                    posterViews[1].id,
                    ConstraintSet.BOTTOM,
                    posterViews[3].id,
                    ConstraintSet.TOP,
                    MediaUtils2.getMaxThreads(),
                )
                constraintSet.constrainHeight(posterViews[1].id, 0)
                constraintSet.constrainWidth(posterViews[1].id, 0)

                // Poster 2 mirrors poster 0 one row down: left edge on the container, right edge
                // chained to poster 3, top chained to poster 0's bottom.
                constraintSet.connect(
                    posterViews[2].id,
                    ConstraintSet.START,
                    targetPid,
                    ConstraintSet.START,
                )
                constraintSet.connect(
                    posterViews[2].id,
                    ConstraintSet.END,
                    posterViews[3].id,
                    ConstraintSet.START,
                    MediaUtils2.getMaxThreads(),
                )
                constraintSet.connect(
                    posterViews[2].id,
                    ConstraintSet.TOP,
                    posterViews[0].id,
                    ConstraintSet.BOTTOM,
                    MediaUtils2.getMaxThreads(),
                )
                constraintSet.connect(
                    posterViews[2].id,
                    ConstraintSet.BOTTOM,
                    targetPid,
                    ConstraintSet.BOTTOM,
                )
                constraintSet.constrainHeight(posterViews[2].id, 0)
                constraintSet.constrainWidth(posterViews[2].id, 0)

                // Poster 3 closes both chains, linked back to poster 2 on the left and to poster 1
                // above, with the container on its right and bottom.
                constraintSet.connect(
                    posterViews[3].id,
                    ConstraintSet.START,
                    posterViews[2].id,
                    ConstraintSet.END,
                    MediaUtils2.getMaxThreads(),
                )
                constraintSet.connect(
                    posterViews[3].id,
                    ConstraintSet.END,
                    targetPid,
                    ConstraintSet.END,
                )
                constraintSet.connect(
                    posterViews[3].id,
                    ConstraintSet.TOP,
                    posterViews[1].id,
                    ConstraintSet.BOTTOM,
                    MediaUtils2.getMaxThreads(),
                )
                constraintSet.connect(
                    posterViews[3].id,
                    ConstraintSet.BOTTOM,
                    targetPid,
                    ConstraintSet.BOTTOM,
                )
                constraintSet.constrainHeight(posterViews[3].id, 0)
                constraintSet.constrainWidth(posterViews[3].id, 0)
            }

            // Three images; poster 3 stays GONE from the hiding loop above.
            3 -> {
                posterViews[0].visibility = View.VISIBLE
                posterViews[1].visibility = View.VISIBLE
                posterViews[2].visibility = View.VISIBLE
                // VERTICAL puts poster 0 across the full width on top and posters 1 and 2 side by
                // side in the row below.
                if (orientation == Orientation.VERTICAL) {
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.START,
                        targetPid,
                        ConstraintSet.START,
                    )
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.END,
                        targetPid,
                        ConstraintSet.END,
                    )
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.TOP,
                        targetPid,
                        ConstraintSet.TOP,
                    )
                    // The mutual links between poster 0's bottom and poster 1's top chain the two
                    // rows vertically, with the MediaUtils2.getMaxThreads() margin between them.
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.BOTTOM,
                        posterViews[1].id,
                        ConstraintSet.TOP,
                        MediaUtils2.getMaxThreads(),
                    )
                    constraintSet.constrainWidth(posterViews[0].id, 0)

                    // Poster 1 takes the bottom-left cell, bounded by the container on the left
                    // and bottom and chained to poster 2 on the right.
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.START,
                        targetPid,
                        ConstraintSet.START,
                    )
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.END,
                        posterViews[2].id,
                        ConstraintSet.START,
                        MediaUtils2.getMaxThreads(),
                    )
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.TOP,
                        posterViews[0].id,
                        ConstraintSet.BOTTOM,
                        MediaUtils2.getMaxThreads(),
                    )
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.BOTTOM,
                        targetPid,
                        ConstraintSet.BOTTOM,
                    )
                    constraintSet.constrainHeight(posterViews[1].id, 0)
                    constraintSet.constrainWidth(posterViews[1].id, 0)

                    constraintSet.connect(
                        posterViews[2].id,
                        ConstraintSet.START,
                        posterViews[1].id,
                        ConstraintSet.END,
                        MediaUtils2.getMaxThreads(),
                    )
                    constraintSet.connect(
                        posterViews[2].id,
                        ConstraintSet.END,
                        targetPid,
                        ConstraintSet.END,
                    )
                    // Pinning poster 2's top and bottom to poster 1's keeps the two bottom posters
                    // in one row of the same height.
                    constraintSet.connect(
                        posterViews[2].id,
                        ConstraintSet.TOP,
                        posterViews[1].id,
                        ConstraintSet.TOP,
                    )
                    constraintSet.connect(
                        posterViews[2].id,
                        ConstraintSet.BOTTOM,
                        posterViews[1].id,
                        ConstraintSet.BOTTOM,
                    )
                    constraintSet.constrainHeight(posterViews[2].id, 0)
                } else {
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.START,
                        targetPid,
                        ConstraintSet.START,
                    )
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.END,
                        posterViews[1].id,
                        ConstraintSet.START,
                        MediaUtils2.getMaxThreads(),
                    )
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.TOP,
                        targetPid,
                        ConstraintSet.TOP,
                    )
                    // Poster 0 reaches from the container's top to its bottom, and height 0 lets
                    // it fill that span.
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.BOTTOM,
                        targetPid,
                        ConstraintSet.BOTTOM,
                    )
                    constraintSet.constrainHeight(posterViews[0].id, 0)

                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.START,
                        posterViews[0].id,
                        ConstraintSet.END,
                        MediaUtils2.getMaxThreads(),
                    )
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.END,
                        targetPid,
                        ConstraintSet.END,
                    )
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.TOP,
                        targetPid,
                        ConstraintSet.TOP,
                    )
                    // Poster 1's bottom and poster 2's top link to each other, chaining the right
                    // column vertically with the MediaUtils2.getMaxThreads() margin.
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.BOTTOM,
                        posterViews[2].id,
                        ConstraintSet.TOP,
                        MediaUtils2.getMaxThreads(),
                    )
                    constraintSet.constrainHeight(posterViews[1].id, 0)
                    constraintSet.constrainWidth(posterViews[1].id, 0)

                    // Poster 2 takes poster 1's start and end, so both posters of the right column
                    // share one width.
                    constraintSet.connect(
                        posterViews[2].id,
                        ConstraintSet.START,
                        posterViews[1].id,
                        ConstraintSet.START,
                    )
                    constraintSet.connect(
                        posterViews[2].id,
                        ConstraintSet.END,
                        posterViews[1].id,
                        ConstraintSet.END,
                    )
                    constraintSet.connect(
                        posterViews[2].id,
                        ConstraintSet.TOP,
                        posterViews[1].id,
                        ConstraintSet.BOTTOM,
                        MediaUtils2.getMaxThreads(),
                    )
                    constraintSet.connect(
                        posterViews[2].id,
                        ConstraintSet.BOTTOM,
                        targetPid,
                        ConstraintSet.BOTTOM,
                    )
                    constraintSet.constrainWidth(posterViews[2].id, 0)
                }
            }

            // Two images: VERTICAL stacks posters 0 and 1 at full width, any other orientation
            // puts them side by side at full height.
            2 -> {
                posterViews[0].visibility = View.VISIBLE
                posterViews[1].visibility = View.VISIBLE
                if (orientation == Orientation.VERTICAL) {
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.START,
                        targetPid,
                        ConstraintSet.START,
                    )
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.END,
                        targetPid,
                        ConstraintSet.END,
                    )
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.TOP,
                        targetPid,
                        ConstraintSet.TOP,
                    )
                    // The mutual bottom/top links chain the pair vertically with the
                    // MediaUtils2.getMaxThreads() margin; width 0 stretches each poster between
                    // the container's sides.
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.BOTTOM,
                        posterViews[1].id,
                        ConstraintSet.TOP,
                        MediaUtils2.getMaxThreads(),
                    )
                    constraintSet.constrainWidth(posterViews[0].id, 0)

                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.START,
                        targetPid,
                        ConstraintSet.START,
                    )
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.END,
                        targetPid,
                        ConstraintSet.END,
                    )
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.TOP,
                        posterViews[0].id,
                        ConstraintSet.BOTTOM,
                        MediaUtils2.getMaxThreads(),
                    )
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.BOTTOM,
                        targetPid,
                        ConstraintSet.BOTTOM,
                    )
                    constraintSet.constrainWidth(posterViews[1].id, 0)
                } else {
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.START,
                        targetPid,
                        ConstraintSet.START,
                    )
                    // The mutual end/start links chain the pair horizontally; height 0 stretches
                    // each poster between the container's top and bottom.
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.END,
                        posterViews[1].id,
                        ConstraintSet.START,
                        MediaUtils2.getMaxThreads(),
                    )
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.TOP,
                        targetPid,
                        ConstraintSet.TOP,
                    )
                    constraintSet.connect(
                        posterViews[0].id,
                        ConstraintSet.BOTTOM,
                        targetPid,
                        ConstraintSet.BOTTOM,
                    )
                    constraintSet.constrainHeight(posterViews[0].id, 0)

                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.START,
                        posterViews[0].id,
                        ConstraintSet.END,
                        MediaUtils2.getMaxThreads(),
                    )
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.END,
                        targetPid,
                        ConstraintSet.END,
                    )
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.TOP,
                        targetPid,
                        ConstraintSet.TOP,
                    )
                    constraintSet.connect(
                        posterViews[1].id,
                        ConstraintSet.BOTTOM,
                        targetPid,
                        ConstraintSet.BOTTOM,
                    )
                    constraintSet.constrainHeight(posterViews[1].id, 0)
                }
            }

            // One image or none: poster 0 is pinned to all four container edges, and no width or
            // height of 0 is set for it here.
            1 -> {
                posterViews[0].visibility = View.VISIBLE
                constraintSet.connect(
                    posterViews[0].id,
                    ConstraintSet.START,
                    targetPid,
                    ConstraintSet.START,
                )
                constraintSet.connect(
                    posterViews[0].id,
                    ConstraintSet.END,
                    targetPid,
                    ConstraintSet.END,
                )
                constraintSet.connect(
                    posterViews[0].id,
                    ConstraintSet.TOP,
                    targetPid,
                    ConstraintSet.TOP,
                )
                constraintSet.connect(
                    posterViews[0].id,
                    ConstraintSet.BOTTOM,
                    targetPid,
                    ConstraintSet.BOTTOM,
                )
            }
        }
        // Nothing changes on screen until applyTo writes the rebuilt set back to constraintLayout.
        constraintSet.applyTo(constraintLayout)
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance; it is produced by the
         * block passed to AppUtils.createLazyInit.
         */
        @JvmField
        val defaultLazy = AppUtils.createLazyInit {
            // The gap in px between the posters of a directory card.
            dp2px(4)
        }
    }

}
