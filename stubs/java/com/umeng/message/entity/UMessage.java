// Plain stand-in for the Umeng push SDK's message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
	public Map<String, String> extra;
	public String url;
}
