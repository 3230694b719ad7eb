package rdo;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.entity.Order;
import com.ixneren.readerapi.entity.Url;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.NetworkUtil;
import com.ixneren.readerapi.utils.LogUtil;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RdoCharger
{
	Context context;
	Order mOrder;
	boolean chargingNow = false;
	int verifyCode;
	String msisdn; 
	String lastFeeUrl;
	private ConnectUtil conn;
	SmsCheckReceiver smsReceiver; 
	
	public RdoCharger(Context context)
	{
		this.context = context;
	}
	
	public void startCharge(Order order)
	{
		mOrder = order;
		conn = new ConnectUtil(context);
		if (mOrder.phoneNumber != null) {
			msisdn = "&msisdn=" + mOrder.phoneNumber;
		}else {
			msisdn = null;
		}

		new GetFeeInfoAsyncTask(mOrder.amount*100).execute("");
	}

	/**
	 * 计费中心通知接口
	 * @param type
	 */
	private void sendMessageToPayCenter(int type) {
		Message msg=new Message();
		msg.what=type;
	
		Bundle bundle=new Bundle();
		bundle.putSerializable("order", mOrder);
		msg.setData(bundle);
		MessageCenter.broadcast(msg);
	}

	public void showInputverifyCodeDialog(Context context)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		final Dialog dialog = new Dialog(context);
		View v= inflater.inflate(R.layout.input_verify_layout, null); 
		final EditText inputVerify=(EditText) v.findViewById(R.id.verifyCode);
		dialog.setTitle("请查看并输入下发的验证码");
		//发消息通知计费中心对话框显示
		sendMessageToPayCenter(258);

		Button commit = (Button)v.findViewById(R.id.commit);
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			
				//发消息通知计费中心计费过程开始
				sendMessageToPayCenter(257);
				
				verifyCode = Integer.parseInt(inputVerify.getText().toString());
				new ChargeByPostAsyncTask(lastFeeUrl).execute("");
			}
		});

		Button cancle = (Button)v.findViewById(R.id.cancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//发消息通知计费中心缴费错误
				sendMessageToPayCenter(267);
			}
		});
		
		dialog.setContentView(v);
		dialog.show();
	}

	public String findErrorMsg(int resultCode)
	{
		String msg = "无效请求";
		if(resultCode == 9999){
			msg = "无效失败,请重试一次";
		}else if(resultCode == 9998){
			msg = "验证码错误";
		}else if(resultCode == 9997){
			msg = "手机号码被临时锁定";
		}else if(resultCode == 9996){
			msg = "发送短信验证码失败";
		}else if(resultCode == 188808){
			msg = "订单已经完成支付";
		}else if(resultCode == 1888124){
			msg = "超过日消费限额";
		}else if(resultCode == 1888125){
			msg = "超过月消费限额";
		}
		return msg;
	}


	public void showSelPicVerDialog(Context context,Bitmap question,final ArrayList<SubmitPic> pics,String commitUrl)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		final Dialog dialog = new Dialog(context);
		dialog.setCanceledOnTouchOutside(false);

		//发消息通知计费中心对话框显示
		sendMessageToPayCenter(258);
		
		View v= inflater.inflate(R.layout.pic_verify_layout, null);
		ImageView imgQuestion = (ImageView)v.findViewById(R.id.question);
		imgQuestion.setImageBitmap(question);
		dialog.setTitle("请回答图片验证码中的问题");
		if (pics != null && commitUrl == null) {
			GridView gView = (GridView)v.findViewById(R.id.gridView1);
			gView.setVisibility(View.VISIBLE);
			gView.setHorizontalSpacing(0);
			if (pics.size() <= 5) {
				gView.setNumColumns(pics.size());
			}
			PicVerifyAdapter adapter = new PicVerifyAdapter(context,pics);
			gView.setAdapter(adapter);
			
			gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					//发消息通知计费中心计费过程开始
					sendMessageToPayCenter(257);
					
					String url = pics.get(position).getSubmitUrl();
					new ChargeByGetAsyncTask(url).execute("");
					dialog.cancel();
				}
			});
		}else {
			LinearLayout inputRoot = (LinearLayout) v.findViewById(R.id.inputRoot);
			inputRoot.setVisibility(View.VISIBLE);
			final EditText inputVerify =(EditText)inputRoot.findViewById(R.id.inputVerify);
			Button commit = (Button)inputRoot.findViewById(R.id.commitVerify);
			commit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					//发消息通知计费中心计费过程开始
					sendMessageToPayCenter(257);
					
					verifyCode = Integer.parseInt(inputVerify.getText().toString());
					String verifyInfo = "&verifyCode="+verifyCode;
					new ChargeByGetAsyncTask(commitUrl +verifyInfo).execute("");
				}
			});
		}
		dialog.setContentView(v);
		dialog.show();

	}

	public class GetFeeInfoAsyncTask extends AsyncTask<String,String,String>
	{
		private int amount; 

		private GetFeeInfoAsyncTask(int amount)
		{
			this.amount = amount;
		}

		@Override
		protected String doInBackground(String... params) {
			String bRet = null;
			try {
				AccountUtils.saveTelephoneNumber(context, mOrder.phoneNumber);
				List<Url> urlList = null;
				urlList = new ContentService(context).getRdoUrl(amount);
				if (urlList != null && urlList.size() != 0) {
					Url url = urlList.get(0);
					LogUtil.d("QUEST URL", url.urlValue);
					if (NetworkUtil.checkCurrentAPNisCmwap(context)) {
						bRet = conn.getCmwap(url.urlValue);						
					} else {
						ConnectUtil c = new ConnectUtil(context);
						bRet = c.sendGet(url.urlValue,null,true);
					}
				} else {
					bRet = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bRet;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (result != null) {
				DomXmlReader reader = new DomXmlReader();
				FeeInfo info = reader.readFeeinfoXML(result);
				if (info.getResultCode() == 200 && info.getVerifType() == 0) {
					new GetSMSVerifyCodeAsyncTask(info.getGetSMSVerifyCodeUrl()).execute("");
					Message msg = new Message();
					msg.what = RdoConstants.REGISTER_RECEIVER;
					smsCheckHandler.sendMessage(msg);
				} else if (info.getResultCode() == 200 && info.getVerifType() == 1) {//Rdo一次计费
					new ChargeByGetAsyncTask(info.getSubmitUrl()).execute("");
				} else if(info.getResultCode() == 200 && info.getVerifType() == 2){ //Cmwap选图验证
					new CmwapSelPicVerifyChargeAsyncTask(info.getVerifyCodePicUrl(),
							info.getSubmitPics()).execute("");
				}else if(info.getResultCode() == 200 && info.getVerifType() == 3){ //Cmwap输入验证
					new CmwapInputPicQuestionVerifyChargeAsyncTask(info.getVerifyCodePicUrl(),
							info.getSubmitUrl()).execute("");
				}else {
					//计费失败
					sendMessageToPayCenter(267);
				}
			} else {
				//计费失败
				sendMessageToPayCenter(267);
			}
		}
	}

	public class GetSMSVerifyCodeAsyncTask extends AsyncTask<String,String,String>
	{
		private String url;

		private GetSMSVerifyCodeAsyncTask(String url)
		{
			this.url = url;
		}

		@Override
		protected String doInBackground(String... params)
		{
			String bRet = null;
			try {
				if (msisdn != null) {
					url = url+msisdn;
				}

				ConnectUtil c = new ConnectUtil(context);
				bRet = c.sendGet(url,ConnectUtil.resp_Cookie,false);
				LogUtil.d("WIFI, CMNET GET SMS VERIFY",url);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return bRet;
		}

		@Override
		protected void onPostExecute(String result)
		{
			LogUtil.d("CMNET,WIFI FEEINFO", result);
			DomXmlReader reader = new DomXmlReader();
			String[] feeInfo = reader.readCmnetWifiFeeInfoXML(result);
			//如果成功,才让SmsReceiver接收短信
			if (feeInfo[0].equals("200") && feeInfo[1].trim().length() != 0) {
				lastFeeUrl = feeInfo[1];
				Message msg = new Message();
				msg.what = RdoConstants.SET_TIMER;
				smsCheckHandler.sendMessage(msg);
			} else {//否则注销短信接收,不能计费
				Message msg = new Message();
				msg.what = RdoConstants.UNREGISTER_RECEIVER;
				smsCheckHandler.sendMessage(msg);
				//计费失败
				sendMessageToPayCenter(267);
			}
		}
	}


	public class ChargeByPostAsyncTask extends AsyncTask<String,String,String>
	{
		private String url;

		private ChargeByPostAsyncTask(String url)
		{
			this.url = url;
		}

		@Override
		protected String doInBackground(String... params)
		{
			String bRet = null;
			try {
				String verifyInfo = "&verifyCode="+verifyCode;
				url = url + verifyInfo;

				// 拆分为地址和参数两部分
				String[] ss = url.split("\\?");

				ConnectUtil c = new ConnectUtil(context);
				bRet = c.sendPost(ss[0], ss[1],ConnectUtil.resp_Cookie,true,null,false,null);
			} catch (Exception e) {
				e.printStackTrace();
				//计费失败
				sendMessageToPayCenter(267);
			}

			return bRet;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (result != null) {
				DomXmlReader reader = new DomXmlReader();
				int resultCode = reader.readChargeEndInfoXML(result);
				if (resultCode == 200) {
					//计费成功
					sendMessageToPayCenter(266);
				} else {
					String errorMsg = findErrorMsg(resultCode);
					LogUtil.d("ChargeByGetAsyncTask",errorMsg);
					//计费失败
					sendMessageToPayCenter(267);
				}
			} else {
				//计费失败
				sendMessageToPayCenter(267);
			}
			Message msg = new Message();
			msg.what = RdoConstants.UNREGISTER_RECEIVER;
			smsCheckHandler.sendMessage(msg);
		}

	}


	public class ChargeByGetAsyncTask extends AsyncTask<String,String,String>
	{
		private String url;

		private ChargeByGetAsyncTask(String url)
		{
			this.url = url;
		}

		@Override
		protected String doInBackground(String... params)
		{
			String bRet = null;
			try {
				bRet = conn.getWithSession(url);
			} catch (Exception e) {
				//计费失败
				sendMessageToPayCenter(267);
				e.printStackTrace();
			}
			return bRet;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (result != null) {
				LogUtil.d("CHARGE FEE OVER ",result);
				DomXmlReader reader = new DomXmlReader();
				int resultCode = reader.readChargeEndInfoXML(result);
				if (resultCode == 200) {
					LogUtil.d("ChargeByGetAsyncTask", "计费请求成功");
					//计费成功
					sendMessageToPayCenter(266);
				} else {
					findErrorMsg(resultCode);
					//计费失败
					sendMessageToPayCenter(267);
				}
			}
		}
	}

	public class CmwapSelPicVerifyChargeAsyncTask extends AsyncTask<String,String,Bitmap>
	{
		private String url;
		ArrayList<SubmitPic> pics;

		private CmwapSelPicVerifyChargeAsyncTask(String url,ArrayList<SubmitPic> pics)
		{
			this.url = url;
			this.pics = pics;
		}

		@Override
		protected Bitmap doInBackground(String... params)
		{
			Bitmap bRet = null;
			try {
				ConnectUtil c = new ConnectUtil(context);
				bRet = c.getBitmapByUrl(url,ConnectUtil.resp_Cookie);
			} catch (Exception e) {
				//计费失败
				sendMessageToPayCenter(267);
				e.printStackTrace();
			}
			return bRet;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			if (result != null) {
				LogUtil.d("CHARGE VERIFY PIC OVER", url);
				showSelPicVerDialog(context,result,pics,null);		
			}
		}
	}
	
	public class CmwapInputPicQuestionVerifyChargeAsyncTask extends AsyncTask<String,String,Bitmap>
	{
		private String verifyPicUrl;
		private String commitUrl;

		private CmwapInputPicQuestionVerifyChargeAsyncTask(String verifyPicUrl,String commitUrl)
		{
			this.verifyPicUrl = verifyPicUrl;
			this.commitUrl = commitUrl;
		}

		@Override
		protected Bitmap doInBackground(String... params)
		{
			Bitmap bRet = null;
			try {
				ConnectUtil c = new ConnectUtil(context);
				bRet = c.getBitmapByUrl(verifyPicUrl,ConnectUtil.resp_Cookie);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bRet;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			if (result != null) {
				LogUtil.d("CHARGE VERIFY PIC OVER", verifyPicUrl);
				showSelPicVerDialog(context,result,null,commitUrl);
			}
		}
	}

	Handler smsCheckHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == RdoConstants.REGISTER_RECEIVER)
			{
				smsReceiver = new SmsCheckReceiver(smsCheckHandler);			
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.provider.Telephony.SMS_RECEIVED");
				filter.setPriority(1000);				
				context.registerReceiver(smsReceiver, filter);
				
				LogUtil.d("SMSCHECK", "registerReceiver");
			} else if (msg.what == RdoConstants.UNREGISTER_RECEIVER) {
				if (smsReceiver != null) {
					context.unregisterReceiver(smsReceiver);
					smsReceiver = null;	
					LogUtil.d("SMSCHECK", "unregisterReceiver");
				}
			} else if (msg.what == RdoConstants.SET_TIMER) {
				TimerTask task = new TimerTask() {		
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = RdoConstants.TIME_OVER;
						smsCheckHandler.sendMessage(msg);
					}
				};
				new Timer().schedule(task, 10000);			
			
				
			} else if (msg.what == RdoConstants.TIME_OVER) {
				//如果消息没有正确响应,那么就出现输入界面 ,否则还走完可能产生短信,接收广播
				if (!chargingNow) {//没有计费,出现输入验证框
					showInputverifyCodeDialog(context);
					Message unRegMsg = new Message();
					unRegMsg.what = RdoConstants.UNREGISTER_RECEIVER;
					smsCheckHandler.sendMessage(unRegMsg);					
				}
			} else if (msg.what == RdoConstants.START_CHARGE) {
				//收到短信验证码,开始计费
				chargingNow = true;
				verifyCode = msg.arg1;
				new ChargeByPostAsyncTask(lastFeeUrl).execute("");
			}
		}
	};
}
