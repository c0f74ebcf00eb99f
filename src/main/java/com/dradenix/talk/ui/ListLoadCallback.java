/*
 * Handles one page of text reviews for ReviewFragment's list. On success, each element of the
 * "message" array becomes a ReviewItem appended to listItems, and listIdx keeps the idx of the
 * last element for the next loadList request. JSON errors are only logged. Afterwards the list is
 * redrawn, its spinner stopped and listLoading cleared, so onScroll may load further pages.
 */
package com.dradenix.talk.ui;

import com.dradenix.talk.model.ReviewItem;
import com.dradenix.talk.util.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListLoadCallback implements ApiClient.ResultCallback {

    ReviewFragment owner;

    ListLoadCallback(ReviewFragment fr_) {
        this.owner = fr_;
    }

    public void onResponse(String result) {
        owner.logMessage(result);
        try {
            JSONObject jObject = new JSONObject(result);
            String answer = jObject.getString("result");
            if (answer.equals("success")) {

                // A result other than "success" skips this block entirely, so no items are added
                // and listIdx keeps its previous value.
                JSONArray jArray = new JSONArray(jObject.getString("message"));

                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject friObject = jArray.getJSONObject(i);

                    int idx = friObject.getInt("idx");
                    String subject = friObject.getString("subject");
                    String writer_name = friObject.getString("writer_name");
                    String reg_ymd = friObject.getString("reg_ymd");
                    String upfile = friObject.getString("upfile");
                    String contents = friObject.getString("contents");
                    String etc1 = friObject.getString("etc1");
                    String etc2 = friObject.getString("etc2");
                    String etc3 = friObject.getString("etc3");
                    String is_writer = friObject.getString("is_writer");

                    // Replaced on every element. After a page with idx 50 down to 41, listIdx is
                    // 41.
                    owner.listIdx = idx;

                    owner.listItems.add(new ReviewItem(idx, writer_name, subject, contents, reg_ymd, etc1, upfile, etc2, etc3, is_writer));
                    }
                }
        }
        catch (JSONException e)
        {
            owner.logMessage("JSONException:"+e.getMessage());
        }
        // Reached on every path, including a JSONException, so listLoading is always reset once a
        // reply arrives.
        owner.listAdapter.notifyDataSetChanged();
        owner.listRefreshLayout.setRefreshing(false);
        owner.listLoading=false;
    }

}
