/*
 * Parses the server's reply to a sync request and merges its messages into the local chat
 * database. On "success" each entry is HTML-decoded. A type-30 entry also deletes the local
 * message it points at, and any entry whose room_idx and web_idx pair is not stored yet is
 * inserted. With notify set, each newly inserted message is also appended to the chat fragment;
 * without it, the open chat screens reload from the database after the loop. Any other result
 * shows an alert.
 */
package com.dradenix.talk.data;

import android.database.Cursor;
import android.text.SpannableString;

import com.dradenix.talk.R;
import com.dradenix.talk.model.ChatMessage;
import com.dradenix.talk.ui.ChatFragment;
import com.dradenix.talk.ui.OldChatFragment;
import com.dradenix.talk.ui.OldSignFragment;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;
import com.dradenix.talk.util.ChatDatabase;
import com.dradenix.talk.util.EmoticonPanel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Handles the result of a message sync request
class ChatSyncCallback implements ApiClient.ResultCallback {
    /**
     * Supplies the context for the database, fragments and alerts, and the log.
     */
    final ChatManager manager;
    /**
     * True appends each new message to the chat screen; false reloads the screens once at the end.
     */
    final boolean notify;

    ChatSyncCallback(ChatManager manager, boolean notify) {
        this.manager = manager;
        this.notify = notify;
    }

    @Override
    public void onResponse(String result) {
        manager.log(result);
        try {
            JSONObject jObj = new JSONObject(result);
            if (jObj.getString("result").equals("success")) {
                ChatDatabase db = new ChatDatabase(manager.context, true);

                // The message list arrives as a JSON string inside the reply, so it is parsed a
                // second time.
                JSONArray jList = new JSONArray(jObj.getString("message"));
                // The three screens are looked up once, before the loop; any of them may be null
                // and each use is guarded. The chat fragment uses findFragment, while the other
                // two use findVisibleFragment.
                ChatFragment chatFrag = (ChatFragment) FragmentNavigator.getInstance(manager.context).findFragment("tagChatFrag");
                OldChatFragment oldChatFrag = (OldChatFragment) FragmentNavigator.getInstance(manager.context).findVisibleFragment("tagOldChatFrag");
                OldSignFragment oldSignFrag = (OldSignFragment) FragmentNavigator.getInstance(manager.context).findVisibleFragment("tagOldSignFrag");

                for (int i = 0; i < jList.length(); i++) {
                    JSONObject jChat = jList.getJSONObject(i);
                    // getInt and getString throw JSONException when a field is missing, and that
                    // ends the whole loop, so every entry needs all eight fields.
                    int webIdx = jChat.getInt("idx");
                    int memberIdx = jChat.getInt("member_idx");
                    int type = jChat.getInt("type");
                    int roomIdx = jChat.getInt("room_idx");
                    String nick = jChat.getString("nick");
                    String image = jChat.getString("image");
                    String message = jChat.getString("message");
                    String time = jChat.getString("time");

                    // The decoded text is what gets stored, shown, and parsed as the target id for
                    // type 30.
                    String htmlDecodeMsg = AppUtils.decodeHtmlEntities(message);

                    // type 30 carries the web_idx of a message to delete
                    if (type == 30) {
                        try {
                            // Non-numeric content throws, which skips the deletion; the entry
                            // still goes on to the duplicate check below.
                            int target_web_idx = Integer.parseInt(htmlDecodeMsg);
                            db.deleteMessagesByRoomAndWeb(roomIdx, target_web_idx);
                        } catch (NumberFormatException ignored) {
                        }
                    }

                    // Looks up the same room and web_idx pair, so an entry the server sends again
                    // is not inserted a second time.
                    String query = "SELECT idx FROM chat_messages WHERE room_idx = '" + roomIdx + "' and web_idx = '" + webIdx + "' ORDER BY web_idx DESC Limit 0, 1;";
                    Cursor cursor = db.rawQuery(query);
                    if (cursor.getCount() == 0) {
                        db.insertMessage(memberIdx, type, roomIdx, webIdx, nick, image, htmlDecodeMsg, time);

                        if (notify) {
                            SpannableString spanString = EmoticonPanel.buildEmoticonText(manager.context, htmlDecodeMsg);
                            // New messages carry state 0 and the server idx as their idx.
                            ChatMessage newMsg = new ChatMessage(0, webIdx, type, roomIdx, memberIdx, nick, spanString, time, image);

                            if (chatFrag != null) {
                                chatFrag.appendMessage(newMsg);
                            }
                        }
                    }
                    // Closed whether or not a row was inserted.
                    cursor.close();
                }
                db.close();

                // The reload runs even when no entry was new.
                if (!notify) {
                    if (chatFrag != null) {
                        chatFrag.loadRecentMessages();
                    }
                    if (oldChatFrag != null) {
                        oldChatFrag.loadMessages();
                    }
                    if (oldSignFrag != null) {
                        oldSignFrag.loadMessages();
                    }
                }
            } else {
                String resultMsg = jObj.getString("result_msg");
                // An auth failure gets its own string; any other result_msg is appended to the
                // generic error prefix.
                if (resultMsg.equals("error_auth")) {
                    AppUtils.showAlert(manager.context, manager.context.getString(R.string.error_auth));
                } else {
                    AppUtils.showAlert(manager.context, manager.context.getString(R.string.error_) + resultMsg);
                }
            }

        } catch (JSONException e) {
            result.length();
        }
    }
}
