/*
 * A dialog built on MyMaterialDialog that shows a line-up reminder layout on a transparent
 * background. Tapping the title text asks the LineUpCallBack for a line-up, and the back key calls
 * activityDistroy on the ActivityWindowManager. Both collaborators are stored by the constructor
 * before the view is set up.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.listener.ActivityWindowManager;
import com.gardetra.club.guangzhu.listener.LineUpCallBack;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;

public class ReminderRueueup extends MyMaterialDialog implements
        View.OnClickListener {
    private TextView titleText;
    private Context mContext;
    private LineUpCallBack lcb;
    private ActivityWindowManager awm;

    public ReminderRueueup(Context context, LineUpCallBack lcb,
                           ActivityWindowManager awm) {
        super(context);
        this.mContext = context;
        this.lcb = lcb;
        this.awm = awm;
        // Runs after the fields are assigned, so the handlers it installs can use lcb and awm.
        initviews();
    }

    private void initviews() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_remind_queueup, null);
        setContentView(view);
        // The transparent drawable lets the inflated layout supply the whole visible look.
        setBackgroundResource(R.drawable.transparent);
        this.titleText = (TextView) view.findViewById(R.id.titleText);
        this.titleText.setOnClickListener(this);
        // The listener field's initializer runs after super(context) and before this constructor
        // body, so it is non-null here.
        setOnListener(listener);
    }

    private DialogInterface.OnKeyListener listener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean b = false;
            // The back key is consumed (true) and handed to activityDistroy; any other key returns
            // false so the default handling still applies.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                b = true;
                awm.activityDistroy();
            }
            return b;
        }
    };

    @Override
    public void onClick(View v) {
        // titleText is the only view registered with this listener, so the default branch is not
        // reached by any registration made here.
        switch (v.getId()) {
            case R.id.titleText:
                // A null callback makes the tap do nothing.
                if (lcb != null) {
                    lcb.Requestlineup();
                }
                break;

            default:
                break;
        }
    }
}
