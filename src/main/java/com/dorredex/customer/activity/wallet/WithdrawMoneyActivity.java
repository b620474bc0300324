/*
 * Screen for withdrawing an account balance to a linked Alipay account. `initData` registers for
 * EventBus messages and calls `resetPreferences`, which requests the account info; `onResponse`
 * passes the reply to `showWalletInfo`, which stores the balance and account and starts checking
 * the typed amount. Pressing pay checks those flags, converts the amount from yuan text to whole
 * cents, and opens the pay-password screen for a result. `onActivityResult` takes the returned
 * password and calls `requestWithdraw`. A successful withdrawal posts event 29708, which makes
 * every registered subscriber, this screen included, fetch the account info again.
 */
package com.dorredex.customer.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.mine.WebViewActivity;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.MyWalletBean;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.Md5Utils;
import com.dorredex.customer.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WithdrawMoneyActivity extends BaseAppActivity {

	@BindView(R.id.im_back)
	ImageView imBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.im_right)
	ImageView imRight;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.tv_alipay_account)
	TextView tvAlipayAccount;
	@BindView(R.id.tv_change_account)
	TextView tvChangeAccount;
	@BindView(R.id.et_withdraw_number)
	EditText etWithdrawNumber;
	@BindView(R.id.tv_balance)
	TextView tvBalance;
	@BindView(R.id.tv_withdraw_all)
	TextView tvWithdrawAll;
	@BindView(R.id.btn_credit_privacy)
	TextView btnCreditPrivacy;
	@BindView(R.id.btn_pay)
	TextView btnPay;

	/**
	 * Null until the first successful account-info reply, so "withdraw all" does nothing before
	 * then.
	 */
	private MyWalletBean walletInfo;

	/**
	 * Sent as `pay_type` in the withdrawal request.
	 */
	private int payType6 = 1;

	/**
	 * Set by the amount watcher and by "withdraw all". It starts true, so pressing pay before any
	 * typing gets past this check and fails instead on the empty-amount parse.
	 */
	private boolean amountValid = true;

	private boolean hasAlipayAccount = false;

	/**
	 * Amount in cents, written by the text watcher and again on pay, and read by
	 * `requestWithdraw`.
	 */
	private int withdrawAmountCents;

	//  支付密码
	private String password = "";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_withdraw_money;
	}

	@Override
	protected void initData() {
		// Must stay paired with the `unregister` in `onDestroy`.
		EventBus.getDefault().register(this);
		tvTitle.setText("提现到支付宝");
		resetPreferences();
	}


	/**
	 * Sends the stored customerId with a signature of it; the reply comes back through
	 * `onResponse` under this same URL.
	 */
	private void resetPreferences() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("customerId",preferences.getString("customerId", ""));
		requestParams.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
		postRequest("http://203.0.113.10:8083/customeraccount/showCustomerAccountInfo",requestParams);

	}

	@OnClick({R.id.im_back, R.id.tv_change_account, R.id.tv_withdraw_all, R.id.btn_pay, R.id.tv_right, R.id.btn_credit_privacy})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.im_back:
				finish();
				break;
			case R.id.tv_change_account:
				this.startActivityOf(BindAliPayActivity.class);
				break;
			case R.id.tv_withdraw_all:
				// Setting the text fires the amount watcher; `amountValid` is then set true
				// anyway, since the full balance is within the balance.
				if (walletInfo != null) {
					etWithdrawNumber.setText(StringUtils.centsToYuan(walletInfo.getData().getAccountBalance()));
					etWithdrawNumber.setSelection(etWithdrawNumber.getText().toString().length());
					amountValid = true;
				}

				break;
			case R.id.tv_right:
				break;
			case R.id.btn_pay:
				if (hasAlipayAccount){
					if (amountValid){
						String amount = etWithdrawNumber.getText().toString();
						try {
							// The text is parsed again here rather than using the watcher's value.
							// For example "0.125" gives 12.5, and `Math.rint` rounds halves to
							// even, giving 12 cents. An empty or unparsable text throws and lands
							// in the catch below.
							withdrawAmountCents = (int) Math.rint(Double.valueOf(amount) * 100);
							// Zero and negative amounts are refused with the same message as empty
							// input.
							if (withdrawAmountCents > 0){
								Bundle b =new Bundle();
								b.putInt("status",2);
								// Asks for the pay password; the reply arrives in
								// `onActivityResult` with result code 9702.
								ActivityNavigator.startActivityForResult(WithdrawMoneyActivity.this, SetPayPasswordActivity.class,b);
							}else {
								showToast(this, "请输入提现金额");
							}
						} catch (Exception e){
							e.printStackTrace();
							showToast(this, "请输入提现金额");
						}
					}else {
						showToast(this, "提现金额异常");
					}
				}else {
					showToast(this, "请先绑定支付宝账号");
				}
				
				break;
			case R.id.btn_credit_privacy:
				openAgreement();
				break;
		}
	}

	@Override
	protected void onResponse(String url, JSONObject result) {
		dismissProgress();
		try {
			String code = result.getString("code");
			// The result code is a string. Success is dispatched by request URL, so these cases
			// must match the URLs posted exactly.
			if (code.equals("200")){
				switch (url){
					case "http://203.0.113.10:8083/customeraccount/showCustomerAccountInfo":
						showWalletInfo(result.toString());
						break;
					case "http://203.0.113.10:8083/pay/customerWithdraw":
						// Posted before `finish`; because the subscriber runs on the main thread,
						// this screen's own handler also requests fresh account info.
						EventBus.getDefault().post(new EventMessage(29708));
						showToast(WithdrawMoneyActivity.this, result.getString("msg"));
						finish();
						break;
				}
			}else if (code.equals("10000") || code.equals("40000")) {
				logout();
			} else {
				showToast(this, result.getString("msg"));
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}


	private void showWalletInfo(String result) {
		walletInfo = new Gson().fromJson(result, MyWalletBean.class);
		tvBalance.setText("积分￥" + StringUtils.centsToYuan(walletInfo.getData().getAccountBalance()));
		String account = walletInfo.getData().getCustomerAlipayAccount();
		tvAlipayAccount.setText(account);
		// An empty account string means no Alipay account is linked, and pay stays blocked.
		hasAlipayAccount = !(walletInfo.getData().getCustomerAlipayAccount().isEmpty());

		// The watcher compares against the balance captured here, in cents.
		int availBalance = walletInfo.getData().getAccountBalance();

		etWithdrawNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String amount = s.toString();
				// An empty field is invalid. A lone "." cannot be parsed and is also invalid.
				// Otherwise "12.30" gives 1230 cents, which is valid only if it does not exceed
				// the balance.
				if (amount.length() > 0) {
					try {
						double amountYuan = Double.valueOf(amount);
						withdrawAmountCents = (int) Math.rint(amountYuan * 100);
						amountValid = withdrawAmountCents <= availBalance;
					} catch (NumberFormatException e) {
						// 输入不是有效数字（例如只有 "."）
						amountValid = false;
					}
				} else {
					amountValid = false;
				}
			}
		});

	}





	@Subscribe(threadMode = ThreadMode.MAIN)
	public void EventBus(EventMessage event) {
		switch (event.getWhat()) {
			// 刷新账户信息
			case 29708:
				// Re-fetches the account so the balance and linked account shown stay current.
				resetPreferences();
				break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; a missing intent skips the withdrawal.
		if (resultCode == 9702) {
			if (data != null) {
				password = data.getStringExtra("password");
				requestWithdraw();
			}
		}
	}

	private void requestWithdraw() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("customerId",preferences.getString("customerId", ""));
		requestParams.put("pay_type",payType6);
		// The password is sent as an MD5 of the password joined with the app secret.
		requestParams.put("password", Md5Utils.md5(password + AppConfig.appSecret));
		requestParams.put("amount",withdrawAmountCents);
		// `withdrawAmountCents + AppConfig.appSecret` joins the numbers as text, so the digest
		// covers for example "1230" followed by the secret, matching the `amount` sent.
		requestParams.put("amountMd5",Md5Utils.md5(StringUtils.toSafeString(withdrawAmountCents + AppConfig.appSecret)));
		postRequest("http://203.0.113.10:8083/pay/customerWithdraw",requestParams);
	}


	private void openAgreement() {
		Bundle bd = new Bundle();
		bd.putString("Url", this.getString(R.string.userlawyer));
		bd.putString("title", "积分提现协议");
		ActivityNavigator.startActivity(WithdrawMoneyActivity.this, WebViewActivity.class, bd);
	}
}
