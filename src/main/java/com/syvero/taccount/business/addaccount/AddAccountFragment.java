/*
 * Builds, in code, a screen where the user types a taip URL and confirms it. A text watcher ties
 * the confirm button to the input. Empty text makes confirm unclickable, greys its background and
 * hides the clear icon, and non-empty text reverses all three. On confirm, the text must parse as
 * a URI with scheme "taip" and a non-empty host; otherwise a centered error toast appears. A valid
 * URL is dispatched as NewAccountListActions.addTaipUrl, so the result reaches whichever receiver
 * has that action bound. The keyboard opens once the view is created and closes when the view is
 * destroyed.
 */
package com.syvero.taccount.business.addaccount;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvero.taccount.R;
import com.syvero.taccount.archframework.avs.ActionDispatcher;
import com.syvero.taccount.archframework.layout.BaseFragment;
import com.syvero.taccount.business.newaccount.NewAccountListActions;
import com.syvero.taccount.interfaces.NoClickTwiceWrapper;
import com.syvero.taccount.ui.ActionBarLayout;
import com.syvero.taccount.utils.AccountTheme;
import com.syvero.taccount.utils.AndroidUtils;
import com.syvero.taccount.utils.Condition;
import com.syvero.taccount.utils.LayoutHelper;
import com.syvero.taccount.utils.SystemServiceManager;
import com.syvero.taccount.utils.ViewUtils;

public class AddAccountFragment extends BaseFragment implements TextWatcher {
    private static final String APP = "taip://accounts.vendor.example/taip/V20/GETSOURCE/authentication";
    private static final String THIRD_APP = "taip://172.31.54.33:8082/V20/ORG/authentication";
    private ActionBarLayout actionBarLayout;
    private AppCompatTextView confirm;
    private AppCompatImageView deleteIcon;
    private AppCompatEditText input;
    /**
     * Kept as a field so afterTextChanged can recolor this same background instance as the input
     * changes.
     */
    private GradientDrawable confirmDrawable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getContext());
        // A clickable root consumes taps on empty areas, so they do not reach views underneath
        // this fragment.
        content.setClickable(true);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xfff8f8fb);

        actionBarLayout = new ActionBarLayout(getContext());
        content.addView(actionBarLayout, LayoutHelper.createLinear(-1, 48));

        content.addView(getInputView(), LayoutHelper.createLinear(-1, 54, 0, 24, 12, 24, 0));

        View line = new View(getContext());
        line.setBackgroundColor(0xffe1e1e1);
        content.addView(line, LayoutHelper.createLinear(-1, 1, 0, 24, 0, 24, 0));

        content.addView(getConfirmView(), LayoutHelper.createLinear(-1, 50, 0, 24, 24, 24, 0));

        return content;
    }

    private View getInputView() {
        FrameLayout inputContainer = new FrameLayout(getContext());
        input = new AppCompatEditText(getContext());
        inputContainer.addView(input);
        input.setHint(R.string.name_taip_input_hint);
        input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        input.setSingleLine(true);
        input.setHintTextColor(0xffc5c5c5);
        input.setTextColor(0xff383838);
        input.setBackground(null);
        // The 32dp end padding keeps typed text from running under the 16dp clear icon, which sits
        // at the end of the same FrameLayout.
        input.setPadding(0, 0, AndroidUtils.dp(32), 0);
        input.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.setCursorColor(input, AccountTheme.getColor(AccountTheme.COLOR_TEXT_ACCENT));

        deleteIcon = new AppCompatImageView(getContext());
        inputContainer.addView(deleteIcon, LayoutHelper.createFrame(16, 16, Gravity.CENTER_VERTICAL | Gravity.END));
        deleteIcon.setImageResource(R.drawable.taccount_ic_cancel);
        // Hidden at first because the field starts empty; afterTextChanged shows it once text is
        // typed.
        deleteIcon.setVisibility(View.GONE);
        return inputContainer;
    }

    private View getConfirmView() {
        confirm = new AppCompatTextView(getContext());
        confirm.setText(R.string.name_taip_confirm);
        confirm.setTextColor(Color.WHITE);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        confirm.setGravity(Gravity.CENTER);
        confirmDrawable = new GradientDrawable();
        // Starts with the disabled color to match the unclickable state set in onViewCreated.
        confirmDrawable.setColor(AccountTheme.getColor(AccountTheme.COLOR_UNABLECOLOR));
        confirmDrawable.setCornerRadius(AndroidUtils.dp(2));
        confirm.setBackgroundDrawable(confirmDrawable);

        return confirm;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        actionBarLayout.setTitle(getString(R.string.name_add_account));
        actionBarLayout.setBackIcon(R.drawable.taccount_ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.clearFocus(input);
                onBackPressed();
            }
        });
        // Registered here and removed in onDestroy; every edit then runs afterTextChanged.
        input.addTextChangedListener(this);

        confirm.setOnClickListener(new NoClickTwiceWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = input.getText().toString();
                Uri uri = Uri.parse(url);
                if (!"taip".equals(uri.getScheme()) || Condition.isEmpty(uri.getHost())) {
                    ViewUtils.showCenterToast(getString(R.string.taip_url_error));
                    return;
                }
                ActionDispatcher.getInstance().dispatch(
                        NewAccountListActions.addTaipUrl(getActivity(), url));

            }
        }));
        // setOnClickListener makes a view clickable, so it must be disabled after the listener is
        // set; otherwise confirm would start enabled while the input is empty.
        confirm.setClickable(false);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with length 0, which disables confirm
                // and hides this icon again.
                input.setText("");
            }
        });

        // Opens the soft keyboard on the input as soon as the screen appears.
        SystemServiceManager.showIME(input);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard when the view goes away, so it does not stay open over the previous
        // screen.
        SystemServiceManager.hideIME(input);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watcher is removed here, after the view is destroyed, using the input field that
        // still refers to the old EditText.
        input.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length 0 is the only disabled case; any character, even a space, enables confirm. Format
        // is checked only on click.
        if (s.length() == 0) {
            confirm.setClickable(false);
            deleteIcon.setVisibility(View.GONE);
            confirmDrawable.setColor(AccountTheme.getColor(AccountTheme.COLOR_UNABLECOLOR));
        } else {
            confirm.setClickable(true);
            deleteIcon.setVisibility(View.VISIBLE);
            confirmDrawable.setColor(AccountTheme.getColor(AccountTheme.COLOR_TEXT_PRIMARY));
        }
    }

}
