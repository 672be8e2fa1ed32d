/*
 * Lets the user edit one text value, either an email address or a number, and hands it back to the
 * caller as an activity result. The caller passes three extras. isEmail picks both the check and
 * the keyboard type. hintContent sets the title and the hint, and textContent pre-fills the field.
 * Views are bound in getLayoutView and released in onRelease. The complete button checks the text
 * and returns it as the extra changeInfo on the same intent that started the screen.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

/**
 * QQ或者邮箱
 */
public class ChangeQQorEmailActivity extends BaseActivity {
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.et_change_info)
    EditText mEtChangeInfo;
    @BindView(R.id.tv_compelete)
    TextView mTvComplete;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Set once in initViews and read again on each complete click to decide whether the email
     * check applies.
     */
    private boolean isEmail;
    private Unbinder unbinder;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_change_qqor_email, null);
        unbinder = ButterKnife.bind(this, view);
        // The status bar spacer is shown only on KitKat and later, where it is sized to the status
        // bar height; on older versions it is hidden and keeps no space.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void onRelease() {
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        // A missing extra counts as false, so the field then takes numeric input and skips the
        // email check.
        isEmail = getIntent().getBooleanExtra("isEmail", false);
        if (!isEmail) {
            mEtChangeInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // A null hint leaves the layout's own title and hint in place.
        String hintContent = getIntent().getStringExtra("hintContent");
        if (hintContent != null) {
            mTvTitle.setText(hintContent);
            mEtChangeInfo.setHint(hintContent);
        }

        String editContent = getIntent().getStringExtra("textContent");
        if (!StringUtils.isEmpty(editContent)) {
            mEtChangeInfo.setText(editContent);
            // Puts the cursor after the pre-filled text, e.g. "abc" gives selection 3.
            mEtChangeInfo.setSelection(editContent.length());
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_compelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;

            case R.id.tv_compelete:
                String changeInfo = mEtChangeInfo.getText().toString();
                if (!StringUtils.isEmpty(changeInfo)) {
                    if (isEmail && (!changeInfo.contains("@") || !changeInfo.contains("."))) {
                        ToastUtils.show(App.getAppContext(), getString(R.string.wrong_email));
                    } else {
                        changeView(changeInfo);
                    }
                } else {
                    ToastUtils.show(App.getAppContext(), getString(R.string.please_input));
                }
                break;

            default:
                break;
        }
    }

    private void changeView(String changeInfo) {
        // Reuses the starting intent, so the caller's own extras come back together with
        // changeInfo.
        Intent intent = getIntent();
        intent.putExtra("changeInfo", changeInfo);
        setResult(RESULT_OK, intent);
        hideKeyboard();
        finish();
    }

}
