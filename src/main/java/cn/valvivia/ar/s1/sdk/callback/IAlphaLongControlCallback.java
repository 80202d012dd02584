/*
 * Callback contract: integer codes passed as onUsbStateChange's first argument for connection and
 * screen-recording events, plus onNewData for parsed device data.
 */
package cn.valvivia.ar.s1.sdk.callback;

import cn.valvivia.ar.s1.sdk.bean.IUsbData;

public interface IAlphaLongControlCallback {

	/**
	 * 0, a value no other code here uses; the rest run from 1 to 10.
	 */
	public int LOG = 0;

	/**
	 * 连接成功
	 */
	public int SUCCESS = 0x01;

	/**
	 * 连接关闭
	 */
	public int CLOSE = 0x02;

	/**
	 * 连接失败
	 */
	public int OPEN_FAILE = 0x03;

	/**
	 * 用户拒绝usb权限
	 */
	public int PERMISSION_REJECT = 0x04;

	/**
	 * 开启屏录,同步返回
	 */
	public int SCREEN_SUCCESS_SYNC = 5;
	/**
	 * 开启屏录,异步返回
	 */
	public int SCREEN_SUCCESS_ASYNC = 6;
	/**
	 * 关闭屏录失败,同步返回
	 */
	public int SCREEN_FAILE_SYNC = 7;

	/**
	 * 关闭屏录失败,异步返回
	 */
	public int SCREEN_FAILE_ASYNC = 8;

	/**
	 * 关闭屏录成功,异步返回
	 */
	public int SCREEN_CLOSE_ASYNC = 9;

	/**
	 * 关闭屏录成功,同步返回
	 */
	public int SCREEN_CLOSE_SYNC = 10;

	public void onNewData(IUsbData data);

	public void onUsbStateChange(int handler, String msg);
}
