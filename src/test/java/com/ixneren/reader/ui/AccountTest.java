package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.readerapi.content.AccountUtils;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bookserver.BookServer;

/** The account screen from the main frame's menu: sign in, register, the account page, modify, forgotten password. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FrameTesting.RealTabActivity.class, FrameTesting.RealTabHost.class, FrameTesting.RealTabSpec.class,
		FrameTesting.NoSandbox.class })
public class AccountTest {
	private ActivityController<AccountActivity> account;

	@Before
	public void setUp() throws Exception {
		FrameTesting.prepare();
		// a new process starts signed out; Robolectric keeps AccountUtils' statics between tests
		AccountUtils.logout();
	}

	/** The main frame's menu → 我的账户. */
	private AccountActivity openAccount() throws Exception {
		FrameActivity frame = FrameTesting.startToFrame();
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		shadowOf((Activity) frame).clickMenuItem(4);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(AccountActivity.class.getName(), intent.getComponent().getClassName());
		account = Robolectric.buildActivity(AccountActivity.class, intent).setup();
		idleDialogs();
		return account.get();
	}

	/** Waits until no progress dialog (a background task) is showing. */
	private static void idleDialogs() throws InterruptedException {
		FrameTesting.waitFor("task done", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static boolean onAccountPage(Activity a) {
		return a.findViewById(R.id.v_exit) != null;
	}

	private void signIn(AccountActivity a, String name, String pwd) throws InterruptedException {
		type(a, R.id.txt_username, name);
		type(a, R.id.txt_pwd, pwd);
		a.findViewById(R.id.btn_login).performClick();
		idleDialogs();
	}

	/** The register / modify form: filled, sent, and (when it worked) closed; the account screen comes back. */
	private UserRegisterActivity submit(String name, String pwd, String confirm, String email, String phone)
			throws InterruptedException {
		UserRegisterActivity reg = FrameTesting.next(UserRegisterActivity.class);
		type(reg, R.id.txt_username, name);
		type(reg, R.id.txt_password, pwd);
		type(reg, R.id.txt_password_confirm, confirm);
		type(reg, R.id.txt_email, email);
		type(reg, R.id.txt_phone_number, phone);
		reg.findViewById(R.id.btn_register).performClick();
		idleDialogs();
		if (reg.isFinishing()) {
			account.pause().resume();
			idleDialogs();
		}
		return reg;
	}

	@Test
	public void fastRegisterSignsInAndShowsNameAndBalance() throws Exception {
		AccountActivity a = openAccount();
		a.findViewById(R.id.btn_fast_register).performClick();
		FrameTesting.waitFor("registered", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		String name = AccountUtils.getUserName();
		assertTrue(shadowOf(info).getMessage().toString().contains("账号:" + name));
		info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleDialogs();

		assertTrue(onAccountPage(a));
		assertEquals(name, text(a, R.id.txt_username));
		assertEquals("帐户余额：0铜币", text(a, R.id.txt_balance));
	}

	@Test
	public void fastRegisterFailingSaysWhyAndStaysSignedOut() throws Exception {
		BookServer.setDown();
		AccountActivity a = openAccount();
		a.findViewById(R.id.btn_fast_register).performClick();
		idleDialogs();
		assertEquals("网络错误、稍后重试", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertFalse(AccountUtils.isLogined());
	}

	@Test
	public void signOutThenSignInShowsTheAccountPageAgain() throws Exception {
		String[] user = AccountUtils.fastRegister(app());
		AccountActivity a = openAccount();
		assertTrue(onAccountPage(a));

		a.findViewById(R.id.v_exit).performClick();
		assertFalse(onAccountPage(a));
		assertEquals(user[0], text(a, R.id.txt_username));
		signIn(a, user[0], user[1]);
		assertTrue(onAccountPage(a));
		assertEquals(user[0], text(a, R.id.txt_username));
	}

	@Test
	public void signInRefusesAWrongPasswordAndEmptyFields() throws Exception {
		String[] user = AccountUtils.fastRegister(app());
		AccountUtils.logout();
		AccountActivity a = openAccount();

		signIn(a, user[0], user[1] + "x");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		signIn(a, "", user[1]);
		assertEquals("提交内容不能为空！", ShadowToast.getTextOfLatestToast());
		signIn(a, user[0], "");
		assertEquals("提交内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(onAccountPage(a));
	}

	@Test
	public void registerThenSignInWithTheNewAccount() throws Exception {
		AccountActivity a = openAccount();
		a.findViewById(R.id.btn_register).performClick();
		submit("reader1", "secret", "secret", "reader1@example.com", "");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// the form comes back filled with the new account
		assertEquals("reader1", text(a, R.id.txt_username));
		a.findViewById(R.id.btn_login).performClick();
		idleDialogs();
		assertTrue(onAccountPage(a));
		assertEquals("reader1", text(a, R.id.txt_username));
		assertEquals("reader1@example.com", AccountUtils.getEmail());
	}

	@Test
	public void modifySavesEmailAndPhoneAndRefreshRereadsTheBalance() throws Exception {
		String[] user = AccountUtils.fastRegister(app());
		AccountActivity a = openAccount();
		AccountUtils.setAmount(7);
		a.initAccountData();
		a.findViewById(R.id.btn_refresh).performClick();
		idleDialogs();
		assertEquals("帐户余额：0铜币", text(a, R.id.txt_balance));

		a.findViewById(R.id.v_modify).performClick();
		submit(user[0], user[1], user[1], "me@example.com", "13800138000");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// the server keeps them: a fresh sign-in reads them back, and the form shows them
		AccountUtils.setEmail("");
		AccountUtils.setTelNumber("");
		a.findViewById(R.id.btn_refresh).performClick();
		idleDialogs();
		a.findViewById(R.id.v_modify).performClick();
		UserRegisterActivity reg = FrameTesting.next(UserRegisterActivity.class);
		assertEquals("修改资料", text(reg, R.id.title));
		assertEquals(user[0], text(reg, R.id.txt_username));
		assertEquals("me@example.com", text(reg, R.id.txt_email));
		assertEquals("13800138000", text(reg, R.id.txt_phone_number));
	}

	@Test
	public void forgottenPasswordShowsTheAccountSavedHere() throws Exception {
		AccountActivity a = openAccount();
		a.findViewById(R.id.get_pass_txt).performClick();
		ForgetPwdActivity none = FrameTesting.next(ForgetPwdActivity.class);
		assertEquals("本机没有保存的账号", text(none, R.id.txt_tip));
		none.findViewById(R.id.btn_back).performClick();
		assertTrue(none.isFinishing());

		String[] user = AccountUtils.fastRegister(app());
		a.findViewById(R.id.get_pass_txt).performClick();
		ForgetPwdActivity saved = FrameTesting.next(ForgetPwdActivity.class);
		assertEquals("账号:" + user[0], text(saved, R.id.txt_username));
		assertEquals("密码:" + user[1], text(saved, R.id.txt_password));
	}

	@Test
	public void boughtBooksButtonOpensPayedActivity() throws Exception {
		AccountUtils.fastRegister(app());
		AccountActivity a = openAccount();
		a.findViewById(R.id.v_payed).performClick();
		assertEquals(PayedActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerFormChecksItsFieldsBeforeSending() throws Exception {
		String[] taken = AccountUtils.fastRegister(app());
		AccountUtils.logout();
		AccountActivity a = openAccount();
		String[][] refused = { { "", "pw", "pw", "", "用户名和密码不能为空！" }, { "reader2", "", "", "", "用户名和密码不能为空！" },
				{ "reader2", "pw", "pv", "", "两次输入的密码不一致" }, { "reader2", "pw", "pw", "12345", "手机号码格式不正确" },
				{ taken[0], "pw", "pw", "", "用户名已存在" } };
		for (String[] r : refused) {
			a.findViewById(R.id.btn_register).performClick();
			UserRegisterActivity reg = submit(r[0], r[1], r[2], "", r[3]);
			assertEquals(r[4], ShadowToast.getTextOfLatestToast());
			assertFalse(reg.isFinishing());
		}
	}

	@Test
	public void registerAfterSignOutLeavesTheSignedOutAccountAlone() throws Exception {
		String[] first = AccountUtils.fastRegister(app());
		AccountActivity a = openAccount();
		a.findViewById(R.id.v_exit).performClick();
		a.findViewById(R.id.btn_register).performClick();
		submit("reader3", "pw3", "pw3", "", "");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		signIn(a, first[0], first[1]);
		assertTrue(onAccountPage(a));
		assertEquals(first[0], text(a, R.id.txt_username));
	}
}
