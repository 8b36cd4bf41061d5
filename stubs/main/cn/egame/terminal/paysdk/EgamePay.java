// Stand-in for China Telecom's egame pay SDK (billing): nothing is paid unless a test's own call to setPaid says so.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Map;

public class EgamePay {
	private static Activity activity;
	private static boolean paid;
	public static Map<String, String> lastParams;

	public static void setPaid(boolean value) {
		paid = value;
	}

	public static void init(Activity context) {
		activity = context;
	}

	public static void pay(Activity context, Map<String, String> params, EgamePayListener listener) {
		lastParams = params;
		if (paid && activity != null) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, -1);
		}
	}

	public static void exit(Activity context, final EgameExitListener listener) {
		new AlertDialog.Builder(context)
				.setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).show();
	}
}
