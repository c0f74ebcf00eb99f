/*
 * Parses the notice-list reply, adding one NoticeItem per element of its "message" array, then
 * always redraws the list, stops the swipe spinner and clears loading, even when the result is not
 * "success" or the JSON is malformed.
 */
package com.dradenix.talk.ui;

import com.dradenix.talk.model.NoticeItem;
import com.dradenix.talk.util.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvestListCallback implements ApiClient.ResultCallback {

    private final InvestFragment fragment;

    InvestListCallback(InvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.logMessage(response);
        try {
            JSONObject jObj = new JSONObject(response);
            String result = jObj.getString("result");
            if (result.equals("success")) {

                // The array arrives as a JSON string inside "message", so it is parsed a second
                // time.
                JSONArray dataArray = new JSONArray(jObj.getString("message"));

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObj = dataArray.getJSONObject(i);
                    int srl = dataObj.getInt("idx");
                    String titleText = dataObj.getString("subject");
                    String nickName = dataObj.getString("writer_name");
                    String dateString = dataObj.getString("reg_ymd");

                    // page ends as the idx of the array's last element, the cursor sent with the
                    // next request.
                    fragment.page = srl;
                    fragment.notices.add(new NoticeItem(srl, 0, nickName, titleText, dateString));
                }
            }
        } catch (JSONException e) {
            // Items added before the failing element stay in the list.
            fragment.logMessage("JSONException:" + e.getMessage());
        }

        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;
    }
}
