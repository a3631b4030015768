/*
 * Feeds a ListView with rows built from a list of AlreadyConfirmedData wrappers, each holding a
 * title, a coach booking or a group lesson booking in its object field. getItemViewType picks
 * layout type 0, 1 or 2 from the runtime class of that object. getView inflates or reuses a row of
 * that type, keeps its child views in a holder stored as the view's tag, then fills it from the
 * wrapped bean. Coach rows open a syllabus screen on tap and, when their flag allows, a cancel
 * screen, while a lesson row's cancel tap calls WaitGoClassFragment.fragment. Images load through
 * showThumb, which has Fresco decode them at a reduced size.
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
import com.gardetra.club.guangzhu.tabhome.CompleteOppintmentActivity;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.TitleData;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.WaitGoClassData;
import com.gardetra.club.guangzhu.tabme.mycoach.view.SyllabusActivity;
import com.gardetra.club.guangzhu.tabme.mycoach.view.WaitGoClassFragment;
import com.gardetra.club.guangzhu.utils.WindowUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class AlreadyConfirmedAdapter extends BaseAdapter {

    /**
     * Context used both to inflate row layouts and to start activities from row taps.
     */
    private Context mContext;
    /**
     * Rows in display order; a position passed in by the ListView indexes straight into this list.
     */
    private List<AlreadyConfirmedData> mdata;

    /**
     * Replaces the row list by reference; as with any BaseAdapter, the ListView shows the new rows
     * only after notifyDataSetChanged is called.
     */
    public void setMdata(List<AlreadyConfirmedData> mdata) {
        this.mdata = mdata;
    }

    public AlreadyConfirmedAdapter(Context context) {
        mContext = context;
    }

    public List<AlreadyConfirmedData> getMdata() {
        return mdata;
    }

    @Override
    public int getCount() {
        // Returns 0 while no list has been set, so the ListView asks for no rows until data
        // arrives.
        return mdata == null ? 0 : mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot in the list rather than a
        // particular booking.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //取得布局是哪一个布局
        int type = getItemViewType(position);
        // Only the holder matching type is assigned below; the other two stay null and are not
        // read for this row.
        AlreadyConfirmedHodel alreadyConfirmedHodel = null;
        AlreadyConfirmedSIJIAOHodel alreadyConfirmedSIJIAOHodel = null;
        AlreadyConfirmedTitleHodel alreadyConfirmedTitleHodel = null;
        //第一次加载此界面
        if (convertView == null) {
            // With no view to reuse, the layout for this type is inflated and a new holder is
            // attached as its tag, so later binds skip the findViewById lookups.
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.alreadyconfirmed_title, null);
                    alreadyConfirmedTitleHodel = new AlreadyConfirmedTitleHodel(convertView);
                    convertView.setTag(alreadyConfirmedTitleHodel);
                    break;
                case 1:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.alreadyconfirmed, null);
                    alreadyConfirmedHodel = new AlreadyConfirmedHodel(convertView);
                    convertView.setTag(alreadyConfirmedHodel);
                    break;
                case 2:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.alreadyconfirmed_item, null);
                    alreadyConfirmedSIJIAOHodel = new AlreadyConfirmedSIJIAOHodel(convertView);
                    convertView.setTag(alreadyConfirmedSIJIAOHodel);
                    break;
            }
        } else {
            // The ListView recycles views per view type, so a reused view here always has the
            // holder class for this type as its tag and the cast matches.
            switch (type) {
                case 0:
                    alreadyConfirmedTitleHodel = (AlreadyConfirmedTitleHodel) convertView.getTag();
                    break;
                case 1:
                    alreadyConfirmedHodel = (AlreadyConfirmedHodel) convertView.getTag();
                    break;
                case 2:
                    alreadyConfirmedSIJIAOHodel = (AlreadyConfirmedSIJIAOHodel) convertView.getTag();
                    break;
            }

        }
        // The bean is read after either path has produced a holder, so new and recycled rows are
        // filled by the same code below.
        AlreadyConfirmedData alreadyConfirmedData = mdata.get(position);
        switch (type) {
            case 0:
                // Title rows hide their title text in every case; only the top block and the
                // divider image are set per row.
                TitleData titleData = (TitleData) alreadyConfirmedData.object;
                alreadyConfirmedTitleHodel.alreadyConfirmed_title.setVisibility(View.GONE);
                // Only the first row shows the top block, e.g. position 0 shows it and position 5
                // hides it; both branches set visibility so a recycled view does not keep an
                // earlier state.
                if (position == 0) {
                    alreadyConfirmedTitleHodel.AE_lll.setVisibility(View.VISIBLE);
                } else {
                    alreadyConfirmedTitleHodel.AE_lll.setVisibility(View.GONE);
                }
                if (titleData.isFlag()) {
                    alreadyConfirmedTitleHodel.alertfenge_image.setVisibility(View.GONE);
                } else {
                    alreadyConfirmedTitleHodel.alertfenge_image.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Type 1 rows hold a coach booking, cast to CoachListBean to match the instanceof
                // test in getItemViewType.
                final WaitGoClassData.CoachListBean coachListBean = (WaitGoClassData.CoachListBean) alreadyConfirmedData.object;
                if (coachListBean != null) {
                    if (position == 0) {
                        alreadyConfirmedHodel.topview.setVisibility(View.VISIBLE);
                    } else {
                        alreadyConfirmedHodel.topview.setVisibility(View.GONE);
                    }
                    alreadyConfirmedHodel.ac_coadchname_tv.setText(coachListBean.getTitle());
                    alreadyConfirmedHodel.ac_appetiontime_tv.setText(coachListBean.getTime());
                    alreadyConfirmedHodel.ac_consumetime1_tv.setText(coachListBean.getInfo());
                }
                String url = coachListBean.getImage();
                if (url != null && !"".equals(url)) {
                    if (url.contains("null")) {
                        alreadyConfirmedHodel.ac_image_view.setImageResource(R.mipmap.tuankeka);

                    } else {
                        Uri uri = Uri.parse(coachListBean.getImage());
                        showThumb(uri, alreadyConfirmedHodel.ac_image_view);
                    }
                } else {
                    alreadyConfirmedHodel.ac_image_view.setImageResource(R.mipmap.tuankeka);
                }
                /**
                 *
                 * 私教课程表
                 *
                 */
                alreadyConfirmedHodel.syllabus_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens SyllabusActivity with this booking's IdInfo under the key IdInfo;
                        // the listener is set again on every bind, so a recycled row always opens
                        // its current bean.
                        Intent intent = new Intent(mContext, SyllabusActivity.class);
                        intent.putExtra("IdInfo", coachListBean.getIdInfo());
                        mContext.startActivity(intent);
                    }
                });


                // If times is "1", the session-count label is hidden. Any other value shows it in
                // brackets, so "3" displays "(3节）". A null times hides the label.
                String times = coachListBean.getTimes();
                if (times != null) {
                    if ("1".equals(times)) {
                        alreadyConfirmedHodel.tv_jie.setVisibility(View.GONE);
                    } else {
                        alreadyConfirmedHodel.tv_jie.setVisibility(View.VISIBLE);
                        alreadyConfirmedHodel.tv_jie.setText("(" + times + "节）");
                    }
                } else {
                    alreadyConfirmedHodel.tv_jie.setVisibility(View.GONE);
                }
                // If flag is "0", the cancel button is hidden. If it is "1", the button is shown
                // and enabled, and a tap opens CompleteOppintmentActivity with this entry's IdInfo
                // as "expendid". Any other value, or null, hides it.
                String flag = coachListBean.getFlag();
                // Hidden first so a recycled row that showed the button for an earlier bean starts
                // hidden; only a flag of 1 shows it again below.
                alreadyConfirmedHodel.cancelappointment_tv.setVisibility(View.GONE);
                if (flag != null) {
                    if ("0".equals(flag)) {
                        alreadyConfirmedHodel.cancelappointment_tv.setVisibility(View.GONE);
                    } else if ("1".equals(flag)) {
                        alreadyConfirmedHodel.cancelappointment_tv.setVisibility(View.VISIBLE);
                        alreadyConfirmedHodel.cancelappointment_tv.setText("取消预约");
                        alreadyConfirmedHodel.cancelappointment_tv.setEnabled(true);
                        alreadyConfirmedHodel.cancelappointment_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, CompleteOppintmentActivity.class);
                                intent.putExtra("expendid", coachListBean.getIdInfo());
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }

                break;
            case 2:
                // Type 2 rows hold a group lesson booking, cast to LessonListBean to match
                // getItemViewType.
                final WaitGoClassData.LessonListBean lessonListBean = (WaitGoClassData.LessonListBean) alreadyConfirmedData.object;
                if (lessonListBean != null) {
                    // Same rule as the other row types: the top block is shown only at position 0.
                    if (position == 0) {
                        alreadyConfirmedSIJIAOHodel.topview.setVisibility(View.VISIBLE);
                    } else {
                        alreadyConfirmedSIJIAOHodel.topview.setVisibility(View.GONE);
                    }
                }
                alreadyConfirmedSIJIAOHodel.wa_coadchname_tv.setText(lessonListBean.getTitle());
                alreadyConfirmedSIJIAOHodel.couchname_tv.setText(lessonListBean.getTeacher());
                alreadyConfirmedSIJIAOHodel.leeasonaddress_tv.setText(lessonListBean.getRoom());
                alreadyConfirmedSIJIAOHodel.wa_appetiontime_tv.setText(lessonListBean.getTime());
                String seatInfo = lessonListBean.getSeatInfo();
                // A non-empty seatInfo is shown in white; otherwise the people count is shown in
                // green. Both branches set the color, so a recycled row never keeps the other one.
                if (seatInfo != null && !"".equals(seatInfo)) {
                    alreadyConfirmedSIJIAOHodel.people_tv.setTextColor(Color.parseColor("#FFFFFF"));
                    alreadyConfirmedSIJIAOHodel.people_tv.setText(lessonListBean.getSeatInfo());
                } else {
                    alreadyConfirmedSIJIAOHodel.people_tv.setTextColor(Color.parseColor("#98DD59"));
                    alreadyConfirmedSIJIAOHodel.people_tv.setText(lessonListBean.getPeople());
                }

                // Price, title, teacher, room and time are shown as the bean gives them, with no
                // formatting.
                alreadyConfirmedSIJIAOHodel.lessonprice_tv.setText(lessonListBean.getPrice());
                String lessonurl = lessonListBean.getImage();
                if (lessonurl != null && !"".equals(lessonurl)) {
                    // Same check as the coach image: a null or empty URL, or one containing null,
                    // shows the default head picture.
                    if (lessonurl.contains("null")) {
                        alreadyConfirmedSIJIAOHodel.wa_image_view.setImageResource(R.mipmap.defheadpic);

                    } else {
                        Uri uri = Uri.parse(lessonListBean.getImage());
                        showThumb(uri, alreadyConfirmedSIJIAOHodel.wa_image_view);
                    }
                } else {
                    alreadyConfirmedSIJIAOHodel.wa_image_view.setImageResource(R.mipmap.defheadpic);
                }
                /**
                 *
                 * 取消约课事件
                 */
                alreadyConfirmedSIJIAOHodel.cancelappointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling is handed to the static WaitGoClassFragment.fragment, which
                        // must be set when the tap happens; the lesson's IdInfo identifies the
                        // booking to cancel.
                        WaitGoClassFragment.fragment.cancelAppointment(lessonListBean.getIdInfo());
                    }
                });
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 2, because the ListView keeps a
        // separate pool of recycled views for each type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An object that is none of the three bean classes, including a null object, fails every
        // instanceof test and falls back to type 0, the title layout.
        int showtype = 0;
        AlreadyConfirmedData alreadyConfirmedData = mdata.get(position);
        if (alreadyConfirmedData.object instanceof TitleData) {
            showtype = 0;
        } else if (alreadyConfirmedData.object instanceof WaitGoClassData.CoachListBean) {
            showtype = 1;
        } else if (alreadyConfirmedData.object instanceof WaitGoClassData.LessonListBean) {

            showtype = 2;
        }
        return showtype;
    }

    /**
     * Keeps the child views of a coach booking row so a reused row is filled without repeated
     * findViewById lookups.
     */
    private static class AlreadyConfirmedHodel {
        private View root;
        private SimpleDraweeView ac_image_view; //教练详情 头像
        private TextView ac_coadchname_tv; //教练名字
        private TextView ac_appetiontime_tv; //教练预约时间
        private TextView ac_consumetime1_tv; //选择几节课或几个人
        private TextView tv_jie;
        private TextView cancelappointment_tv;
        private TextView syllabus_tv; //私教课程表
        private View topview;

        public AlreadyConfirmedHodel(View root) {
            this.root = root;
            ac_image_view = root.findViewById(R.id.ac_image_view);
            ac_coadchname_tv = root.findViewById(R.id.ac_coadchname_tv);
            ac_appetiontime_tv = root.findViewById(R.id.ac_appetiontime_tv);
            ac_consumetime1_tv = root.findViewById(R.id.ac_consumetime1_tv);
            tv_jie = root.findViewById(R.id.tv_jie);
            cancelappointment_tv = root.findViewById(R.id.cancelappointment_tv);
            syllabus_tv = root.findViewById(R.id.syllabus_tv);
            topview = root.findViewById(R.id.topview);

        }
    }


    /**
     * Keeps the child views of a title row, found once when the row is inflated.
     */
    private static class AlreadyConfirmedTitleHodel {
        private View root3;
        private TextView alreadyConfirmed_title;
        private ImageView alertfenge_image;
        private LinearLayout AE_lll;


        public AlreadyConfirmedTitleHodel(View root) {
            root3 = root;
            alreadyConfirmed_title = root.findViewById(R.id.alreadyConfirmed_title);
            alertfenge_image = root.findViewById(R.id.alertfenge_image);
            AE_lll = root.findViewById(R.id.AE_lll);
        }
    }

    /**
     * Keeps the child views of a group lesson row, including its cancel control, found once when
     * the row is inflated.
     */
    private static class AlreadyConfirmedSIJIAOHodel {
        private View root;
        private SimpleDraweeView wa_image_view;   //团课 信息
        private TextView couchname_tv; //教练名字
        private TextView leeasonaddress_tv; //课程地址
        private TextView wa_appetiontime_tv; //预约时间
        private TextView people_tv; //预约人数
        private TextView lessonprice_tv; //团课价格
        private TextView wa_coadchname_tv;
        private TextView cancelappointment;
        private View topview;

        public AlreadyConfirmedSIJIAOHodel(View root) {
            this.root = root;
            topview = root.findViewById(R.id.topview);
            wa_image_view = root.findViewById(R.id.wa_image_view);
            couchname_tv = root.findViewById(R.id.couchname_tv);
            leeasonaddress_tv = root.findViewById(R.id.leeasonaddress_tv);
            wa_appetiontime_tv = root.findViewById(R.id.wa_appetiontime_tv);
            people_tv = root.findViewById(R.id.people_tv);
            lessonprice_tv = root.findViewById(R.id.lessonprice_tv);
            wa_coadchname_tv = root.findViewById(R.id.wa_coadchname_tv);
            cancelappointment = root.findViewById(R.id.cancelappointment);
        }
    }


    /**
     * Loads uri into draweeView through Fresco, asking the pipeline to resize the decoded image to
     * a square whose side is 144 dp converted to pixels by WindowUtils.dp2px, which keeps small
     * thumbnails from being decoded at full size.
     */
    public void showThumb(Uri uri, SimpleDraweeView draweeView) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(WindowUtils.dp2px(ApplicationInfo.context, 144), WindowUtils.dp2px(ApplicationInfo.context, 144)))
                .build();
        // Passing the view's current controller lets Fresco reuse it when a recycled row is bound
        // to a new image.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setControllerListener(new BaseControllerListener<>())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Wraps one list row; getItemViewType picks the layout only from the runtime class of object,
     * which is a TitleData, a CoachListBean or a LessonListBean.
     */
    public static class AlreadyConfirmedData {
        public int type;
        public String title;
        public Object object;


    }


}
