/*
 * Handles the popup menu for one review row, keeping both that ReviewItem and the adapter it came
 * from. Delete and block open confirmation dialogs whose listeners receive this object, so they
 * can reach the item and the adapter's context and fragment. The two report actions store the item
 * on FragmentNavigator and then open the report screen.
 */
package com.dradenix.talk.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dradenix.talk.R;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.model.ReviewItem;
import com.dradenix.talk.util.AppUtils;

class ReviewItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ReviewItem item;
    final ReviewListAdapter adapter;

    ReviewItemMenuListener(ReviewListAdapter adapter, ReviewItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {


        if (item.getItemId() == R.id.action_delete) {

            AppUtils.showDialog(adapter.context, "\uC0AD\uC81C\uD558\uAE30", "\uAC8C\uC2DC\uBB3C\uC744 \uC0AD\uC81C\uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?", "\uC0AD\uC81C\uD558\uAE30", "\uCDE8\uC18C",
                    new DeleteClickListener(this),
                    new DeleteNegativeListener(this),
                    new DeleteCancelListener(this)
            );


        } else if (item.getItemId() == R.id.action_report) {

            // The target and kind are stored on the navigator before the screen is shown.
            // action_report stores kind 1 and action_user_report stores kind 2.
            FragmentNavigator.getInstance(adapter.context).reportTarget = this.item;
            FragmentNavigator.getInstance(adapter.context).reportKind = 1;
            FragmentNavigator.getInstance(adapter.context).showReportFragment();


        } else if (item.getItemId() == R.id.action_user_report) {

            FragmentNavigator.getInstance(adapter.context).reportTarget = this.item;
            FragmentNavigator.getInstance(adapter.context).reportKind = 2;
            FragmentNavigator.getInstance(adapter.context).showReportFragment();

        } else if (item.getItemId() == R.id.action_block) {

            AppUtils.showDialog(adapter.context, "이 사용자의 글 보지 않기", this.item.getName().toString() + "님의 모든 게시물을 보지 않으시겠습니까?", "네, 안볼래요", "취소",
                    new BlockClickListener(this),
                    new BlockNegativeListener(this),
                    new BlockCancelListener(this)
            );
        }

        // Returns false for every item, handled or not, so the click is reported as not consumed.
        return false;
    }
}
