/*
 * Handles the server's reply to a join-room request. On "success" it copies the room's name,
 * messages, flags and dates into UserManager, saves the room as the last one, refreshes the user
 * and opens the chat screen; otherwise it shows an alert chosen from result_msg.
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

class InvestRoomCallback implements ApiClient.ResultCallback {

    private final InvestFragment fragment;

    InvestRoomCallback(InvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        ((MainActivity) fragment.context).hideShadow();

        fragment.logMessage(response);
        try {
            JSONObject jObj = new JSONObject(response);
            String result = jObj.getString("result");
            if (result.equals("success")) {
                // The five strings are read before any UserManager write, so a missing one changes
                // nothing; a missing key from roomidx onward leaves the fields written before it
                // already updated.
                String roomName = jObj.getString("name");
                String welcome = jObj.getString("welcome");
                String notice = jObj.getString("topnoti");
                String userlist = jObj.getString("userlist");
                String display = jObj.getString("display");

                UserManager.getInstance(fragment.context).currentRoomIdx = jObj.getInt("roomidx");
                UserManager.getInstance(fragment.context).vipStartDate = jObj.getString("startdate");
                UserManager.getInstance(fragment.context).vipEndDate = jObj.getString("enddate");
                UserManager.getInstance(fragment.context).chattingFlag = jObj.getString("chatting");
                // Must follow the currentRoomIdx assignment above, whose value it saves.
                UserManager.getInstance(fragment.context).saveLastRoom(UserManager.getInstance(fragment.context).currentRoomIdx);
                UserManager.getInstance(fragment.context).roomName = roomName;
                UserManager.getInstance(fragment.context).welcomeMessage = welcome;
                UserManager.getInstance(fragment.context).noticeText = notice;

                UserManager.getInstance(fragment.context).userListFlag = userlist;
                UserManager.getInstance(fragment.context).displayFlag = display;

                UserManager.getInstance(fragment.context).fetchUser();

                FragmentNavigator.getInstance(fragment.context).showChatFragment();

                return;
            } else {
                String errorString = jObj.getString("result_msg");
                if (errorString.equals("error_roomauth")) {
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_roomauth));
                } else if (errorString.equals("error_enddate")) {
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_enddate));
                    // An expired end date also refreshes the user data after the alert.
                    UserManager.getInstance(fragment.context).fetchUser();
                } else if (errorString.equals("error_roomidx")) {
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_roomidx));
                } else if (errorString.equals("error_maxuser")) {
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_maxuser));
                } else {
                    // Unknown codes are shown raw after the generic error text.
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_) + errorString);
                }
                return ;
            }

        } catch (JSONException e) {
            // Malformed JSON or a missing key shows the parser's message in an alert.
            AppUtils.showAlert(fragment.context, e.getMessage());
        }
    }
}
