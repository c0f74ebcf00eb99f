package com.dradenix.talk.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.o;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.y;

import com.dradenix.talk.R;
import com.dradenix.talk.model.ReviewItem;
import com.dradenix.talk.ui.BlockListFragment;
import com.dradenix.talk.ui.ChatFragment;
import com.dradenix.talk.ui.CropFragment;
import com.dradenix.talk.ui.DisplayDetailFragment;
import com.dradenix.talk.ui.DisplayFragment;
import com.dradenix.talk.ui.ImageFragment;
import com.dradenix.talk.ui.OldChatFragment;
import com.dradenix.talk.ui.OldSignFragment;
import com.dradenix.talk.ui.PostDetailFragment;
import com.dradenix.talk.ui.ProfileFragment;
import com.dradenix.talk.ui.ReportFragment;
import com.dradenix.talk.ui.ReviewWriteFragment;
import com.dradenix.talk.ui.ReviewWriteFragment2;
import com.dradenix.talk.ui.SettingFragment;
import com.dradenix.talk.ui.UserFragment;
import com.dradenix.talk.ui.WebFragment;

public class FragmentNavigator {
    private static FragmentNavigator instance;
    public static synchronized FragmentNavigator getInstance(Context context) {
        if (instance == null) {
            instance = new FragmentNavigator();
            instance.context = context;
            instance.tag = "";
            instance.index = 0;
            instance.lastId = -1;
            instance.primaryTarget = null ;
            instance.secondaryTarget = null;
            instance.count = 0;

        } else {
            instance.context = context;
        }

        return instance;
    }

    private Context context;
    public int index, lastId, count;
    public Bitmap bitmap;
    public String tag;
    public ReviewItem primaryTarget;
    public ReviewItem secondaryTarget;

    public Fragment findFragment(String tag) {
        if (((o) context).e().d() == null) return null;
        for (Fragment i : ((o)context).e().d()) if (i != null && i.A() != null && i.A().indexOf(tag) != -1) return i;
        return null;
    }

    // 차단 리스트
    public void showBlockFragment() {
        Fragment base = findFragment("tagBlockFrag");
        if (base != null) return;

        y transaction = ((o) context).e().a();
        BlockListFragment addFragment = new BlockListFragment();
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        transaction.b(R.id.main_activity, addFragment, "tagBlockFrag");
        transaction.b();
        ((o) context).e().b();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
        ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
    }

    // 차단 리스트


    // 이미지 선택
    public void showImageFragment(String image, String title) {
        Fragment base = findVisibleFragment("tagImageFrag");
        if (base != null) return;

        y transaction = ((o) context).e().a();
        ChatFragment chat = (ChatFragment) findVisibleFragment("tagChatFrag");
        Fragment oldchatFragment = findVisibleFragment("tagOldChatFrag");
        UserManager.getInstance(context).imageUrl = image;
        UserManager.getInstance(context).imageTitle = title;
        ImageFragment addFragment = new ImageFragment();
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        if (chat != null) {
            chat.hideKeyboard();
            chat.refreshInput();
            transaction.a(chat.A());
            transaction.a(chat);
        } else if (oldchatFragment != null) {
            transaction.a(oldchatFragment.A());
            transaction.a(oldchatFragment);
        } else {
            transaction.b(R.id.main_activity, addFragment, "tagImageFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return;
        }

        transaction.a(R.id.main_activity, addFragment, "tagImageFrag");
        transaction.b();
    }
    // 이미지 선택


    // 웹페이지
    public void showWebFragment(String urlStr, String title, boolean blockBack) {
        y transaction = ((o) context).e().a();
        Fragment base = findVisibleFragment("tagWebFrag");
        if (base != null) return;

        UserManager.getInstance(context).webUrl = urlStr;
        UserManager.getInstance(context).webTitle = title;
        WebFragment addFragment = new WebFragment();
        addFragment.setBlockBack(blockBack);
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        Fragment login = findVisibleFragment("tagLoginFrag");
        Fragment notice = findVisibleFragment("tagNoticeFrag");
        Fragment chat = findVisibleFragment("tagChatFrag");
        Fragment interview = findVisibleFragment("tagInfomFrag");
        Fragment set = findVisibleFragment("tagSetFrag");
        Fragment analysis = findFragment("tagAnalFrag");
        Fragment pay = findFragment("tagPayFrag");
        Fragment payDetail = findFragment("tagPayDetailFrag");
        Fragment displayDetail = findVisibleFragment("TagDisplayDetailFrag");
        Fragment display = findVisibleFragment("TagDisplayFrag");
        Fragment video = findVisibleFragment("TagVideoFrag");
        video = findVisibleFragment("TagVideoFrag");
        Fragment dda = findVisibleFragment("tagDdaFrag");
        Fragment oldchatFragment = findVisibleFragment("tagOldChatFrag");

        if (oldchatFragment != null) {
            transaction.a(oldchatFragment.A());
            transaction.a(oldchatFragment);
        } else if (video != null) {
            transaction.a(video.A());
            transaction.a(video);
        } else if (dda != null) {
            transaction.a(dda.A());
            transaction.a(dda);
        } else if (pay != null) {
            transaction.a(pay.A());
            transaction.a(pay);
        } else if (payDetail != null) {
            transaction.a(payDetail.A());
            transaction.a(payDetail);
        } else if (login != null) {
            transaction.a(login.A());
            transaction.a(login);
        } else if (notice != null) {
            transaction.a(notice.A());
            transaction.a(notice);
        } else if (interview != null) {
            transaction.a(interview.A());
            transaction.a(interview);
        } else if (analysis != null) {
            transaction.a(analysis.A());
            transaction.a(analysis);
        } else if (chat != null) {
            ChatFragment chatFragment = (ChatFragment) chat;
            chatFragment.hideKeyboard();
            chatFragment.refreshInput();
            transaction.a(chat.A());
            transaction.a(chat);
        } else if (set != null) {
            transaction.a(set.A());
            transaction.a(set);
        } else if (displayDetail != null) {
            transaction.a(displayDetail.A());
            transaction.a(displayDetail);
        } else if (display != null) {
            transaction.a(display.A());
            transaction.a(display);
        } else {

            transaction.b(R.id.main_activity, addFragment, "tagWebFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return;
        }

        transaction.a(R.id.main_activity, addFragment, "tagWebFrag");
        transaction.b();

    }

    // 웹페이지

    // 뒤로가기 처리: 화면을 닫았거나 처리했으면 true
    public boolean handleBack(boolean key) {
        y transaction = ((o) context).e().a();

        Fragment webFragment = findVisibleFragment("tagWebFrag");
        if (key && webFragment != null && ((WebFragment) webFragment).onBackPressed()) {
            return true;
        }

        findVisibleFragment("tagInfomFrag");

        Fragment login = findVisibleFragment("tagLoginFrag");
        if (login != null) {
            transaction.a(R.anim.anim_popup_show, R.anim.anim_popup_hide);
            transaction.b(login);
            transaction.b();
            return true;
        }

        ChatFragment chat = (ChatFragment) findVisibleFragment("tagChatFrag");
        if (chat != null && chat.handleBackPressed()) {
            return true;
        }

        if (key && chat != null) chat.hideKeyboard();
        ReviewWriteFragment write = (ReviewWriteFragment) findVisibleFragment("tagReviewWriteFrag");
        if (key && write != null) write.hideKeyboard();
        ReviewWriteFragment2 write2 = (ReviewWriteFragment2) findVisibleFragment("tagPhotoWriteFrag");
        if (key && write2 != null) write2.hideKeyboard();

        Fragment pic = findVisibleFragment("tagCropFrag");

        Fragment picWrite = findVisibleFragment("tagPhotoWriteFrag");
        findVisibleFragment("tagReviewWriteFrag");

        if (((o) context).e().c() > 0) {
            ((o) context).e().f();
            return true;
        }

        if (webFragment != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(webFragment);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment profile = findVisibleFragment("tagProfileFrag");
        if (profile != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(profile);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment video = findVisibleFragment("tagVideoFrag");
        if (video != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(video);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment paying = findVisibleFragment("tagPayFrag");
        if (paying != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(paying);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment block = findVisibleFragment("tagBlockFrag");
        if (block != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(block);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment point = findVisibleFragment("tagPointFrag");
        if (point != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(point);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment dda = findVisibleFragment("tagDdaFrag");
        if (dda != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(dda);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment meme = findVisibleFragment("tagMemeFrag");
        if (meme != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(meme);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment image = findVisibleFragment("tagImageFrag");
        if (image != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(image);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment notice = findVisibleFragment("tagNoticeFrag");
        if (notice != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(notice);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment report = findVisibleFragment("tagReportFrag");
        if (report != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(report);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment rwWrite = findVisibleFragment("tagReviewWriteFrag");
        if (rwWrite != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(rwWrite);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment anWrite = findVisibleFragment("tagAnalWriteFrag");
        if (anWrite != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(anWrite);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        if (pic != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(pic);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        if (picWrite != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(picWrite);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }

        Fragment set = findVisibleFragment("tagSetFrag");
        if (set != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(set);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }

        Fragment ranking = findVisibleFragment("tagRankDetailFrag");
        if (ranking != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(ranking);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }

        if (chat != null) {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.b(chat);
            transaction.b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }

        return false;
    }

    public Fragment findVisibleFragment(String tag) {
        if (((o) context).e().d() == null) return null;
        for (Fragment i : ((o)context).e().d()) if (i != null && i.A() != null && i.L() && i.A().indexOf(tag) != -1) return i;
        return null;
    }

    // 채팅
    public void showChatFragment() {
        Fragment base = findFragment("tagChatFrag");
        if (base != null) return;

        y transaction = ((o) context).e().a();
        ChatFragment addFragment = new ChatFragment();
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        transaction.b(R.id.main_activity, addFragment, "tagChatFrag");
        transaction.b();
        ((o) context).e().b();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
        ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
    }
    // 채팅


    public void openUrl(String urlString, String title){
        String urlStr = urlString;
        if(urlStr.indexOf("//")==-1)
            urlStr = "http://"+urlStr;

        showWebFragment(urlStr, title, false);
    }

    public void showCropFragment() {
        y transaction = ((o) context).e().a();
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        Fragment base = findVisibleFragment("tagCropFrag");
        if (base != null) return;

        ProfileFragment profile = (ProfileFragment) findVisibleFragment("tagProfileFrag");
        ReviewWriteFragment2 write = (ReviewWriteFragment2) findVisibleFragment("tagPhotoWriteFrag");
        CropFragment crop = new CropFragment();
        if (profile != null) {
            transaction.a(profile.A());
            transaction.a(profile);
        } else if (write != null) {
            transaction.a(write.A());
            transaction.a(write);
        } else {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            transaction.b(R.id.main_activity, crop, "tagCropFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return;
        }
        transaction.a(R.id.main_activity, crop, "tagCropFrag");
        transaction.b();
    }

    public void showDisplayDetailFragment() {
        y transaction = ((o) context).e().a();
        Fragment dis = findVisibleFragment("TagDisplayFrag");
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        Fragment rank = findVisibleFragment("tagRankDetailFrag");
        DisplayDetailFragment fr = new DisplayDetailFragment();
        if (rank != null) {
            transaction.a(rank.A());
            transaction.a(rank);
        } else if (dis != null) {
            transaction.a(dis.A());
            transaction.a(dis);
        } else {
            transaction.b(R.id.main_activity, fr, "TagDisplayDetailFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
            return;
        }
        transaction.a(R.id.main_activity, fr, "TagDisplayDetailFrag");
        transaction.b();
    }

    public void showDisplayFragment() {
        y transaction = ((o) context).e().a();
        Fragment chat = findVisibleFragment("tagChatFrag");
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        DisplayFragment fr = new DisplayFragment();
        if (chat != null) {
            transaction.a(chat.A());
            transaction.a(chat);
            transaction.a(R.id.main_activity, fr, "TagDisplayFrag");
            transaction.b();
        } else {
            transaction.b(R.id.main_activity, fr, "TagDisplayFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    public void showMemeFragment() {
        y transaction = ((o) context).e().a();
        Fragment base = findVisibleFragment("tagMemeFrag");
        if (base != null) return;

        PostDetailFragment addFragment = new PostDetailFragment();
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        transaction.b(R.id.main_activity, addFragment, "tagMemeFrag");
        transaction.b();
        ((o) context).e().b();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
        ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
    }

    public void showOldChatFragment() {
        y transaction = ((o) context).e().a();
        Fragment chat = findVisibleFragment("tagChatFrag");
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        OldChatFragment fr = new OldChatFragment();
        if (chat != null) {
            transaction.a(chat.A());
            transaction.a(chat);
            transaction.a(R.id.main_activity, fr, "tagOldChatFrag");
            transaction.b();
        } else {
            transaction.b(R.id.main_activity, fr, "tagOldChatFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    public void showOldSignFragment() {
        y transaction = ((o) context).e().a();
        Fragment chat = findVisibleFragment("tagChatFrag");
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        OldSignFragment fr = new OldSignFragment();
        if (chat != null) {
            transaction.a(chat.A());
            transaction.a(chat);
            transaction.a(R.id.main_activity, fr, "tagOldSignFrag");
            transaction.b();
        } else {
            transaction.b(R.id.main_activity, fr, "tagOldSignFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    public void showPhotoWriteFragment() {
        y transaction = ((o) context).e().a();
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        Fragment base = findVisibleFragment("tagPhotoWriteFrag");
        if (base != null) return;

        Fragment postdetail = findTopFragment();
        ReviewWriteFragment2 write = new ReviewWriteFragment2();
        if (postdetail != null) {
            transaction.a(postdetail.A());
            transaction.a(postdetail);
            transaction.a(R.id.main_activity, write, "tagPhotoWriteFrag");
            transaction.b();
        } else {
            transaction.b(R.id.main_activity, write, "tagPhotoWriteFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    public void showProfileFragment() {
        y transaction = ((o) context).e().a();
        Fragment base = findVisibleFragment("tagProfileFrag");
        if (base != null) return;

        Fragment chat = findVisibleFragment("tagChatFrag");
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        ProfileFragment fr = new ProfileFragment();
        if (chat != null) {
            transaction.a(chat.A());
            transaction.a(chat);
            transaction.a(R.id.main_activity, fr, "tagProfileFrag");
            transaction.b();
        } else {
            transaction.b(R.id.main_activity, fr, "tagProfileFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    public void showReportFragment() {
        y transaction = ((o) context).e().a();
        Fragment base = findVisibleFragment("tagReportFrag");
        if (base != null) return;

        Fragment postDetail = findVisibleFragment("tagMemeFrag");
        ReportFragment report = new ReportFragment();
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        if (postDetail != null) {
            transaction.a(postDetail.A());
            transaction.a(postDetail);
            transaction.a(R.id.main_activity, report, "tagReportFrag");
            transaction.b();
        } else {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            transaction.b(R.id.main_activity, report, "tagReportFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    // 리뷰작성
    public void showReviewWriteFragment() {
        y transaction = ((o) context).e().a();
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        Fragment base = findVisibleFragment("tagReviewWriteFrag");
        if (base != null) return;

        Fragment postdetail = findTopFragment();
        ReviewWriteFragment write = new ReviewWriteFragment();
        if (postdetail != null) {
            transaction.a(postdetail.A());
            transaction.a(postdetail);
            transaction.a(R.id.main_activity, write, "tagReviewWriteFrag");
            transaction.b();
        } else {
            transaction.b(R.id.main_activity, write, "tagReviewWriteFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }
    // 리뷰작성

    // 설정
    public void showSetFragment() {
        y transaction = ((o) context).e().a();
        Fragment chat = findVisibleFragment("tagChatFrag");
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        SettingFragment setting = new SettingFragment();
        if (chat != null) {
            transaction.a(chat.A());
            transaction.a(chat);
            transaction.a(R.id.main_activity, setting, "tagSetFrag");
            transaction.b();
        } else {
            transaction.b(R.id.main_activity, setting, "tagSetFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }
    // 설정

    public void showUserFragment() {
        y transaction = ((o) context).e().a();
        Fragment chat = findVisibleFragment("tagChatFrag");
        transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        UserFragment fr = new UserFragment();
        if (chat != null) {
            transaction.a(chat.A());
            transaction.a(chat);
            transaction.a(R.id.main_activity, fr, "tagUserFrag");
            transaction.b();
        } else {
            transaction.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            transaction.b(R.id.main_activity, fr, "tagUserFrag");
            transaction.b();
            ((o) context).e().b();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((o) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    // 첫번째 프래그먼트 조사
    public Fragment findTopFragment() {
        if (((o)context).e().d() == null) return null;
        for (Fragment i : ((o)context).e().d()) if (i != null && i.A() != null && i.L()) return i;
        return null;
    }
    // 첫번째 프래그먼트 조사


    public boolean onBackPressed(){
        return handleBack(false);
    };
}
