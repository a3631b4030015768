/*
 * Binds a list of TCDATA.InfoBean measurement records to the rows of a BaseAdapter. getView reuses
 * a row through the ViewHolder kept in the view's tag and writes the record's date. It then calls
 * eight setter methods, each copying one bean's flag, data, divdata and subdata strings into four
 * TextViews. logicByPosition must run after those setters because it reads the text they wrote: it
 * fills or hides empty deltas, turns raw flag text into arrows, and styles the first row apart
 * from the rest. The list is held by reference through setInfo, and until it is set the adapter
 * reports no rows.
 */
package com.gardetra.club.guangzhu.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.TCDATA;

import java.util.List;

public class BodyMeasureAdapter extends BaseAdapter {

    private Context mContext;

    TCDATA.InfoBean.ScoreBean score;
    TCDATA.InfoBean.BmrBean bmr;
    TCDATA.InfoBean.PbfBean pbf;
    TCDATA.InfoBean.BmiBean bmi;
    TCDATA.InfoBean.WeightBean weight;
    TCDATA.InfoBean.FslmBean fslm;
    TCDATA.InfoBean.GslmBean gslm;
    TCDATA.InfoBean.FfmBean ffm;
    /**
     * Null until setInfo is called. getCount treats null as zero rows, so getView is not asked for
     * any row in that state, while getItem indexes into the list directly.
     */
    List<TCDATA.InfoBean> infoBeanList = null;

    int colors = Color.parseColor("#ffffff");

    public List<TCDATA.InfoBean> getInfoBeanList() {
        return infoBeanList;
    }

    /**
     * Keeps the caller's list by reference and does not notify the view. New data appears only
     * after the caller refreshes the adapter, for example with notifyDataSetChanged.
     */
    public void setInfo(List<TCDATA.InfoBean> infoBeanList) {
        this.infoBeanList = infoBeanList;
    }

    public BodyMeasureAdapter(Context context) {
        // The context is used only to obtain a LayoutInflater when a row has to be inflated.
        mContext = context;
    }

    @Override
    public int getCount() {
        // A list of three records gives three rows; a null list gives zero.
        return infoBeanList == null ? 0 : infoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position in the range 0 to getCount() minus one.
        return infoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the slot, not the record, so the same record gets a different id if the list
        // is reordered.
        return position;
    }

    /**
     * TargetApi only silences lint's API-level check for this method; it adds no runtime version
     * test.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // 重用convertView  + ViewHolder
        if (convertView == null) {
            // Inflating with a null parent builds the row without the parent's layout params, so
            // the root's layout_* attributes in R.layout.text are not applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.text, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled row skip every findViewById lookup on
            // later calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TCDATA.InfoBean infoBean = infoBeanList.get(position);
        String test_date = infoBean.getTest_date();

        // A null date clears the view's text, so a recycled row does not keep the date from the
        // earlier position.
        if (test_date != null) {
            viewHolder.body_measure_item_time.setText(test_date);
        } else {
            viewHolder.body_measure_item_time.setText("");
        }


        // Any of these beans may be null; each setter below checks for null itself before reading
        // it.
        TCDATA.InfoBean.ScoreBean score = infoBean.getScore();
        TCDATA.InfoBean.BmrBean bmr = infoBean.getBmr();
        TCDATA.InfoBean.PbfBean pbf = infoBean.getPbf();
        TCDATA.InfoBean.BmiBean bmi = infoBean.getBmi();
        TCDATA.InfoBean.WeightBean weight = infoBean.getWeight();
        TCDATA.InfoBean.FslmBean fslm = infoBean.getFslm();
        TCDATA.InfoBean.GslmBean gslm = infoBean.getGslm();
        TCDATA.InfoBean.FfmBean ffm = infoBean.getFfm();

        // 配置数据
        setHealthscore(score, viewHolder);
        setBmr(bmr, viewHolder);
        setPbfData(pbf, viewHolder);

        setBMI(bmi, viewHolder);
        setWeight(weight, viewHolder);
        setFslm(fslm, viewHolder);
        // setGslm receives the FfmBean and fills the zhifang views, and setFfm receives the
        // GslmBean and fills the musculoskeletal views. The method names do not match the beans
        // passed in.
        setGslm(ffm, viewHolder);
        setFfm(gslm, viewHolder);

        //逻辑控制
        logicByPosition(position, viewHolder);

        return convertView;
    }


    /**
     * flag goes to the flag view, subdata and divdata to the drop and add delta views, and data to
     * the main value. Empty strings become "". A null bean leaves all four locals null, and those
     * nulls are passed to setText.
     */
    void setHealthscore(TCDATA.InfoBean.ScoreBean score, ViewHolder viewHolder) {
        String flag = null;
        String data = null;
        String divdata = null;
        String subdata = null;
        if (score != null) {
            data = TextUtils.isEmpty(score.getData()) ? "" : score.getData();
            divdata = TextUtils.isEmpty(score.getDivdata()) ? "" : score.getDivdata();
            flag = TextUtils.isEmpty(score.getFlag()) ? "" : score.getFlag();
            subdata = TextUtils.isEmpty(score.getSubdata()) ? "" : score.getSubdata();
        }
        viewHolder.drophealthscore_iamge1.setText(flag);
        viewHolder.drophealthscore_tv1.setText(subdata);
        viewHolder.addhealthscore_tv1.setText(divdata);
        viewHolder.healthscore_tv1.setText(data);
    }


    /**
     * Same mapping for the bmr bean, but the locals start as "". A missing bean therefore writes
     * empty strings rather than null.
     */
    void setBmr(TCDATA.InfoBean.BmrBean bmr, ViewHolder viewHolder) {
        String subdata = "";
        String flag = "";
        String divdata = "";
        String data = "";
        if (bmr != null) {
            subdata = TextUtils.isEmpty(bmr.getSubdata()) ? "" : bmr.getSubdata();
            flag = TextUtils.isEmpty(bmr.getFlag()) ? "" : bmr.getFlag();
            divdata = TextUtils.isEmpty(bmr.getDivdata()) ? "" : bmr.getDivdata();
            data = TextUtils.isEmpty(bmr.getData()) ? "" : bmr.getData();
        }
        viewHolder.metabolismscore_iamge1.setText(flag);
        viewHolder.metabolismscore_tv1.setText(data);
        viewHolder.addmetabolismscore_tv1.setText(divdata);
        viewHolder.dropmetabolismscore_tv1.setText(subdata);
    }

    /**
     * Fills the fatscore views from the pbf bean. A null bean passes null to all four views, the
     * same as setHealthscore.
     */
    void setPbfData(TCDATA.InfoBean.PbfBean pbf, ViewHolder viewHolder) {
        String data = null;
        String divdata = null;
        String flag = null;
        String subdata = null;
        if (pbf != null) {
            data = TextUtils.isEmpty(pbf.getData()) ? "" : pbf.getData();
            divdata = TextUtils.isEmpty(pbf.getDivdata()) ? "" : pbf.getDivdata();
            flag = TextUtils.isEmpty(pbf.getFlag()) ? "" : pbf.getFlag();
            subdata = TextUtils.isEmpty(pbf.getSubdata()) ? "" : pbf.getSubdata();

        }
        viewHolder.fatscore_iamge1.setText(flag);
        viewHolder.fatscore_tv1.setText(data);
        viewHolder.addfatscore_tv1.setText(divdata);
        viewHolder.dropfatscore_tv1.setText(subdata);
    }


    /**
     * Fills the four BMI views. A null bean leaves every local null.
     */
    void setBMI(TCDATA.InfoBean.BmiBean bmi, ViewHolder viewHolder) {
        String data = null;
        String divdata = null;
        String flag = null;
        String subdata = null;
        if (bmi != null) {
            flag = TextUtils.isEmpty(bmi.getFlag()) ? "" : bmi.getFlag();
            subdata = TextUtils.isEmpty(bmi.getSubdata()) ? "" : bmi.getSubdata();
            divdata = TextUtils.isEmpty(bmi.getDivdata()) ? "" : bmi.getDivdata();
            data = TextUtils.isEmpty(bmi.getData()) ? "" : bmi.getData();
        }
        viewHolder.BMI_iamge1.setText(flag);
        viewHolder.BMI_tv1.setText(data);
        viewHolder.addBMI_tv1.setText(divdata);
        viewHolder.dropBMI_tv1.setText(subdata);
    }


    /**
     * Fills the weightscore views from the weight bean using the same flag, data, divdata and
     * subdata mapping.
     */
    void setWeight(TCDATA.InfoBean.WeightBean weight, ViewHolder viewHolder) {
        String data = null;
        String divdata = null;
        String flag = null;
        String subdata = null;
        if (weight != null) {

            flag = TextUtils.isEmpty(weight.getFlag()) ? "" : weight.getFlag();
            subdata = TextUtils.isEmpty(weight.getSubdata()) ? "" : weight.getSubdata();
            divdata = TextUtils.isEmpty(weight.getDivdata()) ? "" : weight.getDivdata();
            data = TextUtils.isEmpty(weight.getData()) ? "" : weight.getData();
        }
        viewHolder.weightscore_image1.setText(flag);
        viewHolder.weightscore_tv1.setText(data);
        viewHolder.addweightscore_tv1.setText(divdata);
        viewHolder.dropweightscore_tv1.setText(subdata);
    }


    /**
     * Fills the musclescore views from the fslm bean.
     */
    void setFslm(TCDATA.InfoBean.FslmBean fslm, ViewHolder viewHolder) {

        String data = null;
        String divdata = null;
        String flag = null;
        String subdata = null;
        if (fslm != null) {
            flag = TextUtils.isEmpty(fslm.getFlag()) ? "" : fslm.getFlag();
            subdata = TextUtils.isEmpty(fslm.getSubdata()) ? "" : fslm.getSubdata();
            divdata = TextUtils.isEmpty(fslm.getDivdata()) ? "" : fslm.getDivdata();
            data = TextUtils.isEmpty(fslm.getData()) ? "" : fslm.getData();
        }
        viewHolder.musclescore_image1.setText(flag);
        viewHolder.musclescore_tv1.setText(data);
        viewHolder.addmusclescore_tv1.setText(divdata);
        viewHolder.dropmusclescore_tv1.setText(subdata);
    }


    /**
     * The parameter is the FfmBean; its four strings go into the zhifang views.
     */
    void setGslm(TCDATA.InfoBean.FfmBean ffm, ViewHolder viewHolder) {
        String data = null;
        String divdata = null;
        String flag = null;
        String subdata = null;
        if (ffm != null) {
            flag = TextUtils.isEmpty(ffm.getFlag()) ? "" : ffm.getFlag();
            subdata = TextUtils.isEmpty(ffm.getSubdata()) ? "" : ffm.getSubdata();
            divdata = TextUtils.isEmpty(ffm.getDivdata()) ? "" : ffm.getDivdata();
            data = TextUtils.isEmpty(ffm.getData()) ? "" : ffm.getData();
        }
        viewHolder.zhifang_iamge1.setText(flag);
        viewHolder.zhifang_tv1.setText(data);
        viewHolder.addzhifang_tv1.setText(divdata);
        viewHolder.dropzhifang_tv1.setText(subdata);

    }


    /**
     * The parameter is the GslmBean; its four strings go into the musculoskeletal views.
     */
    void setFfm(TCDATA.InfoBean.GslmBean gslm, ViewHolder viewHolder) {
        String data = null;
        String divdata = null;
        String flag = null;
        String subdata = null;
        if (gslm != null) {
            flag = TextUtils.isEmpty(gslm.getFlag()) ? "" : gslm.getFlag();
            subdata = TextUtils.isEmpty(gslm.getSubdata()) ? "" : gslm.getSubdata();
            divdata = TextUtils.isEmpty(gslm.getDivdata()) ? "" : gslm.getDivdata();
            data = TextUtils.isEmpty(gslm.getData()) ? "" : gslm.getData();
        }

        viewHolder.musculoskeletal_image1.setText(flag);
        viewHolder.musculoskeletal_tv1.setText(data);
        viewHolder.addmusculoskeletal_tv1.setText(divdata);
        viewHolder.dropmusculoskeletal_tv1.setText(subdata);
    }

    /**
     * Must run after the setters, since every check here reads the text they just wrote. Row 0
     * gets the green colour and "- -" placeholders; every other row is white and hides empty
     * values. For example, an addBMI_tv1 holding "0" shows "- -" on row 0 but is set to GONE on
     * row 2.
     */
    void logicByPosition(int position, ViewHolder viewHolder) {

        int normal = Color.parseColor("#ffffff");
        int hertz = Color.parseColor("#98dd59");
        int currentTextColor = normal;
        // Only the first row uses the highlight colour; all later rows stay white.
        if (position == 0) {
            currentTextColor = hertz;
        }

        /** 脂肪比率 */
        viewHolder.fatscore_tv1.setTextColor(currentTextColor);
        viewHolder.fatscore_iamge1.setTextColor(currentTextColor);


        // The add and drop delta views of all eight measures, sixteen views in all.
        TextView[] tvUIs = {
                viewHolder.addhealthscore_tv1,
                viewHolder.drophealthscore_tv1,
                viewHolder.addmetabolismscore_tv1,
                viewHolder.dropmetabolismscore_tv1,
                viewHolder.addmusculoskeletal_tv1,
                viewHolder.dropmusculoskeletal_tv1,
                viewHolder.addzhifang_tv1,
                viewHolder.dropzhifang_tv1,
                viewHolder.dropmusclescore_tv1,
                viewHolder.addmusclescore_tv1,
                viewHolder.addweightscore_tv1,
                viewHolder.dropweightscore_tv1,
                viewHolder.addBMI_tv1,
                viewHolder.dropBMI_tv1,
                viewHolder.addfatscore_tv1,
                viewHolder.dropfatscore_tv1};

        final String zeorText = "- -";

        for (int i = 0; i < tvUIs.length; i++) {
            TextView tv = tvUIs[i];
            String text = tv.getText().toString();
            // Visibility is reset first because a recycled row may still carry GONE from an
            // earlier position that is not 0.
            tv.setVisibility(View.VISIBLE);
            // An empty string and "0" both count as no change. Row 0 shows the placeholder, and
            // other rows drop the view from the layout.
            if (TextUtils.isEmpty(text) || text.equals("0")) {
                if (position == 0) {
                    tv.setText(zeorText);
                } else {
                    tv.setVisibility(View.GONE);
                }
            }
        }

        // One flag view per measure, eight in all. The setters wrote the raw flag string into
        // each.
        TextView[] flagUis = {
                viewHolder.drophealthscore_iamge1,
                viewHolder.metabolismscore_iamge1,
                viewHolder.musculoskeletal_image1,
                viewHolder.zhifang_iamge1,
                viewHolder.musclescore_image1,
                viewHolder.weightscore_image1,
                viewHolder.BMI_iamge1,
                viewHolder.fatscore_iamge1};

        // Flags are shown only on row 0. Later rows hide them, though the loop below still
        // converts their text.
        for (int i = 0; i < flagUis.length; i++) {
            TextView tv = flagUis[i];
            if (position == 0) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        // "1" becomes an up arrow, "-1" a down arrow, and anything else, including empty text,
        // becomes "- -". Each flag view was rewritten by a setter during this same getView call,
        // so the check never sees an arrow left by an earlier call.
        for (int i = 0; i < flagUis.length; i++) {
            TextView tv = flagUis[i];
            String text = tv.getText().toString();
            String up = "\u2191";
            String down = "\u2193";

            if ("1".equals(text)) {
                text = up;
            } else if ("-1".equals(text)) {
                text = down;
            } else {
                text = zeorText;
            }
            tv.setText(text);
        }

        // The main value view and flag view of each measure. Setting the colour on every call
        // makes a view that showed row 0 in green turn white again when it is reused further down.
        TextView[] textColors = {
                viewHolder.healthscore_tv1,
                viewHolder.drophealthscore_iamge1,
                viewHolder.metabolismscore_tv1,
                viewHolder.metabolismscore_iamge1,
                viewHolder.musculoskeletal_tv1,
                viewHolder.musculoskeletal_image1,
                viewHolder.zhifang_tv1,
                viewHolder.zhifang_iamge1,
                viewHolder.musclescore_tv1,
                viewHolder.musclescore_image1,
                viewHolder.weightscore_tv1,
                viewHolder.weightscore_image1,
                viewHolder.BMI_tv1,
                viewHolder.BMI_iamge1,
                viewHolder.fatscore_tv1,
                viewHolder.fatscore_iamge1
        };

        for (int i = 0; i < textColors.length; i++) {
            textColors[i].setTextColor(currentTextColor);
        }
    }

    /**
     * Holds the child views of one inflated row. It is static, so it keeps no reference to the
     * adapter.
     */
    static class ViewHolder {

        public RelativeLayout addzhifang_rl;
        public RelativeLayout tizhong_rl;
        public LinearLayout ll_two;

        public View root;
        /**
         * Shows the record's test_date, or empty text when the date is null.
         */
        public TextView body_measure_item_time;
        //健康得分
        public TextView healthscore_tv1;
        public TextView drophealthscore_iamge1;
        public TextView addhealthscore_tv1;
        public TextView drophealthscore_tv1;
        //代谢分数
        public TextView metabolismscore_tv1;
        public TextView metabolismscore_iamge1;
        public TextView addmetabolismscore_tv1;
        public TextView dropmetabolismscore_tv1;

        //肌肉骨骼指数
        public TextView musculoskeletal_tv1;
        public TextView musculoskeletal_image1;
        public TextView addmusculoskeletal_tv1;
        public TextView dropmusculoskeletal_tv1;

        //脂肪指数
        public TextView zhifang_tv1;
        public TextView zhifang_iamge1;
        public TextView addzhifang_tv1;
        public TextView dropzhifang_tv1;

         //肌肉分数
        public TextView musclescore_tv1;
        public TextView musclescore_image1;
        public TextView dropmusclescore_tv1;
        public TextView addmusclescore_tv1;

        //体重分数
        public TextView weightscore_tv1;
        public TextView weightscore_image1;
        public TextView addweightscore_tv1;
        public TextView dropweightscore_tv1;

        //bmi
        public TextView BMI_tv1;
        public TextView BMI_iamge1;
        public TextView addBMI_tv1;
        public TextView dropBMI_tv1;

        //脂肪比率
        public TextView fatscore_tv1;
        public TextView fatscore_iamge1;
        public TextView addfatscore_tv1;
        public TextView dropfatscore_tv1;

        //获取对应的控件
        public ViewHolder(View root) {
            this.root = root;
            // Each view is looked up once per inflated row. An id missing from R.layout.text
            // leaves its field null, and the first setText on that field would then fail.
            addzhifang_rl = (RelativeLayout) (root.findViewById(R.id.addzhifang_rl));
            tizhong_rl = (RelativeLayout) (root.findViewById(R.id.tizhong_rl));
            ll_two = (LinearLayout) root.findViewById(R.id.ll_two);

            body_measure_item_time = ((TextView) root.findViewById(R.id.body_measure_item_time));
            healthscore_tv1 = ((TextView) root.findViewById(R.id.healthscore_tv1));
            drophealthscore_iamge1 = ((TextView) root.findViewById(R.id.drophealthscore_iamge1));
            addhealthscore_tv1 = ((TextView) root.findViewById(R.id.addhealthscore_tv1));
            // From here on the casts are dropped, which compiles only where findViewById is the
            // generic form that returns the assigned view type.
            drophealthscore_tv1 = root.findViewById(R.id.drophealthscore_tv1);
            metabolismscore_tv1 = root.findViewById(R.id.metabolismscore_tv1);
            metabolismscore_iamge1 = root.findViewById(R.id.metabolismscore_iamge1);
            addmetabolismscore_tv1 = root.findViewById(R.id.addmetabolismscore_tv1);
            dropmetabolismscore_tv1 = root.findViewById(R.id.dropmetabolismscore_tv1);
            musculoskeletal_tv1 = root.findViewById(R.id.musculoskeletal_tv1);
            musculoskeletal_image1 = root.findViewById(R.id.musculoskeletal_image1);
            addmusculoskeletal_tv1 = root.findViewById(R.id.addmusculoskeletal_tv1);
            dropmusculoskeletal_tv1 = root.findViewById(R.id.dropmusculoskeletal_tv1);
            zhifang_tv1 = root.findViewById(R.id.zhifang_tv1);
            zhifang_iamge1 = root.findViewById(R.id.zhifang_iamge1);
            addzhifang_tv1 = root.findViewById(R.id.addzhifang_tv1);
            dropzhifang_tv1 = root.findViewById(R.id.dropzhifang_tv1);
            musclescore_tv1 = root.findViewById(R.id.musclescore_tv1);
            musclescore_image1 = root.findViewById(R.id.musclescore_image1);
            dropmusclescore_tv1 = root.findViewById(R.id.dropmusclescore_tv1);
            addmusclescore_tv1 = root.findViewById(R.id.addmusclescore_tv1);
            weightscore_tv1 = root.findViewById(R.id.weightscore_tv1);
            weightscore_image1 = root.findViewById(R.id.weightscore_image1);
            addweightscore_tv1 = root.findViewById(R.id.addweightscore_tv1);
            dropweightscore_tv1 = root.findViewById(R.id.dropweightscore_tv1);
            BMI_tv1 = root.findViewById(R.id.BMI_tv1);
            BMI_iamge1 = root.findViewById(R.id.BMI_iamge1);
            addBMI_tv1 = root.findViewById(R.id.addBMI_tv1);
            dropBMI_tv1 = root.findViewById(R.id.dropBMI_tv1);
            fatscore_tv1 = root.findViewById(R.id.fatscore_tv1);
            fatscore_iamge1 = root.findViewById(R.id.fatscore_iamge1);
            addfatscore_tv1 = root.findViewById(R.id.addfatscore_tv1);
            dropfatscore_tv1 = root.findViewById(R.id.dropfatscore_tv1);
        }


    }

}
