/*
 * Handles the join-room reply for ReviewFragment. It first hides the activity's shadow overlay. On
 * success, it copies the room index, VIP dates, flags, name, welcome message and notice into the
 * shared UserManager, saves the room as the last one, refetches the user and shows the chat
 * fragment. On failure it alerts with a message chosen by result_msg, and a JSON error shows the
 * exception message.
 */
package com.dradenix.talk.ui;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class EnterRoomCallback implements ApiClient.ResultCallback {

    ReviewFragment owner;

    EnterRoomCallback(ReviewFragment fr_) {
        this.owner = fr_;
    }

    public void onResponse(String result) {

        // The cast requires the fragment's context to be a MainActivity. The shadow that enterRoom
        // showed is hidden before parsing, so it clears on every outcome, including a malformed
        // reply.
        MainActivity tmpActivity = (MainActivity)owner.context;
        tmpActivity.hideShadow();

        owner.logMessage(result);

        try {

            JSONObject jObject = new JSONObject(result);
            String answer = jObject.getString("result");

            if (answer.equals("success")) {

                // These five reads happen before anything is stored. However, startdate, enddate
                // and chatting are read while storing, so a reply missing one of them leaves the
                // earlier UserManager fields already updated when the JSONException is caught.
                String name = jObject.getString("name");
                String welcome = jObject.getString("welcome");
                String topnoti = jObject.getString("topnoti");
                String userlist = jObject.getString("userlist");
                String display = jObject.getString("display");

                // currentRoomIdx must be set before saveLastRoom below, because that call reads it
                // back from UserManager.
                UserManager.getInstance(owner.context).currentRoomIdx = jObject.getInt("roomidx");
                UserManager.getInstance(owner.context).vipStartDate = jObject.getString("startdate");
                UserManager.getInstance(owner.context).vipEndDate = jObject.getString("enddate");
                UserManager.getInstance(owner.context).chattingFlag = jObject.getString("chatting");
                UserManager.getInstance(owner.context).saveLastRoom(UserManager.getInstance(owner.context).currentRoomIdx);
                UserManager.getInstance(owner.context).roomName = name;
                UserManager.getInstance(owner.context).welcomeMessage = welcome;
                UserManager.getInstance(owner.context).noticeText = topnoti;
                UserManager.getInstance(owner.context).userListFlag = userlist;
                UserManager.getInstance(owner.context).displayFlag = display;

                // Runs only after every room field is stored, and the chat fragment is shown after
                // it.
                UserManager.getInstance(owner.context).fetchUser();

                FragmentNavigator.getInstance(owner.context).showChatFragment();
                }
            else {

                String resultMsg = jObject.getString("result_msg");

                if (resultMsg.equals("error_roomauth"))
                    AppUtils.showAlert(tmpActivity, owner.getString(R.string.error_roomauth));
                else if (resultMsg.equals("error_enddate")) {
                    // An expired end date is the only error code that also refetches the user, so
                    // UserManager reloads its user data after this alert.
                    AppUtils.showAlert(owner.context, owner.getString(R.string.error_enddate));
                    UserManager.getInstance(owner.context).fetchUser();
                }
                else if (resultMsg.equals("error_roomidx"))
                    AppUtils.showAlert(owner.context, owner.getString(R.string.error_roomidx));
                else if (resultMsg.equals("error_maxuser"))
                    AppUtils.showAlert(owner.context, owner.getString(R.string.error_maxuser));
                else
                    AppUtils.showAlert(owner.context, owner.getString(R.string.error_)+resultMsg);
            }

        } catch (JSONException e) {
            AppUtils.showAlert(owner.context, e.getMessage());
        }

    }

}
