/*
 * Shows hot tags as a RecyclerView list of name labels, each built from the item_hot_tag layout
 * with a single view type. The adapter owns one mutable list: addTags appends to it and clearTags
 * empties it, each refreshing the whole list. getTags hands out that same list rather than a copy.
 * A tap on a row reports the view, its bound position and the tag at that position to the
 * listener, if one is set.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.HotTagEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

public class HotTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HotTagEntity> tags;
    private ItemClickCallback<HotTagEntity> listener;

    public HotTagAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<>();
    }

    public void setListener(ItemClickCallback<HotTagEntity> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The list passed in must not be null, since ArrayList.addAll rejects null.
     */
    public void addTags(List<HotTagEntity> entities) {
        tags.addAll(entities);
        notifyDataSetChanged();
    }

    public void clearTags() {
        tags.clear();
        notifyDataSetChanged();
    }

    public List<HotTagEntity> getTags() {
        return tags;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_tag, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TagViewHolder) {
            TagViewHolder tagViewHolder = (TagViewHolder) holder;
            tagViewHolder.getTagText().setText(tags.get(position).getName());
            // The position is captured at bind time, while the tag is read from the list when the
            // tap happens.
            tagViewHolder.itemView.setOnClickListener(v -> onTagClick(position, v));
        }
    }

    private void onTagClick(int position, View v) {
        if (null != tags && listener != null) {
            listener.onClickLisntenCallBack(v, position, tags.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Caches the tv_tag text view once per inflated row, so binding does not search the view tree
     * again.
     */
    static class TagViewHolder extends RecyclerView.ViewHolder {

        private TextView tagText;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tv_tag);
        }

        public TextView getTagText() {
            return tagText;
        }

    }

}
