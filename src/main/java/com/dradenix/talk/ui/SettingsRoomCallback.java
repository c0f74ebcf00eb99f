/*
 * Handles the server reply to a room entry request made from SettingsFragment. It hides
 * MainActivity's shadow overlay, then parses the JSON. On success it copies the room's details and
 * dates onto the shared UserManager, saves the room as the last one, refreshes the user and
 * switches to the chat fragment. On failure it maps known result_msg codes to string resources for
 * an alert, and a JSON error is shown as an alert with its message.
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

class SettingsRoomCallback implements ApiClient.ResultCallback {

	final SettingsFragment fragment;

	SettingsRoomCallback(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String paramString) {
		((MainActivity)fragment.context).hideShadow();
		
		fragment.log(paramString);
		try {
			JSONObject json = new JSONObject(paramString);
			String result = json.getString("result");
			if(result.equals("success")) {
				
			
				// All five strings are read before UserManager is touched, so a missing key among
				// them throws before any state changes.
				String roomName = json.getString("name");
				String welcome = json.getString("welcome");
				String topNotice = json.getString("topnoti");
				String userList = json.getString("userlist");
				String displayName = json.getString("display");
			
			
			
				// currentRoomIdx must be set before saveLastRoom, which is passed this field's
				// value.
				UserManager.getInstance(fragment.context).currentRoomIdx = json.getInt("roomidx");
				UserManager.getInstance(fragment.context).vipStartDate = json.getString("startdate");
				UserManager.getInstance(fragment.context).vipEndDate = json.getString("enddate");
				UserManager.getInstance(fragment.context).chattingFlag = json.getString("chatting");
				UserManager.getInstance(fragment.context).saveLastRoom(UserManager.getInstance(fragment.context).currentRoomIdx);
				UserManager.getInstance(fragment.context).roomName = roomName;
				UserManager.getInstance(fragment.context).welcomeMessage = welcome;
				UserManager.getInstance(fragment.context).noticeText = topNotice;
				UserManager.getInstance(fragment.context).userListFlag = userList;
				UserManager.getInstance(fragment.context).displayFlag = displayName;
				UserManager.getInstance(fragment.context).fetchUser();
			
				// The chat screen opens only after UserManager holds the new room's data and
				// fetchUser has been called.
				FragmentNavigator.getInstance(fragment.context).showChatFragment();
			} else {
				String faileMsg = json.getString("result_msg");
				
				// error_enddate also refetches the user, unlike the other codes; unknown codes are
				// appended raw after the generic error_ string.
				if(faileMsg.equals("error_roomauth")) {
					AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_roomauth));
				} else if(faileMsg.equals("error_enddate")) {
					AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_enddate));
					UserManager.getInstance(fragment.context).fetchUser();
				} else if(faileMsg.equals("error_roomidx")) {
					AppUtils.showAlert(fragment.context,  fragment.getString(R.string.error_roomidx));
				} else if(faileMsg.equals("error_maxuser")) {
					AppUtils.showAlert(fragment.context,  fragment.getString(R.string.error_maxuser));
				} else {
					AppUtils.showAlert(fragment.context,  fragment.getString(R.string.error_) + faileMsg);
				}
			}
			
		} catch (JSONException jsonException) {
			
			AppUtils.showAlert(fragment.context,  jsonException.getMessage());
		}
	}

}
