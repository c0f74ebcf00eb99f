/*
 * Opens and closes full-screen fragments inside the activity container R.id.main_activity and
 * decides what the back action does. Most show methods look for a visible host fragment by tag. If
 * one is found, they hide it, record the change on the back stack and add the new fragment on top
 * in the same transaction. If none is found, they replace the container's contents, run the commit
 * at once and slide the page_main layout out to the left. handleBack undoes this: it pops the back
 * stack when it has entries, and otherwise removes the first visible fragment in a fixed tag
 * order. Every method casts the stored context to AppCompatActivity.
 */
package com.dradenix.talk.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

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
import com.dradenix.talk.ui.PhotoWriteFragment;
import com.dradenix.talk.ui.ChatSettingsFragment;
import com.dradenix.talk.ui.UserFragment;
import com.dradenix.talk.ui.WebFragment;

/**
 * Navigation singleton. Screen-opening methods read the current fragment set at call time, so
 * their results depend on which fragments are visible at that moment.
 */
public class FragmentNavigator {
    /**
     * Holds the single shared instance. It is created lazily in getInstance and never cleared in
     * this class.
     */
    private static FragmentNavigator instance;
    /**
     * Creates the instance on the first call and sets its public fields to defaults. Later calls
     * only swap in the new context, so navigation always targets the context passed most recently.
     * That context must be an AppCompatActivity, because every navigation method casts it. An
     * application context would throw ClassCastException on the first show or back call.
     */
    public static synchronized FragmentNavigator getInstance(Context context) {
        // Defaults are written only here. A second getInstance call does not reset index,
        // cropImagePath or the review targets to these values.
        if (instance == null) {
            instance = new FragmentNavigator();
            instance.context = context;
            instance.cropImagePath = "";
            instance.index = 0;
            instance.displayDetailId = -1;
            instance.primaryTarget = null ;
            instance.reportTarget = null;
            instance.reportKind = 0;

        } else {
            // Later calls keep every public field as it was and change only the activity that
            // fragment transactions run against.
            instance.context = context;
        }

        return instance;
    }

    /**
     * Activity used for the fragment manager, findViewById and animation loading. It is replaced
     * on each getInstance call.
     */
    private Context context;
    /**
     * Start values: index and reportKind are 0 and displayDetailId is -1. This class does not
     * change them after creation.
     */
    public int index, displayDetailId, reportKind;
    /**
     * Not set in getInstance, so it stays null until assigned through this public field.
     */
    public Bitmap bitmap;
    /**
     * Set to a non-null string in getInstance and otherwise only changed from outside this class.
     */
    public String cropImagePath;
    /**
     * Both review targets start as null in getInstance.
     */
    public ReviewItem primaryTarget;
    public ReviewItem reportTarget;

    /**
     * Returns the first fragment in the manager's list whose tag contains the given text, whether
     * or not it is hidden. The match is a case-sensitive substring test, so "tagChatFrag" would
     * also match a tag such as "tagChatFrag2". It does not match "tagOldChatFrag", because that
     * tag lacks the leading "tag" before "ChatFrag".
     */
    public Fragment findFragment(String tag) {
        if (((AppCompatActivity) context).getSupportFragmentManager().getFragments() == null) return null;
        // Fragments with no tag are skipped, because they cannot be identified by tag.
        for (Fragment i : ((AppCompatActivity)context).getSupportFragmentManager().getFragments()) if (i != null && i.getTag() != null && i.getTag().indexOf(tag) != -1) return i;
        return null;
    }

    // 차단 리스트
    public void showBlockFragment() {
        // Uses findFragment, not findVisibleFragment. A block-list fragment that exists but is
        // hidden still stops a second one from being opened.
        Fragment base = findFragment("tagBlockFrag");
        if (base != null) return;

        // The block list always replaces the container contents. There is no back-stack entry, so
        // handleBack closes it through its removal chain, not through a pop.
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        BlockListFragment addFragment = new BlockListFragment();
        // The four animations are enter, exit, pop-enter and pop-exit. The pop pair only plays
        // when a back-stack entry recorded with this transaction is popped.
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        // replace removes every fragment currently added to R.id.main_activity before adding this
        // one under its tag.
        transaction.replace(R.id.main_activity, addFragment, "tagBlockFrag");
        // After the commit, the pending transactions run at once instead of on a later main-thread
        // pass, so the new fragment is attached before page_main starts sliding out.
        transaction.commit();
        ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
        // page_main must be a LinearLayout, or the cast on the next line throws. It slides out
        // left while the new fragment uses anim_slide_in_left.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
        ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
    }

    // 차단 리스트


    // 이미지 선택
    public void showImageFragment(String image, String title) {
        // Checks only visible fragments. A hidden image fragment does not stop another one from
        // being created and added.
        Fragment base = findVisibleFragment("tagImageFrag");
        if (base != null) return;

        // The transaction is started before the branch. Only one of the two commit paths below
        // runs.
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        // Assumes a fragment whose tag contains "tagChatFrag" is a ChatFragment. Any other type
        // would throw ClassCastException here.
        ChatFragment chat = (ChatFragment) findVisibleFragment("tagChatFrag");
        Fragment oldchatFragment = findVisibleFragment("tagOldChatFrag");
        // The image URL and title go into UserManager's shared fields rather than into fragment
        // arguments. They are written before the fragment is constructed.
        UserManager.getInstance(context).imageUrl = image;
        UserManager.getInstance(context).imageTitle = title;
        ImageFragment addFragment = new ImageFragment();
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        // Chat wins over the old chat screen when both are visible. Only the first match is
        // hidden.
        if (chat != null) {
            // The keyboard is hidden and the chat input refreshed before the chat is hidden under
            // the image screen.
            chat.hideKeyboard();
            chat.refreshInput();
            // The back-stack entry is named after the host's tag. Popping it reverses the hide and
            // the add below together, so the host reappears.
            transaction.addToBackStack(chat.getTag());
            transaction.hide(chat);
        } else if (oldchatFragment != null) {
            transaction.addToBackStack(oldchatFragment.getTag());
            transaction.hide(oldchatFragment);
        } else {
            // With no chat host, the image screen replaces everything without a back-stack entry
            // and uses the page_main slide animation.
            transaction.replace(R.id.main_activity, addFragment, "tagImageFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            // Returns early so the shared add and commit below are not applied to a transaction
            // that is already committed.
            return;
        }

        // Shared tail for both host branches: the image fragment is added on top of the hidden
        // host in the same transaction that recorded the back-stack entry.
        transaction.add(R.id.main_activity, addFragment, "tagImageFrag");
        transaction.commit();
    }
    // 이미지 선택


    // 웹페이지
    public void showWebFragment(String urlStr, String title, boolean blockBack) {
        // The transaction is created before the duplicate check. If the check returns, the
        // transaction is left uncommitted and has no effect.
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        // Only a visible web fragment blocks a new one. A web fragment hidden under another screen
        // does not.
        Fragment base = findVisibleFragment("tagWebFrag");
        if (base != null) return;

        // The page URL and title are passed through UserManager's shared fields, overwriting any
        // values a previous web screen used.
        UserManager.getInstance(context).pageUrl = urlStr;
        UserManager.getInstance(context).pageTitle = title;
        WebFragment addFragment = new WebFragment();
        // blockBack is set directly on the new instance before it is added. openUrl always passes
        // false.
        addFragment.setBlockBack(blockBack);
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        // Tag lookups are case-sensitive. The display screens use a capital "T"
        // ("TagDisplayDetailFrag", "TagDisplayFrag"), so they must be searched with exactly that
        // spelling.
        Fragment login = findVisibleFragment("tagLoginFrag");
        Fragment notice = findVisibleFragment("tagNoticeFrag");
        Fragment chat = findVisibleFragment("tagChatFrag");
        Fragment interview = findVisibleFragment("tagInfomFrag");
        Fragment set = findVisibleFragment("tagSetFrag");
        Fragment analysis = findVisibleFragment("tagAnalFrag");
        Fragment pay = findVisibleFragment("tagPayFrag");
        Fragment payDetail = findVisibleFragment("tagPayDetailFrag");
        Fragment displayDetail = findVisibleFragment("TagDisplayDetailFrag");
        Fragment display = findVisibleFragment("TagDisplayFrag");
        Fragment video = findVisibleFragment("tagVideoFrag");
        video = findVisibleFragment("tagVideoFrag");
        Fragment dda = findVisibleFragment("tagDdaFrag");
        Fragment oldchatFragment = findVisibleFragment("tagOldChatFrag");

        // Only one host is hidden, chosen in this fixed order: old chat, video, dda, pay, pay
        // detail, login, notice, interview, analysis, chat, settings, display detail, display. For
        // example, if both chat and the settings screen are visible, chat is hidden and the
        // settings screen stays visible under the web page.
        if (oldchatFragment != null) {
            transaction.addToBackStack(oldchatFragment.getTag());
            transaction.hide(oldchatFragment);
        } else if (video != null) {
            transaction.addToBackStack(video.getTag());
            transaction.hide(video);
        } else if (dda != null) {
            transaction.addToBackStack(dda.getTag());
            transaction.hide(dda);
        } else if (pay != null) {
            transaction.addToBackStack(pay.getTag());
            transaction.hide(pay);
        } else if (payDetail != null) {
            transaction.addToBackStack(payDetail.getTag());
            transaction.hide(payDetail);
        } else if (login != null) {
            transaction.addToBackStack(login.getTag());
            transaction.hide(login);
        } else if (notice != null) {
            transaction.addToBackStack(notice.getTag());
            transaction.hide(notice);
        } else if (interview != null) {
            transaction.addToBackStack(interview.getTag());
            transaction.hide(interview);
        } else if (analysis != null) {
            transaction.addToBackStack(analysis.getTag());
            transaction.hide(analysis);
        } else if (chat != null) {
            // Chat is the only host that needs a typed cast here, so its keyboard can be hidden
            // and its input refreshed before it is hidden.
            ChatFragment chatFragment = (ChatFragment) chat;
            chatFragment.hideKeyboard();
            chatFragment.refreshInput();
            transaction.addToBackStack(chat.getTag());
            transaction.hide(chat);
        } else if (set != null) {
            transaction.addToBackStack(set.getTag());
            transaction.hide(set);
        } else if (displayDetail != null) {
            transaction.addToBackStack(displayDetail.getTag());
            transaction.hide(displayDetail);
        } else if (display != null) {
            transaction.addToBackStack(display.getTag());
            transaction.hide(display);
        } else {

            // Only reached when none of the thirteen hosts is visible. The web page then replaces
            // the container with no back-stack entry, which is why handleBack has a separate
            // removal branch for it.
            transaction.replace(R.id.main_activity, addFragment, "tagWebFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return;
        }

        // Adds the web fragment on top of the single hidden host, in the same transaction as that
        // host's back-stack entry.
        transaction.add(R.id.main_activity, addFragment, "tagWebFrag");
        transaction.commit();

    }

    // 웹페이지

    // 뒤로가기 처리: 화면을 닫았거나 처리했으면 true
    public boolean handleBack(boolean key) {
        // One transaction serves the whole method. Each branch that uses it commits and returns at
        // once, so it is committed at most once.
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();

        // Looked up before anything changes. The same reference is reused later to remove a web
        // screen that was opened by replace.
        Fragment webFragment = findVisibleFragment("tagWebFrag");
        // When key is true, the web fragment gets the first chance to handle back itself. If its
        // onBackPressed returns true, nothing else happens. onBackPressed in this class passes
        // false and skips this step.
        if (key && webFragment != null && ((WebFragment) webFragment).onBackPressed()) {
            return true;
        }

        findVisibleFragment("tagInfomFrag");

        // A visible login screen is closed before the back stack is checked, so it closes even
        // when back-stack entries exist.
        Fragment login = findVisibleFragment("tagLoginFrag");
        if (login != null) {
            // The two-argument form sets only the enter and exit animations, using the popup pair
            // instead of the slide pair used elsewhere.
            transaction.setCustomAnimations(R.anim.anim_popup_show, R.anim.anim_popup_hide);
            transaction.remove(login);
            transaction.commit();
            return true;
        }

        // The chat screen is consulted whatever the value of key. If its handleBackPressed returns
        // true, back is treated as handled.
        ChatFragment chat = (ChatFragment) findVisibleFragment("tagChatFrag");
        if (chat != null && chat.handleBackPressed()) {
            return true;
        }

        // With key true, the keyboards of the chat and the two write screens are hidden before a
        // screen is popped or removed.
        if (key && chat != null) chat.hideKeyboard();
        ReviewWriteFragment write = (ReviewWriteFragment) findVisibleFragment("tagReviewWriteFrag");
        if (key && write != null) write.hideKeyboard();
        PhotoWriteFragment write2 = (PhotoWriteFragment) findVisibleFragment("tagPhotoWriteFrag");
        if (key && write2 != null) write2.hideKeyboard();

        // The crop and photo-write screens are looked up before the pop below. If a pop happens
        // the method returns, so these references are only used when no pop occurred and the
        // fragment set is unchanged.
        Fragment pic = findVisibleFragment("tagCropFrag");

        Fragment picWrite = findVisibleFragment("tagPhotoWriteFrag");
        findVisibleFragment("tagReviewWriteFrag");

        // Any back-stack entry means the top screen was added over a hidden host. One pop removes
        // that screen and shows the host again. For example, profile opened over chat returns to
        // chat here. popBackStack runs asynchronously, so the change appears after this method
        // returns.
        if (((AppCompatActivity) context).getSupportFragmentManager().getBackStackEntryCount() > 0) {
            ((AppCompatActivity) context).getSupportFragmentManager().popBackStack();
            return true;
        }

        // From here the back stack is empty. Visible screens that were opened by replace are
        // removed one at a time, and the first match in this order wins.
        if (webFragment != null) {
            // Removal slides the fragment out to the right and slides page_main in from the right,
            // reversing the opening animation.
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(webFragment);
            transaction.commit();
            // page_main slides back in from the right, mirroring the slide-out used when a screen
            // replaced the container.
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        // The order continues with profile, video, pay, block list, point, dda, meme, image,
        // notice, report, review write, analysis write, crop, photo write, settings, rank detail
        // and finally chat. Only the first visible one is removed per back action.
        Fragment profile = findVisibleFragment("tagProfileFrag");
        if (profile != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(profile);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment video = findVisibleFragment("tagVideoFrag");
        if (video != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(video);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment paying = findVisibleFragment("tagPayFrag");
        if (paying != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(paying);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment block = findVisibleFragment("tagBlockFrag");
        if (block != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(block);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment point = findVisibleFragment("tagPointFrag");
        if (point != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(point);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment dda = findVisibleFragment("tagDdaFrag");
        if (dda != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(dda);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment meme = findVisibleFragment("tagMemeFrag");
        if (meme != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(meme);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment image = findVisibleFragment("tagImageFrag");
        if (image != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(image);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment notice = findVisibleFragment("tagNoticeFrag");
        if (notice != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(notice);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment report = findVisibleFragment("tagReportFrag");
        if (report != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(report);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment rwWrite = findVisibleFragment("tagReviewWriteFrag");
        if (rwWrite != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(rwWrite);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        Fragment anWrite = findVisibleFragment("tagAnalWriteFrag");
        if (anWrite != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(anWrite);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        // The crop screen uses the reference taken before the back-stack check, which is still
        // current because no pop happened on this path.
        if (pic != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(pic);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }
        // Like the crop screen, the photo-write screen is closed through its earlier lookup.
        if (picWrite != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(picWrite);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }

        Fragment set = findVisibleFragment("tagSetFrag");
        if (set != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(set);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }

        Fragment ranking = findVisibleFragment("tagRankDetailFrag");
        if (ranking != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(ranking);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }

        // Chat is removed last, and only when its handleBackPressed returned false and no other
        // listed screen is visible.
        if (chat != null) {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.remove(chat);
            transaction.commit();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return true;
        }

        // False means no fragment was closed, popped or allowed to handle the back action.
        return false;
    }

    /**
     * Same substring match as findFragment, but it also requires isVisible. A fragment hidden
     * under another screen, or one without an attached, shown view, is skipped.
     */
    public Fragment findVisibleFragment(String tag) {
        if (((AppCompatActivity) context).getSupportFragmentManager().getFragments() == null) return null;
        // Returns the first match in the manager's list order. Hosts hidden by the show methods
        // are therefore invisible to later lookups until the back stack is popped.
        for (Fragment i : ((AppCompatActivity)context).getSupportFragmentManager().getFragments()) if (i != null && i.getTag() != null && i.isVisible() && i.getTag().indexOf(tag) != -1) return i;
        return null;
    }

    // 채팅
    public void showChatFragment() {
        // Uses findFragment, so a chat screen that exists but is hidden also stops a new one from
        // being created.
        Fragment base = findFragment("tagChatFrag");
        if (base != null) return;

        // Chat always replaces the container with no back-stack entry. Other screens that open
        // over chat record a back-stack entry under chat's tag.
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        ChatFragment addFragment = new ChatFragment();
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        // The new chat is registered under "tagChatFrag", the tag that the chat-host checks in the
        // other show methods search for.
        transaction.replace(R.id.main_activity, addFragment, "tagChatFrag");
        transaction.commit();
        ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
        ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
    }
    // 채팅


    public void openUrl(String urlString, String title){
        String urlStr = urlString;
        if(urlStr.indexOf("//")==-1)
            urlStr = "http://"+urlStr;

        // Always opens the page with blockBack set to false.
        showWebFragment(urlStr, title, false);
    }

    public void showCropFragment() {
        // The transaction and its animations are set up before the duplicate check. If a crop
        // screen is already visible, the transaction is dropped uncommitted.
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        Fragment base = findVisibleFragment("tagCropFrag");
        if (base != null) return;

        // Profile is preferred over the photo-write screen as the host. Each lookup is cast to its
        // concrete type, so a different fragment under either tag would throw.
        ProfileFragment profile = (ProfileFragment) findVisibleFragment("tagProfileFrag");
        PhotoWriteFragment write = (PhotoWriteFragment) findVisibleFragment("tagPhotoWriteFrag");
        CropFragment crop = new CropFragment();
        if (profile != null) {
            transaction.addToBackStack(profile.getTag());
            transaction.hide(profile);
        } else if (write != null) {
            transaction.addToBackStack(write.getTag());
            transaction.hide(write);
        } else {
            // Repeats the animation setup from the top of the method with the same four values, so
            // the replace path animates just like the add path.
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            transaction.replace(R.id.main_activity, crop, "tagCropFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return;
        }
        // Adds the crop screen over the hidden profile or photo-write host. A back pop reveals
        // that host again.
        transaction.add(R.id.main_activity, crop, "tagCropFrag");
        transaction.commit();
    }

    /**
     * There is no duplicate check, so each call creates and adds a new detail fragment.
     */
    public void showDisplayDetailFragment() {
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        // "TagDisplayFrag" with a capital T must match how the display fragment is tagged in
        // showDisplayFragment.
        Fragment dis = findVisibleFragment("TagDisplayFrag");
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        // The rank-detail screen is preferred over the display screen as the host when both are
        // visible.
        Fragment rank = findVisibleFragment("tagRankDetailFrag");
        DisplayDetailFragment fr = new DisplayDetailFragment();
        if (rank != null) {
            transaction.addToBackStack(rank.getTag());
            transaction.hide(rank);
        } else if (dis != null) {
            transaction.addToBackStack(dis.getTag());
            transaction.hide(dis);
        } else {
            // With neither host visible, the detail screen replaces the container and gets no
            // back-stack entry.
            transaction.replace(R.id.main_activity, fr, "TagDisplayDetailFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
            return;
        }
        // Adds the detail screen over whichever host was hidden, in the same transaction as its
        // back-stack entry.
        transaction.add(R.id.main_activity, fr, "TagDisplayDetailFrag");
        transaction.commit();
    }

    /**
     * There is no duplicate check. Two calls while chat is visible add two display fragments, but
     * only one back-stack entry: the second call finds chat already hidden and takes the replace
     * path.
     */
    public void showDisplayFragment() {
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment chat = findVisibleFragment("tagChatFrag");
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        // The fragment is registered under "TagDisplayFrag", which showDisplayDetailFragment and
        // showWebFragment search for as a host.
        DisplayFragment fr = new DisplayFragment();
        // Chat is the only host. Hiding it and adding on top keeps the chat's state so a back pop
        // can show it again.
        if (chat != null) {
            transaction.addToBackStack(chat.getTag());
            transaction.hide(chat);
            transaction.add(R.id.main_activity, fr, "TagDisplayFrag");
            transaction.commit();
        } else {
            // Without a visible chat, the display screen replaces the container and is not on the
            // back stack.
            transaction.replace(R.id.main_activity, fr, "TagDisplayFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    /**
     * Opens a PostDetailFragment under "tagMemeFrag". That tag is what showReportFragment looks
     * for as its host and what handleBack removes.
     */
    public void showMemeFragment() {
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment base = findVisibleFragment("tagMemeFrag");
        if (base != null) return;

        // It always replaces the container, so any screen already shown is removed rather than
        // hidden.
        PostDetailFragment addFragment = new PostDetailFragment();
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        transaction.replace(R.id.main_activity, addFragment, "tagMemeFrag");
        transaction.commit();
        ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
        ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
    }

    /**
     * Same pattern as the other chat-hosted screens: over a visible chat it hides chat and adds on
     * top; otherwise it replaces. There is no duplicate check.
     */
    public void showOldChatFragment() {
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment chat = findVisibleFragment("tagChatFrag");
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        OldChatFragment fr = new OldChatFragment();
        // The old chat screen, once added over chat, is itself a host candidate for the image and
        // web screens.
        if (chat != null) {
            transaction.addToBackStack(chat.getTag());
            transaction.hide(chat);
            transaction.add(R.id.main_activity, fr, "tagOldChatFrag");
            transaction.commit();
        } else {
            transaction.replace(R.id.main_activity, fr, "tagOldChatFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    /**
     * Same chat-host pattern, registered under "tagOldSignFrag", with no duplicate check before
     * creating the fragment.
     */
    public void showOldSignFragment() {
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment chat = findVisibleFragment("tagChatFrag");
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        OldSignFragment fr = new OldSignFragment();
        if (chat != null) {
            transaction.addToBackStack(chat.getTag());
            transaction.hide(chat);
            transaction.add(R.id.main_activity, fr, "tagOldSignFrag");
            transaction.commit();
        } else {
            transaction.replace(R.id.main_activity, fr, "tagOldSignFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    /**
     * Same stacking as showReviewWriteFragment, but for the photo-write screen.
     */
    public void showPhotoWriteFragment() {
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        // The duplicate check comes after the animation setup, so an early return leaves that
        // transaction uncommitted.
        Fragment base = findVisibleFragment("tagPhotoWriteFrag");
        if (base != null) return;

        // The host is whatever findTopFragment returns: any visible tagged fragment, not a
        // specific screen type. The new screen is stacked over it whenever something is visible.
        Fragment postdetail = findTopFragment();
        PhotoWriteFragment write = new PhotoWriteFragment();
        if (postdetail != null) {
            transaction.addToBackStack(postdetail.getTag());
            transaction.hide(postdetail);
            transaction.add(R.id.main_activity, write, "tagPhotoWriteFrag");
            transaction.commit();
        } else {
            transaction.replace(R.id.main_activity, write, "tagPhotoWriteFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    /**
     * Profile is checked for duplicates among visible fragments only, then stacked over a visible
     * chat or else replaces the container.
     */
    public void showProfileFragment() {
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment base = findVisibleFragment("tagProfileFrag");
        if (base != null) return;

        // Chat is the only host considered. Any other visible screen is removed by the replace
        // branch.
        Fragment chat = findVisibleFragment("tagChatFrag");
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        ProfileFragment fr = new ProfileFragment();
        if (chat != null) {
            transaction.addToBackStack(chat.getTag());
            transaction.hide(chat);
            transaction.add(R.id.main_activity, fr, "tagProfileFrag");
            transaction.commit();
        } else {
            transaction.replace(R.id.main_activity, fr, "tagProfileFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    /**
     * The report screen stacks over a visible PostDetailFragment tagged "tagMemeFrag". Otherwise
     * it replaces the container.
     */
    public void showReportFragment() {
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment base = findVisibleFragment("tagReportFrag");
        if (base != null) return;

        // The host is found by the meme tag, even though the variable describes a post detail. The
        // fragment under that tag is the PostDetailFragment added by showMemeFragment.
        Fragment postDetail = findVisibleFragment("tagMemeFrag");
        ReportFragment report = new ReportFragment();
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        if (postDetail != null) {
            transaction.addToBackStack(postDetail.getTag());
            transaction.hide(postDetail);
            transaction.add(R.id.main_activity, report, "tagReportFrag");
            transaction.commit();
        } else {
            // Repeats the same four animations already set above before replacing.
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            transaction.replace(R.id.main_activity, report, "tagReportFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    // 리뷰작성
    public void showReviewWriteFragment() {
        // The animations are set before the duplicate check. If a review-write screen is already
        // visible, nothing is committed.
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        // Only a visible review-write screen blocks a new one. A hidden one does not.
        Fragment base = findVisibleFragment("tagReviewWriteFrag");
        if (base != null) return;

        // As in showPhotoWriteFragment, the host is the first visible tagged fragment, whatever
        // its type.
        Fragment postdetail = findTopFragment();
        ReviewWriteFragment write = new ReviewWriteFragment();
        if (postdetail != null) {
            transaction.addToBackStack(postdetail.getTag());
            transaction.hide(postdetail);
            transaction.add(R.id.main_activity, write, "tagReviewWriteFrag");
            transaction.commit();
        } else {
            transaction.replace(R.id.main_activity, write, "tagReviewWriteFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }
    // 리뷰작성

    // 설정
    public void showSetFragment() {
        // Opens a ChatSettingsFragment under "tagSetFrag" with no duplicate check, stacked over a
        // visible chat or else replacing the container.
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment chat = findVisibleFragment("tagChatFrag");
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        // "tagSetFrag" is also a host candidate in showWebFragment and is closed by handleBack's
        // removal chain.
        ChatSettingsFragment setting = new ChatSettingsFragment();
        if (chat != null) {
            transaction.addToBackStack(chat.getTag());
            transaction.hide(chat);
            transaction.add(R.id.main_activity, setting, "tagSetFrag");
            transaction.commit();
        } else {
            transaction.replace(R.id.main_activity, setting, "tagSetFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }
    // 설정

    public void showUserFragment() {
        // Same chat-host pattern, registered under "tagUserFrag", with no duplicate check.
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment chat = findVisibleFragment("tagChatFrag");
        transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        UserFragment fr = new UserFragment();
        if (chat != null) {
            transaction.addToBackStack(chat.getTag());
            transaction.hide(chat);
            // Added over the hidden chat, so a back pop removes it and shows chat again.
            transaction.add(R.id.main_activity, fr, "tagUserFrag");
            transaction.commit();
        } else {
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            transaction.replace(R.id.main_activity, fr, "tagUserFrag");
            transaction.commit();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_left);
            ((LinearLayout) ((AppCompatActivity) context).findViewById(R.id.page_main)).startAnimation(anim);
        }
    }

    // 첫번째 프래그먼트 조사
    public Fragment findTopFragment() {
        // Returns the first visible fragment that has a tag, in the order of the manager's
        // fragment list. If several screens are visible, for example a host and a screen above it
        // that was not hidden, the one listed earlier is returned.
        if (((AppCompatActivity)context).getSupportFragmentManager().getFragments() == null) return null;
        // Untagged fragments are skipped, because the result's tag is used as a back-stack entry
        // name by its callers.
        for (Fragment i : ((AppCompatActivity)context).getSupportFragmentManager().getFragments()) if (i != null && i.getTag() != null && i.isVisible()) return i;
        return null;
    }
    // 첫번째 프래그먼트 조사


    public boolean onBackPressed(){
        // Runs the full back logic with key false. The web fragment is not asked to handle back
        // first, and keyboards are not hidden, but login removal, the chat's own handling,
        // back-stack pops and the removal chain all still apply.
        return handleBack(false);
    };
}
