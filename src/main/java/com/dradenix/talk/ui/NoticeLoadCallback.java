package com.dradenix.talk.ui;

import com.dradenix.talk.model.NoticeItem;
import com.dradenix.talk.util.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoticeLoadCallback implements ApiClient.ResultCallback {
    final NoticeBoardFragment fragment;

    NoticeLoadCallback(NoticeBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.log(response);
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("result").equals("success")) {
                JSONArray list = new JSONArray(json.getString("message"));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject obj = list.getJSONObject(i);
                    int idx = obj.getInt("idx");
                    String subject = obj.getString("subject");
                    String writer = obj.getString("writer_name");
                    String date = obj.getString("reg_ymd");
                    fragment.lastIdx = idx;
                    fragment.notices.add(new NoticeItem(idx, 0, writer, subject, date));
                }
            }
        } catch (JSONException e) {
            fragment.log("JSONException:" + e.getMessage());
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;
    }
}
