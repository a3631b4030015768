/*
 * Activity opened from a deep-link URI that dispatches on the URI path and then finishes. It locks
 * portrait orientation on every release except API 26. executeUri then checks the path against a
 * fixed set of prefixes. For the events prefix, it launches a screen chosen by the second path
 * segment.
 */
package com.gardetra.club.guangzhu.ui.router

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.events.msp1m.Msp1mOverviewActivity
import com.gardetra.club.guangzhu.ui.web.MomentActivitiesWeb
import com.gardetra.club.guangzhu.utils.GzSpUtil
import java.util.regex.Pattern

class GzRouter : BaseActivityKotWrapper() {
    override fun layoutResId(): Int = R.layout.activity_router

    override fun init() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        executeUri()
    }

    /**
     * Without data or a path there is nothing to route, so the activity closes at once.
     */
    private fun executeUri() {
        val uri: Uri? = intent.data
        if (uri == null) {
            finish()
            return
        }
        if (uri.path == null) {
            finish()
            return
        }
        // The trailing comma yields an empty last item, which the isEmpty check skips.
        val ruri = "events,h5,moments,buy,"
        for (suri in ruri.split(",")) {
            // The pattern anchors only the start, so "/events/1mMsp" and also "/eventsfoo" match
            // the events prefix; "/h5", "/moments" and "/buy" paths match but open nothing before
            // finishing.
            if (!TextUtils.isEmpty(suri) && Pattern.compile("^/${suri}.*").matcher(uri.path).find()) {
                uri.pathSegments.let {
                    // For "/events/1mMsp" the segments are ["events", "1mMsp"], so the second
                    // entry selects the branch.
                    if (it.size >= 2 && it[0] == "events") {
                        when (it[1]) {
                            "880722" -> {
                                // Any user state other than 1 gets a broadcast instead of the web
                                // page.
                                if (GzSpUtil.instance().userState() != 1) {
                                    sendBroadcast(Intent("sunpig.tmpevent_2008_880722"))
                                } else {
                                    // The incoming intent is reused, so its data and extras travel
                                    // to MomentActivitiesWeb along with the three added extras.
                                    intent.setClass(this, MomentActivitiesWeb::class.java)
                                    intent.putExtra("adsTitle", "第三届光猪圈线上马拉松")
                                    intent.putExtra("adsCoverPic", "https://images.example/uploads/2020721/1595320908396.jpg")
                                    intent.putExtra("adsUrl", GzConfig.SunpigWebActivity())
                                    startActivity(intent)
                                }
                            }
                            "1mMsp" -> {
                                startActivity(Intent(this, Msp1mOverviewActivity::class.java))

                            }
                        }
                    }
                }
                // Finishes after any matched prefix, whether or not a screen was opened.
                finish()
            }
        }
    }
}
