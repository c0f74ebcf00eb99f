/*
 * Builds the rows of a chat list from a list of ChatMessage objects by inflating one layout per
 * row that holds five sections: received message, sent message, notice, received link preview and
 * sent link preview. getView hides all five, then shows at most one, chosen from the message type
 * and from whether the message's member index equals the current user's index from UserManager.
 * Row views are recycled through a ChatViewHolder kept as the row's tag, so each branch resets the
 * state that a previous message may have left. Profile icons load through Glide.with(context), and
 * other pictures load through the injected RequestManager.
 */
package com.dradenix.talk.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.dradenix.talk.R;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.ChatMessage;
import com.dradenix.talk.util.AppUtils;
import com.dradenix.talk.hiro.HiroImageView;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Used to inflate rows, read strings and the theme, and start Glide profile loads.
     */
    Context context;
    /**
     * Stored as passed, not copied, so edits the caller makes to this list change what later
     * getCount, getItem and getView calls see.
     */
    private ArrayList<ChatMessage> items;
    /**
     * Loads the picture messages (type 2) and the link preview images.
     */
    public RequestManager requests;

    public ChatAdapter(Context context, ArrayList<ChatMessage> items, RequestManager requests) {
        this.context = context;
        this.items = items;
        this.requests = requests;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ChatMessage temp = (ChatMessage) getItem(position);
        View rowView = convertView;

        ChatViewHolder holder;
        // With no recycled view, a new row is inflated, each section's views are looked up once,
        // and the holder is stored as the row's tag; recycled rows reuse that holder.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.chatfrag_item, viewGroup, false);
            holder =  new ChatViewHolder();

            holder.messageReceive = rowView.findViewById(R.id.message_receive);
            holder.receiveIcon = rowView.findViewById(R.id.receive_icon);
            // Icon taps are handled by this adapter's onClick.
            holder.receiveIcon.setOnClickListener(this);
            holder.receiveName = rowView.findViewById(R.id.receive_name);
            holder.receiveMessage = rowView.findViewById(R.id.receive_message_txt);
            holder.receiveTime = rowView.findViewById(R.id.receive_time);
            holder.receiveImage = rowView.findViewById(R.id.receive_image);
            holder.receiveImageMessage = rowView.findViewById(R.id.message_img_receive);

            holder.messageSend = rowView.findViewById(R.id.message_send);
            holder.sendTime = rowView.findViewById(R.id.send_time);
            holder.sendMessage = rowView.findViewById(R.id.send_message);

            holder.messageNotice = rowView.findViewById(R.id.message_notice);
            holder.noticeIcon = rowView.findViewById(R.id.notice_icon);
            holder.noticeTitle = rowView.findViewById(R.id.notice_title);
            holder.noticeMsg = rowView.findViewById(R.id.notice_msg);
            holder.noticeTime = rowView.findViewById(R.id.notice_time);

            holder.ogReceive = rowView.findViewById(R.id.og_receive);
            holder.ogReceiveImage = rowView.findViewById(R.id.og_receive_image);
            holder.ogReceiveTitle = rowView.findViewById(R.id.og_receive_title);
            holder.ogReceiveDesc = rowView.findViewById(R.id.og_receive_desc);
            holder.ogReceiveUrl = rowView.findViewById(R.id.og_receive_url);
            holder.ogReceiveTime = rowView.findViewById(R.id.og_receive_time);

            holder.ogMe = rowView.findViewById(R.id.og_me);
            holder.ogMeImage = rowView.findViewById(R.id.og_me_image);
            holder.ogMeTitle = rowView.findViewById(R.id.og_me_title);
            holder.ogMeDesc = rowView.findViewById(R.id.og_me_desc);
            holder.ogMeUrl = rowView.findViewById(R.id.og_me_url);
            holder.ogMeTime = rowView.findViewById(R.id.og_me_time);
            rowView.setTag(holder);
        } else {
            holder = (ChatViewHolder) rowView.getTag();
        }

        // The received section's tag carries this row's message.
        holder.messageReceive.setTag(temp);
        // All sections are hidden first so that a recycled row never keeps a section from its
        // previous message; the branches below turn on at most one.
        holder.messageReceive.setVisibility(View.GONE);
        holder.messageSend.setVisibility(View.GONE);
        holder.messageNotice.setVisibility(View.GONE);
        holder.ogReceive.setVisibility(View.GONE);
        holder.ogMe.setVisibility(View.GONE);

        // This is the logged-in user's index, compared with each message's member index to tell
        // the user's own messages from others'.
        int idx = UserManager.getInstance(context).userIdx;

        // Type 3 is a link preview (the else branch below). Types 20, 21, 22 and 15 are notices,
        // and every other type is an ordinary chat message.
        if (temp.getType() != 3) {
            if (temp.getType() == 20 || temp.getType() == 21 || temp.getType() == 22 || temp.getType() == 15) {
                // Type 15 shows only the message text on the black bubble. Types 20 to 22 show a
                // title and an icon, with the text, colors and bubble set per type just below.
                // Visibility and text color are set in both branches because a recycled row may
                // come from either kind.
                if (temp.getType() == 15) {
                    holder.noticeTitle.setVisibility(View.GONE);
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.noticeMsg.setTextColor(Color.parseColor("#7C976C"));
                    holder.messageNotice.setBackgroundResource(R.drawable.chat_bubble_black);
                } else {
                    holder.noticeTitle.setVisibility(View.VISIBLE);
                    holder.noticeIcon.setVisibility(View.VISIBLE);
                    holder.noticeMsg.setTextColor(Color.parseColor("#393939"));
                }

                if (temp.getType() == 20) {
                    holder.noticeTitle.setText("[알림신호]");
                    holder.noticeTitle.setTextColor(Color.parseColor("#3A3939"));
                    holder.messageNotice.setBackgroundResource(R.drawable.chat_bubble_black);
                    holder.noticeIcon.setImageResource(R.drawable.chat_noti_black);
                } else if (temp.getType() == 21) {
                    holder.noticeTitle.setText("[매도신호]");
                    holder.noticeTitle.setTextColor(Color.parseColor("#28639F"));
                    holder.messageNotice.setBackgroundResource(R.drawable.chat_bubble_blue);
                    holder.noticeIcon.setImageResource(R.drawable.chat_noti_blue);
                } else if (temp.getType() == 22) {
                    holder.noticeTitle.setText("[매수신호]");
                    holder.noticeTitle.setTextColor(Color.parseColor("#A63938"));
                    holder.messageNotice.setBackgroundResource(R.drawable.chat_bubble_red);
                    holder.noticeIcon.setImageResource(R.drawable.chat_noti_red);
                }

                holder.noticeMsg.setText(temp.getMessage());
                holder.noticeTime.setText(AppUtils.formatTimeAmPm(temp.getTime(), "yyyy-MM-dd HH:mm:ss"));
                holder.messageNotice.setVisibility(View.VISIBLE);
            } else {
                // The user's own messages go into the sent bubble as text only, whatever their
                // type.
                if (temp.getMemberIdx() == idx) {
                    holder.sendTime.setText(AppUtils.formatTimeAmPm(temp.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    holder.sendMessage.setText(temp.getMessage());
                    holder.messageSend.setVisibility(View.VISIBLE);
                } else {
                    // Messages from others are shown only for types 1, 2 and 10; any other type
                    // leaves every section hidden, which gives an empty row.
                    if (temp.getType() == 1 || temp.getType() == 2 || temp.getType() == 10) {
                        // An image name of five or more characters is appended to the profile
                        // image base URL and cropped to a circle. A shorter name, including an
                        // empty one, falls back to a built-in icon.
                        if (temp.getImage().length() > 4) {
                            DrawableTypeRequest requestBuilder = Glide.with(context).load(context.getString(R.string.url_image_profile) + temp.getImage());
                            requestBuilder.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context));
                            requestBuilder.placeholder(R.drawable.profile_defaut);
                            requestBuilder.into(holder.receiveIcon);
                        } else {
                            // Clearing cancels any Glide load still pending for this recycled
                            // icon, so it cannot overwrite the default icon set next.
                            Glide.clear(holder.receiveIcon);
                            if (temp.getType() == 10) {
                                holder.receiveIcon.setImageResource(R.drawable.chat_profile_gray);
                            } else {
                                holder.receiveIcon.setImageResource(R.drawable.chat_profile);
                            }

                        }

                        holder.receiveName.setText(temp.getNick());
                        holder.receiveMessage.setText(temp.getMessage());
                        holder.receiveTime.setText(AppUtils.formatTimeAmPm(temp.getTime(), "yyyy-MM-dd HH:mm:ss"));

                        // Type 2 is a picture message: the message text is the image URL, which is
                        // shown in the image section instead of the text bubble, and the name
                        // takes the theme's primary color.
                        if (temp.getType() == 2) {
                            int color;
                            TypedValue typedValue = new TypedValue();
                            Resources.Theme theme = context.getTheme();
                            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
                            color = typedValue.data;
                            holder.receiveName.setTextColor(color);

                            holder.receiveMessage.setBackgroundResource(R.drawable.chat_bubble_admin);
                            // Only text containing "http" is loaded as an image, with a
                            // placeholder until it arrives.
                            if (temp.getMessage().toString().contains("http")) {
                                DrawableTypeRequest requestBuilder = requests.load(temp.getMessage().toString());
                                requestBuilder.placeholder(R.drawable.loading_500);
                                requestBuilder.into(holder.receiveImageMessage);
                            }

                            holder.messageReceive.setVisibility(View.VISIBLE);
                            holder.receiveMessage.setVisibility(View.GONE);
                            holder.receiveImage.setVisibility(View.VISIBLE);
                            // The tag gives the picture's click handler this row's message.
                            holder.receiveImage.setTag(temp);
                            holder.receiveImage.requestLayout();
                            holder.receiveImage.setOnClickListener(new ImageClickListener(this));
                        } else {
                            // Only types 1 and 10 reach this branch. Type 1 gets the theme's
                            // primary name color and the admin bubble, and type 10 gets a fixed
                            // name color and the user bubble.
                            if (temp.getType() == 1) {
                                int color;
                                TypedValue typedValue = new TypedValue();
                                Resources.Theme theme = context.getTheme();
                                theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
                                color = typedValue.data;
                                holder.receiveName.setTextColor(color);
                                holder.receiveMessage.setBackgroundResource(R.drawable.chat_bubble_admin);
                            } else {
                                holder.receiveName.setTextColor(Color.parseColor("#9A8F8F"));
                                holder.receiveMessage.setBackgroundResource(R.drawable.chat_bubble_user);
                            }

                            holder.messageReceive.setVisibility(View.VISIBLE);
                            holder.receiveMessage.setVisibility(View.VISIBLE);
                            holder.receiveImage.setVisibility(View.GONE);
                            // Text rows drop the picture click listener that a recycled type 2 row
                            // may have set.
                            holder.receiveImage.setOnClickListener(null);
                            holder.receiveMessage.requestLayout();
                        }
                    }
                }
            }
        } else {
            // Link preview message: url [S] image [S] title [S] description
            String[] contents = temp.getMessage().toString().split("\\[S\\]");

            // Both branches need exactly four parts; with any other count the row returns with all
            // sections hidden. For example, "u[S]i[S]t[S]" splits into three parts because Java's
            // split drops trailing empty strings, so that row shows nothing.
            if (temp.getMemberIdx() == idx) {
                if (contents.length != 4) {
                    return rowView;
                }

                // The tag carries the message for the click listener attached below.
                holder.ogMe.setTag(temp);
                DrawableTypeRequest requestBuilder = requests.load(contents[1]);
                requestBuilder.placeholder(R.drawable.loading_800);
                requestBuilder.centerCrop();
                requestBuilder.into(holder.ogMeImage);

                holder.ogMeTitle.setText(contents[2]);
                holder.ogMeDesc.setText(contents[3]);
                String linkMe = contents[0].replace("https", "").replace("http", "").replace("//", "").replace(":", "");
                holder.ogMeUrl.setText(linkMe.split("/")[0]);
                holder.ogMeTime.setText(AppUtils.formatTimeAmPm(temp.getTime(), "yyyy-MM-dd HH:mm:ss"));
                holder.ogMe.setVisibility(View.VISIBLE);
                holder.ogMe.setOnClickListener(new SentLinkPreviewListener(this));
            } else {
                if (contents.length != 4) {
                    return rowView;
                }

                holder.ogReceive.setTag(temp);
                DrawableTypeRequest requestBuilder = requests.load(contents[1]);
                requestBuilder.placeholder(R.drawable.loading_800);
                requestBuilder.centerCrop();
                requestBuilder.into(holder.ogReceiveImage);

                holder.ogReceiveTitle.setText(contents[2]);
                holder.ogReceiveDesc.setText(contents[3]);
                // Same host extraction as for sent previews.
                String linkReceive = contents[0].replace("https", "").replace("http", "").replace("//", "").replace(":", "");
                holder.ogReceiveUrl.setText(linkReceive.split("/")[0]);
                holder.ogReceiveTime.setText(AppUtils.formatTimeAmPm(temp.getTime(), "yyyy-MM-dd HH:mm:ss"));
                holder.ogReceive.setVisibility(View.VISIBLE);
                holder.ogReceive.setOnClickListener(new ReceivedLinkPreviewListener(this));
            }
        }

        return rowView;
    }

    @Override
    public void onClick(View view) {
        // Reads the ChatMessage stored on the icon's parent layout; the cast expects that parent
        // to be a LinearLayout tagged with a message.
        if (view.getId() == R.id.receive_icon) {
            LinearLayout chatLayout = (LinearLayout) view.getParent();
            ChatMessage chat = (ChatMessage) chatLayout.getTag();
        }
    }

    /**
     * One holder per inflated row, stored as its tag, caching the views of all five sections so
     * that getView skips findViewById on recycled rows.
     */
    private static class ChatViewHolder {
        LinearLayout messageReceive;
        LinearLayout messageSend;
        LinearLayout messageNotice;

        ImageView receiveIcon;
        TextView receiveName;
        TextView receiveMessage;
        TextView receiveTime;
        TextView ogMeTime;
        HiroImageView receiveImageMessage;

        LinearLayout receiveImage;

        TextView sendTime;
        TextView sendMessage;

        ImageView noticeIcon;
        TextView noticeTitle;
        TextView noticeMsg;
        TextView noticeTime;

        LinearLayout ogReceive;
        LinearLayout ogMe;
        ImageView ogReceiveImage;
        ImageView ogMeImage;

        TextView ogReceiveTitle;
        TextView ogReceiveDesc;
        TextView ogReceiveUrl;
        TextView ogReceiveTime;
        TextView ogMeTitle;
        TextView ogMeDesc;
        TextView ogMeUrl;
    }
}
