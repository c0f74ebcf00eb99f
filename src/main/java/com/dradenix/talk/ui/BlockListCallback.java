/*
 * Parses the block-list API reply for BlockListFragment. On success, each entry of the "list"
 * array becomes a UserInfo that is appended to the fragment's items. Otherwise an alert chosen by
 * result_msg is shown. Whatever the outcome, the adapter is redrawn and the pull-to-refresh
 * spinner is stopped.
 */
package com.dradenix.talk.ui;

import com.dradenix.talk.R;
import com.dradenix.talk.model.UserInfo;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BlockListCallback implements ApiClient.ResultCallback {

    BlockListFragment owner;

    BlockListCallback(BlockListFragment fr_) {
        this.owner = fr_;
    }

    public void onResponse(String result) {

        owner.log(result);

        try {
            JSONObject jObject = new JSONObject(result);
            String answer = jObject.getString("result");

            if (answer.equals("success")) {

                // The list arrives as a JSON string field, so it is parsed a second time into an
                // array. Entries are appended to the existing items, and nothing here clears them
                // first.
                JSONArray jArray = new JSONArray(jObject.getString("list"));

                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject friObject = jArray.getJSONObject(i);

                    int index = friObject.getInt("idx");
                    String blockName = friObject.getString("block_name");
                    String blockImage = friObject.getString("block_image");

                    owner.items.add(new UserInfo(index, blockName, blockImage));
                }
            }
            else {
                String resultMsg = jObject.getString("result_msg");

                // Known codes map to localized messages. Any other code is shown after the generic
                // error_ string, so an unknown code is shown after that prefix.
                if (resultMsg.equals("error_roomidx"))
                    AppUtils.showAlert(owner.context, owner.getString(R.string.error_roomidx));
                else if (resultMsg.equals("error_auth"))
                    AppUtils.showAlert(owner.context, owner.getString(R.string.error_auth));
                else
                    AppUtils.showAlert(owner.context, owner.getString(R.string.error_)+resultMsg);
            }

        } catch (JSONException e) {
            AppUtils.showAlert(owner.context, e.getMessage());
        }

        // These lines run after the success branch, the error branch and a JSON exception alike,
        // so the spinner stops even when the reply cannot be parsed.
        owner.adapter.notifyDataSetChanged();
        owner.refreshLayout.setRefreshing(false);
    }
}
