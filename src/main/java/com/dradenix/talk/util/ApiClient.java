/*
 * Wraps each server endpoint in one method. Each method builds form parameters, joins the base API
 * address resource with an endpoint resource, and posts the request asynchronously with a new
 * loopj client. Every method first stores its ResultCallback in the shared callback field, then
 * hands the request to a handler that holds this ApiClient. When the reply arrives, the handler
 * reads that field and passes it the response body as text, or an error message. Because the field
 * is read only when the reply arrives, one instance serves one outstanding request at a time: if
 * two requests overlap, both results go to the callback set by the later call.
 */
package com.dradenix.talk.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dradenix.talk.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ApiClient {
    /**
     * Callback for the most recent request. Each public method overwrites it before posting, and
     * the handlers read it only when a response or failure arrives.
     */
    ResultCallback callback = null;

    /**
     * Posts an empty parameter set; the reply text reaches cb through SlideBannerHandler.
     */
    public void loadSlideBanners(Context context, ResultCallback cb) {
        callback = cb;
        // The false argument leaves loopj's no-HTTP-response workaround off, and 80 and 443 are
        // the ports used for http and https URLs. A new client is built per call, so no client
        // settings carry over from one request to the next.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        // The URL is the url_api resource followed directly by the endpoint resource with no
        // separator added, so any slash between them must already be part of one of the two
        // strings.
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_slidebannerlist);
        // ApiClient.this lets the handler reach the callback stored above. post returns at once,
        // and the result arrives later through the handler.
        client.post(url, params, new SlideBannerHandler(ApiClient.this));
    }

    /**
     * Sends the key, room index, message index and date under the server's field names key,
     * roomidx, idx and day. The reply is handed to cb as unparsed text.
     */
    public void loadMessages(Context context, String key, int roomIndex, int messageIndex, String date, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("roomidx", roomIndex);
        params.put("idx", messageIndex);
        params.put("day", date);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_get_message);
        client.post(url, params, new MessagesHandler(ApiClient.this));
    }

    /**
     * Posts the target user's index as idx together with key. Several other endpoints reuse the
     * same idx field name for other kinds of index.
     */
    public void blockUser(Context context, String key, int userIndex, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("idx", userIndex);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_block_write);
        client.post(url, params, new BlockWriteHandler(ApiClient.this));
    }

    /**
     * Message text goes in the msg field, and RequestParams encodes it, so the caller does not
     * escape it.
     */
    public void sendMessage(Context context, String key, int roomIndex, String message, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("roomidx", roomIndex);
        params.put("msg", message);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_send_message);
        client.post(url, params, new SendMessageHandler(ApiClient.this));
    }

    /**
     * Only authenticate and registerDevice pass the Context on to their handler, which reads URL
     * strings from it when building its failure text.
     */
    public void authenticate(Context context, String key, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_auth);
        client.post(url, params, new AuthHandler(ApiClient.this, context));
    }

    /**
     * Sends the nickname and the default-image number. When profile is non-null, it also attaches
     * the image as a PNG file part named imagefile; with a null profile only the text fields go
     * out.
     */
    public void updateProfile(Context context, String key, String nickname, Bitmap profile, int defaultImage, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("nick", nickname);
        params.put("default", defaultImage);
        if (profile != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Only the width is checked, and any scaled result is 150 by 150 whatever the aspect
            // ratio. A 300x200 image becomes 150x150, while a 100x400 image is sent unscaled
            // because its width does not exceed 150. Reassigning the local leaves the caller's
            // Bitmap reference unchanged.
            if (profile.getWidth() > 150) {
                profile = Bitmap.createScaledBitmap(profile, 150, 150, true);
            }
            // PNG is lossless, so Android ignores the 85 quality value. The whole encoded image is
            // held in memory before upload.
            profile.compress(Bitmap.CompressFormat.PNG, 85, os);
            byte[] imageBytes = os.toByteArray();
            ByteArrayInputStream is = new ByteArrayInputStream(imageBytes);
            // Wrapping the bytes in a stream makes RequestParams send them as a multipart file
            // part with the file name profile.png.
            params.put("imagefile", is, "profile.png");
        }
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_update_profile);
        client.post(url, params, new UpdateProfileHandler(ApiClient.this));
    }

    /**
     * Unlike most calls, this sends no key, only the phone and code fields.
     */
    public void verifySmsCode(Context context, String phone, String code, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_sms_auth);
        client.post(url, params, new SmsAuthHandler(ApiClient.this));
    }

    /**
     * Sends the key, the device description, the push key and dateUpdate. pushos is always the
     * fixed string 1, not a caller value.
     */
    public void registerDevice(Context context, String key, String deviceInfo, String pushKey, int dateUpdate, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("device", deviceInfo);
        params.put("pushos", "1");
        params.put("pushkey", pushKey);
        params.put("dateupdate", dateUpdate);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_registerDevice);
        client.post(url, params, new RegisterDeviceHandler(ApiClient.this, context));
    }

    public void writePhoto(Context context, String key, String title, String content, Bitmap photo, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("title", title);
        params.put("contents", content);
        if (photo != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // This is the same upload path as updateProfile, but with a 600-pixel width limit and
            // the file name photo.png. A 1200x800 photo is sent as 600x600, and a 500x900 one is
            // sent unscaled.
            if (photo.getWidth() > 600) {
                photo = Bitmap.createScaledBitmap(photo, 600, 600, true);
            }
            photo.compress(Bitmap.CompressFormat.PNG, 85, os);
            byte[] photoBytes = os.toByteArray();
            ByteArrayInputStream is = new ByteArrayInputStream(photoBytes);
            params.put("imagefile", is, "photo.png");
        }
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_photo_write);
        client.post(url, params, new PhotoWriteHandler(ApiClient.this));
    }

    /**
     * Text-only counterpart of writePhoto: it uses the same title and contents fields, a different
     * endpoint, and no image part.
     */
    public void writeReview(Context context, String key, String title, String content, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("title", title);
        params.put("contents", content);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_review_write);
        client.post(url, params, new ReviewWriteHandler(ApiClient.this));
    }

    /**
     * The report type goes out as the integer field type, and the report text as content; the user
     * index again uses idx.
     */
    public void writeReport(Context context, String key, int userIndex, int reportType, String reportContent, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("idx", userIndex);
        params.put("type", reportType);
        params.put("content", reportContent);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_report_write);
        client.post(url, params, new ReportWriteHandler(ApiClient.this));
    }

    /**
     * Sends the key and the room index under roomidx, the same shape as loadUserList and joinRoom.
     */
    public void loadDisplay(Context context, String key, int roomIndex, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("roomidx", roomIndex);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_get_display);
        client.post(url, params, new DisplayHandler(ApiClient.this));
    }

    /**
     * Sends only the key; no room index goes with it.
     */
    public void exitRoom(Context context, String key, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_exitroom);
        client.post(url, params, new ExitRoomHandler(ApiClient.this));
    }

    /**
     * detailId travels under the generic idx field name.
     */
    public void loadDisplayDetail(Context context, String key, int detailId, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("idx", detailId);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_get_display_detail);
        client.post(url, params, new DisplayDetailHandler(ApiClient.this));
    }

    /**
     * Sends only the key; the reply text is passed to cb unparsed.
     */
    public void loadBlockList(Context context, String key, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_get_blocklist);
        client.post(url, params, new BlocklistHandler(ApiClient.this));
    }

    /**
     * lastIdx is sent as idx. loadInvest, loadPhotoReviews and loadReviews share this shape and
     * differ only in endpoint and handler.
     */
    public void loadInvest(Context context, String key, int lastIdx, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("idx", lastIdx);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_get_invest);
        client.post(url, params, new InvestHandler(ApiClient.this));
    }

    /**
     * Sends only the phone number; like verifySmsCode, it carries no key.
     */
    public void requestSmsRegistration(Context context, String phone, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_sms_reg);
        client.post(url, params, new SmsRegHandler(ApiClient.this));
    }

    /**
     * The idx argument goes out unchanged in the idx field.
     */
    public void loadNotices(Context context, String key, int idx, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("idx", idx);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_get_notice);
        client.post(url, params, new NoticeHandler(ApiClient.this));
    }

    public void loadPhotoReviews(Context context, String key, int lastIdx, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("idx", lastIdx);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_get_photoreview);
        client.post(url, params, new PhotoReviewHandler(ApiClient.this));
    }

    public void loadReviews(Context context, String key, int lastIdx, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("idx", lastIdx);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_get_review);
        client.post(url, params, new ReviewHandler(ApiClient.this));
    }

    /**
     * Same parameters as joinRoom and loadDisplay; only the endpoint and handler differ.
     */
    public void loadUserList(Context context, String key, int roomIndex, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("roomidx", roomIndex);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_get_userlist);
        client.post(url, params, new UserListHandler(ApiClient.this));
    }

    public void joinRoom(Context context, String key, int roomIndex, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("roomidx", roomIndex);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_joinroom);
        client.post(url, params, new JoinRoomHandler(ApiClient.this));
    }

    /**
     * Counterpart of blockUser: it sends the same key and idx fields to the remove-block endpoint.
     */
    public void removeBlock(Context context, String key, int userIndex, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("idx", userIndex);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_removeblock);
        client.post(url, params, new RemoveBlockHandler(ApiClient.this));
    }

    /**
     * Sends the key and the index of the entry to remove, under idx.
     */
    public void removeBoard(Context context, String key, int idx, ResultCallback cb) {
        callback = cb;
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("idx", idx);
        String url = context.getString(R.string.url_api) + context.getString(R.string.url_remove_board);
        client.post(url, params, new RemoveBoardHandler(ApiClient.this));
    }

    /**
     * Receives each request's result as one string: the response body on success, or error text on
     * failure, with no flag saying which.
     */
    public interface ResultCallback {
        void onResponse(String result);
        /**
         * Handlers call onResult, which by default forwards to onResponse, so an implementation
         * only needs onResponse. Overriding onResult instead bypasses onResponse.
         */
        default void onResult(String result) { onResponse(result); }
    }
}
