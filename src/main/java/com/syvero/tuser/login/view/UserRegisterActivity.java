/*
 * Registration screen where the user enters a phone number and a verification code, asks the
 * presenter to send a text or voice code, and submits both for checking. The views found in
 * onCreateContentView must exist before setViewListener and initDataForActivity use them. The
 * presenter drives the send-code countdown through updateGetCodeButton and opens the user
 * agreement through showProtocolDialog. One text watcher class enables or greys the send labels
 * and the submit button from the lengths of both fields and the shared isClickEnabled flag.
 */
package com.syvero.tuser.login.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.EditTextWithDel;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.base.view.UserCommonDialogView;
import com.syvero.tuser.common.base.view.UserDialogUtils;
import com.syvero.tuser.common.listener.DialogClickBtnListener;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.login.contract.UserRegisterContract;
import com.syvero.tuser.login.presenter.UserRegisterPresenter;
import com.syvero.tuser.login.util.RegisterProtocolUtils;
import com.syvero.tutils.ui.KeyBoardUtil;

public class UserRegisterActivity extends BaseTitleActivity implements View.OnClickListener,
		UserRegisterContract.View {

	private LinearLayout llWholeView;

	private ImageView ivBack;

	private TextView tvaAgainSendCode;
	private TextView tvZoneCode;
	private TextView tvVoiceCode;
	public EditText etVerifyCode;
	private EditTextWithDel etPhoneNum;
	private Button btnEnter;

	private UserRegisterPresenter mPresenter;
	private String phoneNum;
	/**
	 * False while a countdown is running, so the text watcher does not re-enable the send labels
	 * while the user types during the countdown.
	 */
	private boolean isClickEnabled = true;

	@Override
	public void initDataFromFront() {
		super.initDataFromFront();
		if (getIntent() != null && getIntent().getExtras() != null) {
			// Number passed in by the caller under the "phone_num" key; it stays null when there
			// are no extras, and the phone field is then left empty.
			phoneNum = getIntent().getExtras().getString("phone_num");
		}
	}

	@Override
	public View onCreateContentView() {
		// Stored user data is cleared each time the content view is built, before the presenter is
		// created.
		UserSharedPreferenceUtils.getInstance().removeUserData();
		// The cast requires getCurrentVersionObj to hand back a UserRegisterPresenter; this
		// activity is passed in as its view.
		mPresenter = (UserRegisterPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(UserRegisterPresenter.class, this);
		View view = View.inflate(this, R.layout.activity_user_register, null);
		llWholeView = (LinearLayout) view.findViewById(R.id.ll_phone_num);

		ivBack = (ImageView) view.findViewById(R.id.iv_base_user_register_back);

		tvaAgainSendCode = (TextView) view.findViewById(R.id.tv_code_again);
		tvZoneCode = (TextView) view.findViewById(R.id.tv_phone_code);
		tvVoiceCode = (TextView) view.findViewById(R.id.tv_register_with_voice);
		etPhoneNum = (EditTextWithDel) view.findViewById(R.id.et_phone_num);
		etVerifyCode = (EditText) view.findViewById(R.id.et_verify_code);
		btnEnter = (Button) view.findViewById(R.id.btn_register_enter);
		return view;
	}

	@Override
	public void initDataForActivity() {
		super.initDataForActivity();
		if (!TextUtils.isEmpty(phoneNum)) {
			etPhoneNum.setText(phoneNum);
			// Places the cursor after the prefilled number so typing continues at the end.
			etPhoneNum.setSelection(etPhoneNum.length());
		}
		//获取用户协议
		mPresenter.getUserAgreement();
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		tvaAgainSendCode.setOnClickListener(this);
		llWholeView.setOnClickListener(this);
		tvVoiceCode.setOnClickListener(this);
		// A separate watcher instance is attached to each field, but each one reads both fields,
		// so an edit to either field recomputes the whole button state.
		etPhoneNum.addTextChangedListener(new PhoneTextWatcher());
		etVerifyCode.addTextChangedListener(new PhoneTextWatcher());
		btnEnter.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_code_again) {//重新获取验证码接口
			// Both the phone number and the zone code are sent as the raw text shown on screen.
			mPresenter.getMobileAuthCode(
					etPhoneNum.getText().toString(), tvZoneCode.getText().toString());
		} else if (id == R.id.btn_register_enter) {
			// Only the verification code is trimmed; the phone number goes to checkSMS as typed.
			mPresenter.checkSMS(etPhoneNum.getText().toString(),
					etVerifyCode.getText().toString().trim(), tvZoneCode.getText().toString());
		} else if (id == R.id.iv_base_user_register_back) {
			finish();
		} else if (id == R.id.tv_register_with_voice) {
			// The voice code is requested only after the user confirms; doOk is the only callback
			// that acts, and cancel or dismiss leaves the screen unchanged.
			showTwoButton(this.getResources().getString(R.string.voice_call_tip),
					this.getResources().getString(R.string.cancel),
					this.getResources().getString(R.string.voice_call_agree),
					this.getResources().getColor(R.color.c8),
					this.getResources().getColor(R.color.c1),
					new UserCommonDialogView.DialogViews_ask() {
						@Override
						public void doOk() {
							mPresenter.getVoiceCode(etPhoneNum.getText().toString(), tvZoneCode.getText().toString());
						}

						@Override
						public void doCancel() {

						}

						@Override
						public void doDismiss() {

						}
					});
		} else if (id == R.id.ll_phone_num) {
			// Tapping the phone row hides the soft keyboard.
			KeyBoardUtil.hideSoftInput(this);
		}
	}

	@Override
	public void showProtocolDialog(String title, String content) {
		// Declining the agreement (left button) closes the screen, while the right-button listener
		// does nothing here.
		new RegisterProtocolUtils().createDialog(this, title, content,
				getResources().getString(R.string.register_protocol_disagree),
				getResources().getString(R.string.register_protocol_agree),
				getResources().getColor(R.color.c8),
				getResources().getColor(R.color.c1),
				new DialogClickBtnListener() {
					@Override
					public void clickLeft() {
						//取消
						finish();
					}

					@Override
					public void clickRight() {

					}
				}, new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// The first back press (repeat count 0) closes the screen and returns
						// false, so the dialog's default back handling still runs. Every other
						// key, and repeated back events, returns true and is consumed by the
						// dialog.
						if (keyCode == KeyEvent.KEYCODE_BACK
								&& event.getRepeatCount() == 0) {
							finish();
							return false;
						}
						return true;
					}
				});
	}

	//公用的两个按钮的dialog
	@Override
	public void showTwoButton(String str, String btnleft, String btnright, int btnLeftTextColor,
			int btnRightTextColor, UserCommonDialogView.DialogViews_ask listener) {
		new UserDialogUtils().dialogExistTitleTwoBtnHaveCallBack(this, "", str, btnleft,
				btnright, false, btnLeftTextColor, btnRightTextColor, listener);
	}

	/**
	 * Left empty because the presenter is created in onCreateContentView rather than injected
	 * here.
	 */
	@Override
	public void setPresenter(UserRegisterContract.Presenter presenter) {

	}

	@Override
	public Context getContext() {
		return this;
	}

	//点击获取验证码，倒计时
	@Override
	public void updateGetCodeButton(long time) {
		// A time of 0 ends the countdown: it clears the block, restores the label and shows and
		// enables the voice option. The send label is enabled whatever the phone length, and only
		// turns dark when the phone field is not empty.
		if (time == 0) {
			isClickEnabled = true;
			if (etPhoneNum.getText().toString().length() > 0) {
				tvaAgainSendCode.setTextColor(getResources().getColor(R.color.color_222222));
			}
			tvaAgainSendCode.setText(getString(R.string.again_verify_code));
			tvaAgainSendCode.setEnabled(true);
			tvVoiceCode.setVisibility(View.VISIBLE);
			tvVoiceCode.setEnabled(true);
			tvVoiceCode.setTextColor(getResources().getColor(R.color.color_4a4f5c));
		} else {
			isClickEnabled = false;
			tvaAgainSendCode.setTextColor(getResources().getColor(R.color.color_c5c5c5));
			// Shows the remaining seconds, for example 42 becomes "42s".
			tvaAgainSendCode.setText(time + "s");
			tvaAgainSendCode.setEnabled(false);
			tvVoiceCode.setEnabled(false);
			tvVoiceCode.setTextColor(getResources().getColor(R.color.c8));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The presenter handles the results of any activity started from this screen.
		mPresenter.dealBackData(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always finishes the screen and returns true, so the base class never sees
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is null if the activity is destroyed before onCreateContentView has run.
		if(mPresenter != null){
			mPresenter.onDestroyPresenter();
		}
	}


	/**
	 * 输入手机号或者验证码后按钮是否灰色色设置。
	 */
	private class PhoneTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// A number shorter than PHONE_NUMBER_LENGTH greys out both send options. At or above
			// that length they are re-enabled only when no countdown is running.
			if (etPhoneNum.getText().toString().length() < LoginConfigs.PHONE_NUMBER_LENGTH) {
				tvaAgainSendCode.setEnabled(false);
				tvaAgainSendCode.setTextColor(getResources().getColor(R.color.c8));
				tvVoiceCode.setEnabled(false);
				tvVoiceCode.setTextColor(getResources().getColor(R.color.c8));
			} else {
				if (isClickEnabled) {
					tvaAgainSendCode.setEnabled(true);
					tvaAgainSendCode.setTextColor(getResources().getColor(R.color.color_222222));
					tvVoiceCode.setEnabled(true);
					tvVoiceCode.setTextColor(getResources().getColor(R.color.color_4a4f5c));
				}
			}
			//文本改变设置注册是否可用
			if ((etPhoneNum.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH)
					&& (etVerifyCode.getText().toString().length() == LoginConfigs.VERIFY_CODE_LENGTH)) {
				btnEnter.setBackgroundResource(R.drawable.btn_login_red);
				btnEnter.setEnabled(true);
				KeyBoardUtil.hideSoftInput(UserRegisterActivity.this);
			} else {
				btnEnter.setBackgroundResource(R.drawable.btn_login_red_gray);
				btnEnter.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
}
