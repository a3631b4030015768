/*
 * Builds and sends HTTP requests through OkGo as a chained builder. A caller gets a fresh
 * instance, stages form values, files, headers, a JSON body, a tag, a client and a multipart flag,
 * then calls one send method. Each send method reads only some of that staged state and turns it
 * into a PostRequest or GetRequest. Every path ends in execute, which adds the user id and device
 * headers, prints the parameters and, in debug mode, wraps the callback so a log entry is pushed
 * onto the shared logsList when the call finishes.
 */
package com.gardetra.club.guangzhu.utils;

import android.os.Build;
import android.text.TextUtils;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.GzLogcatListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class GzOkgo {
    private static final String TAG = "GzOkgo";
    private Map<String, String> maps;
    private Map<String, List<File>> fileMaps;
    private Map<String, String> headers;
    private OkHttpClient client;
    private boolean isMultipart;
    private String json;
    private String tag;
    private String tip;

    /**
     * LinkedHashMap keeps insertion order, so parameters reach the request in the order they were
     * staged. tip starts as "" rather than null because it is passed straight to
     * GzCharTool.printParams.
     */
    GzOkgo() {
        isMultipart = false;
        maps = new LinkedHashMap<>();
        fileMaps = new LinkedHashMap<>();
        headers = new LinkedHashMap<>();
        tip = "";
    }

    /**
     * Returns a new builder on every call, so values staged for one request never carry into
     * another.
     */
    public static GzOkgo instance() {
        return new GzOkgo();
    }

    /**
     * Numbers become text through String.valueOf (1.5 gives "1.5", 3 gives "3") and then go
     * through the String overload's empty check.
     */
    public GzOkgo params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public GzOkgo params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    /**
     * A null or empty value is dropped, so the key is not sent at all. A repeated key overwrites
     * the earlier value.
     */
    public GzOkgo params(String key, String value) {
        if (TextUtils.isEmpty(value))
            return this;

        maps.put(key, value);
        return this;
    }

    /**
     * A null or empty array is ignored. Arrays.asList wraps the array as a fixed-size list, and a
     * repeated key replaces the previous list.
     */
    public GzOkgo params(String key, File... files) {
        if (files == null || files.length == 0)
            return this;

        final List<File> fileList = Arrays.asList(files);
        fileMaps.put(key, fileList);
        return this;
    }

    public GzOkgo params(String key, List<File> fileList) {
        if (fileList == null || fileList.isEmpty())
            return this;

        fileMaps.put(key, fileList);
        return this;
    }

    /**
     * Only an empty key is rejected; a null value is stored. Staged headers are applied only by
     * basePost.
     */
    public GzOkgo headers(String key, String value) {
        if (TextUtils.isEmpty(key))
            return this;

        headers.put(key, value);
        return this;
    }

    /**
     * Only basePost reads this body; the other send methods ignore it.
     */
    public GzOkgo json(String json) {
        this.json = json;
        return this;
    }

    /**
     * The text is passed to GzCharTool.printParams as a label for the printed request.
     */
    public GzOkgo tips(String tips) {
        tip = tips;
        return this;
    }

    public GzOkgo tag(String tag) {
        this.tag = tag;
        return this;
    }

    public GzOkgo client(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public GzOkgo multipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    /**
     * The url must be a relative path: any url containing the text "http" is rejected, and DOMAIN
     * is prepended. This path applies multipart, client, tag, form values and files, but not the
     * staged headers or json.
     */
    public void post(String url, StringCallback callback) {
        if (TextUtils.isEmpty(url))
            throw new NullPointerException("url 为空");
        if (url.contains("http"))
            throw new IllegalArgumentException("url 不必加域名");

        GzLog.e(TAG, "post domain: " + GzConfig.instance().DOMAIN);
        GzLog.e(TAG, "post url: " + url);

        url = GzConfig.instance().DOMAIN + url;

        GzLog.e(TAG, "post url: " + url);

        PostRequest request = OkGo.post(url);
        if (isMultipart)
            request.isMultipart(true);
        if (client != null)
            request.client(client);
        if (!TextUtils.isEmpty(tag))
            request.tag(tag);
        request.params(maps, true);
        if (fileMaps != null && !fileMaps.isEmpty()) {
            for (String key : fileMaps.keySet()) {
                final List<File> files = fileMaps.get(key);

                // A key with one file is sent through params(key, file), and a key with several
                // files goes through addFileParams. For example, "img" with 3 files sends all
                // three under "img".
                if (files.size() == 1) {
                    final File file = files.get(0);

                    request.params(key, file);
                } else {
                    request.addFileParams(key, files);
                }
            }
        }

        execute(request, callback);
    }

    /**
     * The map argument hides the field of the same name, so only the passed map is sent. Staged
     * files, headers, json, client and multipart are ignored here.
     */
    public void post(String url, Map<String, String> maps, StringCallback callback) {
        if (TextUtils.isEmpty(url))
            throw new NullPointerException("url 为空");
        if (url.contains("http"))
            throw new IllegalArgumentException("url 不必加域名");

        PostRequest request = OkGo.post(GzConfig.instance().DOMAIN + url);
        if (!TextUtils.isEmpty(tag))
            request.tag(tag);
        request.params(maps);

        execute(request, callback);
    }

    /**
     * No "http" check is made, and baseUrl is joined as is, so it must carry the scheme and host.
     * This is the only send path that applies the staged headers and json.
     */
    public void basePost(String baseUrl, String detailUrl, StringCallback callback) {
        if (TextUtils.isEmpty(detailUrl))
            throw new NullPointerException("url 为空");

        PostRequest request = OkGo.post(baseUrl + detailUrl);

        if (client != null)
            request.client(client);
        if (!TextUtils.isEmpty(tag))
            request.tag(tag);

        request.params(maps, true);

        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet())
                request.headers(key, headers.get(key));
        }

        if (json != null && !json.isEmpty())
            request.upJson(json);

        execute(request, callback);
    }

    /**
     * Reads the static DOMAIN_TONDIAN_MERCHANT after calling instance(), whose return value is
     * discarded, and uses it as the base for baseGet.
     */
    public void get(String url, StringCallback callback) {
        GzConfig.instance();
        baseGet(GzConfig.DOMAIN_TONDIAN_MERCHANT, url, callback);
    }

    /**
     * Rejects a detailUrl containing "http", then applies the client, tag and form values. Files,
     * headers and json are not used on GET.
     */
    public void baseGet(String baseUrl, String detailUrl, StringCallback callback) {
        if (TextUtils.isEmpty(detailUrl))
            throw new NullPointerException("url 为空");
        if (detailUrl.contains("http"))
            throw new IllegalArgumentException("url 不必加域名");

        GetRequest request = OkGo.get(baseUrl + detailUrl);
        if (client != null)
            request.client(client);
        if (!TextUtils.isEmpty(tag))
            request.tag(tag);
        request.params(maps, true);

        execute(request, callback);
    }

    /**
     * Shared last step of every send method. It adds analysis4UserId to the parameters before the
     * headers and the send.
     */
    private void execute(Request request, StringCallback callback) {
        final String userId = GzSpUtil.instance().userId();

        request.params("analysis4UserId", userId);

        // Device headers are set inside the try block, so a failure (for example getRomInfo
        // returning fewer than two entries) is only logged and the request is still sent without
        // the remaining headers.
        try {
            final String[] romInfo = SysUtils.getRomInfo();
            final String product = Build.MODEL;
            final String osName = romInfo[0];
            final String osVer = romInfo[1];
            final String androidVer = "Android_" + Build.VERSION.RELEASE;
            final String netType = GzConfig.instance().NETWORK_TYPE;
            final String appVerName = GzConfig.instance().APP_VERSION;

            request.headers("userProduct", product);
            request.headers("userRomVer", osName + "_" + osVer);
            request.headers("userSysVer", androidVer);
            request.headers("userNetworkType", netType);
            request.headers("appVersion", appVerName);
        } catch (Exception e) {
            GzLog.e(TAG, "execute: 设置请求头异常\n" + e.getMessage());
        }

        // Prints the outgoing parameters before the request is executed, in both debug and
        // release.
        GzCharTool.printParams(tip, request.getUrl(), request.getParams());

        // In debug mode a wrapper forwards every event to the caller's callback, with a null check
        // on each. onSuccess and onError fill bean from the request and response, and onFinish
        // pushes bean to the front of logsList, null included if it was never built.
        if (GzConfig.instance().DEBUG) {
            request.execute(new StringCallback() {
                private GzLogcatListBean bean;

                @Override
                public void onSuccess(Response<String> response) {
                    if (callback != null)
                        callback.onSuccess(response);

                    try {
                        bean = GzCharTool.printParams(tip, request.getUrl(), request.getParams(), false);
                        if (bean != null) {
                            bean.reqHeader = request.getHeaders().toJSONString();
                            bean.respHeader = response.headers().toString();
                            bean.respCode = response.code();
                            bean.respBody = response.body();
                            // Elapsed time is receive time minus send time from the raw OkHttp
                            // response. For example, sent at 1000 and received at 1250 gives 250
                            // ms. It is recorded only on success.
                            bean.responseTime = response.getRawResponse().receivedResponseAtMillis() - response.getRawResponse().sentRequestAtMillis();
                        }
                    } catch (Exception e) {
                        GzLog.e(TAG, "onError: \n" + e.getMessage());
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    if (callback != null)
                        callback.onError(response);

                    try {
                        bean = GzCharTool.printParams(tip, request.getUrl(), request.getParams(), false);
                        if (bean != null) {
                            bean.reqHeader = request.getHeaders().toJSONString();
                            bean.respHeader = response.headers().toString();
                            bean.respCode = response.code();
                            bean.respBody = response.body();
                        }
                    } catch (Exception e) {
                        GzLog.e(TAG, "onError: \n" + e.getMessage());
                    }
                }

                @Override
                public void uploadProgress(Progress progress) {
                    if (callback != null)
                        callback.uploadProgress(progress);
                }

                @Override
                public void downloadProgress(Progress progress) {
                    if (callback != null)
                        callback.downloadProgress(progress);
                }

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    if (callback != null)
                        callback.onStart(request);
                }

                @Override
                public void onCacheSuccess(Response<String> response) {
                    if (callback != null)
                        callback.onCacheSuccess(response);
                }

                @Override
                public void onFinish() {
                    if (callback != null)
                        callback.onFinish();

                    GzConfig.instance().logsList.addFirst(bean);
                }
            });
        } else {
            request.execute(callback);
        }
    }

    /**
     * 根据tag取消具体请求
     *
     * @param tag
     */
    public void cancelWithTag(String tag) {
        // An empty tag is ignored. OkGo cancels every request that was given this tag through
        // tag().
        if (TextUtils.isEmpty(tag))
            return;

        GzLog.d(TAG, "cancelWithTag: 根据tag取消请求\n" + tag);
        OkGo.getInstance().cancelTag(tag);
    }
}
