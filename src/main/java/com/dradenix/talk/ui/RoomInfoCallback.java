/*
 * Handles the server reply for ChatFragment's room information. On success it copies the room
 * index, name, welcome text, notice, user-list and display flags and the paid period into the
 * UserManager singleton. It also saves the room as the last room, updates the toolbar title and
 * the period label, and restarts message polling. On failure it maps result_msg to an alert, and a
 * JSON error shows the parser's message.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.R;
import com.dradenix.talk.data.ChatManager;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RoomInfoCallback implements ApiClient.ResultCallback {
    final ChatFragment owner;
    RoomInfoCallback(ChatFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onResponse(String strBody) {
        owner.log(strBody);
        try {
            JSONObject root = new JSONObject(strBody);
            if (root.getString("result").equals("success")) {
                // 입장성공
                String roomName = root.getString("name");
                String welcomeMsg = root.getString("welcome");
                String topNotice = root.getString("topnoti");
                String userlist = root.getString("userlist");
                String display = root.getString("display");
                // Each field is read with getString or getInt, so a missing key jumps to the
                // JSONException handler. Fields stored before that key keep their new values.
                UserManager.getInstance(owner.context).currentRoomIdx = root.getInt("roomidx");
                UserManager.getInstance(owner.context).vipStartDate = root.getString("startdate");
                UserManager.getInstance(owner.context).vipEndDate = root.getString("enddate");
                UserManager.getInstance(owner.context).roomName = roomName;
                UserManager.getInstance(owner.context).welcomeMessage = welcomeMsg;
                UserManager.getInstance(owner.context).noticeText = topNotice;
                UserManager.getInstance(owner.context).userListFlag = userlist;
                UserManager.getInstance(owner.context).displayFlag = display;
                UserManager.getInstance(owner.context).saveLastRoom(UserManager.getInstance(owner.context).currentRoomIdx);

                owner.toolbarTitle.setText(UserManager.getInstance(owner.context).roomName);
                // Both dates must be non-empty to show a range. For example, start A and end B
                // show as "A ~ B"; otherwise the label shows the free-use notice.
                if (UserManager.getInstance(owner.context).vipStartDate.length() > 0 && UserManager.getInstance(owner.context).vipEndDate.length() > 0) {
                    owner.userVipDate.setText(UserManager.getInstance(owner.context).vipStartDate + " ~ " + UserManager.getInstance(owner.context).vipEndDate);
                    owner.userVipDate.setVisibility(View.VISIBLE);
                } else {
                    owner.userVipDate.setText("무료이용중입니다.");
                    owner.userVipDate.setVisibility(View.VISIBLE);
                }
                // 메시지 폴링 바로 시작
                owner.handler.removeCallbacks(owner.refreshRunnable);
                // Pending refreshRunnable posts were just removed, so repeated successful replies
                // do not stack polling chains. A sync runs now, and the runnable is posted again
                // 3000 ms later.
                ChatManager.getInstance(owner.context).sync();
                owner.handler.postDelayed(owner.refreshRunnable, 3000);
            } else {
                // 에러 처리
                String resultCode = root.getString("result_msg");
                // Each known code maps to its own string resource. Unknown codes get the generic
                // error text with the code appended.
                if (resultCode.equals("error_roomauth")) {
                    AppUtils.showAlert(owner.context, owner.getString(R.string.error_roomauth));
                } else if (resultCode.equals("error_enddate")) {
                    AppUtils.showAlert(owner.context, owner.getString(R.string.error_enddate));
                    // An expired period also refreshes the user data through UserManager.fetchUser
                    // after the alert.
                    UserManager.getInstance(owner.context).fetchUser();
                } else if (resultCode.equals("error_roomidx")) {
                    AppUtils.showAlert(owner.context, owner.getString(R.string.error_roomidx));
                } else if (resultCode.equals("error_maxuser")) {
                    AppUtils.showAlert(owner.context, owner.getString(R.string.error_maxuser));
                } else {
                    AppUtils.showAlert(owner.context, owner.getString(R.string.error_) + resultCode);
                }

            }
        } catch (JSONException e) {
            AppUtils.showAlert(owner.context, e.getMessage());
        }
    }
}
