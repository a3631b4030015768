/*
 * Inflates the body-data row layout through a one-item RecyclerView in an activity. It then checks
 * that the row's stage dial is laid out at the list's full width with a positive height. The
 * adapter keeps the inflated row in a one-slot array so the test can reach it after layout.
 * onBindViewHolder binds nothing, so only the layout XML's own sizing is exercised.
 */
package com.gardetra.club.guangzhu.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stage dial of a body-data row (item_fm_user_data_body_list, as FmUserDataBodyAdapter shows it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialHorThreeStageTest {

    @Test
    public void dialOfAListRowIsLaidOutWithItsHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the anonymous adapter hand the inflated row back to the test.
        final View[] row = new View[1];
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with the parent but without attaching gives the row the RecyclerView's
                // layout params, as a real list row gets them.
                row[0] = LayoutInflater.from(activity).inflate(R.layout.item_fm_user_data_body_list, parent, false);
                return new RecyclerView.ViewHolder(row[0]) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        activity.setContentView(list);
        // Idling lets the activity lay out the list and create its single row before the dial's
        // size is read.
        shadowOf(Looper.getMainLooper()).idle();

        View dial = row[0].findViewById(R.id.item_fm_user_data_body_unfold_dial_hor_stage);
        // Width equal to the list's width means the dial spans the whole row, and a positive
        // height means it measured to a visible size.
        assertTrue(dial.getWidth() == list.getWidth() && dial.getHeight() > 0);
    }
}
