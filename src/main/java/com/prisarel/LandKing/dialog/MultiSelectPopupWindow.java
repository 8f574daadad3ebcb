/*
 * Shows four single-choice filter groups as wrapping chip lists and posts the chosen items
 * together as one RequireEntity on the app event bus. The constructor fills the adapters and
 * attaches them to recyclers that only createContentView assigns, so that method must have run
 * inside the base constructor. initViews then wires the confirm and reset buttons. Tapping an item
 * only moves that group's checked position, and nothing is sent until confirm or reset.
 */
package com.prisarel.LandKing.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.HrClaimAdapter;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.entity.RequireEntity;
import com.prisarel.LandKing.listener.FilterCallback;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.widget.filtertab.base.FilterItem;

import java.util.Arrays;

public class MultiSelectPopupWindow extends BasePopupWindow<FilterItem> {

    RecyclerView areaRecycler;
    RecyclerView experienceRecycler;
    RecyclerView educationRecycler;
    RecyclerView talentRecycler;

    private View resetView;
    private View confirmView;
    /**
     * Field initializers run after super(...) returns, so these adapters get whatever value the
     * base constructor left in mContext.
     */
    private HrClaimAdapter areaAdapter = new HrClaimAdapter(mContext);
    private HrClaimAdapter experienceAdapter = new HrClaimAdapter(mContext);
    private HrClaimAdapter educationAdapter = new HrClaimAdapter(mContext);
    private HrClaimAdapter talentAdapter = new HrClaimAdapter(mContext);

    public MultiSelectPopupWindow(Context context, FilterCallback<FilterItem> callback) {
        // An empty item list goes to the base class, because the choices live in the four adapters
        // instead.
        super(context, Arrays.asList(), 1, callback);

        // Every group starts with a checked entry with empty codes and the 全部 label, and reset
        // depends on that entry staying at position 0.
        areaAdapter.addAll(Arrays.asList(
                new AddressEvent("", "","全部",true),
                new AddressEvent("0", "0","面议"),
                new AddressEvent("1", "3","3K 以下"),
                new AddressEvent("3", "5","3K-5K"),
                new AddressEvent("5", "10","5K-10K"),
                new AddressEvent("10", "20","10K-20K"),
                new AddressEvent("20", "50","20K-50K"),
                new AddressEvent("50", "","50K以上")
        ));

        experienceAdapter.addAll(Arrays.asList(
                new AddressEvent("", "","全部",true),
                new AddressEvent( "0", "0","不限"),
                new AddressEvent("-1", "-1","应届生"),
                new AddressEvent("0", "1","1 年以内"),
                new AddressEvent("1", "3","1-3 年"),
                new AddressEvent("3", "5","3-5 年"),
                new AddressEvent("5", "10","5-10 年"),
                new AddressEvent("10", "0","10 年以上")
               ));

        // The education and level groups use the two-string AddressEvent form, which takes a
        // single code plus a label.
        educationAdapter.addAll(Arrays.asList(
                new AddressEvent("","全部",true),
                new AddressEvent("0","不限"),
                new AddressEvent("1","高中"),
                new AddressEvent("2","大专"),
                new AddressEvent("3","本科"),
                new AddressEvent("4","硕士"),
                new AddressEvent("5","博士")
        ));

        talentAdapter.addAll(Arrays.asList(
                new AddressEvent("","全部",true),
                new AddressEvent("0","不限"),
                new AddressEvent("1","机灵青铜"),
                new AddressEvent("2","机智白银"),
                new AddressEvent("3","伶俐黄金"),
                new AddressEvent("4","聪慧铂金"),
                new AddressEvent("5","睿智钻石"),
                new AddressEvent("6","博学大师"),
                new AddressEvent("7","全知宗师"),
                new AddressEvent("8","地产传说"),
                new AddressEvent("9","地产王者")
        ));
        // If createContentView had not run by this point, these recycler fields would still be
        // null and the calls would throw NullPointerException.
        areaRecycler.setAdapter(areaAdapter);
        experienceRecycler.setAdapter(experienceAdapter);
        educationRecycler.setAdapter(educationAdapter);
        talentRecycler.setAdapter(talentAdapter);
        // Each listener moves only its own adapter's checked position, so the groups are
        // independent of each other.
        experienceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                experienceAdapter.setCheckedPosition(position);
            }
        });
        educationAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                educationAdapter.setCheckedPosition(position);
            }
        });
        talentAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                talentAdapter.setCheckedPosition(position);
            }
        });
        areaAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                areaAdapter.setCheckedPosition(position);

            }
        });



    }


    @Override
    public View createContentView() {
        // All four lists get the same layout: horizontal rows that wrap onto new lines and are
        // packed toward the start edge.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_multiple_select, null, false);
        resetView = view.findViewById(R.id.tv_reset);
        confirmView = view.findViewById(R.id.tv_confirm);
        // Tapping the v_outside view closes the popup without posting any selection.
        view.findViewById(R.id.v_outside).setOnClickListener(this::onOutsideClick);
        areaRecycler = view.findViewById(R.id.recyclerView1);
        experienceRecycler = view.findViewById(R.id.recyclerView2);
        educationRecycler = view.findViewById(R.id.recyclerView3);
        talentRecycler = view.findViewById(R.id.recyclerView4);
        FlexboxLayoutManager areaLayoutManager = new FlexboxLayoutManager(mContext);
        areaLayoutManager.setFlexDirection(FlexDirection.ROW);
        /**
         * 是否换行
         */
        areaLayoutManager.setFlexWrap(FlexWrap.WRAP);
        /**
         * 对齐方式
         */
        areaLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        FlexboxLayoutManager experienceLayoutManager = new FlexboxLayoutManager(mContext);
        experienceLayoutManager.setFlexDirection(FlexDirection.ROW);
        /**
         * 是否换行
         */
        experienceLayoutManager.setFlexWrap(FlexWrap.WRAP);
        /**
         * 对齐方式
         */
        experienceLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        FlexboxLayoutManager educationLayoutManager = new FlexboxLayoutManager(mContext);
        educationLayoutManager.setFlexDirection(FlexDirection.ROW);
        /**
         * 是否换行
         */
        educationLayoutManager.setFlexWrap(FlexWrap.WRAP);
        /**
         * 对齐方式
         */
        educationLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        FlexboxLayoutManager talentLayoutManager = new FlexboxLayoutManager(mContext);
        talentLayoutManager.setFlexDirection(FlexDirection.ROW);
        /**
         * 是否换行
         */
        talentLayoutManager.setFlexWrap(FlexWrap.WRAP);
        /**
         * 对齐方式
         */
        talentLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        areaRecycler.setLayoutManager(areaLayoutManager);
        experienceRecycler.setLayoutManager(experienceLayoutManager);
        educationRecycler.setLayoutManager(educationLayoutManager);
        talentRecycler.setLayoutManager(talentLayoutManager);

        return view;
    }

    private void onOutsideClick(View view) {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * There is nothing to load here, because the choices are filled in the constructor.
     */
    @Override
    public void prepareData() {
    }

    /**
     * Depends on createContentView having already set confirmView and resetView.
     */
    @Override
    public void initViews() {
        confirmView.setOnClickListener(this::onConfirmClick);
        resetView.setOnClickListener(this::onResetClick);
    }

    /**
     * Posts the checked item of each adapter in the order area, experience, education, talent,
     * then closes the popup.
     */
    private void onConfirmClick(View view) {
        EventBus.getInstance().post(new RequireEntity(
                areaAdapter.getCheckedItem(), experienceAdapter.getCheckedItem(), educationAdapter.getCheckedItem(), talentAdapter.getCheckedItem()));
        dismiss();
    }

    /**
     * Moves every group back to position 0 and posts newly built entries that match those first
     * items, so receivers get a reset without reading the adapters.
     */
    private void onResetClick(View view) {
        areaAdapter.setCheckedPosition(0);
        experienceAdapter.setCheckedPosition(0);
        educationAdapter.setCheckedPosition(0);
        talentAdapter.setCheckedPosition(0);
        EventBus.getInstance().post(new RequireEntity(new AddressEvent("", "", "全部", true),
                new AddressEvent("","","全部",true),
                new AddressEvent("","全部",true),
                new AddressEvent("","全部",true)));
        dismiss();
    }

}
