package com.garridor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Random;

/**
 * Input helpers (length rules, limits, counters), small dialogs, empty views and colours shared by
 * the screens.
 */
public class EditTextUtil {

	/** Pastel colours that stand in for a picture until it has loaded. */
	private static final int[] PLACEHOLDER_COLORS = { 0xFFF5D5C8, 0xFFD5E8D4, 0xFFDAE8FC, 0xFFFFF2CC,
			0xFFE1D5E7, 0xFFF8CECC, 0xFFD0F0EC, 0xFFFCE4D6 };

	private static final Random RANDOM = new Random();

	/**
	 * Length in the units the input rules use: an ASCII character counts one, any other character
	 * (a Chinese one, say) two. So "ab" is 2 and "你好" is 4; null is 0.
	 */
	public static int getCharLength(CharSequence s) {
		if (s == null) {
			return 0;
		}
		int len = 0;
		for (int i = 0; i < s.length(); i++) {
			len += charWidth(s.charAt(i));
		}
		return len;
	}

	/** The same rule as getCharLength. */
	public static int getLength(String s) {
		return getCharLength(s);
	}

	/** The same rule as getCharLength. */
	public static int getTextLength(String s) {
		return getCharLength(s);
	}

	static int charWidth(char c) {
		return c < 0x80 ? 1 : 2;
	}

	/**
	 * Stops input beyond max. With cnDouble a non-ASCII character counts two (so 20 allows ten
	 * Chinese characters); without it every character counts one.
	 */
	public static void limitInput(EditText et, int max, boolean cnDouble) {
		et.setFilters(new InputFilter[] { new LengthLimitFilter(max, cnDouble) });
	}

	/**
	 * Limits the input to max (counted as limitInput does) and keeps counter showing "length/max".
	 */
	public static void bindTextCounter(EditText et, TextView counter, int max, boolean cnDouble) {
		limitInput(et, max, cnDouble);
		TextCounterWatcher watcher = new TextCounterWatcher(counter, max, cnDouble);
		et.addTextChangedListener(watcher);
		watcher.afterTextChanged(et.getText());
	}

	/** The send button is enabled only while the input holds more than blanks. */
	public static void bindSendButton(EditText et, Button send) {
		SendButtonWatcher watcher = new SendButtonWatcher(send);
		et.addTextChangedListener(watcher);
		watcher.afterTextChanged(et.getText());
	}

	public static void setCursorToEnd(EditText et) {
		et.setSelection(et.getText().length());
	}

	/** Puts a line of hint text above the list's rows. */
	public static void showHint(ListView list, String hint) {
		TextView tv = new TextView(list.getContext());
		tv.setText(hint);
		int pad = DensityUtil.dip2px(list.getContext(), 10);
		tv.setPadding(pad, pad, pad, pad);
		list.addHeaderView(tv, null, false);
	}

	/** A confirm dialog: OK runs onOk (may be null), cancel only closes it. */
	public static void showConfirmDialog(Context ctx, String msg, boolean cancelable, Runnable onOk,
			boolean postAction) {
		showConfirmDialog(ctx, msg, cancelable, onOk, null, postAction);
	}

	/**
	 * A confirm dialog: OK runs onOk, cancel (the button, or back when cancelable) runs onCancel;
	 * either may be null. With postAction the chosen task is posted to the main thread after the
	 * dialog has closed instead of running inside the click.
	 */
	public static void showConfirmDialog(Context ctx, String msg, boolean cancelable, Runnable onOk,
			Runnable onCancel, boolean postAction) {
		DialogAction ok = new DialogAction(onOk, postAction);
		DialogAction cancel = new DialogAction(onCancel, postAction);
		AlertDialog dialog = new AlertDialog.Builder(ctx).setMessage(msg).setPositiveButton("确定", ok)
				.setNegativeButton("取消", cancel).setOnCancelListener(cancel).create();
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.show();
	}

	/** A message with a title and one button that closes it. */
	public static void showMessageDialog(Context ctx, String title, String msg) {
		new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
	}

	/** An empty-list view: an icon, a message and one button carrying tag. */
	public static View createIconEmptyView(Context ctx, int iconRes, String msg, String btnText, String tag,
			View.OnClickListener listener) {
		LinearLayout root = newEmptyRoot(ctx);
		ImageView icon = new ImageView(ctx);
		icon.setImageResource(iconRes);
		root.addView(icon);
		addMessage(root, msg);
		addButton(root, btnText, tag, listener);
		return root;
	}

	/**
	 * An empty-list view: a message and up to two buttons (a null text leaves that button out), each
	 * carrying its tag so that the one listener can tell them apart.
	 */
	public static View createEmptyView(Context ctx, String msg, String btn1Text, String btn2Text, String tag1,
			String tag2, View.OnClickListener listener) {
		LinearLayout root = newEmptyRoot(ctx);
		addMessage(root, msg);
		LinearLayout buttons = new LinearLayout(ctx);
		buttons.setGravity(Gravity.CENTER);
		addButton(buttons, btn1Text, tag1, listener);
		addButton(buttons, btn2Text, tag2, listener);
		root.addView(buttons);
		return root;
	}

	private static LinearLayout newEmptyRoot(Context ctx) {
		LinearLayout root = new LinearLayout(ctx);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		return root;
	}

	private static void addMessage(LinearLayout root, String msg) {
		TextView tv = new TextView(root.getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setText(msg);
		root.addView(tv);
	}

	private static void addButton(LinearLayout parent, String text, String tag, View.OnClickListener l) {
		if (text == null) {
			return;
		}
		Button btn = new Button(parent.getContext());
		btn.setText(text);
		btn.setTag(tag);
		btn.setOnClickListener(l);
		parent.addView(btn);
	}

	public static Bitmap decodeBitmap(Context ctx, int resId) {
		return BitmapFactory.decodeResource(ctx.getResources(), resId);
	}

	/** A filled circle of the given radius (in pixels) on a transparent square. */
	public static Bitmap createDotBitmap(int radius, int color) {
		int size = Math.max(1, radius * 2);
		Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		new Canvas(bm).drawCircle(size / 2f, size / 2f, radius, paint);
		return bm;
	}

	/** One of the placeholder colours, picked at random. */
	public static int getRandomColor() {
		return PLACEHOLDER_COLORS[RANDOM.nextInt(PLACEHOLDER_COLORS.length)];
	}

	/** The background a picture shows while it loads. */
	public static int getPlaceholderColor() {
		return getRandomColor();
	}

	/** Sets one compound drawable of tv: dir 1 left, 2 top, 3 right, 4 bottom; the others are cleared. */
	public static void setCompoundDrawable(TextView tv, int dir, int resId) {
		Drawable d = tv.getResources().getDrawable(resId);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		tv.setCompoundDrawables(dir == 1 ? d : null, dir == 2 ? d : null, dir == 3 ? d : null,
				dir == 4 ? d : null);
	}

	/** Cuts an insertion so that the text stays within max units. */
	static final class LengthLimitFilter implements InputFilter {
		final int max;
		final boolean cnDouble;

		LengthLimitFilter(int max, boolean cnDouble) {
			this.max = max;
			this.cnDouble = cnDouble;
		}

		int width(CharSequence s, int start, int end) {
			return cnDouble ? getCharLength(s.subSequence(start, end)) : end - start;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			int room = max - width(dest, 0, dstart) - width(dest, dend, dest.length());
			int i = start;
			while (i < end) {
				int w = cnDouble ? charWidth(source.charAt(i)) : 1;
				if (w > room) {
					break;
				}
				room -= w;
				i++;
			}
			return i == end ? null : source.subSequence(start, i);
		}
	}

	static final class TextCounterWatcher implements TextWatcher {
		final TextView counter;
		final int max;
		final boolean cnDouble;

		TextCounterWatcher(TextView counter, int max, boolean cnDouble) {
			this.counter = counter;
			this.max = max;
			this.cnDouble = cnDouble;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int len = cnDouble ? getCharLength(s) : s.length();
			counter.setText(len + "/" + max);
		}
	}

	static final class SendButtonWatcher implements TextWatcher {
		final Button send;

		SendButtonWatcher(Button send) {
			this.send = send;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			send.setEnabled(s.toString().trim().length() > 0);
		}
	}

	/** Runs its task for a dialog button or a cancel, inline or posted to the main thread. */
	static final class DialogAction implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
		final Runnable task;
		final boolean post;

		DialogAction(Runnable task, boolean post) {
			this.task = task;
			this.post = post;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			run();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			run();
		}

		void run() {
			if (task == null) {
				return;
			}
			if (post) {
				new Handler(Looper.getMainLooper()).post(task);
			} else {
				task.run();
			}
		}
	}
}
