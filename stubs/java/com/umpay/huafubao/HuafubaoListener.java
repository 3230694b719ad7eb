// Plain stand-in for the Umpay carrier-billing SDK's listener.
package com.umpay.huafubao;

public interface HuafubaoListener {
	boolean onError(int code, String msg);
}
