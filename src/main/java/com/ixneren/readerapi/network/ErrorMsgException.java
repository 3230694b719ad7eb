/*
 * Checked exception that carries only an error message string.
 */
package com.ixneren.readerapi.network;

/**
 * 类名：ErrorMsgException.java
 * 作用：携带错误信息的自定义异常
 */
public class ErrorMsgException extends Exception {
	 public ErrorMsgException(String msg){
			super(msg);
	    }
}
