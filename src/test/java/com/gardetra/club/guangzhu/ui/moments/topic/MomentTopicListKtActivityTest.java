/*
 * Opens the topic list and clicks one topic's row. The test checks that the started intent carries
 * that topic's id "t1", then builds the topic page from that intent. It waits for the page's
 * header text and for a moment that carries the topic.
 */
package com.gardetra.club.guangzhu.ui.moments.topic;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.itemRow;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.nextStarted;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.viewWithText;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The topic square (the feed's topic header opens it) and a topic's own page with its moments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MomentTopicListKtActivityTest {

    @Test
    public void topicListOpensTheTopicWithItsMoments() {
        StandInApp.logIn();
        // Built with no extras: the list loads every topic by itself.
        final MomentTopicListKtActivity list = Robolectric.buildActivity(MomentTopicListKtActivity.class).setup().get();
        final View listRoot = list.getWindow().getDecorView();
        // Waiting for both topics shows the whole list has loaded before a row is clicked.
        waitForText(listRoot, "#春季马拉松#");
        waitForText(listRoot, "#夏日燃脂挑战#");

        click(itemRow(viewWithText(listRoot, "#夏日燃脂挑战#")));
        final Intent toTopic = nextStarted(list);
        // The topic page gets the topic's id from "moment_topic_detail_topicid".
        assertEquals("t1", toTopic.getStringExtra("moment_topic_detail_topicid"));

        // Built from the captured intent, so the page loads exactly the topic the list sent.
        final MomentTopicDetailActivity topic = Robolectric.buildActivity(MomentTopicDetailActivity.class, toTopic).setup().get();
        final View topicRoot = topic.getWindow().getDecorView();
        // the topic's header and the moments that carry it
        waitForText(topicRoot, "每天一次有氧, 晒出你的汗水");
        // A moment's text shows only once the topic's moments have loaded, after its header.
        waitForText(topicRoot, "今天完成了 10 公里慢跑, 配速 6 分, 继续加油!");
    }
}
