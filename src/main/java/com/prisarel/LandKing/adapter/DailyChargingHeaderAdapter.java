/*
 * Supplies sticky section headers for a ChargeAdapter list through StickyHeaderDecoration. Items
 * are grouped by their recommend value, which getHeaderId returns as the header id. Each header is
 * bound to read "CKO 推荐" with the refresh entry hidden when that value is 1, and "探索更多" with the
 * entry shown otherwise. A click on the refresh layout reaches the header callback with position
 * 0. Lookups that throw are logged, and the row is treated as belonging to the non-recommended
 * group.
 */
package com.prisarel.LandKing.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.decoration.StickyHeaderDecoration;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.listener.ItemClickCallback;

public class DailyChargingHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter {
    /**
     * Created lazily from the first parent's context and reused for every later header.
     */
    private LayoutInflater inflater;
    private ChargeAdapter chargeAdapter;
    private ItemClickCallback<Void> headerClickListener;

    public DailyChargingHeaderAdapter(ChargeAdapter chargeAdapter, ItemClickCallback<Void> headerClickListener) {
        this.chargeAdapter = chargeAdapter;
        this.headerClickListener = headerClickListener;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    /**
     * Consecutive items with the same id share one header, so recommend values 1,1,0 give two
     * sections. A failed lookup returns 2, which bindHeader also shows as "探索更多".
     */
    @Override
    public long getHeaderId(int i) {
        try {
            return chargeAdapter.getItem(i).getRecommend();
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
            return 2;
        }
    }

    public HeaderHolder createHeaderHolder(ViewGroup parent) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        // Inflated unattached, so the decoration can measure and draw the header itself.
        View header = inflater.inflate(R.layout.item_dialycharging, parent, false);

        HeaderHolder headerHolder = new HeaderHolder(header, headerClickListener);
        // Replaces the listener that the holder's constructor set. Both send mLayoutFresh and 0 to
        // the same callback, so the result is unchanged.
        headerHolder.mLayoutFresh.setOnClickListener(view -> onFreshClick(headerHolder, view));

        return headerHolder;
    }

    private void onFreshClick(HeaderHolder headerHolder, View view) {
        if (headerClickListener != null)
            headerClickListener.onItemClick(headerHolder.mLayoutFresh, 0);
    }


    public void bindHeader(HeaderHolder headerholder, int position) {
        // 推荐项隐藏刷新入口，其余显示“探索更多”
        try {
            // Only a value of exactly 1 counts as recommended; every other value, including 0 and
            // 2, takes the else branch.
            if (chargeAdapter.getItem(position).getRecommend() == 1) {
                headerholder.mLayoutFresh.setVisibility(View.GONE);
                headerholder.mTvTitle.setText("CKO 推荐");

            } else {
                headerholder.mLayoutFresh.setVisibility(View.VISIBLE);
                headerholder.mTvTitle.setText("探索更多");
            }
        } catch (Exception e) {
            // If the item lookup throws, the header falls back to the non-recommended look,
            // matching the id 2 that getHeaderId returns on failure.
            com.orhanobut.logger.Logger.e(e.getMessage());
            headerholder.mLayoutFresh.setVisibility(View.VISIBLE);
            headerholder.mTvTitle.setText("探索更多");
        }

    }


    static class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_fresh)
        TextView mTvFresh;
        @BindView(R.id.layout_fresh)
        LinearLayout mLayoutFresh;

        private ItemClickCallback<Void> clickListener;

        public HeaderHolder(View itemView, ItemClickCallback<Void> clickListener) {
            super(itemView);
            // Fills the annotated fields from itemView, so the listener below can use mLayoutFresh
            // right away.
            ButterKnife.bind(this, itemView);
            this.clickListener = clickListener;

            mLayoutFresh.setOnClickListener(v->onLayoutFreshClick(v));

        }

        private void onLayoutFreshClick(View v) {
            // A null callback is allowed; then the click does nothing.
            if (clickListener != null)
                clickListener.onItemClick(mLayoutFresh, 0);
        }
    }
}
