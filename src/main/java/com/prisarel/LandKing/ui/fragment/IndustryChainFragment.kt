/*
 * Shows a paged list of followed industry chains whose star flags are filled from the local
 * database before display. A child-view click in a row does one of four things: toggles a like,
 * opens a share or user page, or records a view and opens a chat. Like and comment both require
 * login credentials first. Like and view responses update the row at the position saved at click
 * time and redraw only that row, and pull-to-refresh resets paging and reloads.
 */
package com.prisarel.LandKing.ui.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import com.trello.rxlifecycle2.android.FragmentEvent
import com.prisarel.LandKing.R
import com.prisarel.LandKing.adapter.BaseEntityAdapter
import com.prisarel.LandKing.adapter.IndustryChainAdapter
import com.prisarel.LandKing.api.ApiClient
import com.prisarel.LandKing.entity.IndustryChainListEntity
import com.prisarel.LandKing.listener.ErrorConsumer
import com.prisarel.LandKing.listener.ItemClickCallback
import com.prisarel.LandKing.rx.EntityTransformer
import com.prisarel.LandKing.rx.ListTransformer
import com.prisarel.LandKing.rx.RxViews
import com.prisarel.LandKing.ui.activity.ChatMessageActivity
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.UrlRouter
import com.prisarel.glidemodel.base.AppState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 产业链列表fragment
 */
@SuppressLint("CheckResult")
open class IndustryChainFragment : BaseCircleFragment<IndustryChainListEntity>() {
    /**
     * Position of the last clicked item. recordView and toggleStar read it when the request is
     * sent.
     */
    private var currentPosition: Int = 0

    override fun initViews() {
        super.initViews()
        loadData(type)
    }

    override fun createAdapter(): BaseEntityAdapter<IndustryChainListEntity> {
        // Child-view clicks arrive here with the row position, which is saved first so the async
        // responses later update that row.
        return IndustryChainAdapter(activity, object : ItemClickCallback<IndustryChainListEntity> {
            override fun onClickLisntenCallBack(v: View, position: Int, entity: IndustryChainListEntity) {
                currentPosition = position
                when (v.id) {
                    // Without login credentials, a like or comment click opens the login dialog
                    // and returns before any request is sent.
                    R.id.layout_like -> {
                        if (!AppState.hasLoginCredentials()) {
                            showLoginDialog()
                            return
                        }
                        toggleStar(entity)
                    }
                    R.id.layout_share ->
                        CommonUtils.openUri(context, Uri.parse(String.format(UrlRouter.getUrl("shareDemand"), AppState.getUserId(), entity.id)))
                    R.id.tv_comment -> {
                        if (!AppState.hasLoginCredentials()) {
                            showLoginDialog()
                            return
                        }
                        // The view is recorded before the chat opens, and its response arrives
                        // afterwards.
                        recordView(entity)
                        // The chat title joins nickname and category with one space, e.g. nickname
                        // "N1" and category "Steel" give "N1 Steel".
                        ChatMessageActivity.chatMessage(activity, entity.shadowAccount, String.format("%s %s", entity.userNickname, entity.categoryCn), entity.categoryCn)
                    }
                    R.id.tv_name ->
                        CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("userDemand"), entity.userId)))
                }
            }
        })
    }

    override fun loadData(page: Int) {
        super.loadData(page)

        // Only the first page shows the progress state.
        if (isFirstPage) {
            showRecyclerProgress(mRecyclerView)
        }

        ApiClient.getInstance()
                .service
                .listFollowedChains(this.page)
                .subscribeOn(Schedulers.io())
                .compose<List<IndustryChainListEntity>>(ListTransformer.create<IndustryChainListEntity>())
                .compose<List<IndustryChainListEntity>>(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(StarStateMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<IndustryChainListEntity>> { offsetEntities ->

                    if (isFirstPage) {
                        // A first-page result replaces all rows; an empty first page shows the
                        // empty state and skips addAll.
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
                        // Later-page errors leave the current rows in place.
                        if (isFirstPage) {
                            showRecyclerError(mRecyclerView)
                        }
                    }
                })
    }

    override fun bindEvents() {
        super.bindEvents()

            // Each pull-to-refresh emits true and is bound to DESTROY_VIEW; on the main thread,
            // paging is reset and then the list reloads.
            RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                    .compose<Boolean>(RxViews.constantSelector<Boolean>(true))
                    .compose<Boolean>(this.bindUntilEvent<Boolean>(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer<Boolean> {
                                resetPage()
                                loadData(type)
                            }, ErrorConsumer())

        // Whole-row taps do nothing, so every action comes from a child-view click.
        adapter.setOnItemClickListener(NoOpItemClickListener)
    }

    /**
     * 记录当前事件被浏览的事件
     * @param chainEntity
     */
    private fun recordView(chainEntity: IndustryChainListEntity) {
        // The position is captured when the request starts, so a later click that changes
        // currentPosition does not change which row this response updates.
        val position = currentPosition
        // On a non-null response the local view count of the item at position goes up by one,
        // e.g. 4 becomes 5, without reloading the list.
        ApiClient.getInstance()
                .service
                .markChainViewed(chainEntity.id.toString())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create<Any>())
                .compose<Any>(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { o ->
                    if (o != null) {
                        // The count is raised on the adapter's object at that position, not on
                        // chainEntity.
                        val currentData: IndustryChainListEntity = adapter.getItem(position) as IndustryChainListEntity
                        currentData.viewNum = (adapter.getItem(position) as IndustryChainListEntity).viewNum + 1
                        adapter.notifyItemChanged(position)
                    }
                }, ErrorConsumer())
    }

    /**
     * 切换点赞状态
     * @param entity
     */
    protected fun toggleStar(entity: IndustryChainListEntity) {
        // Captured at send time for the same reason as in recordView.
        val position = currentPosition
        ApiClient.getInstance()
                .service
                .toggleLikeSimple(entity.isStar, 7, entity.id)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create<Any>())
                .compose<Any>(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { o ->
                    if (o != null) {
                        // On a non-null result syncStar(7) runs first. Then the row's flag is
                        // flipped based on entity's state before the request: false becomes true
                        // with the like toast, and true becomes false with the cancel toast.
                        syncStar(7)
                        if (!entity.isStar) {
                            (adapter.getItem(position) as IndustryChainListEntity).isStar = true
                            showToast("点赞成功")
                        } else {
                            (adapter.getItem(position) as IndustryChainListEntity).isStar = false
                            showToast("取消成功")
                        }
                        // Only the affected row is redrawn.
                        adapter.notifyItemChanged(position)
                    } else {
                        // A null result counts as a failure, and the toast names the action that
                        // was tried: cancel when entity was starred, like otherwise.
                        if (entity.isStar) {
                            showToast("取消失败")
                        } else {
                            showToast("点赞失败")
                        }
                    }
                }, object : ErrorConsumer() {
                    @Throws(Exception::class)
                    override fun handleError(throwable: Throwable) {
                        super.handleError(throwable)
                        // An error gives the same failure toast as a null result.
                        if (entity.isStar) {
                            showToast("取消失败")
                        } else {
                            showToast("点赞失败")
                        }
                    }
                })

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_listendaily
    }


}
