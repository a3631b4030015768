package com.gardetra.club.guangzhu.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The push messages kept on the phone (the table MyReceiver fills). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDaoTest {

    /** With a message stored, the user list names the account it was stored for. */
    @Test
    public void userListNamesTheAccountOfAStoredMessage() {
        final UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.addMessage(new Object[]{"System", "发现新版本号2.0.1", "2024-06-20 09:00", 1, "10001", "2.0.1"});
        assertEquals(Collections.singletonList("10001"), dao.queryUserList());
    }
}
