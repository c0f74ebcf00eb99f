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

import b.a.a.d_2;
import b.a.a.i_2;

public class PostDetailFragment extends Fragment {
    Context context = null;
    Toolbar toolbar;
    TextView titleView;
    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.memefrag, container, false);
        v().getDrawable(R.drawable.abc_ic_ab_back_material);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ToggleClickListener2(this));

        titleView = (TextView) view.findViewById(R.id.toolbar_title);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        if (FragmentNavigator.getInstance(context).primaryTarget.getIsMine().equals("Y")) {
            toolbar.a(R.menu.menu_delete);
        } else {
            toolbar.a(R.menu.menu_report2);
        }
        toolbar.setOnMenuItemClickListener(new PostMenuListener(this));

        if (FragmentNavigator.getInstance(context).primaryTarget != null) {
            ((TextView)view.findViewById(R.id.boardTitle)).setText(FragmentNavigator.getInstance(context).primaryTarget.getTitle());
            ((TextView)view.findViewById(R.id.boardTime)).setText(FragmentNavigator.getInstance(context).primaryTarget.getTime());
            ((TextView)view.findViewById(R.id.boardName)).setText(FragmentNavigator.getInstance(context).primaryTarget.getUserName());
            ((TextView)view.findViewById(R.id.boardContent)).setText(FragmentNavigator.getInstance(context).primaryTarget.getContent());
            if (FragmentNavigator.getInstance(context).primaryTarget.getProfileImage().length() > 4) {
                d_2 bld = i_2.c(context).a(context.getString(R.string.url_image_profile) + FragmentNavigator.getInstance(context).primaryTarget.getProfileImage());
                bld.b(new jp.wasabeef.glide.transformations.a_2(context));
                bld.a_6(R.drawable.chat_profile_gray);
                bld.a((ImageView) view.findViewById(R.id.boardIcon));
            } else {
                ((ImageView) view.findViewById(R.id.boardIcon)).setImageResource(R.drawable.chat_profile_gray);
            }
            d_2 bld = i_2.c(context).a(FragmentNavigator.getInstance(context).primaryTarget.getImageUrl());
            bld.a_6(R.drawable.loading_500);
            bld.a(imageView);

        }
        return view;
    }
    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        context = e();
    }
}
