/*
 * Binds WaitConfirmedData.DataBean rows that show a title, time, info, a times label and a
 * thumbnail loaded through Fresco. Each bean's flag decides whether the row's action bar appears;
 * with flag "1" its button opens CompleteOppintmentActivity for a result on the Activity passed to
 * the constructor. Rows are recycled through a holder kept in each view's tag, so the top view,
 * times label and action bar have their visibility set on every bind rather than inherited from a
 * previous row.
 */
package com.gardetra.club.guangzhu.tabme.mycoach.mycoadchadapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.tabhome.CompleteOppintmentActivity;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.WaitConfirmedData;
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

public class WaitConfirmedAdapter extends BaseAdapter {

    /**
     * Rows to show, package-visible and held by reference; a null list gives zero rows, and the
     * cancel click handler reads it again at click time.
     */
    List<WaitConfirmedData.DataBean> dataList;

    public List<WaitConfirmedData.DataBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<WaitConfirmedData.DataBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Has to be an Activity because the cancel button calls startActivityForResult, which delivers
     * the result back to this Activity under request code 100.
     */
    private Activity mContext;
    public WaitConfirmedAdapter(CallCoach callCoach , Activity context) {
        this.callCoach = callCoach;
        this.mContext = context;
    }

    CallCoach callCoach;

    /**
     * Callback contract taking a phone string; the instance given to the constructor is kept in
     * callCoach.
     */
    public interface CallCoach{
        void callbackphone(String phone);
    }
    public CancelAppointment cancelAppointment;
    /**
     * Callback contract taking an appointment id; the matching field is public, so it can be
     * assigned directly.
     */
    public interface CancelAppointment{
        void callbackCancelAppointment(String appointmentId);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WaitConfirmedHodel waitConfirmedHodel = null;
        // Inflated against parent with attachToRoot false so the root's XML layout params apply,
        // then the holder is cached in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.waitconfirmed_item, parent, false);
            waitConfirmedHodel = new WaitConfirmedHodel(convertView);
            convertView.setTag(waitConfirmedHodel);
        } else {
            waitConfirmedHodel = (WaitConfirmedHodel) convertView.getTag();
        }
        // The top view shows only on the first row; the GONE branch matters because a recycled
        // view that was once row 0 would otherwise keep it visible.
        if (position==0){
            waitConfirmedHodel.topview.setVisibility(View.VISIBLE);
        }else{
            waitConfirmedHodel.topview.setVisibility(View.GONE);
        }
        WaitConfirmedData.DataBean dataBean = dataList.get(position);
        if (dataBean != null) {
           String title= dataBean.getTitle();
            if (title!=null){
                waitConfirmedHodel.wa_coadchname_tv.setText(title);
            }
            String time=dataBean.getTime();
            if (time!=null){
                waitConfirmedHodel.wa_appetiontime_tv.setText(time);

            }
            String info=dataBean.getInfo();
            if (info!=null){
                waitConfirmedHodel.wa_consumetime1_tv.setText(info);

            }
            // A times of "1" or null hides the label; any other value shows it, e.g. "3" gives
            // "(3节）", which ends in the full-width bracket written below.
            String times=dataBean.getTimes();
            if (times!=null){
                if ("1".equals(times)){
                    waitConfirmedHodel.tv_jie.setVisibility(View.GONE);
                }else{
                    waitConfirmedHodel.tv_jie.setVisibility(View.VISIBLE);
                    waitConfirmedHodel.tv_jie.setText("("+times+"节）");
                }
            }else{
                waitConfirmedHodel.tv_jie.setVisibility(View.GONE);
            }

        }
        // A missing bean, an empty URL or any URL containing the text "null" (such as one ending
        // in "/null") gets the tuankeka placeholder; only other URLs are fetched through
        // showThumb.
        String url=dataBean!=null?dataBean.getImage():null;
        if (url!=null&&!"".equals(url)){
            if (url.contains("null")){
                waitConfirmedHodel.wa_image_view.setImageResource(R.mipmap.tuankeka);
            }else{
                Uri uri=Uri.parse(url);
                showThumb(uri,waitConfirmedHodel.wa_image_view);
            }
        }else{
            waitConfirmedHodel.wa_image_view.setImageResource(R.mipmap.tuankeka);

        }
        String flag=dataBean!=null?dataBean.getFlag():null;
        // Flag "0" hides the action bar and "1" shows it with an enabled cancel button. Null or
        // any other value hides it as well.
        waitConfirmedHodel.waitconfirmed_ll.setVisibility(View.GONE);
        // The bar was forced GONE just above, before this check, so a recycled row that showed it
        // before is hidden unless this bean's flag is "1".
        if (flag!=null){
            if ("0".equals(flag)){
                waitConfirmedHodel.waitconfirmed_ll.setVisibility(View.GONE);
            }else if ("1".equals(flag)){
                waitConfirmedHodel.waitconfirmed_ll.setVisibility(View.VISIBLE);
                waitConfirmedHodel.cancelappointment_tv.setText("取消预约");
                waitConfirmedHodel.cancelappointment_tv.setEnabled(true);
                // Set again on every flag "1" bind, so the listener's captured position matches
                // the row now shown.
                waitConfirmedHodel.cancelappointment_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CompleteOppintmentActivity.class);
                        // Looks the bean up in dataList when clicked, so if the list was replaced
                        // meanwhile the id comes from the new list at the same index.
                        intent.putExtra("expendid", dataList.get(position).getIdInfo());
                        // Request code 100 identifies this launch in the Activity's
                        // onActivityResult.
                        mContext.startActivityForResult(intent, 100);
                    }
                });
            }
        }


        return convertView;
    }

    /**
     * Holder for one waitconfirmed_item row, caching its views so binding skips repeated
     * findViewById calls.
     */
    public static class WaitConfirmedHodel {
        private View root;
        private SimpleDraweeView wa_image_view;
        private TextView wa_coadchname_tv;
        private TextView wa_appetiontime_tv;
        private TextView wa_consumetime1_tv;
        private TextView tv_jie;
        private LinearLayout waitconfirmed_ll;
        private TextView cancelappointment_tv;
        private View topview;

        public WaitConfirmedHodel(View root) {
            this.root = root;
            wa_image_view = (SimpleDraweeView) root.findViewById(R.id.wa_image_view);
            wa_coadchname_tv = (TextView) root.findViewById(R.id.wa_coadchname_tv);
            wa_appetiontime_tv = (TextView) root.findViewById(R.id.wa_appetiontime_tv);
            wa_consumetime1_tv = (TextView) root.findViewById(R.id.wa_consumetime1_tv);
            tv_jie = (TextView) root.findViewById(R.id.tv_jie);
            waitconfirmed_ll = (LinearLayout) root.findViewById(R.id.waitconfirmed_ll);
            cancelappointment_tv = (TextView) root.findViewById(R.id.cancelappointment_tv);
            topview = root.findViewById(R.id.topview);
        }
    }
    /**
     * Builds a Fresco request resized to a square whose side is 144 passed through
     * WindowUtils.dp2px, so large images are decoded near display size instead of at full
     * resolution. Passing the view's current controller to setOldController lets Fresco reuse it
     * when a recycled row is rebound; the listener is a plain BaseControllerListener with no
     * overrides.
     */
    public void showThumb(Uri uri,SimpleDraweeView simpleDraweeView){
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(WindowUtils.dp2px(ApplicationInfo.context,144), WindowUtils.dp2px(ApplicationInfo.context,144))).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = (PipelineDraweeControllerBuilder) builder.setImageRequest(request).setOldController(simpleDraweeView.getController());
        DraweeController build = pipelineDraweeControllerBuilder.setControllerListener(new BaseControllerListener()).build();
        simpleDraweeView.setController(build);
    }
}
