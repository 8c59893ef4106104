/*
 * Hosts one detail fragment for a media item in R.id.fl_root and passes it the guid and type
 * extras. The type extra picks which fragment is used. On a fresh start the fragment is created
 * and added. After recreation the fragment manager's restored fragment is looked up and shown
 * instead. On destroy, the shared SubtitleRepository state is cleared.
 */
package com.lorviro.tv.ui.detail.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityMediaDetailBinding
import unnamed.BaseDetailFragment
import unnamed.MovieDetailFragment
import unnamed.SeasonFragment
import unnamed.SubtitleRepository
import unnamed.TeleplayFragment
import unnamed.extra

class MediaDetailActivity : BaseActivity<ActivityMediaDetailBinding>() {

    private var currentFragment: BaseDetailFragment<*, *>? = null

    private val mGuid: String by extra("", "guid")

    private val mMovieType: String by extra("", "type")

    override fun initView(savedInstanceState: Bundle?) {

        val transaction = supportFragmentManager.beginTransaction()
        // A new fragment is built only on a first launch with both extras non-blank. Adding one
        // again after recreation would stack a second fragment over the restored one.
        if (savedInstanceState == null && mGuid.isNotBlank() && mMovieType.isNotBlank()) {
            // Movie, Video and Episode get MovieDetailFragment, and TV gets TeleplayFragment. Any
            // other type value falls to SeasonFragment.
            val fragment: BaseDetailFragment<*, *> = when (mMovieType) {
                "Movie", "Video", "Episode" -> MovieDetailFragment()

                "TV" -> TeleplayFragment()

                else -> SeasonFragment()
            }
            fragment.arguments = bundleOf("guid" to mGuid, "type" to mMovieType)
            currentFragment = fragment
            transaction.add(
                R.id.fl_root,
                currentFragment!!
            )
            transaction.commit()
        } else {
            currentFragment = supportFragmentManager.findFragmentById(R.id.fl_root) as? BaseDetailFragment<*, *>
            currentFragment?.run {
                transaction.show(this)
            }
        }
    }

    override fun onDestroy() {
        // The repository is one shared instance that outlives this screen, so its trim ids,
        // external subtitles and listener are cleared before super.onDestroy.
        val repository = SubtitleRepository.instance
        repository.trimIds.clear()
        repository.externalSubtitle.clear()
        repository.listener = null
        super.onDestroy()
    }

    companion object
}
