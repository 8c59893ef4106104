package com.lorviro.tv.ui.detail.activity

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorviro.base.entity.detail.ActorDetailModel
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.trbox.widget.TrBoxListRecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityPersonDetailBinding
import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import com.lorviro.tv.ui.main.adapter.movies.MoviesVerticalAdapter
import kotlinx.coroutines.launch
import unnamed.AdapterItemClickListener
import unnamed.CollectClickListener
import unnamed.PersonCreditsCollector
import unnamed.PersonCreditsLoader
import unnamed.PersonDetailLoader
import unnamed.StateViewCollector
import unnamed.extra
import unnamed.itemSpacingDecoration
import unnamed.visible

class PersonDetailActivity : BaseVMActivity<ActivityPersonDetailBinding, PersonViewModel>() {

    /** Set once the person has been bound the first time (the buttons then took the focus). */
    var bindingDone = false

    /**
     * The person id travels under the "guid" key and is blank when absent.
     */
    private val personId: String by extra("", "guid")

    override fun getLayoutId(): Int {
        return R.layout.skeleton_person_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
        binding.mediaBtnView.setOnCollectClickListener(CollectClickListener(12, this))
    }

    override fun initData() {
        // Person details go to onPersonDetailLoaded. The three credit streams each get a collector
        // with its own index: 0, 1 and 2.
        collectFlow(viewModel.secondaryStateView) { onPersonDetailLoaded(it as ActorDetailModel) }
        collectFlow(viewModel.primaryStateView, StateViewCollector(this, null, 2))
        collectFlow(viewModel.actorCreditsStateView, PersonCreditsCollector(this, null, 0))
        collectFlow(viewModel.directorCreditsStateView, PersonCreditsCollector(this, null, 1))
        collectFlow(viewModel.screenplayCreditsStateView, PersonCreditsCollector(this, null, 2))
    }

    override fun observeData() {
        // Data is cleared only before the first load. onResume also launches a load, with the flag
        // false, on every resume including the first, so two loads run at start.
        viewModel.clearData()
        viewModel.viewModelScope.launch(block = PersonDetailLoader(personId, true, viewModel, null))
        // The acted, directed and written items, once: each goes to the collector of its index.
        for (kind in 0..2) viewModel.viewModelScope.launch { PersonCreditsLoader(viewModel, kind, personId).collect() }
    }

    override fun onResume() {
        super.onResume()
        viewModel.viewModelScope.launch(block = PersonDetailLoader(personId, false, viewModel, null))
    }

    /**
     * The original name is shown upper-cased, and the collect button shows this person's favorite state.
     */
    private fun onPersonDetailLoaded(data: ActorDetailModel) {
        // activity_person_detail has no birth / place-of-birth views and ActorDetailModel no such
        // fields: the name, the original name and the biography go to the views the layout has.
        binding.tvName.text = data.name
        binding.tvSubTitle.text = data.originalName?.uppercase() ?: ""
        binding.profileView.setProfile(data.name, overview = data.biography ?: "")
        binding.mediaBtnView.updateFavoriteIcon(data.isFavoriteBoolean())
    }

    /**
     * An empty list returns early and leaves the label and list untouched. Otherwise both are made
     * visible and filled through a new adapter, whose item clicks go to AdapterItemClickListener.
     */
    fun bindMovies(
        textView: TextView, recyclerView: TrBoxListRecyclerView, movies: List<Any>,
    ) {
        if (movies.isEmpty()) {
            return
        }
        textView.visible()
        recyclerView.visible()
        recyclerView.setOrientation(LinearLayoutManager.HORIZONTAL)
        recyclerView.setLeftAndRightLimitInRecyclerView(true)
        recyclerView.addItemDecoration(itemSpacingDecoration())
        val moviesAdapter = MoviesVerticalAdapter(false)
        moviesAdapter.setNewData(movies)
        moviesAdapter.onItemClickListener = AdapterItemClickListener(this, moviesAdapter, 23)
        recyclerView.adapter = moviesAdapter
    }

    companion object
}
