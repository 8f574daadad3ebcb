/*
 * Shows one list of bought items built from three concurrent requests, joined in a fixed order of
 * courses, then packs, then tests, with the first item of each group marked as its section header.
 * loadData starts the three requests, zips them, records how many items each group has, and
 * replaces the adapter contents on the main thread. The three header-row click handlers use those
 * recorded sizes to scroll to the start of a group, or show a toast when that group has nothing.
 * Pull-to-refresh, load-more error clicks and retry clicks all run loadData again.
 */
package com.prisarel.LandKing.ui.fragment

import android.annotation.SuppressLint
import android.widget.LinearLayout
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.FragmentEvent
import com.prisarel.LandKing.R
import com.prisarel.LandKing.adapter.BaseEntityAdapter
import com.prisarel.LandKing.adapter.BoughtAdapter
import com.prisarel.LandKing.api.ApiClient
import com.prisarel.LandKing.entity.BoughtEntity
import com.prisarel.LandKing.listener.ErrorConsumer
import com.prisarel.LandKing.rx.ListTransformer
import com.prisarel.LandKing.rx.RxViews
import com.prisarel.LandKing.rx.SimpleObserver
import com.prisarel.LandKing.rx.ThrottleTransformer
import com.prisarel.LandKing.widget.AdvertiseLinearLayoutManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

@SuppressLint("CheckResult")
class BoughtFragment2 : BaseCircleFragment<BoughtEntity>() {

    /**
     * Group sizes from the last successful load, zero until then. Because the groups are laid out
     * one after another, these counts give each group's starting index in the adapter.
     */
    private var courseCount = 0
    private var materPackCount = 0
    private var bdCount = 0

    /**
     * Copied onto each group's first item as isShow; each loader sets its flag to true just before
     * copying it.
     */
    private var showCourse = true
    private var showMaterPack = true
    private var showBd = true

    override fun createAdapter(): BaseEntityAdapter<BoughtEntity> = BoughtAdapter(activity)

    override fun initViews() {
        super.initViews()
        mRecyclerView.layoutManager = AdvertiseLinearLayoutManager(activity)
        // Layout used by the adapter as its no-more footer.
        adapter.setNoMore(R.layout.view_nomore2)
    }

    @SuppressLint("CheckResult")
    override fun bindEvents() {
        // Pull-to-refresh empties the list before reloading, so the progress state starts from a
        // blank adapter; like every subscription here, it ends when the view is destroyed.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter.clear()
                    loadData(type)
                }, ErrorConsumer())
        // loadMore
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ disableMoreError ->
                    if (disableMoreError) {
                        // Reached only when the emitted value is true; a false emission does
                        // nothing.
                        loadData(type)
                    }
                }, ErrorConsumer())
        //retry
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The retry button on the error view runs the full three-request load again.
                    loadData(type)
                }, ErrorConsumer())

        //我的课程
        val courseBuy = rootView.findViewById<LinearLayout>(R.id.layout_bought_course)
        RxView.clicks(courseBuy)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(t: Any) {
                        adapter?.let {
                            // A toast is shown when nothing is loaded or the course group is
                            // empty; otherwise courses always start at index 0.
                            if (it.allData.isEmpty() || courseCount == 0)
                                showToast("暂无已订课程")
                            else {
                                mRecyclerView.recyclerView.smoothScrollToPosition(0)
                            }
                        } ?: showToast("暂无已订课程")
                    }
                })

        //我的测试题
        val bdBuy = rootView.findViewById<LinearLayout>(R.id.layout_bought_bd)
        RxView.clicks(bdBuy)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(t: Any) {
                        adapter?.let {
                            if (it.allData.isEmpty() || bdCount == 0)
                                showToast("暂无已订测试题")
                            else {
                                // Tests come after courses and packs, so with courseCount 3 and
                                // materPackCount 2 the first test is at index 5.
                                val position = courseCount + materPackCount
                                // Guards against the adapter holding fewer rows than the recorded
                                // counts imply; the return leaves onNext because let is inline.
                                if (it.count <= position) {
                                    showToast("暂无已订测试题")
                                    return
                                }
                                mRecyclerView.recyclerView.smoothScrollToPosition(position)
                            }
                        } ?: showToast("暂无已订测试题")
                    }
                })

        //群组云盘
        val circleBuy = rootView.findViewById<LinearLayout>(R.id.layout_bought_materpack)
        RxView.clicks(circleBuy)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(t: Any) {
                        adapter?.let {
                            if (it.allData.isEmpty() || materPackCount == 0)
                                showToast("暂无已订群组云盘")
                            else {
                                // Packs start right after the courses, e.g. at index 3 when
                                // courseCount is 3.
                                val position = courseCount
                                if (it.count <= position) {
                                    showToast("暂无已订群组云盘")
                                    return
                                }
                                mRecyclerView.recyclerView.smoothScrollToPosition(position)
                            }
                        } ?: showToast("暂无已订群组云盘")
                    }
                })
    }

    @SuppressLint("CheckResult")
    override fun loadData(page: Int) {
        super.loadData(page)
        // The progress view is shown before any request starts and is replaced by content, empty
        // or error when the zip finishes.
        showRecyclerProgress(mRecyclerView)
        //加载课程
        val course = ApiClient.getInstance().service.listProperties("1")
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map { listCourse ->
                    showCourse = true
                    // Casts the transformed result to the entity list type that the zip function
                    // expects.
                    listCourse as List<BoughtEntity>
                }
                .map { listCourse ->
                    if (listCourse.isNullOrEmpty()) listCourse
                    else {
                        // On a non-empty list, the first item becomes the group header by
                        // receiving the visibility flag, title and step scheme; an empty list
                        // passes through unchanged and adds no rows.
                        listCourse[0].isShow = showCourse
                        listCourse[0].showTitle = "我的课程"
                        listCourse[0].stepScheme = "boughtCourse"
                        listCourse
                    }
                }
        //加载资料包
        val materPack = ApiClient.getInstance().service.listProperties("5")
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map { listCourse ->
                    showMaterPack = true
                    listCourse as List<BoughtEntity>
                }
                .map { listCourse ->
                    if (listCourse.isNullOrEmpty()) listCourse
                    else {
                        // Same header marking as the course group, applied to the first pack.
                        listCourse[0].isShow = showMaterPack
                        listCourse[0].showTitle = "我的群组云盘"
                        listCourse[0].stepScheme = "boughtMaterPack"
                        listCourse
                    }
                }

        //加载测试题
        val bd = ApiClient.getInstance().service.listProperties("2")
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map { listCourse ->
                    showBd = true
                    listCourse as List<BoughtEntity>
                }
                .map { listCourse ->
                    if (listCourse.isNullOrEmpty()) listCourse
                    else {
                        // Same header marking again, applied to the first test.
                        listCourse[0].isShow = showBd
                        listCourse[0].showTitle = "我的测试题"
                        listCourse[0].stepScheme = "boughtBd"
                        listCourse
                    }
                }

        // zip waits for one result from each of the three requests before combining them; if any
        // request fails, the error goes to the error consumer below and no partial list is shown.
        Observable.zip(course, materPack, bd, Function3<List<BoughtEntity>, List<BoughtEntity>, List<BoughtEntity>, List<BoughtEntity>> { t1, t2, t3 ->
            courseCount = t1.size
            materPackCount = t2.size
            bdCount = t3.size
            // The addAll order must match the offsets used by the click handlers: courses, then
            // packs, then tests.
            ArrayList<BoughtEntity>().apply {
                addAll(t1)
                addAll(t2)
                addAll(t3)
            }
        })
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list: List<BoughtEntity> ->
                    if (list.isNullOrEmpty()) showRecyclerEmpty(mRecyclerView)
                    else {
                        // The adapter is cleared again before adding, so a reload from retry or a
                        // load-more error click does not append a second copy of the list.
                        adapter.clear()
                        showRecyclerContent(mRecyclerView)
                        val orderEntities = list
                        adapter.addAll(orderEntities)
                    }
                }, object : ErrorConsumer() {
                    // Accepted errors are routed through onError, so both the base handling and
                    // the error view apply.
                    override fun accept(t: Throwable) {
                        onError(t)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        showRecyclerError(mRecyclerView)
                    }
                })
    }

    override fun getLayoutId(): Int = R.layout.fragment_bought

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
