/*
 * Shows one full-screen overlay dialog at a time through the WindowManager and removes it again,
 * keeping the view, manager, context and listener in static fields. showWindow picks a layout by
 * style, scales it to the screen, wires its buttons, then adds it, and hideWindow removes that
 * same view. The isShown flag gates both calls, so a second showWindow while one is up does
 * nothing. Button clicks reach the caller through the package's click listener classes, which read
 * mListener at click time, so only the listener given with the shown window is called.
 */
package com.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.quamerel.R;

/**
 * 系统窗体的显示类
 */
public class WindowUtils {
	
	/**
	 * 枚举窗口类型
	 */
	public enum WindowType {
		/** 普通窗口 */
		Nomal, 
		/** 系统窗口 */
		System
	}
	
	/**
	 * 枚举窗口样式
	 */
	public enum WindowStyle {
		/** 退出提示框 */
		Exit,
		/** 每日更新提示框 */
		WarningOfDay,
		/** 流量超出提示框 */
		WarningOutOf,
		/** 存在密码锁定提示框 */
		WaringOfLocked,
		/** 清除本机号码提示框 */
		FilterNumReset,
		/** VPN连接失败 */
		VpnConnectFiled,
		/** VPN未找到 */
		VpnNotFound,
		/** 微信关闭定时提示框 */
		ExitWeixin,
	}

	// 当前窗口的对象
	private static View mView = null;

	// 窗口管理器
	private static WindowManager mWindowManager = null;

	// 上下文
	private static Context mContext = null;

	// 是否已经添加窗口
	public static Boolean isShown = false;

	// 公共窗口的内容
	private static String mWindowContent = "";
	
	// 定义回调类
	static OnBtnClickListener mListener; 

	/**
	 * 显示公共窗口
	 * @param type		窗口类型
	 * @param context	上下文
	 * @param style		窗口样式
	 * @param listener	按钮点击监听
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void showWindow(WindowType type, Context context, WindowStyle style, OnBtnClickListener listener) {
		// A window already up wins: the new style, context and listener are dropped, not queued.
		if(!isShown) {
			isShown = true;
			mContext = context;
			// Stored before the buttons are wired, because the ensure and cancel handlers read
			// this field on each click.
			mListener = listener;
			mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			
			// 设置LayoutParams
			LayoutParams param = new LayoutParams();
			// Nomal leaves the default window type from LayoutParams; only System sets the alert
			// type.
			if(type == WindowType.System) {
				param.type = LayoutParams.TYPE_SYSTEM_ALERT;          // 系统提示类型，重要
			} 
			/*
			 * FLAG_ALT_FOCUSABLE_IM 窗口可以在键盘之上显示
			 * FLAG_TRANSLUCENT_STATUS 状态栏透明（KITKAT及以上）
			 */
			param.flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? LayoutParams.FLAG_TRANSLUCENT_STATUS | LayoutParams.FLAG_ALT_FOCUSABLE_IM : LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			param.format = PixelFormat.TRANSLUCENT;                   //窗口透明
			param.width = LayoutParams.MATCH_PARENT;
			param.height = LayoutParams.MATCH_PARENT;
			param.gravity = Gravity.CENTER;
			
			// 创建View
			LayoutInflater inflater = LayoutInflater.from(mContext);
			if (inflater != null) {
				// 根据不同的样式加载不同的布局文件
				int resource = 0;
				// Each of the eight WindowStyle values has a case, so resource is never left at 0
				// for a given style.
				switch (style) {
				case Exit:
					resource = R.layout.dialog_exit;
					break;
				case WarningOfDay:
					resource = R.layout.dialog_warning_day;
					break;
				case WaringOfLocked:
					resource = R.layout.dialog_locked;
					break;
				case WarningOutOf:
					resource = R.layout.dialog_warning_outof;
					break;
				case FilterNumReset:
					resource = R.layout.dialog_clear;
					break;
				case VpnConnectFiled:
					resource = R.layout.dialog_vpn_connect_failed;
					break;
				case VpnNotFound:
					resource = R.layout.dialog_vpn_missing;
					break;
				case ExitWeixin:
					resource = R.layout.dialog_exit_weixin;
					break;
				default:
					break;
				}
				mView = inflater.inflate(resource, null);

				// 根据窗口大小, 动态调整各个元素的宽高以及字号
				ScaleUtils.scaleViewAndChildren(mView.findViewById(R.id.rl_container), ScreenUtils.getRealScale(context), 0);
				
				// 设置控件的响应事件
				initListener();

				try {
					// 添加窗口
					mWindowManager.addView(mView, param);
				} catch (Exception e) {
					// Not shown, so a later showWindow may try again.
					isShown = false;
				}
			}

		}
	}

	/**
	 * 设置控件的监听
	 */
	private static void initListener() {
		// The close button gets no null check, so every layout used here must contain btn_close.
		Button closeButton = (Button) mView.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new CloseClickListener());
		
		// Ensure and cancel buttons are optional; a layout without them simply gets no such
		// handler.
		Button ensureButton = (Button) mView.findViewById(R.id.btn_ensure);
		if (ensureButton != null) {			
			ensureButton.setOnClickListener(new EnsureClickListener());
		}
		Button cancelButton = (Button) mView.findViewById(R.id.btn_cancle);
		if (cancelButton != null) {			
			cancelButton.setOnClickListener(new CancelClickListener());
		}
	}

	/**
	 * 隐藏窗口
	 */
	public static void hideWindow() {
		// Calling this while nothing is shown does nothing.
		if(isShown && null != mView) {
			try {
				// A failed removal is swallowed and isShown is still cleared, so the next
				// showWindow can add a fresh view.
				mWindowManager.removeView(mView);
			} catch (Exception e) {
			}
			isShown = false;
		}
	}	
	
	// 创建一个可供调用的回调函数<接口类型> 
	public interface OnBtnClickListener {    
	    /**
	     * Called from the ensure button's click handler.
	     */
	    public void onEnsure();
	    
	    /**
	     * Called from the cancel button's click handler; the close button calls hideWindow instead
	     * and never reaches this listener.
	     */
	    public void onCancle();
	}
}
