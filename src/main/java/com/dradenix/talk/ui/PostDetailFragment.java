/*
 * Detail screen for the post held in FragmentNavigator's primaryTarget. onCreate captures the host
 * activity. onCreateView picks a delete menu for the viewer's own post and a report menu
 * otherwise, then wires PostMenuListener. It then fills the title, time, author, body, author icon
 * and post image from primaryTarget. Glide loads both images: the author icon is cropped to a
 * circle over a gray placeholder, and the post image shows a loading placeholder until it arrives.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dradenix.talk.R;
import com.dradenix.talk.data.FragmentNavigator;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class PostDetailFragment extends Fragment {
    /**
     * Stays null until onCreate runs. onCreateView relies on it for the navigator lookups and for
     * Glide.
     */
    Context context = null;
    Toolbar toolbar;
    TextView titleView;
    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.memefrag, container, false);
        getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new PostDetailBackClickListener(this));

        titleView = (TextView) view.findViewById(R.id.toolbar_title);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        // getIsMine must equal exactly Y to get the delete menu. A null primaryTarget falls back
        // to the report menu.
        if (FragmentNavigator.getInstance(context).primaryTarget != null && FragmentNavigator.getInstance(context).primaryTarget.getIsMine().equals("Y")) {
            toolbar.inflateMenu(R.menu.menu_delete);
        } else {
            toolbar.inflateMenu(R.menu.menu_report2);
        }
        toolbar.setOnMenuItemClickListener(new PostMenuListener(this));

        // With no primaryTarget, the text views and images keep their layout defaults.
        if (FragmentNavigator.getInstance(context).primaryTarget != null) {
            ((TextView)view.findViewById(R.id.boardTitle)).setText(FragmentNavigator.getInstance(context).primaryTarget.getTitle());
            ((TextView)view.findViewById(R.id.boardTime)).setText(FragmentNavigator.getInstance(context).primaryTarget.getTime());
            ((TextView)view.findViewById(R.id.boardName)).setText(FragmentNavigator.getInstance(context).primaryTarget.getUserName());
            ((TextView)view.findViewById(R.id.boardContent)).setText(FragmentNavigator.getInstance(context).primaryTarget.getContent());
            // Values of length 4 or less, such as an empty string, get the gray default icon and
            // no image request.
            if (FragmentNavigator.getInstance(context).primaryTarget.getProfileImage().length() > 4) {
                // The stored profile value is appended to the url_image_profile base string to
                // form the request URL.
                DrawableTypeRequest bld = Glide.with(context).load(context.getString(R.string.url_image_profile) + FragmentNavigator.getInstance(context).primaryTarget.getProfileImage());
                bld.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context));
                bld.placeholder(R.drawable.chat_profile_gray);
                bld.into((ImageView) view.findViewById(R.id.boardIcon));
            } else {
                ((ImageView) view.findViewById(R.id.boardIcon)).setImageResource(R.drawable.chat_profile_gray);
            }
            DrawableTypeRequest bld = Glide.with(context).load(FragmentNavigator.getInstance(context).primaryTarget.getImageUrl());
            bld.placeholder(R.drawable.loading_500);
            bld.into(imageView);

        }
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }
}
