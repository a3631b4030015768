/*
 * Binds a list of TeamClassData.LessonClass entries into RecyclerView rows built from the
 * leagueclass1 layout and opens Teamclassdetails when a row is tapped. The caller supplies the
 * list through setLessonClassList; getItemCount, onBindViewHolder and the click handler all read
 * that same shared reference. Each bind fills the row's text fields, turns a "taken/total" people
 * string into progress bar values, formats the price and hands the image URL to showThumb, which
 * loads it through Fresco.
 */
package com.gardetra.club.guangzhu.tabhome.mypage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.TeamClassData;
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

public class LeaRcAdapter extends RecyclerView.Adapter<LeaRcAdapter.LeaViewHolder> {
    private static final String TAG = "LeaRcAdapter";
    /**
     * Holds the caller's list itself, so any later change to it shows up on the next bind; it
     * stays null until setLessonClassList is called.
     */
    List<TeamClassData.LessonClass> lessonClassList;
    Context context;
    LayoutInflater inflater;

    /**
     * The inflater is built once from the given context and reused for every row this adapter
     * creates.
     */
    public LeaRcAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<TeamClassData.LessonClass> getLessonClassList() {
        return lessonClassList;
    }

    /**
     * Only stores the reference; RecyclerView does not redraw until the adapter is told through
     * one of its notify methods.
     */
    public void setLessonClassList(List<TeamClassData.LessonClass> lessonClassList) {
        this.lessonClassList = lessonClassList;
    }

    @Override
    public LeaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View     view = inflater.inflate(R.layout.leagueclass1, parent, false);
        return new LeaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LeaViewHolder leagueclassHodel, final int position) {
        // Only the first row shows the top view, so it appears once above the list and not between
        // rows.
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
        // Holders are reused, so the text and progress are cleared first; without this a row with
        // no people value would keep the previous lesson's count.
        leagueclassHodel.people_tv.setText("");
        leagueclassHodel.progressBar.setProgress(0);
        if (pBPeople != null) {
            leagueclassHodel.people_tv.setText(pBPeople);
            // For "12/30" the split gives ["12", "30"], so the bar gets max 30 and progress 12; a
            // value with no slash is shown as text only.
            if (pBPeople.contains("/")) {
                String[] peopleArr = pBPeople.split("/");
                peopleleft = Integer.parseInt(peopleArr[0]);
                peopleright = Integer.parseInt(peopleArr[1]);
                leagueclassHodel.progressBar.setMax(peopleright);
                leagueclassHodel.progressBar.setProgress(peopleleft);
            }
        }
        // Formats the price to two decimals before Utils.subToInt, so "45.5" reaches it as
        // "45.50"; a null price clears the label instead.
        DecimalFormat df1 = new DecimalFormat("0.00");
        String prce = lessonClass.getPrice();
        if (prce != null) {
            String subprice = Utils.subToInt(df1.format(Double.parseDouble(prce)));
            leagueclassHodel.lessonprice_tv.setText(subprice);
        } else {
            leagueclassHodel.lessonprice_tv.setText("");
        }
        String url = lessonClass.getImage();
        // A null or empty URL, or any URL containing the text "null", gets the bundled tuankeka
        // image; every other URL is loaded over the network by showThumb.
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
        // The listener captures the position passed to this bind and reads the list again at that
        // index when tapped, copying each field into an extra under the key shown.
        leagueclassHodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamClassData.LessonClass lessonClass = lessonClassList.get(position);
                Intent intent = new Intent(context, Teamclassdetails.class);
                intent.putExtra("Culumname",lessonClass.getCulumname());
                intent.putExtra("Teach",lessonClass.getTeach());
                intent.putExtra("Room",lessonClass.getRoom());
                intent.putExtra("Time",lessonClass.getTime());
                intent.putExtra("Date",lessonClass.getDate());
                intent.putExtra("canBuy",lessonClass.getCanBuy());
                intent.putExtra("People",lessonClass.getPeople());
                // The string concatenation turns a null price into the text "null" rather than a
                // null extra.
                intent.putExtra("Price",""+lessonClass.getPrice());
                intent.putExtra("Image",lessonClass.getImage());
                intent.putExtra("IdInfo",lessonClass.getIdInfo());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set, so the adapter can be attached before data
        // arrives.
        return lessonClassList == null ? 0 : lessonClassList.size();
    }

    /**
     * Requests the image resized to a square of WindowUtils.dp2px(context, 144) on each side, and
     * passes the view's current controller as the old one so Fresco can reuse it when the row is
     * recycled; the listener is Fresco's empty base listener.
     */
    public void showThumb(Uri uri, SimpleDraweeView draweeView){
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(WindowUtils.dp2px(context,144.0F),WindowUtils.dp2px(context,144.0F))).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Looks up each child view once per inflated row so binds do not search the view tree again.
     */
    class LeaViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView wa_image_view;
        View topview;
        TextView wa_coadchname_tv;

        ProgressBar progressBar;
        TextView wa_appetiontime_tv;
        TextView couchname_tv;
        TextView callcoadch_tv;
        TextView cancelappointment_tv;
        TextView leeasonaddress_tv;
        TextView people_tv;
        TextView lessonprice_tv;

        public LeaViewHolder(View itemView) {
            super(itemView);
            topview = itemView.findViewById(R.id.topview);
            wa_image_view = (SimpleDraweeView) itemView.findViewById(R.id.wa_image_view);
            wa_coadchname_tv = (TextView) itemView.findViewById(R.id.wa_coadchname_tv);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            wa_appetiontime_tv = (TextView) itemView.findViewById(R.id.wa_appetiontime_tv);
            couchname_tv = (TextView) itemView.findViewById(R.id.couchname_tv);
            cancelappointment_tv = (TextView) itemView.findViewById(R.id.cancelappointment_tv);
            couchname_tv = (TextView) itemView.findViewById(R.id.couchname_tv);
            leeasonaddress_tv = (TextView) itemView.findViewById(R.id.leeasonaddress_tv);
            people_tv = (TextView) itemView.findViewById(R.id.people_tv);
            lessonprice_tv = (TextView) itemView.findViewById(R.id.lessonprice_tv);
        }
    }
}
