package com.dradenix.talk.ui;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 공지 화면에서 방 입장 결과 콜백
class NoticeRoomCallback implements ApiClient.ResultCallback {
    final NoticeBoardFragment fragment;

    NoticeRoomCallback(NoticeBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String res) {
        // 입장 처리 완료 → 그림자 해제
        ((MainActivity) fragment.context).hideShadow();
        fragment.log(res);
        try {
            JSONObject json = new JSONObject(res);
            if (json.getString("result").equals("success")) {
                // 서버 응답 파싱 후 UserManager에 저장
                String roomName = json.getString("name");
                String welcome = json.getString("welcome");
                String notice = json.getString("topnoti");
                String userlist = json.getString("userlist");
                String display = json.getString("display");
                UserManager.getInstance(fragment.context).currentRoomIdx = json.getInt("roomidx");
                UserManager.getInstance(fragment.context).vipStartDate = json.getString("startdate");
                UserManager.getInstance(fragment.context).vipEndDate = json.getString("enddate");
                UserManager.getInstance(fragment.context).chattingFlag = json.getString("chatting");
                UserManager.getInstance(fragment.context).saveLastRoom(UserManager.getInstance(fragment.context).currentRoomIdx);
                UserManager.getInstance(fragment.context).roomName = roomName;
                UserManager.getInstance(fragment.context).welcomeMessage = welcome;
                UserManager.getInstance(fragment.context).noticeText = notice;
                UserManager.getInstance(fragment.context).userListFlag = userlist;
                UserManager.getInstance(fragment.context).displayFlag = display;
                UserManager.getInstance(fragment.context).fetchUser();
                // 채팅 화면으로 이동
                FragmentNavigator.getInstance(fragment.context).showChatFragment();
            } else {
                String result_msg = json.getString("result_msg");
                if (result_msg.equals("error_roomauth")) {
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_roomauth));
                } else if (result_msg.equals("error_enddate")) {
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_enddate));
                    UserManager.getInstance(fragment.context).fetchUser();
                } else if (result_msg.equals("error_roomidx")) {
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_roomidx));
                } else if (result_msg.equals("error_maxuser")) {
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_maxuser));
                } else {
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_) + result_msg);
                }
            }
        } catch (JSONException e) {
            AppUtils.showAlert(fragment.context, e.getMessage());
        }
    }
}
