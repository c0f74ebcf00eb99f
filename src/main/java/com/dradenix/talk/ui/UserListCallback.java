/*
 * Turns the server's user-list reply into rows for UserFragment. On success each entry of the
 * Users array becomes a UserItem built from its type, name and image fields; on failure result_msg
 * picks an alert.
 */
package com.dradenix.talk.ui;

import com.dradenix.talk.R;
import com.dradenix.talk.model.UserItem;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListCallback implements ApiClient.ResultCallback {
    final UserFragment owner;

    UserListCallback(UserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        this.owner.log(response);

        try {
            JSONObject result = new JSONObject(response);
            if (result.getString("result").equals("success")) {
                // The Users value is read as text and parsed again as an array. Any entry missing
                // a field throws and jumps to the catch, leaving earlier entries added.
                JSONArray users = new JSONArray(result.getString("Users"));

                for(int i = 0; i < users.length(); ++i) {
                    JSONObject user = users.getJSONObject(i);
                    this.owner.items.add(new UserItem(user.getInt("type"), user.getString("name"), user.getString("image")));
                }
            } else {
                String message = result.getString("result_msg");
                if (message.equals("error_roomidx")) {
                    AppUtils.showAlert(this.owner.context, this.owner.getString(R.string.error_roomidx));
                } else if (message.equals("error_auth")) {
                    AppUtils.showAlert(this.owner.context, this.owner.getString(R.string.error_auth));
                } else {
                    AppUtils.showAlert(this.owner.context, this.owner.getString(R.string.error_) + message);
                }
            }

            // Runs after both branches, so the list redraws on success and on a server error, but
            // the catch below skips it.
            this.owner.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            AppUtils.showAlert(this.owner.context, e.getMessage());
        }

    }
}
