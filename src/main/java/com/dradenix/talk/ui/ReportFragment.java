/*
 * Builds a report form whose wording depends on FragmentNavigator.reportKind: kind 1 reports a
 * post, titled with reportTarget's type, and any other kind reports a user, titled with its name.
 * Four reason rows and a text field get listener objects that receive this fragment, while
 * selectedIndex holds the chosen reason. updateCheckState redraws the check marks and sets the
 * submit button's brightness from selectedIndex and the text length. The keyboard is hidden when
 * the view is torn down.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dradenix.talk.R;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.util.PremiumLog;

public class ReportFragment extends Fragment {

    Toolbar toolbar;

    ImageView checkImage1;
    ImageView checkImage2;
    ImageView checkImage3;
    ImageView checkImage4;
    LinearLayout checkLayout1;
    LinearLayout checkLayout2;
    LinearLayout checkLayout3;
    LinearLayout checkLayout4;
    TextView submitButton;
    EditText reportEdit;
    TextView reasonText1;
    TextView reasonText2;
    TextView reasonText3;
    TextView reasonText4;
    TextView titleText;
    TextView labelText;

    /**
     * 0 means no reason chosen; 1 to 4 light the matching row's check image.
     */
    public int selectedIndex = 0;

    /**
     * Set in onCreate, which runs before onCreateView, and used there to reach the
     * FragmentNavigator singleton.
     */
    Context context = null;

    void logMessage(String msg){ PremiumLog.logPremium("ReviewWriteFrag", msg); }

    @Override
    public void onDestroyView() {
        // Runs before super so the keyboard opened for reportEdit is dismissed as the form closes.
        hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reportfrag, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new CloseClickListener(ReportFragment.this));

        titleText = (TextView) view.findViewById(R.id.report_title);
        labelText = (TextView) view.findViewById(R.id.report_label);
        // reportTarget must be set before this form is built, or getType throws
        // NullPointerException.
        titleText.setText("'" + FragmentNavigator.getInstance(context).reportTarget.getType() + "'");

        checkLayout1 = (LinearLayout) view.findViewById(R.id.button_check1);
        checkLayout2 = (LinearLayout) view.findViewById(R.id.button_check2);
        checkLayout3 = (LinearLayout) view.findViewById(R.id.button_check3);
        checkLayout4 = (LinearLayout) view.findViewById(R.id.button_check4);

        checkImage1 = (ImageView) view.findViewById(R.id.report_check1);
        checkImage2 = (ImageView) view.findViewById(R.id.report_check2);
        checkImage3 = (ImageView) view.findViewById(R.id.report_check3);
        checkImage4 = (ImageView) view.findViewById(R.id.report_check4);

        reasonText1 = (TextView) view.findViewById(R.id.report_text1);
        reasonText2 = (TextView) view.findViewById(R.id.report_text2);
        reasonText3 = (TextView) view.findViewById(R.id.report_text3);
        reasonText4 = (TextView) view.findViewById(R.id.report_text4);

        FragmentNavigator fragmentNavigator = FragmentNavigator.getInstance(context);
        // Only the first three reasons get new text; the fourth row keeps its layout text in both
        // cases.
        if (fragmentNavigator.reportKind == 1) {
            titleText.setText("'" + fragmentNavigator.reportTarget.getType() + "'");
            labelText.setText("게시물을 신고하는 이유를 선택해 주세요.");

            reasonText1.setText("부적절한 홍보 게시물");
            reasonText2.setText("음란성 및 부적합한 내용");

            reasonText3.setText("명예훼손/저작권 침해 게시글");
        } else {
            titleText.setText("'" + FragmentNavigator.getInstance(context).reportTarget.getName() + "'");
            labelText.setText("사용자를 신고하는 이유를 선택해 주세요.");

            reasonText1.setText("불법 이용자 신고");
            reasonText2.setText("프로필 사진 신고");

            reasonText3.setText("불건전 닉네임 신고");
        }

        reportEdit = (EditText) view.findViewById(R.id.edit_report);
        submitButton = (TextView) view.findViewById(R.id.report_submit);

        checkLayout1.setOnClickListener(new ReasonOneClickListener(ReportFragment.this));
        checkLayout2.setOnClickListener(new ReasonTwoClickListener(ReportFragment.this));
        checkLayout3.setOnClickListener(new ReasonThreeClickListener(ReportFragment.this));
        reportEdit.setOnClickListener(new ReasonThreeAltClickListener(ReportFragment.this));
        checkLayout4.setOnClickListener(new ReasonFourClickListener(ReportFragment.this));

        reportEdit.setOnClickListener(new ReportEditClickListener(ReportFragment.this));
        reportEdit.addTextChangedListener(new ReportTextWatcher(ReportFragment.this));
        submitButton.setOnClickListener(new SubmitClickListener(this));

        // Run once so the form starts matching selectedIndex: with the default 0, no check is lit
        // and submit is dimmed.
        updateCheckState();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }


    /**
     * Needs reportEdit from onCreateView, since the keyboard is closed through that field's window
     * token.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(reportEdit.getWindowToken(), 0);
    }

    /**
     * All four checks are reset first and at most one is turned on, so two choices never show at
     * once. For example, selectedIndex 4 with empty text lights check four but leaves submit at
     * #50FFFFFF, white with alpha 0x50, while selectedIndex 2 gives full white whatever the text.
     */
    public void updateCheckState() {
        checkImage1.setImageResource(R.drawable.check_agree1);
        checkImage2.setImageResource(R.drawable.check_agree1);
        checkImage3.setImageResource(R.drawable.check_agree1);
        checkImage4.setImageResource(R.drawable.check_agree1);

        if (selectedIndex == 1) checkImage1.setImageResource(R.drawable.check_agree1_on);
        else if (selectedIndex == 2) checkImage2.setImageResource(R.drawable.check_agree1_on);
        else if (selectedIndex == 3) checkImage3.setImageResource(R.drawable.check_agree1_on);
        else if (selectedIndex == 4) checkImage4.setImageResource(R.drawable.check_agree1_on);

        // The fourth reason needs a written text before the report can be submitted
        if (selectedIndex < 1 || (selectedIndex == 4 && reportEdit.getText().length() < 1)) submitButton.setTextColor(Color.parseColor("#50FFFFFF"));
        else  submitButton.setTextColor(Color.parseColor("#FFFFFF"));

    }


}
