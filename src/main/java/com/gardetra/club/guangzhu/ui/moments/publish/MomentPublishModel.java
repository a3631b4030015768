/*
 * Builds POST requests to the publish endpoint and a request for the list of people the current
 * user follows. Both submit variants start from the same base parameters: an empty circleId, the
 * store and user ids from GzSpUtil, and the text. They then add optional topic ids, image files
 * and location, and the string variant can also add mentioned friends. Each method only assembles
 * parameters and hands the callback to GzOkgo, so results arrive later through that callback.
 */
package com.gardetra.club.guangzhu.ui.moments.publish;

import android.text.TextUtils;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.moment.MomentPublishSelectLocListBean;
import com.gardetra.club.guangzhu.bean.moment.MomentTopicListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 动点发布model
 */

public class MomentPublishModel extends BaseMomentsModel {
    // 发布动态
    void submitMoment(int type, String content, List<LocalMedia> pics, List<MomentTopicListBean> topics, MomentPublishSelectLocListBean loc, GzStringCallback callback) {
        // storeId and userId are read from GzSpUtil at call time, so they reflect whoever is
        // signed in when the post is sent.
        GzOkgo okgo = GzOkgo.instance()
                .tips("[圈子] 发布动态")
                .params("circleId", "")
                .params("storeId", GzSpUtil.instance().storeId())
                .params("userId", GzSpUtil.instance().userId())
                .params("content", content);
        // Topic ids are joined with a trailing comma, e.g. ids 3 and 7 give "3,7,"; the parameter
        // is left out entirely when no topic is chosen.
        if (topics != null && !topics.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (MomentTopicListBean topic : topics) {
                builder.append(topic.getTopicId()).append(",");
            }
            okgo.params("topicId", builder.toString());
        }

        if (pics != null && !pics.isEmpty()) {
            List<File> files = new ArrayList<>();
            for (LocalMedia pic : pics) {
                // 已压缩且非gif时使用压缩图, 否则使用原图
                String compressPath = pic.isCompressed() && !PictureMimeType.isHasGif(pic.getMimeType()) ? pic.getCompressPath() : pic.getPath();
                // A path that does not exist is skipped, so the upload can carry fewer files than
                // were selected; the log line above still runs for it and reports length 0.
                File file = new File(compressPath);
                GzLog.e(getTag(), "submitMoment 上传图像集\n" + "size: " + file.length() + "   path: " + file.getAbsolutePath());
                if (file.exists()) {
                    files.add(file);
                }
            }
            // The list is sent even if every file was skipped, in which case headurl is an empty
            // list.
            okgo.params("headurl", files);
        }
        if (loc != null) {
            okgo.params("locateName", loc.getName());
            okgo.params("locateAddress", loc.getAddr());

            // The coordinate string is split on commas and its parts are sent reversed: for "a,b",
            // locateX gets b and locateY gets a. Without a comma neither is sent, though name and
            // address were already added above.
            String locXy = loc.getLocX$Y();
            if (!TextUtils.isEmpty(locXy) && locXy.contains(",")) {
                String[] locXys = locXy.split(",");
                okgo.params("locateX", locXys[1]);
                okgo.params("locateY", locXys[0]);
            }
        }
        okgo.post(GzConfig.instance().MOMENTS_PUBLISH, callback);
    }

    // 发布动态
    void submitMoment(String content, List<String> pics, List<String> topics, List<String> users, MomentPublishSelectLocListBean loc, GzStringCallback callback) {
        // Same request as the media variant, but images arrive as plain paths, topics as ready
        // ids, and friend ids can be tagged.
        GzOkgo okgo = GzOkgo.instance()
                .tips("[圈子] 发布动态")
                .params("circleId", "")
                .params("storeId", GzSpUtil.instance().storeId())
                .params("userId", GzSpUtil.instance().userId())
                .params("content", content);
        if (topics != null && !topics.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String topic : topics) {
                builder.append(topic).append(",");
            }
            okgo.params("topicId", builder.toString());
        }

        if (pics != null && !pics.isEmpty()) {
            List<File> files = new ArrayList<>();
            for (String pic : pics) {
                File file = new File(pic);
                if (file.exists()) {
                    files.add(file);
                }
            }
            okgo.params("headurl", files);
        }
        if (loc != null) {
            // Unlike the other variant, name and address are added only when the coordinate string
            // contains a comma.
            String locXy = loc.getLocX$Y();
            if (!TextUtils.isEmpty(locXy) && locXy.contains(",")) {
                String[] locXys = locXy.split(",");
                okgo.params("locateX", locXys[1]);
                okgo.params("locateY", locXys[0]);
                okgo.params("locateName", loc.getName());
                okgo.params("locateAddress", loc.getAddr());
            }
        }
        // Mentioned user ids are joined like topics, with a trailing comma, and sent as friendId.
        if (users != null && !users.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String user : users) {
                builder.append(user).append(",");
            }
            okgo.params("friendId", builder.toString());
        }
        okgo.post(GzConfig.instance().MOMENTS_PUBLISH, callback);
    }

    /**
     * Asks for the follow list of the current user, passing the user id both as userId and as
     * listId, with type fixed at 2.
     */
    void followList(GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[圈子] 关注人列表")
                .params("userId", GzSpUtil.instance().userId())
                .params("listId", GzSpUtil.instance().userId())
                .params("type", 2)
                .post(GzConfig.instance().MOMENTS_FOLLOWER_LIST, callback);
    }
}
