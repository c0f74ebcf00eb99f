/*
 * Handles the server reply to a review sent by ReviewWriteFragment.submitReview, and closes its
 * progress dialog first. A success result shows a confirmation whose button runs
 * ReviewDoneListener. Any other result shows the server's result_msg text directly.
 */
package com.dradenix.talk.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

class ReviewSubmitCallback implements ApiClient.ResultCallback {
    final ReviewWriteFragment owner;
    ReviewSubmitCallback(ReviewWriteFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onResponse(String strBody) {
        owner.progressDialog.cancel();
        owner.log(strBody);
        try {
            JSONObject root = new JSONObject(strBody);
            if (root.getString("result").equals("success")) {
                // 성공처리
                AppUtils.showAlertWithListener(owner.context, "성공적으로 등록했습니다.", new ReviewDoneListener(this));
            } else {
                AppUtils.showAlert(owner.context, root.getString("result_msg"));
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, so the user sees no alert.
            owner.log("JSONException:" + e.getMessage());
        }
    }

}
