/*
 * Toolbar menu handler for PostDetailFragment. Delete and block each open a confirm dialog through
 * AppUtils.showDialog, with OK, cancel and back-cancel listeners that keep this instance as owner.
 * The two report items set FragmentNavigator.reportKind and open the report screen. The dialog
 * listeners reach the fragment's context and the navigator's primaryTarget through this owner
 * chain.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dradenix.talk.R;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.util.AppUtils;

class PostMenuListener implements Toolbar.OnMenuItemClickListener {
    final PostDetailFragment owner;
    PostMenuListener(PostDetailFragment owner) {
        this.owner = owner;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Context context;
        String title, message, btnOk;
        DialogInterface.OnClickListener okBtn;
        DialogInterface.OnClickListener cancelBtn;
        DialogInterface.OnCancelListener cancelBackBtn;
        if (item.getItemId() == R.id.action_delete) {
            context = owner.context;
            okBtn = new RemoveDialogClickListener(this);
            cancelBtn = new EmptyDialogClickListener(this);
            cancelBackBtn = new EmptyCancelListener(this);
            title = "삭제하기";
            btnOk = "삭제하기";
            message = "게시물을 삭제하시겠습니까?";
            AppUtils.showDialog(context, title, message, btnOk, "취소", okBtn, cancelBtn, cancelBackBtn);
        } else if (item.getItemId() == R.id.action_report) {
            // reportKind must be set before showReportFragment: 1 comes from the post report item
            // and 2 from the user report item.
            FragmentNavigator.getInstance(owner.context).reportKind = 1;
            FragmentNavigator.getInstance(owner.context).showReportFragment();
        } else if (item.getItemId() == R.id.action_user_report) {
            FragmentNavigator.getInstance(owner.context).reportKind = 2;
            FragmentNavigator.getInstance(owner.context).showReportFragment();
        } else if (item.getItemId() == R.id.action_block) {
            context = owner.context;

            okBtn = new BlockConfirmListener(this);
            cancelBtn = new NoOpDialogListener(this);
            cancelBackBtn = new BlockDialogCancelListener(this);
            title = "이 사용자의 글 보지 않기";
            // The author name from primaryTarget goes into the message, and that same target's
            // user id is what BlockConfirmListener blocks.
            message = FragmentNavigator.getInstance(owner.context).primaryTarget.getUserName().toString() + "님의 모든 게시물을 보지 않으시겠습니까?";
            btnOk = "네, 안볼래요";
            AppUtils.showDialog(context, title, message, btnOk, "취소", okBtn, cancelBtn, cancelBackBtn);
        }
        // False leaves the click unconsumed for the toolbar.
        return false;
    }
}
