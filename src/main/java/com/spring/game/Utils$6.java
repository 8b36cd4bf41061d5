/*
 * Runnable that shows a name prompt prefilled with the given text and limited to 8 characters.
 * Confirming passes the entered text, even if empty, to Utils.changeNameCallBack on the GL thread.
 * The dialog has no cancel button, so the back key is the only way to leave without sending a
 * name.
 */
package com.spring.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.younigames.monster.Main.egame.R;

class Utils$6 implements Runnable {
	private final String text;

	Utils$6(String text) {
		this.text = text;
	}

	@Override
	public void run() {
		final EditText inputName = new EditText(Utils.sContext);
		inputName.setText(text);
		inputName.setInputType(InputType.TYPE_CLASS_TEXT);
		inputName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });

		new AlertDialog.Builder(Utils.sContext)
				.setTitle("征战在即，取一个霸气侧漏的名字吧")
				.setIcon(R.drawable.iconlow)
				.setView(inputName)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								final String inStr = inputName.getText()
										.toString();
								Utils.sContext.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										// The text is forwarded unchecked, so native code must
										// handle empty or unchanged names.
										Utils.changeNameCallBack(inStr);
									}
								});
							}
						}).show();
	}
}
