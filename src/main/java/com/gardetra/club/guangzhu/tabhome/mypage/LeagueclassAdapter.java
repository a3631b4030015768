/*
 * Fills ListView rows from the leagueclass1 layout with TeamClassData.LessonClass data, using the
 * same rules as the RecyclerView adapter but with no click handling. getView reuses the
 * convertView it is given and caches a LeagueclassHodel in the view's tag, so lookups happen once
 * per inflated row. Binding clears and refills the text, progress bar, price and image for each
 * position, and showThumb loads remote images through Fresco at a fixed size.
 */
package com.gardetra.club.guangzhu.tabhome.mypage;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.TeamClassData;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.Utils;
import com.gardetra.club.guangzhu.utils.WindowUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.DecimalFormat;
import java.util.List;

public class LeagueclassAdapter extends BaseAdapter {
    /**
     * Set from outside through setLessonClassList and read by reference; null until then.
     */
    List<TeamClassData.LessonClass> lessonClassList;

    public List<TeamClassData.LessonClass> getLessonClassList() {
        return lessonClassList;
    }

    public void setLessonClassList(List<TeamClassData.LessonClass> lessonClassList) {
        this.lessonClassList = lessonClassList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of calling getView.
        return lessonClassList == null ? 0 : lessonClassList.size();
    }

    @Override
    public Object getItem(int position) {
        return lessonClassList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it changes whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeagueclassHodel leagueclassHodel;
        // A null convertView means a new row: it is inflated with the context returned by
        // ApplicationInfo.getInstance() and its holder stored as the tag; otherwise the holder
        // saved earlier is taken back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.leagueclass1, parent, false);
            leagueclassHodel = new LeagueclassHodel(convertView);
            convertView.setTag(leagueclassHodel);
        } else {
            leagueclassHodel = (LeagueclassHodel) convertView.getTag();
        }
        // Only position 0 shows the top view above its content.
        int topview = position == 0 ? View.VISIBLE : View.GONE;
        leagueclassHodel.topview.setVisibility(topview);
        TeamClassData.LessonClass lessonClass = lessonClassList.get(position);
        leagueclassHodel.wa_coadchname_tv.setText(lessonClass.getCulumname());
        leagueclassHodel.couchname_tv.setText(lessonClass.getTeach());
        leagueclassHodel.leeasonaddress_tv.setText(lessonClass.getRoom());
        leagueclassHodel.wa_appetiontime_tv.setText(lessonClass.getTime());
        String pBPeople = lessonClass.getPeople();
        int peopleleft ;
        int peopleright;
        // Reused rows keep old values, so the count text and progress are cleared before the new
        // lesson is applied.
        leagueclassHodel.people_tv.setText("");
        leagueclassHodel.progressBar.setProgress(0);
        if (pBPeople != null) {
            leagueclassHodel.people_tv.setText(pBPeople);
            // "8/20" becomes max 20 and progress 8; text with no slash is displayed but leaves the
            // bar at 0.
            if (pBPeople.contains("/")) {
                String[] peopleArr = pBPeople.split("/");
                peopleleft = Integer.parseInt(peopleArr[0]);
                peopleright = Integer.parseInt(peopleArr[1]);
                leagueclassHodel.progressBar.setMax(peopleright);
                leagueclassHodel.progressBar.setProgress(peopleleft);
            }
        }
        // The price goes through "0.00" formatting, so "30" becomes "30.00" before Utils.subToInt
        // gets it; a null price shows an empty label.
        DecimalFormat df1 = new DecimalFormat("0.00");
        String prce = lessonClass.getPrice();
        if (prce != null) {
            String subprice = Utils.subToInt(df1.format(Double.parseDouble(prce)));
            leagueclassHodel.lessonprice_tv.setText(subprice);
        } else {
            leagueclassHodel.lessonprice_tv.setText("");
        }
        String url = lessonClass.getImage();
        // Missing, empty or "null"-containing URLs show the tuankeka image; anything else is
        // parsed and loaded by showThumb.
        if (url != null && !"".equals(url)) {
            if (url.contains("null")) {
                leagueclassHodel.wa_image_view.setImageResource(R.mipmap.tuankeka);
            } else {
                Uri uri = Uri.parse(url);
                showThumb(uri, leagueclassHodel.wa_image_view);
            }
        }else {
            leagueclassHodel.wa_image_view.setImageResource(R.mipmap.tuankeka);
        }
        // The same view is returned whether it was just inflated or recycled.
        return convertView;
    }

    public void showThumb(Uri uri, SimpleDraweeView draweeView){
        // The requested size is WindowUtils.dp2px(ApplicationInfo.context, 144) for both width and
        // height, and the old controller is handed over so Fresco can reuse it for the recycled
        // view.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(WindowUtils.dp2px(ApplicationInfo.context,144.0F),WindowUtils.dp2px(ApplicationInfo.context,144.0F))).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Stored in the row's tag by getView; root keeps the row view the lookups were made from.
     */
    public static class LeagueclassHodel {
        private SimpleDraweeView wa_image_view;
        private View topview;
        private TextView wa_coadchname_tv;

        private ProgressBar progressBar;
        private TextView wa_appetiontime_tv;
        private TextView couchname_tv;
        private TextView callcoadch_tv;
        private TextView cancelappointment_tv;
        private TextView leeasonaddress_tv;
        private TextView people_tv;
        private TextView lessonprice_tv;

        private View root;

        public LeagueclassHodel(View root) {
            this.root = root;
            topview = root.findViewById(R.id.topview);
            wa_image_view = (SimpleDraweeView) root.findViewById(R.id.wa_image_view);
            wa_coadchname_tv = (TextView) root.findViewById(R.id.wa_coadchname_tv);
            progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
            wa_appetiontime_tv = (TextView) root.findViewById(R.id.wa_appetiontime_tv);
            couchname_tv = (TextView) root.findViewById(R.id.couchname_tv);
            cancelappointment_tv = (TextView) root.findViewById(R.id.cancelappointment_tv);
            couchname_tv = (TextView) root.findViewById(R.id.couchname_tv);
            leeasonaddress_tv = (TextView) root.findViewById(R.id.leeasonaddress_tv);
            people_tv = (TextView) root.findViewById(R.id.people_tv);
            lessonprice_tv = (TextView) root.findViewById(R.id.lessonprice_tv);
        }
    }
}
