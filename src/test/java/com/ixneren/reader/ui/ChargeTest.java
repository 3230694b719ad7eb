package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.reader.util.PayCenter;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.entity.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Charging the account: the charge-type screen that the account page's charge button opens, and each
 * charge screen; billing answers unpaid, so every charge ends refused or failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

	@Before
	public void setUp() throws Exception {
		FrameTesting.prepare();
		String[] user = AccountUtils.fastRegister(app());
		assertTrue(AccountUtils.login(app(), user[0], user[1]));
		setImsi("460001234567890");
	}

	private static void setImsi(String imsi) {
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
	}

	/** The account page (signed in) and its charge button. */
	private static ChargeTypeActivity openChargeTypes() {
		Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		account.findViewById(R.id.v_charge).performClick();
		return FrameTesting.next(ChargeTypeActivity.class);
	}

	private static <T extends Activity> T pickChargeType(ChargeTypeActivity types, int position, Class<T> screen) {
		GridView grid = (GridView) types.findViewById(R.id.pay_mode_list);
		grid.performItemClick(null, position, position);
		return FrameTesting.next(screen);
	}

	private static void setText(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void waitForToast(final String text) throws InterruptedException {
		FrameTesting.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void chargeButtonListsTheTypesEachOpeningItsScreen() {
		ChargeTypeActivity types = openChargeTypes();
		GridView grid = (GridView) types.findViewById(R.id.pay_mode_list);
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals(PayCenter.PAY_TYPE_ALIPAY,
				((Order) pickChargeType(types, 0, AliChargeStep1Activity.class).getIntent().getSerializableExtra("order_data")).type);
		assertEquals(PayCenter.PAY_TYPE_RDO,
				((Order) pickChargeType(types, 1, RDOChargeStep1Activity.class).getIntent().getSerializableExtra("order_data")).type);
		pickChargeType(types, 2, SMSChargeActivity.class);
		setImsi("460031234567890");
		pickChargeType(types, 2, SMSDianxinChargeActivity.class);
		pickChargeType(types, 3, MobileCardChargeActivity.class);
	}

	@Test
	public void alipayAmountIsSentAndAnsweredUnpaid() throws Exception {
		AliChargeStep1Activity ali = pickChargeType(openChargeTypes(), 0, AliChargeStep1Activity.class);
		((GridView) ali.findViewById(R.id.pay_mode_list)).performItemClick(null, 1, 0);
		waitForToast("支付失败！");
		assertTrue(ali.isFinishing());
	}

	@Test
	public void rdoTakesTheNumberThenTheAmountThenTheConfirmAndIsAnsweredUnpaid() throws Exception {
		RDOChargeStep1Activity step1 = pickChargeType(openChargeTypes(), 1, RDOChargeStep1Activity.class);
		setText(step1, R.id.txt_phone, " ");
		click(step1, R.id.btn_send);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		setText(step1, R.id.txt_phone, "12345");
		click(step1, R.id.btn_send);
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		setText(step1, R.id.txt_phone, "13800138000");
		click(step1, R.id.btn_send);

		RDOChargeStep2Activity step2 = FrameTesting.next(RDOChargeStep2Activity.class);
		assertEquals("13800138000", ((TextView) step2.findViewById(R.id.txt_phone)).getText().toString());
		((GridView) step2.findViewById(R.id.pay_mode_list)).performItemClick(null, 2, 0);

		RDOChargeStep3Activity step3 = FrameTesting.next(RDOChargeStep3Activity.class);
		assertTrue(((TextView) step3.findViewById(R.id.txt_tip)).getText().toString().contains("本次支付6元"));
		click(step3, R.id.btn_send);
		waitForToast("支付失败！");
		assertTrue(step3.isFinishing());
	}

	@Test
	public void smsChargeOfChinaMobileTakesTheBoundNumberAndGetsNoOrder() throws Exception {
		assertTrue(AccountUtils.saveTelephoneNumber(app(), "13800138000"));
		SMSChargeActivity sms = pickChargeType(openChargeTypes(), 2, SMSChargeActivity.class);
		setText(sms, R.id.txt_mobile, "1380013");
		click(sms, R.id.btn_send);
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		setText(sms, R.id.txt_mobile, "13900139000");
		click(sms, R.id.btn_send);
		assertEquals("当前手机号和你绑定的手机号不一致！", ShadowToast.getTextOfLatestToast());
		setText(sms, R.id.txt_mobile, "13800138000");
		click(sms, R.id.btn_send);
		waitForToast("网络错误、请稍后重试");
		assertNotNull(sms.findViewById(R.id.btn_re_get_order));
	}

	@Test
	public void smsChargeOfTelecomOffersItsAmountsAndGetsNoOrder() throws Exception {
		assertTrue(AccountUtils.saveTelephoneNumber(app(), "13800138000"));
		setImsi("460031234567890");
		SMSDianxinChargeActivity sms = pickChargeType(openChargeTypes(), 2, SMSDianxinChargeActivity.class);
		assertEquals(View.GONE, sms.findViewById(R.id.radio_btn_100).getVisibility());
		assertEquals(View.VISIBLE, sms.findViewById(R.id.radio_btn_1500).getVisibility());
		setText(sms, R.id.txt_mobile, "13900139000");
		click(sms, R.id.btn_send);
		assertEquals("当前手机号和您绑定的手机号不一致,请修改！", ShadowToast.getTextOfLatestToast());
		setText(sms, R.id.txt_mobile, "13800138000");
		click(sms, R.id.btn_send);
		waitForToast("网络错误、请稍后重试");
		assertNotNull(sms.findViewById(R.id.btn_re_get_order));
	}

	@Test
	public void monthlyNeedsItsLengthAndIsAnsweredUnpaid() throws Exception {
		SMSChargeActivity sms = pickChargeType(openChargeTypes(), 2, SMSChargeActivity.class);
		click(sms, R.id.btn_monthly);
		MonthlyActivity monthly = FrameTesting.next(MonthlyActivity.class);
		click(monthly, R.id.btn_ok);
		assertEquals("请选择包月时长", ShadowToast.getTextOfLatestToast());
		click(monthly, R.id.btn_radio_month3);
		click(monthly, R.id.btn_ok);
		waitForToast("支付失败！");
		assertTrue(monthly.isFinishing());
	}

	@Test
	public void mobileCardNeedsFaceValueNumberAndPasswordAndIsAnsweredUnpaid() throws Exception {
		final MobileCardChargeActivity card = pickChargeType(openChargeTypes(), 3, MobileCardChargeActivity.class);
		FrameTesting.waitFor("card list", () -> !card.findViewById(R.id.mButton20).isEnabled());
		click(card, R.id.btn_alipay);
		assertEquals("您必须先选择充值卡面值", ShadowToast.getTextOfLatestToast());
		click(card, R.id.mButton30);
		click(card, R.id.btn_alipay);
		assertEquals(View.VISIBLE, card.findViewById(R.id.input_root).getVisibility());
		assertEquals("移动充值卡卡号", ((TextView) card.findViewById(R.id.input_card_id)).getText().toString());
		setText(card, R.id.txt_input_card_id, "1234567890");
		click(card, R.id.btn_alipay);
		assertEquals("充值卡号和密码不能为空!", ShadowToast.getTextOfLatestToast());
		setText(card, R.id.txt_input_card_pwd, "9876");
		click(card, R.id.btn_alipay);
		waitForToast("充值失败,请稍后重试!");
	}

	@Test
	public void bookCardNeedsItsNumberAndIsRefused() throws Exception {
		ChargeTypeActivity types = openChargeTypes();
		((GridView) types.findViewById(R.id.pay_mode_list)).performItemClick(null, 4, 4);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Button) dialog.findViewById(R.id.btn_confirm)).performClick();
		assertEquals("读书卡卡号不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) dialog.findViewById(R.id.input_bookcard)).setText("BC20240001");
		((Button) dialog.findViewById(R.id.btn_confirm)).performClick();
		assertFalse(dialog.isShowing());
		waitForToast("读书卡无效");
	}
}
