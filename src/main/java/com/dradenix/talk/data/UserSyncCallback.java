/*
 * Applies the server's answer to fetchUser. On success it copies the user's idx, phone, nick and
 * image into UserManager, rebuilds the room list from scratch and reports status 1. An
 * "error_auth" reply reports 0 and erases the saved device key and nickname. A malformed reply
 * reports 2, and any other failure message changes nothing.
 */
package com.dradenix.talk.data;

import com.dradenix.talk.model.RoomInfo;
import com.dradenix.talk.util.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Handles the result of the user authentication request
class UserSyncCallback implements ApiClient.ResultCallback {
    final UserManager manager;

    UserSyncCallback(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String result) {
        manager.log(result);
        try {
            JSONObject jObj = new JSONObject(result);
            if (jObj.getString("result").equals("success")) {
                // The user object and room list both arrive as JSON strings nested in the reply.
                JSONObject jUser = new JSONObject(jObj.getString("user"));
                manager.userIdx = jUser.getInt("idx");
                manager.phone = jUser.getString("phone");
                manager.nick = jUser.getString("nick");
                manager.image = jUser.getString("image");

                JSONArray jRoomList = new JSONArray(jObj.getString("rooms"));
                // Cleared first, so rooms dropped on the server disappear here too; an exception
                // partway through leaves the list partly rebuilt.
                manager.rooms.clear();
                for (int i = 0; i < jRoomList.length(); i++) {
                    JSONObject jRoom = jRoomList.getJSONObject(i);
                    int open = 0;
                    // A room is open when its enddate is longer than two characters or its type is
                    // 1: enddate "" with type 1 gives 1, and enddate "00" with type 2 gives 0.
                    if (jRoom.getString("enddate").length() > 2 || jRoom.getInt("type") == 1) {
                        open = 1;
                    }

                    RoomInfo room = new RoomInfo(jRoom.getInt("idx"), jRoom.getInt("type"),
                            jRoom.getString("name"), jRoom.getString("ment"), jRoom.getString("image"),
                            jRoom.getInt("nowuser"), jRoom.getInt("maxuser"), jRoom.getString("is_use_userlist"),
                            jRoom.getString("is_use_usercount"), open);
                    manager.rooms.add(room);
                }

                // Reported only after every room is in the list.
                manager.updateServerFragment(1);

            } else if (jObj.getString("result_msg").equals("error_auth")) {
                manager.updateServerFragment(0);

                // Blanked after notifying the screen, then persisted, so the next fetchUser sends
                // an empty key.
                manager.deviceKey = "";
                manager.nick = "";
                manager.saveUser();
            }
        } catch (JSONException e) {
            manager.updateServerFragment(2);
            manager.log("JSONException:" + e.getMessage());
        }
    }
}
