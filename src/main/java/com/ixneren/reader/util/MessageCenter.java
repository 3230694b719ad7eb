package com.ixneren.reader.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息中心: 界面把自己的Handler登记为观察者, broadcast把消息发给每一个观察者.
 * 可以从任何线程广播; 每个Handler在它自己的线程里收到消息的一份副本.
 */
public class MessageCenter {

	private static final CopyOnWriteArrayList<Handler> observers = new CopyOnWriteArrayList<Handler>();

	/**
	 * 登记观察者; 同一个Handler只登记一次
	 */
	public static void addNewObserver(Handler handler) {
		if (handler != null) {
			observers.addIfAbsent(handler);
		}
	}

	public static void removeObserver(Handler handler) {
		observers.remove(handler);
	}

	/**
	 * 把消息广播给所有观察者. 同一个Message不能发送两次, 所以每个观察者收到的是一份副本
	 * (what, arg1, arg2, obj 和 data 都相同)
	 */
	public static void broadcast(Message msg) {
		if (msg == null) {
			return;
		}
		for (Handler handler : observers) {
			Message copy = Message.obtain(msg);
			handler.sendMessage(copy);
		}
	}
}
