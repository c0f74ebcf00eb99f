/*
 * Screen where the user writes a review with a title and a body. onCreateView builds a blocking
 * progress dialog and a toolbar whose menu item leads to submitReview. submitReview checks both
 * fields, hides the keyboard, shows the dialog and sends the text through ApiClient.
 * ReviewSubmitCallback then closes the dialog and reports the outcome.
 */
package com.dradenix.talk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dradenix.talk.R;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;
import com.dradenix.talk.util.PremiumLog;

public class ReviewWriteFragment extends Fragment {
    Context context;
    Toolbar toolbar;
    EditText titleEdit, contentEdit;
    /**
     * Created for each view in onCreateView and cancelled by ReviewSubmitCallback when the reply
     * arrives.
     */
    ProgressDialog progressDialog;
    void log(String msg) {
        PremiumLog.logPremium("ReviewWriteFrag", msg);
    }
    @Override
    public void onDestroyView() {
        // Hides the keyboard while the edit fields still exist, before the view is torn down.
        hideKeyboard();
        super.onDestroyView();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("");
        progressDialog.setMessage("서버와 통신중입니다..\n잠시만 기다려 주십시오.");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        // Back and outside touches do not close it, so it stays up until ReviewSubmitCallback
        // cancels it.
        progressDialog.setCancelable(false);
        View view = inflater.inflate(R.layout.reviewwritefrag, container, false);
        titleEdit = (EditText) view.findViewById(R.id.edit_title);
        contentEdit = (EditText) view.findViewById(R.id.edit_content);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ReviewWriteBackClickListener(this));
        toolbar.inflateMenu(R.menu.menu_ok);
        toolbar.setOnMenuItemClickListener(new ReviewMenuListener(this));
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * Needs the view created, since it reads window tokens from both edit fields. Each token is
     * passed, so the keyboard closes whichever field holds focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleEdit.getWindowToken() , 0);
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken() , 0);
    }
    public void submitReview() {
        // A length below 1 means an empty title: the alert shows, focus moves to the field and no
        // request is sent. The text is not trimmed, so a title of only spaces passes.
        if (titleEdit.getText().toString().length() < 1) {
            AppUtils.showAlert(context, "제목을 입력하세요.");
            titleEdit.requestFocus();
            return;
        }
        if (contentEdit.getText().toString().length() < 1) {
            AppUtils.showAlert(context, "내용을 입력하세요.");
            contentEdit.requestFocus();
            return;
        }
        hideKeyboard();
        // Shown right before the request and left up until the reply's callback cancels it.
        progressDialog.show();
        ApiClient client = new ApiClient();
        client.writeReview(context, UserManager.getInstance(context).deviceKey, titleEdit.getText().toString(), contentEdit.getText().toString(), new ReviewSubmitCallback(this));
    }
}
