/*
 * Handles an incoming-call broadcast: it returns at once when the chat SDK helper reports no
 * logged-in user, and otherwise reads the caller and call type from the extras and logs the call.
 */
package com.jalmenex.hunter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;
import com.jalmenex.hunter.DemoHXSDKHelper;

/**
 * 实现自定义广播接收器，用于处理语音和视频电话
 *
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(!DemoHXSDKHelper.getInstance().isLogined()){
			return;
		}
		
		//拨打方username
		String from = intent.getStringExtra("from");
		//拨打类型
		String type = intent.getStringExtra("type");
		// equals is called on the literal, so a missing "type" extra (null) takes the voice branch
		// without throwing.
		if("video".equals(type)){
			//视频通话
		}else{
			//语音通话
		}
		EMLog.d("CallReceiver", "app received a incoming call");
	}

}
