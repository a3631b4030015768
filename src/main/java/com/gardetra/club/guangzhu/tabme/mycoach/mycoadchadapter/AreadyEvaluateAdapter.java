/*
 * Fills a list with a mix of three row kinds: section titles, coach-session reviews and lesson
 * reviews. The caller hands in wrapper items through setMdata. getItemViewType picks a row kind
 * from the runtime class of each wrapper's object field; the wrapper's own type and title fields
 * are never consulted. getView inflates or reuses the layout for that kind and keeps a holder in
 * the view tag. It then binds text, rating, up to three tags, an avatar loaded through showThumb,
 * and the evaluation time.
 */
package com.gardetra.club.guangzhu.tabme.mycoach.mycoadchadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.AreadyEvaluateDATA;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.TitleData;
import com.gardetra.club.guangzhu.tabme.mycoach.view.SyllabusActivity;
import com.gardetra.club.guangzhu.utils.WindowUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：已评价全部
 */
public class AreadyEvaluateAdapter extends BaseAdapter {

    /**
     * Used only to start SyllabusActivity from a row click; every layout here is inflated from the
     * application-wide context instead.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so later changes by the caller show up on the next bind. A
     * null list reports a count of zero.
     */
    private List<AreadyEvaluateData> mdata;

    public AreadyEvaluateAdapter(Context context) {
        mContext = context;
    }

    /**
     * Generic row wrapper. Only the class of object decides how the row is drawn: TitleData,
     * CoachListBean or LessonListBean.
     */
    public static class AreadyEvaluateData {
        public int type;
        public String title;
        public Object object;
    }

    /**
     * Only swaps the reference and does not notify the list, so the caller must refresh the view
     * after calling this.
     */
    public void setMdata(List<AreadyEvaluateData> mdata) {
        this.mdata = mdata;
    }

    public List<AreadyEvaluateData> getMdata() {
        return mdata;
    }

    @Override
    public int getCount() {
        // Guards against a list that was never set, so the list view asks for no rows and never
        // reaches the unguarded get calls below.
        return mdata == null ? 0 : mdata.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so it throws if the list is null or the position is out of
        // range.
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //三层模型
        EvaluateHodel evaluateHodel = null;
        AreadyEvaluateTitleHodel areadyEvaluateTitleHodel = null;
        AreadyEvaluateClassHodel areadyEvaluateClassHodel = null;
        // The kind is computed before choosing a layout because a recycled view must be reused
        // only for a row of the same kind.
        final int type = getItemViewType(position);
        // A fresh view gets a new holder stored in its tag, so later reuse can skip the
        // findViewById lookups.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.alreadyconfirmed_title, null);
                    areadyEvaluateTitleHodel = new AreadyEvaluateTitleHodel(convertView);
                    convertView.setTag(areadyEvaluateTitleHodel);
                    break;
                case 1:
                    convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.areadyevaluate_item, null);
                    evaluateHodel = new EvaluateHodel(convertView);
                    convertView.setTag(evaluateHodel);
                    break;
                case 2:
                    convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.leagueclass_item, null);
                    areadyEvaluateClassHodel = new AreadyEvaluateClassHodel(convertView);
                    convertView.setTag(areadyEvaluateClassHodel);
                    break;
            }
        } else {
            // The list view only passes back a view of the same type that getItemViewType
            // reported, so each tag can be cast to the matching holder.
            switch (type) {
                case 0:
                    areadyEvaluateTitleHodel = (AreadyEvaluateTitleHodel) convertView.getTag();
                    break;
                case 1:
                    evaluateHodel = (EvaluateHodel) convertView.getTag();
                    break;
                case 2:
                    areadyEvaluateClassHodel = (AreadyEvaluateClassHodel) convertView.getTag();
                    break;
            }
        }
        // Read again here; the same list entry was already inspected by getItemViewType.
        AreadyEvaluateData areadyEvaluateData = mdata.get(position);

        switch (type) {
            case 0:
                TitleData tiledt = (TitleData) areadyEvaluateData.object;

                // Only the first row of the whole list shows the top block; later title rows hide
                // it. Because views are recycled, both branches must set visibility explicitly.
                if (position == 0) {
                    areadyEvaluateTitleHodel.AE_lll.setVisibility(View.VISIBLE);
                } else {
                    areadyEvaluateTitleHodel.AE_lll.setVisibility(View.GONE);
                }
                // The title text view is hidden on every title row, whatever the TitleData holds.
                areadyEvaluateTitleHodel.alreadyConfirmed_title.setVisibility(View.GONE);
                if (tiledt.isFlag()) {
                    areadyEvaluateTitleHodel.alertfenge_image.setVisibility(View.GONE);
                } else {
                    areadyEvaluateTitleHodel.alertfenge_image.setVisibility(View.GONE);
                }
                break;
            case 1:
                // A type 1 row means getItemViewType saw a CoachListBean, so this cast matches it.
                final AreadyEvaluateDATA.CoachListBean coachListBean = (AreadyEvaluateDATA.CoachListBean) areadyEvaluateData.object;
                if (coachListBean != null) {
                    // Same first-row-only rule as for title rows, applied to the coach row's top
                    // spacer.
                    if (position == 0) {
                        evaluateHodel.topview.setVisibility(View.VISIBLE);
                    } else {
                        evaluateHodel.topview.setVisibility(View.GONE);
                    }
                    evaluateHodel.ae_coadchname_tv.setText(coachListBean.getTitle());
                    evaluateHodel.ae_appetiontime_tv.setText(coachListBean.getTime());
                    evaluateHodel.ae_consumetime1_tv.setText(coachListBean.getDate());
                    // The bean's score goes straight into the rating bar.
                    evaluateHodel.ae_ratingBar.setRating(coachListBean.getScore());
                    String evaText = coachListBean.getEvaluate();
                    // A null or empty evaluation shows placeholder text instead of a blank line.
                    if ("".equals(evaText) || evaText == null) {
                        evaluateHodel.ae_evaluate_tv.setText("暂无评价");
                    } else {
                        evaluateHodel.ae_evaluate_tv.setText(coachListBean.getEvaluate());
                    }
                    //课
                    String times = coachListBean.getTimes();
                    // The session count is shown only when it is present and not exactly "1". For
                    // example, times "3" displays "(3节）", while "1" or null hides the label.
                    if (times != null) {
                        if ("1".equals(times)) {
                            evaluateHodel.tv_jie.setVisibility(View.GONE);
                        } else {
                            evaluateHodel.tv_jie.setVisibility(View.VISIBLE);
                            evaluateHodel.tv_jie.setText("(" + times + "节）");
                        }
                    } else {
                        evaluateHodel.tv_jie.setVisibility(View.GONE);
                    }
                    //标签
                    final EvaluateHodel finalEvaluateHodel1 = evaluateHodel;
                    List<AreadyEvaluateDATA.CoachListBean.TagsBean> tags = coachListBean.getTags();
                    final List<AreadyEvaluateDATA.CoachListBean.TagsBean> newtags = new ArrayList<>();
                    // Caps the display at three tags. Five tags fill newtags with indexes 0, 1 and
                    // 2; three tags are passed through unchanged, so no more than three ever
                    // appear.
                    if (tags != null && tags.size() > 0) {
                        TagAdapter tagAdapter;
                        if (tags.size() >= 4) {
                            //取前三个
                            for (int i = 0; i < 3; i++) {
                                newtags.add(tags.get(i));
                            }
                            tagAdapter = new TagAdapter<AreadyEvaluateDATA.CoachListBean.TagsBean>(newtags) {
                                @Override
                                public View getView(FlowLayout parent, int position, AreadyEvaluateDATA.CoachListBean.TagsBean tagsBean) {
                                    TextView tv = (TextView) LayoutInflater.from(ApplicationInfo.getInstance())
                                            .inflate(R.layout.tag_item, finalEvaluateHodel1.flowlayout_team, false);
                                    tv.setText(tagsBean.getTitle());
                                    return tv;
                                }
                            };

                        } else {
                            tagAdapter = new TagAdapter<AreadyEvaluateDATA.CoachListBean.TagsBean>(tags) {
                                @Override
                                public View getView(FlowLayout parent, int position, AreadyEvaluateDATA.CoachListBean.TagsBean tagsBean) {
                                    TextView tv = (TextView) LayoutInflater.from(ApplicationInfo.getInstance())
                                            .inflate(R.layout.tag_item, finalEvaluateHodel1.flowlayout_team, false);
                                    tv.setText(tagsBean.getTitle());
                                    return tv;
                                }
                            };

                        }
                        // Setting a new adapter on every bind replaces any tags left from the row
                        // this view showed before.
                        evaluateHodel.flowlayout_team.setAdapter(tagAdapter);
                    } else {
                        // With no tags, the flow layout's children are removed so a recycled view
                        // does not keep another row's tags.
                        evaluateHodel.flowlayout_team.removeAllViews();
                    }

                    //图片
                    if (!TextUtils.isEmpty(coachListBean.getImage())) {
                        if (coachListBean.getImage().contains("null")) {
                            evaluateHodel.ae_image_view.setImageResource(R.mipmap.defheadpic);
                        } else {
                            Uri imageUri = Uri.parse(coachListBean.getImage());
                            showThumb(imageUri, evaluateHodel.ae_image_view);
                        }
                    } else {
                        evaluateHodel.ae_image_view.setImageResource(R.mipmap.defheadpic);
                    }
                    // The listener is set again on every bind so that it captures this row's bean
                    // rather than the bean of the row the view first showed. The click opens
                    // SyllabusActivity with the bean's IdInfo.
                    evaluateHodel.class_biao_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SyllabusActivity.class);
                            intent.putExtra("IdInfo", coachListBean.getIdInfo());
                            mContext.startActivity(intent);
                        }
                    });

                    //评价完成时间
                    String commentDate = coachListBean.getCommentDate();
                    // The evaluation time line appears only when the date is non-null and
                    // non-empty; otherwise it is hidden so a recycled view cannot show a stale
                    // date.
                    if (commentDate != null && !commentDate.equals("")) {
                        evaluateHodel.tvScTime.setVisibility(View.VISIBLE);
                        evaluateHodel.tvScTime.setText("评价时间: " + commentDate);
                    } else {
                        evaluateHodel.tvScTime.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                // A type 2 row means getItemViewType saw a LessonListBean.
                AreadyEvaluateDATA.LessonListBean lessonListBean = (AreadyEvaluateDATA.LessonListBean) areadyEvaluateData.object;
                if (lessonListBean != null) {
                    // Same first-row-only rule for the lesson row's top spacer.
                    if (position == 0) {
                        areadyEvaluateClassHodel.topview.setVisibility(View.VISIBLE);
                    } else {
                        areadyEvaluateClassHodel.topview.setVisibility(View.GONE);
                    }

                }
                String ttl = lessonListBean.getTitle();
                // A null title is written as empty text so the previous row's title does not
                // remain on a recycled view.
                if (ttl != null) {
                    areadyEvaluateClassHodel.ae_coadchname_tv.setText(ttl + "");
                } else {
                    areadyEvaluateClassHodel.ae_coadchname_tv.setText("");
                }
                String time = lessonListBean.getTime();
                // A null time hides the time view and also clears its text.
                if (time != null) {
                    areadyEvaluateClassHodel.ae_classconsumetime1_tv.setVisibility(View.VISIBLE);
                    areadyEvaluateClassHodel.ae_classconsumetime1_tv.setText(time + "");
                } else {
                    areadyEvaluateClassHodel.ae_classconsumetime1_tv.setVisibility(View.GONE);
                    areadyEvaluateClassHodel.ae_classconsumetime1_tv.setText("");
                }
                // The lesson's teacher name is shown in the view that the coach row uses for its
                // time.
                areadyEvaluateClassHodel.ae_classratingBar.setRating(lessonListBean.getScore());
                areadyEvaluateClassHodel.ae_classappetiontime_tv.setText(lessonListBean.getTeacher());
                String evaText1 = lessonListBean.getEvaluate();
                // Same null-or-empty placeholder rule as for coach rows.
                if ("".equals(evaText1) || evaText1 == null) {
                    areadyEvaluateClassHodel.ae_classevaluate_tv.setText("暂无评价");
                } else {
                    areadyEvaluateClassHodel.ae_classevaluate_tv.setText(lessonListBean.getEvaluate());
                }
                //标签
                List<AreadyEvaluateDATA.LessonListBean.TagsBean> tags = lessonListBean.getTags();
                final List<AreadyEvaluateDATA.LessonListBean.TagsBean> newtags = new ArrayList<>();
                // Lesson tags show their message rather than their title and keep the same
                // three-tag cap. With four or more tags, an empty message leaves whatever text the
                // tag layout already has. With fewer than four, an empty message shows placeholder
                // text.
                if (tags != null && tags.size() > 0) {
                    if (tags.size() >= 4) {
                        //取前三个
                        for (int i = 0; i < 3; i++) {
                            newtags.add(tags.get(i));
                        }
                        final AreadyEvaluateClassHodel finalAreadyEvaluateClassHodel = areadyEvaluateClassHodel;
                        TagAdapter tagAdapter = new TagAdapter<AreadyEvaluateDATA.LessonListBean.TagsBean>(newtags) {
                            @Override
                            public View getView(FlowLayout parent, int position, AreadyEvaluateDATA.LessonListBean.TagsBean tagsBean) {
                                TextView tv = (TextView) LayoutInflater.from(ApplicationInfo.getInstance())
                                        .inflate(R.layout.tag_item, finalAreadyEvaluateClassHodel.classflowlayout_team, false);
                                if (tagsBean.getMessage() != null && !"".equals(tagsBean.getMessage())) {
                                    tv.setText(tagsBean.getMessage());
                                }
                                return tv;
                            }
                        };
                        areadyEvaluateClassHodel.classflowlayout_team.setAdapter(tagAdapter);
                    } else {
                        final AreadyEvaluateClassHodel finalAreadyEvaluateClassHodel1 = areadyEvaluateClassHodel;
                        TagAdapter tagAdapter = new TagAdapter<AreadyEvaluateDATA.LessonListBean.TagsBean>(tags) {
                            @Override
                            public View getView(FlowLayout parent, int position, AreadyEvaluateDATA.LessonListBean.TagsBean tagsBean) {
                                TextView tv = (TextView) LayoutInflater.from(ApplicationInfo.getInstance())
                                        .inflate(R.layout.tag_item, finalAreadyEvaluateClassHodel1.classflowlayout_team, false);
                                if (tagsBean.getMessage() != null && !"".equals(tagsBean.getMessage())) {
                                    tv.setText(tagsBean.getMessage());
                                } else {
                                    tv.setText("暂无标签");
                                }
                                return tv;
                            }
                        };
                        areadyEvaluateClassHodel.classflowlayout_team.setAdapter(tagAdapter);
                    }
                } else {
                    final AreadyEvaluateClassHodel finalAreadyEvaluateClassHodel1 = areadyEvaluateClassHodel;
                    TagAdapter tagAdapter = new TagAdapter<AreadyEvaluateDATA.LessonListBean.TagsBean>(tags) {
                        @Override
                        public View getView(FlowLayout parent, int position, AreadyEvaluateDATA.LessonListBean.TagsBean tagsBean) {
                            TextView tv = (TextView) LayoutInflater.from(ApplicationInfo.getInstance())
                                    .inflate(R.layout.tag_item, finalAreadyEvaluateClassHodel1.classflowlayout_team, false);
                            if (tagsBean.getMessage() != null && !"".equals(tagsBean.getMessage())) {
                                tv.setText(tagsBean.getMessage());
                            } else {
                                tv.setText("暂无标签");
                            }
                            return tv;
                        }
                    };
                    areadyEvaluateClassHodel.classflowlayout_team.setAdapter(tagAdapter);
                }
                // Same image rule as the coach row: empty, or containing "null", means the default
                // picture.
                if (!TextUtils.isEmpty(lessonListBean.getImage())) {
                    if (lessonListBean.getImage().contains("null")) {
                        areadyEvaluateClassHodel.simpleDraweeView.setImageResource(R.mipmap.defheadpic);
                    } else {
                        Uri imageUri = Uri.parse(lessonListBean.getImage());
                        showThumb(imageUri, areadyEvaluateClassHodel.simpleDraweeView);
                    }
                } else {
                    areadyEvaluateClassHodel.simpleDraweeView.setImageResource(R.mipmap.defheadpic);
                }
                //评价完成时间
                String commentDate = lessonListBean.getCommentDate();
                // Same rule as the coach row for showing or hiding the evaluation time.
                if (commentDate != null && !commentDate.equals("")) {
                    areadyEvaluateClassHodel.tvTcTime.setVisibility(View.VISIBLE);
                    areadyEvaluateClassHodel.tvTcTime.setText("评价时间: " + commentDate);
                } else {
                    areadyEvaluateClassHodel.tvTcTime.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the range 0 to 2 returned by getItemViewType so the list view keeps a
        // separate recycle pool for each layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at 0, so an object of any other class, or a null object, is treated as a title
        // row.
        int showtype = 0;
        AreadyEvaluateData areadyEvaluateData = mdata.get(position);
        if (areadyEvaluateData.object instanceof TitleData) {
            showtype = 0;
        } else if (areadyEvaluateData.object instanceof AreadyEvaluateDATA.CoachListBean) {
            showtype = 1;
        } else if (areadyEvaluateData.object instanceof AreadyEvaluateDATA.LessonListBean) {
            showtype = 2;
        }
        return showtype;
    }

    /**
     * Caches the views of a title row. The holder is created once per inflated view and read back
     * from its tag.
     */
    private static class AreadyEvaluateTitleHodel {
        private View root3;
        private TextView alreadyConfirmed_title;
        private ImageView alertfenge_image;
        private LinearLayout AE_lll;

        public AreadyEvaluateTitleHodel(View root) {
            this.root3 = root;
            this.alreadyConfirmed_title = (TextView) root.findViewById(R.id.alreadyConfirmed_title);
            this.alertfenge_image = (ImageView) root.findViewById(R.id.alertfenge_image);
            AE_lll = (LinearLayout) root.findViewById(R.id.AE_lll);
        }
    }

    /**
     * Caches the lookups for a lesson row, inflated from leagueclass_item.
     */
    private static class AreadyEvaluateClassHodel {
        private View root;
        private View topview;
        private SimpleDraweeView simpleDraweeView;
        private TextView ae_coadchname_tv;
        private TextView ae_classappetiontime_tv;
        private TextView ae_classconsumetime1_tv;
        private TextView ae_classevaluate_tv;
        private RatingBar ae_classratingBar;
        private TagFlowLayout classflowlayout_team;
        private LinearLayout threetext_ll;
        private TextView tvTcTime;

        /**
         * Lesson-row tag views are looked up under classflowlayout_team and the evaluation time
         * under the tctime id, which differ from the coach row's ids.
         */
        public AreadyEvaluateClassHodel(View root) {
            this.root = root;
            this.topview = root.findViewById(R.id.topview);
            this.simpleDraweeView = (SimpleDraweeView) root.findViewById(R.id.simpleDraweeView);
            this.ae_coadchname_tv = (TextView) root.findViewById(R.id.ae_coadchname_tv);
            this.ae_classappetiontime_tv = (TextView) root.findViewById(R.id.ae_classappetiontime_tv);
            this.ae_classappetiontime_tv = (TextView) root.findViewById(R.id.ae_classappetiontime_tv);
            this.ae_classconsumetime1_tv = (TextView) root.findViewById(R.id.ae_classconsumetime1_tv);
            this.ae_classevaluate_tv = (TextView) root.findViewById(R.id.ae_classevaluate_tv);
            this.ae_classratingBar = (RatingBar) root.findViewById(R.id.ae_classratingBar);
            this.classflowlayout_team = (TagFlowLayout) root.findViewById(R.id.classflowlayout_team);

            tvTcTime = (TextView) root.findViewById(R.id.item_already_comment_tctime);
        }
    }

    /**
     * Caches the lookups for a coach-session row, inflated from areadyevaluate_item.
     */
    public static class EvaluateHodel {
        private View root;
        private LinearLayout class_biao_ll;
        private TextView tv_jie,tvScTime;
        private TextView ae_coadchname_tv;
        private RatingBar ae_ratingBar;
        private TextView ae_evaluate_tv;
        private TagFlowLayout flowlayout_team;
        private TextView ae_appetiontime_tv;
        private TextView ae_consumetime1_tv;
        private View topview;
        private TextView kechengbiao_sj;
        private SimpleDraweeView ae_image_view;

        /**
         * Views are found once here; getView reads these fields on every bind.
         */
        public EvaluateHodel(View root) {
            this.root = root;
            class_biao_ll = (LinearLayout) root.findViewById(R.id.class_biao_ll);
            ae_image_view = (SimpleDraweeView) root.findViewById(R.id.ae_image_view);
            this.ae_coadchname_tv = (TextView) root.findViewById(R.id.ae_coadchname_tv);
            this.ae_appetiontime_tv = (TextView) root.findViewById(R.id.ae_appetiontime_tv);
            this.ae_consumetime1_tv = (TextView) root.findViewById(R.id.ae_consumetime1_tv);
            this.ae_ratingBar = (RatingBar) root.findViewById(R.id.ae_ratingBar);
            this.ae_evaluate_tv = (TextView) root.findViewById(R.id.ae_evaluate_tv);
            this.flowlayout_team = (TagFlowLayout) root.findViewById(R.id.flowlayout_team);
            this.topview = root.findViewById(R.id.topview);
            tv_jie = (TextView) root.findViewById(R.id.tv_jie);
            kechengbiao_sj = (TextView) root.findViewById(R.id.kechengbiao_sj);

            tvScTime = (TextView) root.findViewById(R.id.item_already_comment_sctime);
        }
    }

    //显示缩略图
    public void showThumb(Uri uri, SimpleDraweeView mThumbView) {
        // Asks Fresco to decode the image at most 144 dp square, converted to pixels by
        // WindowUtils.dp2px, so small avatars are not decoded at full size.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(WindowUtils.dp2px(ApplicationInfo.context, 144.0F), WindowUtils.dp2px(ApplicationInfo.context, 144.0F)))
                .build();
        // Passing the view's current controller lets Fresco reuse it when a recycled row gets a
        // new image. The BaseControllerListener has no overrides and does nothing.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(mThumbView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        // Replaces any earlier request on this view, so a recycled row loads only its own image.
        mThumbView.setController(controller);
    }
}
