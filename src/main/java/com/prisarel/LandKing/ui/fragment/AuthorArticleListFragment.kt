/*
 * Shows a paged list of followed articles, loaded from the API into a recycler adapter that also
 * passes clicks on child views back to this fragment. Pull-to-refresh resets paging and reloads,
 * and a tap on a whole row opens the article detail URL. A share click saves the row position and
 * opens the share dialog. A later bus event then makes collectCurrentArticle report a share for
 * the item at that saved position, so handleItemClick has to run before that event arrives.
 */
package com.prisarel.LandKing.ui.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import com.trello.rxlifecycle2.android.FragmentEvent
import com.prisarel.LandKing.R
import com.prisarel.LandKing.adapter.BaseEntityAdapter
import com.prisarel.LandKing.adapter.FishCollsAdapter
import com.prisarel.LandKing.api.ApiClient
import com.prisarel.LandKing.entity.AuthorArticleEntity
import com.prisarel.LandKing.event.EventBase
import com.prisarel.LandKing.listener.ErrorConsumer
import com.prisarel.LandKing.listener.ItemClickCallback
import com.prisarel.LandKing.rx.EntityTransformer
import com.prisarel.LandKing.rx.EventBus
import com.prisarel.LandKing.rx.ListTransformer
import com.prisarel.LandKing.rx.RxViews
import com.prisarel.LandKing.rx.ThrottleTransformer
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.DialogHelper
import com.prisarel.LandKing.utils.UrlRouter
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 文章类型数据fragment
 */
@SuppressLint("CheckResult")
class AuthorArticleListFragment : BaseCircleFragment<AuthorArticleEntity>(), ItemClickCallback<AuthorArticleEntity> {

    /**
     * Row of the last click seen by handleItemClick; collectCurrentArticle reads it when the bus
     * event arrives, so it always refers to the most recently clicked row.
     */
    private var currentPosition: Int = 0

    /**
     * The adapter calls this for clicks on child views inside a row, and it hands them straight to
     * handleItemClick.
     */
    override fun onClickLisntenCallBack(view: View?, position: Int, data: AuthorArticleEntity?) {
        handleItemClick(view, position, data)
    }

    override fun createAdapter(): BaseEntityAdapter<AuthorArticleEntity> {
        // This fragment is passed as the adapter's ItemClickCallback, which is how child-view
        // clicks reach onClickLisntenCallBack; the result is cast to the entity-typed adapter the
        // base class works with.
        return FishCollsAdapter(activity, this) as BaseEntityAdapter<AuthorArticleEntity>
    }

    override fun initViews() {
        super.initViews()
        loadData(type)
    }

    override fun bindEvents() {
        super.bindEvents()

       // Each pull-to-refresh gesture is mapped to true and bound to DESTROY_VIEW so the
       // subscription ends with the view; on the main thread, paging is reset before the reload
       // starts.
       RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                 .compose<Boolean>(RxViews.constantSelector<Boolean>(true))
                 .compose<Boolean>(this.bindUntilEvent<Boolean>(FragmentEvent.DESTROY_VIEW))
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(Consumer<Boolean> {
                     resetPage()
                     loadData(type)
                 }, ErrorConsumer())


        // A tap on a whole row fills the articleDetail URL template with the item id and opens it;
        // items that are not AuthorArticleEntity are ignored.
        adapter.setOnItemClickListener { position ->
            val item = adapter.getItem(position)
            if (item is AuthorArticleEntity) {
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("articleDetail"),item.id)))
            }
        }

        // Bus events are throttled and reduced to the latest one under backpressure. An event is
        // acted on only when the share target class held by DialogHelper is this fragment's class
        // or a subclass of it, and the event's own contents are never read.
        EventBus.getInstance()
                .observe(EventBase::class.java)
                .compose(ThrottleTransformer.create<EventBase>())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent<EventBase>(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ eventBase -> if (this.javaClass.isAssignableFrom(DialogHelper.getShareTargetClass())) {
                    collectCurrentArticle()
                } }, ErrorConsumer())
    }

    private fun collectCurrentArticle() {
        // The row is looked up by the saved currentPosition, so the share is reported for the last
        // clicked row; EmptyConsumer discards the result and ErrorConsumer receives any failure.
        val currentObj = adapter.getItem(currentPosition)
        ApiClient.getInstance()
                .service
                .shareContent(2, currentObj.id, false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create<Any>())
                .compose<Any>(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmptyConsumer, ErrorConsumer())
    }

    override fun loadData(page: Int) {
        super.loadData(page)

        // Only the first page shows the progress state; later pages are appended without it.
        if (isFirstPage) {
            showRecyclerProgress(mRecyclerView)
        }

        // The request reads this.page, not the page parameter.
        ApiClient.getInstance()
                .service
                .listFollowedArticles(this.page)
                .subscribeOn(Schedulers.io())
                .compose<List<AuthorArticleEntity>>(ListTransformer.create<AuthorArticleEntity>())
                .compose<List<AuthorArticleEntity>>(bindUntilEvent<List<AuthorArticleEntity>>(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<AuthorArticleEntity>> { offsetEntities ->

                    if (isFirstPage) {
                        // A first-page result first clears the old rows, so a refresh replaces the
                        // list. An empty first page shows the empty state and skips addAll, while
                        // an empty later page just adds nothing.
                        adapter.clear()
                        if (offsetEntities.isEmpty()) {
                            showRecyclerEmpty(mRecyclerView)
                            return@Consumer
                        } else {
                            showRecyclerContent(mRecyclerView)
                        }
                    }
                    adapter.addAll(offsetEntities)
                }, object : ErrorConsumer() {
                    @Throws(Exception::class)
                    override fun handleError(throwable: Throwable) {
                        super.handleError(throwable)
                        if (isFirstPage) {
                            // Errors on later pages keep the rows already shown; only a failed
                            // first page switches to the error view.
                            showRecyclerError(mRecyclerView)
                        }
                    }
                })
    }


    fun handleItemClick(view: View?, position: Int, data: AuthorArticleEntity?) {
        // The position is stored before the view id is checked, so any child-view click updates
        // it, not only a share.
        currentPosition = position
        when (view?.id) {
            // Only the share layout acts. It opens the share dialog with the article's title,
            // description, avatar and URL, and passes this class so the bus handler can match it
            // later.
            R.id.layout_share -> if (data is AuthorArticleEntity) {
                DialogHelper.showShare(childFragmentManager, data.title, data.description, data.avatar, data.url, this.javaClass)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_listendaily
    }

}
