package com.dradenix.talk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.dradenix.talk.R;
import com.dradenix.talk.adapter.EmoticonAdapter;
import com.dradenix.talk.adapter.EmoticonPagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Emoticon panel under the chat input; an emoticon is written in the message text as (emo:<asset file name>)
public class EmoticonPanel implements EmoticonAdapter.OnEmoticonClickListener {
    static final Pattern EMOTICON_CODE = Pattern.compile("\\(emo:([^()]+)\\)");

    Context context;
    EditText input;
    View emoticonFrame;
    ViewPager emoticonPager;

    public EmoticonPanel(Context context, View rootView, EditText input) {
        this.context = context;
        this.input = input;
        emoticonFrame = rootView.findViewById(R.id.emoticon_frame);
        emoticonPager = (ViewPager) rootView.findViewById(R.id.emoticon_pager);

        ArrayList<String> fileNames = new ArrayList<>();
        try {
            fileNames.addAll(Arrays.asList(context.getAssets().list("emoticons")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        emoticonPager.setAdapter(new EmoticonPagerAdapter(context, fileNames, this));
    }

    @Override
    public void onEmoticonClick(String name) {
        int start = Math.max(input.getSelectionStart(), 0);
        int end = Math.max(input.getSelectionEnd(), 0);
        input.getText().replace(Math.min(start, end), Math.max(start, end), buildEmoticonText(context, "(emo:" + name + ")"));
    }

    // The emoticon button shows the panel, or hides it when shown
    public void toggle() {
        if (!closePopup()) {
            emoticonFrame.setVisibility(View.VISIBLE);
        }
    }

    public boolean closePopup() {
        if (emoticonFrame.getVisibility() == View.VISIBLE) {
            emoticonFrame.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public static SpannableString buildEmoticonText(Context context, String text) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = EMOTICON_CODE.matcher(text);
        while (matcher.find()) {
            try {
                InputStream is = context.getAssets().open("emoticons/" + matcher.group(1));
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                spannable.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IOException e) {
                // no such emoticon: the code stays as text
            }
        }
        return spannable;
    }
}
