/*
 * Shows a queue notice in a MyMaterialDialog with a transparent background, and tapping the
 * content finishes the activity passed in rather than only closing the dialog. The count given to
 * the constructor is only stored, so the visible text changes only when setText is called, which
 * maps a count to one of three messages.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;

public class DialogAccessRueueup extends MyMaterialDialog implements View.OnClickListener {
    private Context mContext;
    private TextView queueupText;
    private View queueupView;
    private int queuenum;
    private Activity activity;

    public DialogAccessRueueup(Context context, int queuenum, Activity activity) {
        super(context);
        this.mContext = context;
        this.queuenum = queuenum;
        this.activity = activity;
        initviews();
    }

    private void initviews() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_access_queueup, null);
        setContentView(view);
        setBackgroundResource(R.drawable.transparent);
        queueupView = view.findViewById(R.id.queueupView);
        queueupText = (TextView) view.findViewById(R.id.queueupText);
        view.findViewById(R.id.ll_layout);
        // The listener sits on the whole inflated root, so any tap on the dialog content ends the
        // activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void setText(int queuenum) {
        // The bands are below 10, 10 to 99, and 100 or more; negative counts fall into the first
        // band.
        if (queuenum < 10) {
            queueupText.setText("前面还有<10位用户");
        } else if (queuenum >= 10 && queuenum < 100) {
            queueupText.setText("前面还有>10位用户");
        } else if (queuenum >= 100) {
            queueupText.setText("前面还有>100位用户");
        }
    }
}
