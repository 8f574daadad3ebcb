/*
 * Fills a course description screen from a CourseInfoEntity: description, highlights, outline
 * image, target audience and purchase notes. Each section is shown only when its text is non-empty
 * and set to View.GONE otherwise. courseInfo may arrive before or after the views are bound, so
 * updateViews is called from both setCourseInfo and initViews and does nothing until both are
 * present. The outline image is fetched as a file, shown at a scale fitted to the screen, and
 * opens a full-screen image browser when tapped.
 */
package com.prisarel.LandKing.ui.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.CourseInfoEntity;
import com.prisarel.LandKing.event.ImageEvent;
import com.prisarel.LandKing.ui.activity.ImageBrowseActivity;
import com.prisarel.LandKing.utils.FileUtils;
import com.prisarel.glidemodel.GlideWith;

import java.io.File;
import java.util.Arrays;

public class CourseIntroductionFragment extends BaseFragment{
    @BindView(R.id.tv_course_description)
    TextView mTvCourseDescription;
    @BindView(R.id.layout_course_hignlights)
    LinearLayout mLayoutCourseHignlights;
    @BindView(R.id.tv_course_hignlights)
    TextView mTvCourseHignlights;
    @BindView(R.id.layout_course_outline)
    LinearLayout mLayoutCourseOutline;
    @BindView(R.id.img_course_outline)
    SubsamplingScaleImageView mImgCourseOutline;
    @BindView(R.id.layout_suitable_crowd)
    LinearLayout mLayoutSuitableCrowd;
    @BindView(R.id.tv_suitable_crowd)
    TextView mTvSuitableCrowd;
    @BindView(R.id.layout_purchase_notes)
    LinearLayout mLayoutPurchaseNotes;
    @BindView(R.id.tv_purchase_notes)
    TextView mTvPurchaseNotes;


    /**
     * Stays null until setCourseInfo is called; while null, updateViews leaves the views as
     * inflated and a tap on the outline shows a toast instead of opening the browser.
     */
    private CourseInfoEntity courseInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_courseintroduction;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void initViews() {
        updateViews();
        mImgCourseOutline.setOnClickListener(v -> onOutlineImageClick(v));
    }

    private void onOutlineImageClick(View v) {
        if(courseInfo == null){
            showToast("预览资源不存在");
            return;
        }
        openImageBrowser(mImgCourseOutline,courseInfo.getOutlineImg());
    }

    private void updateViews() {
        // The layouts are null before binding and after unbinding, so a setCourseInfo call at
        // those times returns here and initViews repeats the update later.
        if(courseInfo == null || mLayoutCourseHignlights == null || mLayoutCourseOutline == null
                || mLayoutSuitableCrowd == null || mLayoutPurchaseNotes == null){
            return;
        }
        // A section's header layout and its text are toggled together; the description has no
        // header, so only its text view changes.
        if(TextUtils.isEmpty(courseInfo.getDesc())){
            mTvCourseDescription.setVisibility(View.GONE);
        }else{
            mTvCourseDescription.setVisibility(View.VISIBLE);
            mTvCourseDescription.setText(courseInfo.getDesc());
        }
        if(TextUtils.isEmpty(courseInfo.getHighlight())){
            mTvCourseHignlights.setVisibility(View.GONE);
            mLayoutCourseHignlights.setVisibility(View.GONE);
        }else{
            mLayoutCourseHignlights.setVisibility(View.VISIBLE);
            mTvCourseHignlights.setVisibility(View.VISIBLE);
            mTvCourseHignlights.setText(courseInfo.getHighlight());
        }
        if(TextUtils.isEmpty(courseInfo.getOutlineImg())){
            mImgCourseOutline.setVisibility(View.GONE);
            mLayoutCourseOutline.setVisibility(View.GONE);
        }else{
            mImgCourseOutline.setVisibility(View.VISIBLE);
            mLayoutCourseOutline.setVisibility(View.VISIBLE);
            // Loaded as a file rather than a bitmap so the subsampling view can read it from its
            // path; the view is filled only when the download completes.
            GlideWith.with(this)
                    .asFile()
                    .load(courseInfo.getOutlineImg())
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                            // The screen-fitted scale from FileUtils becomes the initial zoom,
                            // with the centre point at (0,0) and orientation 0.
                            float scale = FileUtils.getScaleToScreen(getActivity(),file.getAbsolutePath());
                            mImgCourseOutline.setImage(ImageSource.uri(file.getAbsolutePath()
                            ), new ImageViewState(scale, new PointF(0, 0),0));
                        }
                    });

        }
        if(TextUtils.isEmpty(courseInfo.getTargetPeople())){
            mTvSuitableCrowd.setVisibility(View.GONE);
            mLayoutSuitableCrowd.setVisibility(View.GONE);
        }else{
            mLayoutSuitableCrowd.setVisibility(View.VISIBLE);
            mTvSuitableCrowd.setVisibility(View.VISIBLE);
            mTvSuitableCrowd.setText(courseInfo.getTargetPeople());
        }
        if(TextUtils.isEmpty(courseInfo.getPurchaseNotice())){
            mTvPurchaseNotes.setVisibility(View.GONE);
            mLayoutPurchaseNotes.setVisibility(View.GONE);
        }else{
            mLayoutPurchaseNotes.setVisibility(View.VISIBLE);
            mTvPurchaseNotes.setVisibility(View.VISIBLE);
            mTvPurchaseNotes.setText(courseInfo.getPurchaseNotice());
        }


    }


    /**
     * Stores the info and refreshes the views at once when they are already bound.
     */
    public void setCourseInfo(CourseInfoEntity courseInfo) {
        this.courseInfo = courseInfo;
        updateViews();
    }

    private void openImageBrowser(View transitionView, String imgUrl){
        // The browser receives a one-element list holding only the outline URL.
        ImageBrowseActivity.lanuchImageBrowse(activity, transitionView, ImageEvent.builder()
                .imageList(Arrays.asList(imgUrl))
                .position(1)
                .title("课程详情图片浏览")
                .build());
    }
}
