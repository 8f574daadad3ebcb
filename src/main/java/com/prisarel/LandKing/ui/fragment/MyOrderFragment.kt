/*
 * Shows a paged list of orders in a RecyclerView, filtered by the "type" argument. Refresh, retry,
 * load-more and error-click streams from RxViews all end in loadData, which fetches the page given
 * by the shared page counter. Refresh and retry reset page to 0 before loading, and load-more
 * increments it first. A failed later page decrements it again, so the counter stays on the last
 * page that loaded. Every stream is bound to DESTROY_VIEW, so it stops when the view is torn down.
 */
package com.prisarel.LandKing.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import com.trello.rxlifecycle2.android.FragmentEvent
import com.prisarel.LandKing.R
import com.prisarel.LandKing.adapter.MyorderAdapter
import com.prisarel.LandKing.api.ApiClient
import com.prisarel.LandKing.base.BaseFragment
import com.prisarel.LandKing.listener.ErrorConsumer
import com.prisarel.LandKing.rx.ListTransformer
import com.prisarel.LandKing.rx.RxViews
import com.prisarel.LandKing.ui.activity.QuestionCollectionActivity
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.UrlRouter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_listendaily.view.*

@SuppressLint("CheckResult")
class MyOrderFragment : BaseFragment() {

    private var adapter: MyorderAdapter? = null
    // Zero-based page index. Page 0 counts as the first page: its results replace the adapter
    // contents, and its failure shows the full-list error view.
    private var page: Int = 0
    // The value 0 means no type filter and is sent to listOrders as an empty string; any other
    // value is sent as its decimal text.
    private var type: Int = 0


    override fun getLayoutId(): Int = R.layout.fragment_listendaily


    override fun initViews() {
        // A missing key defaults to 1, not 0, so an unfiltered list is requested only when a
        // caller passes 0 explicitly. This throws if the fragment has no arguments bundle.
        type = arguments!!.getInt("type", 1)

        adapter = MyorderAdapter(activity)

        rootView?.mRecyclerView!!.setAdapterWithProgress(adapter!!)
        val manager = LinearLayoutManager(activity)
        rootView?.mRecyclerView!!.layoutManager = manager
        adapter!!.run {
            setNoMore(R.layout.view_nomore)
        }
        setupListeners()
    }


    private fun setupListeners() {

        RxViews.refreshEvents(rootView.mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    resetPage()
                    loadData()
                }, ErrorConsumer())

        RxViews.loadMoreEvents(adapter!!, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The page is increased before loading so the next page is requested; the
                    // error handler in loadData undoes this if the request fails.
                    page++
                    loadData()
                }, ErrorConsumer())

        // Reloads only when the emitted flag is true, and leaves page as it is.
        RxViews.errorClickEvents(adapter!!, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (it!!) loadData() }, ErrorConsumer())


        RxViews.errorViewClicks(rootView.mRecyclerView!!, R.id.tv_button_retry)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    resetPage()
                    loadData()
                }, ErrorConsumer())

        adapter!!.setOnItemClickListener { position ->
            val item = adapter!!.getItem(position) ?: return@setOnItemClickListener
            // Types 1 and 5 fill a UrlRouter template with originId and open the result as a URI.
            // Type 2 opens QuestionCollectionActivity with the name and id. Any other type does
            // nothing.
            when (item.goodsType) {
                1 -> {
                    val format = UrlRouter.getUrl("courseDetail")
                    val url = String.format(format, item.originId)
                    CommonUtils.openUri(activity, Uri.parse(url))
                }
                2 -> {
                    val i = Intent(activity, QuestionCollectionActivity::class.java)
                    i.putExtra("title", item.goodsName)
                    i.putExtra("id", item.originId)
                    startActivity(i)
                }
                5 -> {
                    val format = UrlRouter.getUrl("infoPackDetail")
                    val url = String.format(format, item.originId)
                    CommonUtils.openUri(context, Uri.parse(url))
                }
                else -> {
                }
            }
        }


    }

    private fun resetPage() {
        page = 0
    }

    fun loadData() {
        // The full-list progress view appears only for page 0; later pages rely on the adapter's
        // load-more footer.
        if (isFirstPage) showRecyclerProgress(rootView.mRecyclerView)
        ApiClient.getInstance().service
                .listOrders(page, if (type == 0) "" else type.toString())
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                // Keep only orders whose status is 2
                .map { it.filter { it.status == 2 } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clearing only on page 0 makes a refresh replace the list. For example,
                    // load-more sets page to 1, and its results are appended after page 0's.
                    if (isFirstPage) {
                        adapter!!.clear()
                    }
                    adapter!!.run { addAll(it) }
                }, object : ErrorConsumer(){
                    override fun accept(throwable: Throwable) {
                        super.accept(throwable)
                        // On page 0 the whole list shows an error. On a later page the footer is
                        // paused, and page goes back, for example from 2 to 1.
                        if (isFirstPage) {
                            showRecyclerError(rootView?.mRecyclerView)
                        } else {
                            adapter?.pauseMore()
                            page--
                        }

                    }
                })

    }

    private val isFirstPage: Boolean get() = page == 0

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads only when the view exists and nothing has been loaded yet, so returning to a
        // filled tab does not fetch again.
        if (isVisibleToUser && rootView?.mRecyclerView != null) {
            if (adapter != null) {
                if (adapter!!.allData.isEmpty()) {
                    loadData()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
