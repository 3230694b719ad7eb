package com.ixneren.reader.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ixneren.readerapi.entity.Order;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.NetworkUtil;

import rdo.RdoCharger;

/**
 * 计费中心: 按订单的支付类型发起支付, 并把结果通过MessageCenter广播给充值界面
 * (272 支付成功, 256 支付失败).
 * 话费(RDO)支付由rdo.RdoCharger完成, 它通过MessageCenter通知计费中心: 266 计费成功, 267 计费失败
 * (257/258 为验证码对话框的提交和显示, 这里不处理). 计费成功后先向服务器上报购买记录, 再广播272.
 * 应用中没有支付宝和话付宝的客户端, 这两种订单直接答复支付失败.
 */
public class PayCenter {

	/** 支付宝 */
	public static final String PAY_TYPE_ALIPAY = "alipay";
	/** 话付宝 */
	public static final String PAY_TYPE_HFB = "hfb";
	/** 话费(RDO)支付 */
	public static final String PAY_TYPE_RDO = "rdo";

	private Activity mActivity;
	private Order mOrder;

	public PayCenter(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 话费支付是否需要用户填写手机号: 非CMWAP接入时网络不带手机号, 需要用户填写
	 */
	public static boolean rdoIsNeedPhoneNum(Context context) {
		return !NetworkUtil.checkCurrentAPNisCmwap(context);
	}

	/**
	 * 按订单支付; 在UI线程调用
	 */
	public void buyBook(Order order) {
		mOrder = order;
		if (order != null && PAY_TYPE_RDO.equals(order.type)) {
			MessageCenter.addNewObserver(mChargeHandler);
			new RdoCharger(mActivity).startCharge(order);
		} else {
			broadcastResult(256);
		}
	}

	private Handler mChargeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 266) {
				MessageCenter.removeObserver(this);
				new NotifyBuyRecordTask(mOrder).execute("");
			} else if (msg.what == 267) {
				MessageCenter.removeObserver(this);
				broadcastResult(256);
			}
		}
	};

	private static void broadcastResult(int what) {
		Message msg = Message.obtain();
		msg.what = what;
		MessageCenter.broadcast(msg);
	}

	/**
	 * 上报购买记录, 完成后广播支付成功
	 */
	private class NotifyBuyRecordTask extends AsyncTask<String, String, String> {
		private Order order;

		NotifyBuyRecordTask(Order order) {
			this.order = order;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				order.result = 266;
				order.packageName = mActivity.getPackageName();
				new ContentService(mActivity).notifyBuyRecord(order);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			broadcastResult(272);
		}
	}
}
