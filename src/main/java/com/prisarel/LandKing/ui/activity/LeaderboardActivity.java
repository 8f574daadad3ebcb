/*
 * Shows one of two leaderboards in a shared container, switched by a radio group, and writes the
 * visible board's user rank into a label. initView builds two LeaderboardFragment instances that
 * differ only by their "type" argument (1 or 2). initData uses those instances, so it must run
 * after initView. It adds both fragments hidden, then checks the first button, whose change
 * callback shows the world board. levelType records which board is visible and decides which rank
 * setLevelContent writes.
 */
package com.prisarel.LandKing.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.ui.fragment.LeaderboardFragment;

public class LeaderboardActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rg_home)
    RadioGroup mRgHome;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.rb_one)
    RadioButton mRbOne;
    @BindView(R.id.rb_two)
    RadioButton mRbTwo;
    @BindView(R.id.rb_three)
    RadioButton mRbThree;

    /**
     * Both fragments stay attached for the activity's life; switching uses hide/show rather than
     * replace, so neither is recreated when the user toggles.
     */
    private LeaderboardFragment worldFragment, perseveranceFragment;
    private FragmentManager fragmentManager;
    private int levelType;//1世界排行，2毅力排行

    @Override
    public int getLayout() {
        return R.layout.activity_leaderboard;
    }

    @Override
    public void initView() {
        mToolbar.setTitleTextAppearance(this, R.style.toolbar_style1);

        setToolBar(mToolbar,"排行榜",false, R.drawable.ic_arrow_back_white);


        // The "type" argument is the only difference between the two instances, and its values
        // match those stored in levelType.
        worldFragment = new LeaderboardFragment();
        Bundle worldBundle = new Bundle();
        worldBundle.putInt("type", 1);
        worldFragment.setArguments(worldBundle);

        perseveranceFragment = new LeaderboardFragment();
        Bundle perseveranceBundle = new Bundle();
        perseveranceBundle.putInt("type", 2);
        perseveranceFragment.setArguments(perseveranceBundle);


    }

    @Override
    public void initData() {
        fragmentManager =  getSupportFragmentManager();
        // Both go into the same container and both start hidden, so nothing is visible until
        // onCheckedChanged runs.
        fragmentManager.beginTransaction()
                .add(R.id.frame_content, worldFragment, getResources().getString(R.string.world_leader))
                .add(R.id.frame_content, perseveranceFragment, getResources().getString(R.string.perseverance_leader))
                .hide(worldFragment)
                .hide(perseveranceFragment)
                .commit();

        // The listener must be set before rb_one is checked; checking first would fire no callback
        // and leave both boards hidden.
        mRgHome.setOnCheckedChangeListener(this);
        mRbOne.setChecked(true);//默认选中世界排行榜
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton childRb = (RadioButton) radioGroup.getChildAt(i);
        if (childRb != null && ! childRb.isChecked())
            childRb.setChecked(true);
        // i is the checked button's id; only rb_one and rb_three switch boards, and any other id
        // leaves the fragments, levelType and the label as they were.
        switch (i) {
            case R.id.rb_one: // 世界
                fragmentManager.beginTransaction()
                        .hide(perseveranceFragment)
                        .show(worldFragment)
                        .commit();
                // levelType is set before the call because setLevelContent returns early unless
                // its argument equals levelType.
                levelType = 1;
                setLevelContent(levelType);
                break;
            case R.id.rb_three: // 毅力
                fragmentManager.beginTransaction()
                        .hide(worldFragment)
                        .show(perseveranceFragment)
                        .commit();
                levelType = 2;
                setLevelContent(levelType);
                break;
        }
    }

    /**
     * Shows the selected board's user rank in the level label; another board's type leaves it.
     */
    public void setLevelContent(int type){
        // For example, with the perseverance board shown (levelType 2), a call with type 1 returns
        // here and the label keeps the perseverance rank.
        if (type != levelType) return;
        if (type == 1){
            mTvLevel.setText(String.valueOf(worldFragment.getUserRank()));
        } else if (type == 2){
            mTvLevel.setText(String.valueOf(perseveranceFragment.getUserRank()));
        } else {
            mTvLevel.setText(String.valueOf(worldFragment.getUserRank()));
        }

    }
}
