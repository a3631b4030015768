/*
 * Renders a mixed list built from WaitEvaluateData wrappers, with three row kinds: title rows from
 * TitleData, coach rows from WaitGoClassData.CoachListBean and lesson rows from
 * WaitGoClassData.LessonListBean. getItemViewType maps each wrapper's object to type 0, 1 or 2.
 * getView uses that type to inflate and tag the matching holder for a new view, or to read it back
 * from a recycled one, and then binds the row. Coach rows open SyllabusActivity or call
 * WaitEvaluateFragment.fragment.staActivity with 1, and lesson rows call it with 2. Thumbnails for
 * both go through showThumb, which loads a downsized image with Fresco.
 */
package com.gardetra.club.guangzhu.tabme.mycoach.mycoadchadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.TitleData;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.WaitGoClassData;
import com.gardetra.club.guangzhu.tabme.mycoach.view.SyllabusActivity;
import com.gardetra.club.guangzhu.tabme.mycoach.view.WaitEvaluateFragment;
import com.gardetra.club.guangzhu.utils.WindowUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class WaitEvaluateAdapter extends BaseAdapter {

    /**
     * Context used to start SyllabusActivity from coach rows.
     */
    private Context mContext;
    /**
     * Mixed row list; each element's object field decides its row type, and a null list gives zero
     * rows.
     */
    private List<WaitEvaluateData> mdata;

    public void setFlag1(boolean flag1) {
        this.flag1 = flag1;
    }

    private boolean flag1;
    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMdata(List<WaitEvaluateData> mdata) {
        this.mdata = mdata;
    }

    public List<WaitEvaluateData> getMdata() {
        return mdata;
    }

    public WaitEvaluateAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mdata == null ? 0 : mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 数据中获取数据 判断几个样式
     * 0 是 时间样式
     * 1 是 私教样式
     * 2 是 团课的样式
     */
    @Override
    public int getViewTypeCount() {
        // Must equal the number of values getItemViewType can return (0 to 2); the list view keeps
        // one recycle pool per type, so a convertView handed to getView comes from a row of the
        // same type.
        return 3;
    }

    /**
     * 来控制获取那一个条目
     */
    @Override
    public int getItemViewType(int position) {
        // Each object is expected to be one of the three classes tested below; anything else keeps
        // this default of 0.
        int showtype = 0;
        WaitEvaluateData waitEvaluateData = mdata.get(position);
        // Tests run in order: a CoachListBean fails the TitleData test and yields 1, and a
        // LessonListBean falls through to yield 2.
        if (waitEvaluateData.object instanceof TitleData) {
            showtype = 0;
        } else if (waitEvaluateData.object instanceof WaitGoClassData.CoachListBean) {
            showtype = 1;
        } else if (waitEvaluateData.object instanceof WaitGoClassData.LessonListBean) {
            showtype = 2;
        }
        return showtype;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type is filled in below; the other two stay null and
        // are never touched for this row.
        WaitEvaluateTitleHodel waitEvaluateTitleHodel = null;
        WaitEvaluateHodel waitEvaluateHodel = null;
        WaitEvaluateMyTeamClassHodel waitEvaluateMyTeamClassHodel = null;
        // The type is computed once and drives inflation, tag reading and binding, so all three
        // steps agree on the holder class.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    // Each type inflates its own layout and tags it with its own holder class; the
                    // recycled branch relies on that pairing when it casts getTag().
                    convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.alreadyconfirmed_title, null);
                    waitEvaluateTitleHodel = new WaitEvaluateTitleHodel(convertView);
                    convertView.setTag(waitEvaluateTitleHodel);
                    break;
                case 1:
                    convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.waitevaluateitem, null);
                    waitEvaluateHodel = new WaitEvaluateHodel(convertView);
                    convertView.setTag(waitEvaluateHodel);
                    break;
                case 2:
                    convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.teamclass, null);
                    waitEvaluateMyTeamClassHodel = new WaitEvaluateMyTeamClassHodel(convertView);
                    convertView.setTag(waitEvaluateMyTeamClassHodel);
                    break;
                default:
                    break;
            }
        } else {
            // Recycled views come from the same type's pool, so the tag read here is the holder
            // class created for that type.
            switch (type) {
                case 0:
                    waitEvaluateTitleHodel = (WaitEvaluateTitleHodel) convertView.getTag();
                    break;
                case 1 :
                    waitEvaluateHodel = (WaitEvaluateHodel) convertView.getTag();
                    break;
                case 2:
                    waitEvaluateMyTeamClassHodel = (WaitEvaluateMyTeamClassHodel) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        // The wrapper is read again for binding, and its object is cast to the class that
        // getItemViewType matched.
        WaitEvaluateData waitEvaluateData = mdata.get(position);
        switch (type) {
            case 0:
                TitleData titleData = (TitleData) waitEvaluateData.object;
                // The AE_lll block shows only when a title row is first in the list, and is hidden
                // otherwise so recycled views do not keep it.
                if (position == 0) {
                    waitEvaluateTitleHodel.AE_lll.setVisibility(View.VISIBLE);
                } else {
                    waitEvaluateTitleHodel.AE_lll.setVisibility(View.GONE);
                }
                // On title rows the title text and the divider image are both set GONE.
                waitEvaluateTitleHodel.alreadyConfirmed_title.setVisibility(View.GONE);
                if (titleData.isFlag()){
                    waitEvaluateTitleHodel.alertfenge_image.setVisibility(View.GONE);
                }else{
                    waitEvaluateTitleHodel.alertfenge_image.setVisibility(View.GONE);
                }
                break;
            case 1:
             // Declared final so the click listeners below capture this row's bean; they are
             // reattached on every bind, so a recycled view never fires for its previous row.
             final    WaitGoClassData.CoachListBean coachListBean = (WaitGoClassData.CoachListBean) waitEvaluateData.object;
                if (coachListBean != null) {
                    if (position==0){
                        waitEvaluateHodel.topview.setVisibility(View.VISIBLE);
                    }else{
                        waitEvaluateHodel.topview.setVisibility(View.GONE);
                    }
                    waitEvaluateHodel.we_coadchname_tv.setText(coachListBean.getTitle());
                    waitEvaluateHodel.we_appetiontime_tv.setText(coachListBean.getTime());
                    // Same image rule as lesson rows: null, empty or containing "null" shows the
                    // tuankeka placeholder, and anything else goes to showThumb.
                    String url = coachListBean.getImage();
                    if (url != null && !"".equals(url)) {
                        if (url.contains("null")) {
                            waitEvaluateHodel.we_image_view.setImageResource(R.mipmap.tuankeka);
                        } else {
                            Uri uri = Uri.parse(url);
                            showThumb(uri, waitEvaluateHodel.we_image_view);
                        }
                    } else {
                        waitEvaluateHodel.we_image_view.setImageResource(R.mipmap.tuankeka);

                    }
                    waitEvaluateHodel.syllabus_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens SyllabusActivity with this coach bean's id under the "IdInfo"
                            // extra.
                            Intent intent = new Intent(mContext, SyllabusActivity.class);
                            intent.putExtra("IdInfo", coachListBean.getIdInfo());
                            mContext.startActivity(intent);
                        }
                    });
                    String times = coachListBean.getTimes();
                    if (times != null) {
                        // A session count of "1" hides the label. Otherwise it shows, e.g. "2"
                        // becomes "(2节)". A null count hides the label.
                        if ("1".equals(times)) {
                            waitEvaluateHodel.tv_jie.setVisibility(View.GONE);
                        } else {
                            waitEvaluateHodel.tv_jie.setVisibility(View.VISIBLE);
                            waitEvaluateHodel.tv_jie.setText("(" + times + "节)");
                        }
                    } else {
                        waitEvaluateHodel.tv_jie.setVisibility(View.GONE);
                    }
                    waitEvaluateHodel.gocomment_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Goes through the static WaitEvaluateFragment.fragment field, which
                            // must hold an instance when the click fires; coach rows pass 1 and
                            // lesson rows pass 2.
                            WaitEvaluateFragment.fragment.staActivity(coachListBean.getIdInfo(),1);
                        }
                    });
                }
                break;
            case 2:
                final WaitGoClassData.LessonListBean lessonListBean = (WaitGoClassData.LessonListBean) waitEvaluateData.object;
                if (lessonListBean!=null){
                    // The top view appears only when the lesson row is first in the list.
                    if (position==0){
                        waitEvaluateMyTeamClassHodel.topview.setVisibility(View.VISIBLE);
                    }else{
                        waitEvaluateMyTeamClassHodel.topview.setVisibility(View.GONE);
                    }
                    waitEvaluateMyTeamClassHodel.wa_coadchname_tv.setText(lessonListBean.getTitle());
                    waitEvaluateMyTeamClassHodel.couchname_tv.setText(lessonListBean.getTeacher());
                    waitEvaluateMyTeamClassHodel.leeasonaddress_tv.setText(lessonListBean.getRoom());
                    waitEvaluateMyTeamClassHodel.wa_appetiontime_tv.setText(lessonListBean.getTime());
                    String seatInfo=lessonListBean.getSeatInfo();
                    // Non-empty seatInfo is shown in white (#FFFFFF); otherwise people is shown in
                    // #98DD59, so a seatInfo of "" falls through to the people text in that
                    // colour. Both branches set the colour, so a recycled row does not keep the
                    // other one.
                    if (seatInfo!=null&&!"".equals(seatInfo)){
                        waitEvaluateMyTeamClassHodel.people_tv.setTextColor(Color.parseColor("#FFFFFF"));
                        waitEvaluateMyTeamClassHodel.people_tv.setText(lessonListBean.getSeatInfo());
                    }else{
                        waitEvaluateMyTeamClassHodel.people_tv.setTextColor(Color.parseColor("#98DD59"));
                        waitEvaluateMyTeamClassHodel.people_tv.setText(lessonListBean.getPeople());
                    }

                    waitEvaluateMyTeamClassHodel.lessonprice_tv.setText(lessonListBean.getPrice());

                    String lessonurl=lessonListBean.getImage();
                    if (lessonurl!=null&&!"".equals(lessonurl)){
                        if (lessonurl.contains("null")){
                            waitEvaluateMyTeamClassHodel.wa_image_view.setImageResource(R.mipmap.tuankeka);
                        }else{
                            Uri uri=Uri.parse(lessonurl);
                            showThumb(uri,waitEvaluateMyTeamClassHodel.wa_image_view);
                        }
                    }else{
                        waitEvaluateMyTeamClassHodel.wa_image_view.setImageResource(R.mipmap.tuankeka);

                    }
                    // Reads the id from the bean captured at this bind and hands it to the
                    // fragment with 2.
                    waitEvaluateMyTeamClassHodel.tuankego_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id=lessonListBean.getIdInfo();
                            WaitEvaluateFragment.fragment.staActivity(id,2);
                        }
                    });

                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Holder for waitevaluateitem rows (type 1), looked up once per inflated view and kept in its
     * tag.
     */
    public static class WaitEvaluateHodel {
        private View root;
        private SimpleDraweeView we_image_view;
        private TextView we_coadchname_tv;
        private TextView we_appetiontime_tv;
        private TextView we_consumetime1_tv;
        private TextView syllabus_tv;
        private TextView gocomment_tv;
        private TextView tv_jie;
        private View topview;

        public WaitEvaluateHodel(View root) {
            this.root = root;
            we_image_view = (SimpleDraweeView) root.findViewById(R.id.we_image_view);
            we_coadchname_tv = (TextView) root.findViewById(R.id.we_coadchname_tv);
            we_appetiontime_tv = (TextView) root.findViewById(R.id.we_appetiontime_tv);
            syllabus_tv = (TextView) root.findViewById(R.id.syllabus_tv);
            gocomment_tv = (TextView) root.findViewById(R.id.gocomment_tv);
            tv_jie=(TextView) root.findViewById(R.id.tv_jie);
            topview=root.findViewById(R.id.topview);
        }
    }

    /**
     * Holder for alreadyconfirmed_title rows, used by type 0.
     */
    private static class WaitEvaluateTitleHodel {
        private View root3;
        private TextView alreadyConfirmed_title;
        private ImageView alertfenge_image;
        private LinearLayout AE_lll;

        public WaitEvaluateTitleHodel(View root) {
            this.root3 = root;
            alreadyConfirmed_title = (TextView) root.findViewById(R.id.alreadyConfirmed_title);
            alertfenge_image = (ImageView) root.findViewById(R.id.alertfenge_image);
            AE_lll=(LinearLayout) root.findViewById(R.id.AE_lll);
        }
    }

    /**
     * Same loading as the confirmed-list adapter's showThumb: a request resized to 144 through
     * WindowUtils.dp2px on both sides, with the view's old controller passed along so Fresco can
     * reuse it when a recycled row is rebound.
     */
    public void showThumb(Uri uri, SimpleDraweeView simpleDraweeView) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(WindowUtils.dp2px(ApplicationInfo.context, 144), WindowUtils.dp2px(ApplicationInfo.context, 144))).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = (PipelineDraweeControllerBuilder) builder.setImageRequest(request).setOldController(simpleDraweeView.getController());
        DraweeController build = pipelineDraweeControllerBuilder.setControllerListener(new BaseControllerListener()).build();
        simpleDraweeView.setController(build);
    }

    /**
     * Wrapper for one row; getItemViewType and getView look only at object, whose class
     * (TitleData, CoachListBean or LessonListBean) picks the row type.
     */
    public static class WaitEvaluateData {
        public int type;
        public String title;
        public Object object;
    }

    /**
     * Holder for teamclass rows (type 2), caching the lesson row's image, texts and tuankego_tv
     * button.
     */
    private static class WaitEvaluateMyTeamClassHodel {
        private View root;
        private View topview;
        private SimpleDraweeView wa_image_view;
        private TextView wa_coadchname_tv;
        private TextView couchname_tv;
        private TextView leeasonaddress_tv;
        private TextView wa_appetiontime_tv;
        private TextView people_tv;
        private TextView lessonprice_tv;
        private TextView tuankego_tv;

        public WaitEvaluateMyTeamClassHodel(View root) {
            this.root = root;
            topview=root.findViewById(R.id.topview);
            wa_image_view = (SimpleDraweeView) root.findViewById(R.id.wa_image_view);
            wa_coadchname_tv = (TextView) root.findViewById(R.id.wa_coadchname_tv);
            couchname_tv = (TextView) root.findViewById(R.id.couchname_tv);
            leeasonaddress_tv = (TextView) root.findViewById(R.id.leeasonaddress_tv);
            wa_appetiontime_tv = (TextView) root.findViewById(R.id.wa_appetiontime_tv);
            people_tv = (TextView) root.findViewById(R.id.people_tv);
            lessonprice_tv = (TextView) root.findViewById(R.id.lessonprice_tv);
            tuankego_tv = (TextView) root.findViewById(R.id.tuankego_tv);
        }
    }
}
