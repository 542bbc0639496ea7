/*
 * Builds the app's dialogs from a few layouts. Each constructor sets the content view first, so
 * findViewById can then locate its widgets. Most constructors then call applyWindowSize, which
 * gives a centered box 85% of the screen width that closes on an outside touch. Buttons get small
 * listener objects that hold this dialog and the caller's callback, so one click can both report
 * the choice and dismiss.
 */
package com.baidu.didaalarm.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.didaalarm.R;

public final class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context, int layout) {
	super(context, R.style.MyDialog);

	setContentView(layout);
	applyWindowSize();
    }

    /**
     * The byte parameter only selects this overload. The window fills the screen in both
     * directions, is centered and closes on an outside touch.
     */
    public ConfirmDialog(Context context, int layout, byte tip) {
	super(context, R.style.MyDialog_Tip);
	setContentView(layout);

	WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	DisplayMetrics dm = new DisplayMetrics();
	wm.getDefaultDisplay().getMetrics(dm);

	Window w = getWindow();
	WindowManager.LayoutParams lp = w.getAttributes();
	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	lp.height = WindowManager.LayoutParams.MATCH_PARENT;
	lp.gravity = Gravity.CENTER;

	w.setAttributes(lp);

	setCanceledOnTouchOutside(true);
    }

    public ConfirmDialog(Context context, DialogAction callback) {
	super(context, R.style.MyDialog);
		
	setContentView(R.layout.dialog_confirm);
	applyWindowSize();
		
	// The title's parent container is hidden, which leaves only the content text and one button.
	TextView tvTitle = (TextView) findViewById(R.id.dialog_title);
	((View) tvTitle.getParent()).setVisibility(View.GONE);
		
	TextView tvContent = (TextView) findViewById(R.id.dialog_content);
	tvContent.setText(R.string.first_select_sms_remind);
		
	TextView tvGetIt = (TextView) findViewById(R.id.tv_ok);
	tvGetIt.setText(R.string.get_it);
	// DialogOkListener dismisses before it runs the action; a null action only dismisses.
	tvGetIt.setOnClickListener(new DialogOkListener(this, callback));
    }

    public ConfirmDialog(Context context, String content) {
	super(context, R.style.MyDialog);
		
	setContentView(R.layout.dialog_confirm_cancel);
		
	TextView tvContent = (TextView) findViewById(R.id.dialog_content);
	tvContent.setText(content);
		
	Button btnGiveup = (Button) findViewById(R.id.btn_ok);
	btnGiveup.setText(R.string.giveup);
		
	Button btnGoon = (Button) findViewById(R.id.btn_cancel);
	btnGoon.setText(R.string.go_on_feedback);
    }

    public ConfirmDialog(Context context, int content, DialogCallback callback) {
	super(context, R.style.MyDialog);

	setContentView(R.layout.dialog_confirm_cancel);
	applyWindowSize();
		
	TextView tvContent = (TextView) findViewById(R.id.dialog_content);
	tvContent.setText(content);
		
	Button bOk = (Button) findViewById(R.id.btn_ok);
	Button bCancel = (Button) findViewById(R.id.btn_cancel);
		
	// Both buttons share one callback: OK reports onConfirm and Cancel reports onCancel, and each
	// call is skipped when the callback is null.
	bOk.setOnClickListener(new ConfirmOkListener(this, callback));
	bCancel.setOnClickListener(new ConfirmCancelListener(this, callback));
    }

    public ConfirmDialog(Context context, int content, int cancelText, DialogCallback callback) {
	super(context, R.style.MyDialog);

	setContentView(R.layout.dialog_confirm_cancel);
	applyWindowSize();
	
	TextView tvContent = (TextView) findViewById(R.id.dialog_content);
	tvContent.setText(content);

	Button btnOk = (Button) findViewById(R.id.btn_ok);
	// The OK button gets the giveup string, while cancelText labels the other button.
	btnOk.setText(R.string.giveup);

	Button btnCancel = (Button) findViewById(R.id.btn_cancel);
	btnCancel.setText(cancelText);

	btnOk.setOnClickListener(new ChoiceOkListener(this, callback));
	btnCancel.setOnClickListener(new ChoiceCancelListener(this, callback));
    }

    public ConfirmDialog(Context context, int layout, String title, String content, String ok, String cancel, DialogCallback callback) {
	super(context, R.style.MyDialog);

	setContentView(layout);
	applyWindowSize();
		
	// The title and its split line are shown only for a non-empty title; otherwise the layout's
	// own visibility stands.
	if (title != null && title.length() != 0) {
	    TextView tvTitle = (TextView) findViewById(R.id.dialog_title);
	    tvTitle.setVisibility(View.VISIBLE);
	    tvTitle.setText(title);
	    findViewById(R.id.dialog_title_splitline).setVisibility(View.VISIBLE);
	}

	TextView tvContent = (TextView) findViewById(R.id.dialog_content);
	tvContent.setText(content);
		
	Button btnOk = (Button) findViewById(R.id.btn_ok);
	Button btnCancel = (Button) findViewById(R.id.btn_cancel);
		
	// Labels change only when both ok and cancel are non-empty; if either one is null or empty,
	// both buttons keep the layout's texts.
	if (ok != null && ok.length() != 0 && cancel != null && cancel.length() != 0) {
	    btnOk.setText(ok);
	    btnCancel.setText(cancel);
	}

	// Pair listeners call the callback without a null check, so callback must not be null here.
	btnOk.setOnClickListener(new PairOkListener(this, callback));
	btnCancel.setOnClickListener(new PairCancelListener(this, callback));
    }
	
    private void applyWindowSize() {
	WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	DisplayMetrics dm = new DisplayMetrics();
	wm.getDefaultDisplay().getMetrics(dm);
	
	Window w = getWindow();
	WindowManager.LayoutParams lp = w.getAttributes();
	// For a display 1080 pixels wide, 1080 * 0.85 = 918 pixels once the int cast truncates.
	lp.width = (int) (dm.widthPixels * 0.85f);
	lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	lp.gravity = Gravity.CENTER;
		
	w.setAttributes(lp);
		
	setCanceledOnTouchOutside(true);
    }
}
