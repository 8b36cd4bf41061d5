/*
 * Runnable that prompts for a numeric activation code of at most 20 characters. On confirm, only
 * an entry of exactly 20 characters is passed to Utils.activationCallBack on the GL thread, and
 * anything else shows an invalid-code toast instead.
 */
package com.spring.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

class Utils$5 implements Runnable {
	@Override
	public void run() {
		final EditText inputServer = new EditText(Utils.sContext);
		inputServer.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputServer.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

		new AlertDialog.Builder(Utils.sContext)
				.setTitle("请输入激活码")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(inputServer)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								final String inStr = inputServer.getText()
										.toString();
								// Because the filter caps input at 20, this check only rejects
								// shorter entries; for example, 19 digits shows the toast.
								if (inStr == null || inStr.length() != 20) {
									Toast.makeText(Utils.sContext, "激活码无效", 1000)
											.show();
								} else {
									Utils.sContext.runOnGLThread(new Runnable() {
										@Override
										public void run() {
											Utils.activationCallBack(inStr);
										}
									});
								}
							}
						}).setNegativeButton("取消", null).show();
	}
}
