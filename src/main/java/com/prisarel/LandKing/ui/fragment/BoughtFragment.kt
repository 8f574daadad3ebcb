/*
 * Lists the user's bought items with pull-to-refresh, building on BaseCircleFragment's paging
 * state (type, isFirstPage, resetPage). initViews triggers the first load, and each refresh resets
 * paging and loads again. loadData fetches every item for type in one request and clears the first
 * title through ShowTitleMapper. On the first page it replaces the list or shows the empty or
 * error state, and later pages add nothing. Each subscription ends when the view is destroyed.
 */
package com.prisarel.LandKing.ui.fragment

import android.annotation.SuppressLint
import com.trello.rxlifecycle2.android.FragmentEvent
import com.prisarel.LandKing.R
import com.prisarel.LandKing.adapter.BaseEntityAdapter
import com.prisarel.LandKing.adapter.BoughtAdapter
import com.prisarel.LandKing.api.ApiClient
import com.prisarel.LandKing.entity.BoughtEntity
import com.prisarel.LandKing.listener.ErrorConsumer
import com.prisarel.LandKing.rx.ListTransformer
import com.prisarel.LandKing.rx.RxViews
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

@SuppressLint("CheckResult")
/**
 * des:已购列表页面
 */
class BoughtFragment:BaseCircleFragment<BoughtEntity>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_listendaily
    }

    override fun createAdapter(): BaseEntityAdapter<*> {
        return BoughtAdapter(activity)
    }

    override fun initViews() {
        super.initViews()
        loadData(type)
    }

    override fun bindEvents() {
        super.bindEvents()
        // resetPage runs before loadData, so a refresh takes the first-page branch and replaces
        // the rows.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refresh->
                    resetPage()
                    loadData(type)
                    },ErrorConsumer())
    }
    @SuppressLint("CheckResult")
    override fun loadData(type:Int){
        super.loadData(type)
        if (isFirstPage) {
            // The spinner shows only for the first page.
            showRecyclerProgress(mRecyclerView)
        }
         ApiClient
                .getInstance()
                .service
                 .listProperties(type.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers .io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(ShowTitleMapper.mapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<List<BoughtEntity>> {
                    override fun accept(it: List<BoughtEntity>) {
                        // On the first page the old rows are dropped first; an empty result shows
                        // the empty state and stops there.
                        if (isFirstPage) {
                            adapter.clear()
                            if (it.isEmpty()){
                                showRecyclerEmpty(mRecyclerView)
                                return
                            }
                            showRecyclerContent(mRecyclerView)
                        }
                        // listProperties takes no page: a later page adds nothing and ends the list.
                        adapter.addAll(if (isFirstPage) it else listOf())
                    }
                }, object : ErrorConsumer() {
                     // An error on a later page only reaches ErrorConsumer, and the rows already
                     // shown stay.
                     override fun onError(e:Throwable) {
                             super.onError(e)
                                    if (isFirstPage) {
                                        showRecyclerError(mRecyclerView)
                                    }
                                }
                }
                        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
