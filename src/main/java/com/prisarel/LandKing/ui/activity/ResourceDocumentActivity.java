/*
 * Shows one course document passed as the Serializable "data" extra: the course title in the
 * toolbar, then the section title and content. getLayout reads the extra before the layout is set.
 * initView and initData both stop when it is missing, and initView also toasts and goes back.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.CourseResourceEntity;

/**
 * 课程章节中的文档
 * */
public class ResourceDocumentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    private CourseResourceEntity resource;

    @Override
    public int getLayout() {
        // Null when the extra is absent; a non-matching type would fail this cast.
        resource = (CourseResourceEntity) getIntent().getSerializableExtra("data");
        return R.layout.activity_resoure_document;
    }

    @Override
    public void initView() {
        if (resource == null){
            toast("资源不存在");
            // Leaves the screen; initData still checks resource because it may run anyway.
            onBackPressed();
            return;
        }
        setToolBar(mToolbar,resource.getCourseTitle(),false);
    }

    @Override
    public void initData() {
        if (resource == null){
            return;
        }
        mTvTitle.setText(resource.getSectionTitle());
        mTvContent.setText(resource.getContent());
    }
}
