package rdo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.util.Log;

public class SmsCheckReceiver extends BroadcastReceiver
{
	Handler backHandler;
	
	public SmsCheckReceiver(Handler handler)
	{
		backHandler = handler;
	}
	
	@Override
	public void onReceive(Context arg0, Intent intent)
    {		
		System.out.println("sms receiver");
        Object[] puObj=(Object[])((Object[])intent.getExtras().get("pdus"));
        SmsMessage[] messages = new SmsMessage[puObj.length];
        System.out.println(messages.length);    
        for (int i = 0; i < puObj.length; i++) {
        	messages[i] = SmsMessage.createFromPdu((byte[])puObj[i]);
        	System.out.println("content: " + messages[i].getDisplayMessageBody() + "   address:" + messages[i].getDisplayOriginatingAddress());
        	if (messages[i].getDisplayOriginatingAddress().equals("10658080") && messages[i].getDisplayMessageBody().contains("短信验证码")) {
        		String body = messages[i].getDisplayMessageBody();
				int startPos = body.lastIndexOf("短信验证码");				
				String verify = body.substring(startPos + 5);
				char[] num = verify.toCharArray();
				StringBuffer hire = new StringBuffer();
				for (int k = 0; k < num.length; k++) {
					if (Character.isDigit(num[k])) {
						hire.append(num[k]);
					} else {
						break;
					}
				}
				
				try {
					Message msg = new Message();
					msg.what = RdoConstants.START_CHARGE;
					msg.arg1 = Integer.parseInt(hire.toString());
					
					backHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Log.v("CHECK VERIFY CODE ERROR", body);
				}
			}
        }
	}	
}
