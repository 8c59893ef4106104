/*
 * The first commit's versions of members of TeleplayFragment that the build does not hold as they
 * were (focusHighlight, initObserver, initView, u), kept out of the build (see the README): the
 * built TeleplayFragment has its own focusHighlight, initObserver, initView, u; they need names
 * that exist nowhere here, or that the tree's classes lack or hide: FocusHighlightDelegate,
 * FocusHighlightProvider, seasonsFlow, FragmentSuspendBlock, aq, AdapterItemListener,
 * itemCallback, i, Em, a, u. It keeps the class's first-commit name.
 */
package unnamed

import android.os.Bundle
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.MediaStateEvent
import com.lorviro.tv.databinding.FragmentTeleplayBinding
import com.lorviro.tv.modules.detail.views.BgCoverView
import com.lorviro.tv.ui.detail.adapter.SeasonsListAdapter
import com.lorviro.tv.ui.detail.view.MediaDetailInfoView
import com.lorviro.tv.ui.detail.viewmodel.TeleplayViewModel
import com.lorviro.tv.widgets.MediaButtonView
import org.greenrobot.eventbus.ThreadMode

class TeleplayFragment() : BaseFragment<FragmentTeleplayBinding, TeleplayViewModel>() {
    @JvmField
    val focusHighlight = FocusHighlightDelegate(FocusHighlightProvider.getFocusHighlightSmall())

    override fun initObserver() {
        super.initObserver()
        collectFlow(getViewModel().seasonsFlow, FragmentSuspendBlock(this, null, 10))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the same object's call in u(), so the two must stay matched.
        aq.b().i(this)
        super.initView(savedInstanceState)
        getBinding().rootView.setCoverView(this.getBgCoverView())

        // The adapter's item listener and callback both hold this fragment.
        seasonsAdapter = SeasonsListAdapter().apply {
            itemListener = AdapterItemListener(
                this,
                this@TeleplayFragment,
                1
            )
            itemCallback = DelegatingListener(5, this@TeleplayFragment)
        }
        val gridListView = this.getBinding().rlSeasons

        gridListView.setAdapter(this.seasonsAdapter)

        // Six seasons per row, so a seventh season starts a second row.
        gridListView.setSpanCount(6)
        val drawable = ResourceUtils.getDrawable(R.drawable.drawable_grid_list_divider)
        // A missing divider drawable throws IllegalArgumentException here and aborts view setup.
        require(drawable != null) { "Drawable cannot be null." }
        gridListView.i(
            Em(
                AppUtils.getAppContext(),
                1
            ).apply { this.a = drawable }
        )
    }

    override fun u() {
        aq.b().k(this)
        super.u()
    }
}
