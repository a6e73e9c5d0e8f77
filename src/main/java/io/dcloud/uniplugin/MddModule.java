/*
 * Exposes a Weex module to JS. Two test methods answer {"code":"success"}, one through a callback
 * and one as a return value. Another method opens MddNativePageActivity for a result, which
 * onActivityResult logs. While the host Activity lives, the module bridges broadcasts both ways:
 * onActivityCreate registers two receivers and onActivityDestroy unregisters them. A native->js
 * broadcast carrying cmdBean is forwarded to the page as a global event, and a js->native
 * broadcast has its ImBean JSON parsed and its action logged.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.dcloud.uniplugin.utils.FileHelper;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class MddModule extends WXModule {

	/**
	 * Marks the native-page launch in onActivityResult, and any other request code goes to the
	 * superclass.
	 */
	public static int REQUEST_CODE = 1001;

	String TAG = "MddModule";
	private static String resRoot = FileHelper.resRoot;
	private static final String SD_PATH = "/sdcard/" + resRoot + "/";
	private static final String IN_PATH = "/" + resRoot + "/";
	public static final String BROADCAST_ACTION = "com.belvenor.hrshop";

	private static String kParam = "PARAM";
	private static String kCmd = "CMD";
	private static String ktitle = "title";
	private static String ksubtitle = "subtitle";
	private static String kqrstr = "qrstr";
	private static String kdoc_path = "doc_path";

	@JSMethod(uiThread = true)
	public void testMddAsyncFunc(JSONObject options, JSCallback callback) {
		Log.e(TAG, "testMddAsyncFunc--"+ options);
		// The callback is optional; without it the call only logs the options.
		if (callback != null) {
			JSONObject JsonData = new JSONObject();
			JsonData.put("code", "success");
			callback.invoke(JsonData);
		}
	}

	@JSMethod(uiThread = false)
	public JSONObject testMddSyncFunc() {
		// Runs off the UI thread and hands its result back directly rather than through a
		// callback.
		JSONObject JsonData = new JSONObject();
		JsonData.put("code", "success");
		return JsonData;
	}


/*test跳转原生页面并刚开页面返回时数据的接收*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three checks must pass; a matching request code with no data or no respond extra
		// still falls through to super.
		if (requestCode == REQUEST_CODE && data != null && data.hasExtra("respond")) {
			Log.e("TestModule", "原生页面返回----" + data.getStringExtra("respond"));
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@JSMethod(uiThread = true)
	public void gotoNativePage() {
		// startActivityForResult needs an Activity, so with no instance or any other context the
		// call does nothing.
		if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
			Intent intent = new Intent(mWXSDKInstance.getContext(), MddNativePageActivity.class);
			((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
		}
	}

	/*回调通知监听事件 */
	private CmdNoticeNJKeyReceiver mCmdNoticeNJKeyReceiver = null;
	private CmdNoticeJNKeyReceiver mCmdNoticeJNKeyReceiver = null;

	/**
	 * 当前Activity创建
	 */

	@Override
	public void onActivityCreate() {
		addnote();
		super.onActivityCreate();
	}

	/**
	 * 当前Activity销毁
	 */
	@Override
	public void onActivityDestroy() {
		removeNotice();
		super.onActivityDestroy();
	}

	/*
	 * 回调通知监听加入
	 * */
	private void addnote() {
		mCmdNoticeNJKeyReceiver = new CmdNoticeNJKeyReceiver();
		IntentFilter filter = new IntentFilter();
		// This filter is for the native->js receiver only; the js->native receiver gets its own
		// filter at registration.
		filter.addAction(NotiveKeys.kCmdNoticeNJKey);
		mCmdNoticeJNKeyReceiver = new CmdNoticeJNKeyReceiver();
		// Registration only happens when the instance context is an Activity, but the fields still
		// hold the new receivers either way.
		if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
			mWXSDKInstance.getContext().registerReceiver(mCmdNoticeNJKeyReceiver, filter);
			mWXSDKInstance.getContext().registerReceiver(mCmdNoticeJNKeyReceiver, new IntentFilter(NotiveKeys.kCmdNoticeJNKey));
		}
	}

	/*
	 * 回调监听移除
	 * */
	private void removeNotice() {
		// Uses the same check as addnote, so unregistering runs under the same condition that
		// registration did.
		if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
			mWXSDKInstance.getContext().unregisterReceiver(mCmdNoticeNJKeyReceiver);
			mWXSDKInstance.getContext().unregisterReceiver(mCmdNoticeJNKeyReceiver);
		}
		// The fields are cleared whether or not unregistering ran.
		mCmdNoticeNJKeyReceiver = null;
		mCmdNoticeJNKeyReceiver = null;
	}
	/* 
	 * 解析传入的消息并按action分类处理
	 * @param bundle 传入数据
	 * */
	@JSMethod(uiThread = true)
	public void JsCallnativieWithStr(Bundle bundle) {
		// Extras arrive from the js->native broadcast; ImBean holds a JSON string such as
		// {"imparam":{"action":"Jpush"}}.
		String imbeanstr = bundle == null ? null : bundle.getString(ImConfig.kImBean);
		org.json.JSONObject imbean = null;
		try {
			// If ImBean is missing or parsing fails, imbean stays null and the rest of the message is skipped.
			if (imbeanstr != null) imbean = new org.json.JSONObject(imbeanstr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (imbean!=null) {
			try {
				// getJSONObject and getString throw JSONException when imparam or action is
				// missing or of the wrong type, and the catch below only prints it.
				org.json.JSONObject imparam = imbean.getJSONObject(ImConfig.kimparam);
				String imaction = imparam.getString(ImConfig.kaction);
				// The match is exact and case-sensitive: "Jpush" takes this branch, while "jpush"
				// or any other value counts as unknown.
				if (ImConfig.kJpush.equals(imaction)) {
					//极光推送命令
					System.out.println("极光推送命令处理" + imparam.toString());

				} else {
					//未知命令
					System.out.println("未知消息处理" + imparam.toString());
				}
			} catch (JSONException jsonException) {
				jsonException.printStackTrace();
			}
		}

	}

	/*
	 * 内部变量类
	 * */
	static class ImConfig {
		public static String kCMD = "CMD";
		public static String kCMDBody = "CMDBody";
		public static String kImBean = "ImBean";
		public static String kCmdNoticeJNKey = "CmdNoticeJNKey";
		/**
		 * Name of the global event that the native->js receiver fires to JS.
		 */
		public static String kNoticeCallBack = "NoticeCallBack";
		public static String kPARAM = "PARAM";
		public static String kaction = "action";
		public static String kimparam = "imparam";
		public static String kimaction = "imaction";
		public static String ksubparam = "subparam";
		public static String kcmdBean = "cmdBean";

		public static String kJpush = "Jpush";
		//推送消息资源接收key
		public static String Resource_url = "url";
		public static String Resource_pic = "pic";
		public static String Resource_title = "title";
		public static String Resource_subtitle = "subtitle";
		public static String Resource_context = "context";
	}

	/*内部广播常量数据*/
	static class NotiveKeys {
		/**
		 * JN carries js->native messages and NJ carries native->js messages. Both are registered
		 * in addnote.
		 */
		public static String kCmdNoticeJNKey = "com.mddoscar.android.CmdNoticeJNKey_BROADCAST";//js->native
		public static String kCmdNoticeNJKey = "com.mddoscar.android.CmdNoticeNJKey_BROADCAST";//native->js
	}

	/***
	 * native->js 广播接收
	 */
	class CmdNoticeNJKeyReceiver extends BroadcastReceiver {
		public static final String TAG = "CmdNoticeNJKeyReceiver";
		/**
		 * Removes every space and newline, including inside JSON string values, so {"t": "a b"}
		 * becomes {"t":"ab"}; tabs and carriage returns remain.
		 */
		private String convertToJsonData(String str){
			str = str.replaceAll(" ","");
			str = str.replaceAll("\n","");
			return str;
		}
		@Override
		@JSMethod(uiThread = false)
		public void onReceive(Context context, Intent intent) {
			// getExtras returns null for an intent without extras, and that case is handled like a
			// missing cmdBean.
			Bundle b = intent.getExtras();
			String imbeanstr = b == null ? null : b.getString(ImConfig.kcmdBean);
			// A notice without cmdBean has nothing to hand on to the page.
			if (imbeanstr == null) return;
			Map<String, Object> params = new HashMap<>();
			params.put(ImConfig.kcmdBean, convertToJsonData(imbeanstr));
			// The inner class reads the enclosing module's instance, and JS listeners of this
			// event receive a map whose cmdBean entry holds the compacted string.
			mWXSDKInstance.fireGlobalEventCallback(ImConfig.kNoticeCallBack, params);
		}

	}
	/*
	 * js数据接收 并交给native处理
	 * */
	class CmdNoticeJNKeyReceiver extends BroadcastReceiver { //js->native
		public static final String TAG = "CmdNoticeJNKeyReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// Passes the whole extras bundle on, and JsCallnativieWithStr reads ImBean from it.
			JsCallnativieWithStr(intent.getExtras());
		}
	}

}
