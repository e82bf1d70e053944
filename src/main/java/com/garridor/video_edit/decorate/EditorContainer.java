package com.garridor.video_edit.decorate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garridor.activity.R;
import com.garridor.util.PopupHelper;
import com.garridor.video_edit.album.AlbumUtils;
import com.garridor.video_edit.album.Size;

/**
 * Shows the current frame full size, as the FrameEditor that holds that frame's bubbles. Each frame
 * gets its editor when it is first shown or copied to; its picture is the editor's background:
 * the thumbnail at once, then the full-size decode from FrameManager.
 */
public class EditorContainer extends FrameLayout implements FrameEditor.FrameEditorObserver {

	FrameManager mFrameManager;
	int mCurrentIndex = -1;
	private FrameEditor mCurrentEditor;

	public EditorContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(FrameManager frameManager) {
		mFrameManager = frameManager;
	}

	public void setCurrentIndex(int index) {
		if (mCurrentEditor != null) {
			// Only the shown frame keeps its full-size picture.
			mCurrentEditor.setBackgroundDrawable(new BitmapDrawable(getResources(),
					mFrameManager.getFrame(mCurrentIndex).bitmap));
		}
		mCurrentIndex = index;
		FrameManager.Frame frame = mFrameManager.getFrame(index);
		FrameEditor editor = getEditor(frame);
		editor.setBackgroundDrawable(new BitmapDrawable(getResources(), frame.bitmap));
		if (editor != mCurrentEditor) {
			removeAllViews();
			addView(editor);
			mCurrentEditor = editor;
		}
		mFrameManager.requestThumbnail(index);
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	public void setCurrentImage(Bitmap bitmap) {
		if (mCurrentEditor != null) {
			mCurrentEditor.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		}
	}

	public void addBubble(int resId, boolean editable, int color, int stretchLeft, int stretchTop,
			int stretchRight, int stretchBottom) {
		if (mCurrentEditor != null) {
			mCurrentEditor.addBubble(resId, editable, true, color, stretchLeft, stretchRight,
					stretchTop, stretchBottom);
		}
	}

	public void addDecorate(int resId) {
		if (mCurrentEditor != null) {
			mCurrentEditor.addBubble(resId, false, true, 0, 0, 0, 0, 0);
		}
	}

	/**
	 * Puts a copy of the bubble on each of the next count frames, as far as the last frame.
	 */
	public void copyBubbleTo(BubbleText bubble, int count) {
		int last = Math.min(mCurrentIndex + count, mFrameManager.getFrameCount() - 1);
		for (int i = mCurrentIndex + 1; i <= last; i++) {
			BubbleText copy = (BubbleText) LayoutInflater.from(getContext()).inflate(
					R.layout.decorate_bubble_text, null);
			bubble.copyTo(copy);
			getEditor(mFrameManager.getFrame(i)).addBubble(copy);
		}
	}

	/**
	 * The editor is sized exactly (FrameEditor draws at its layout size): the largest box of the
	 * video's shape that fits this view.
	 */
	private FrameEditor getEditor(FrameManager.Frame frame) {
		if (frame.editor == null) {
			FrameEditor editor = new FrameEditor(getContext());
			editor.setIndex(frame.index);
			editor.setObserver(this);
			int w = getWidth();
			int h = getHeight();
			if (w == 0 || h == 0) {
				Size screen = AlbumUtils.getScreenSize(getContext());
				w = screen.width;
				h = screen.width;
			}
			float aspect = mFrameManager.getAspectRatio();
			int ew = w;
			int eh = (int) (w * aspect);
			if (eh > h) {
				eh = h;
				ew = (int) (h / aspect);
			}
			editor.setLayoutParams(new LayoutParams(ew, eh, Gravity.CENTER));
			frame.editor = editor;
		}
		return frame.editor;
	}

	@Override
	public void onImageModified(int index) {
		mFrameManager.markThumbDirty(index);
	}

	@Override
	public void onShowMenu(BubbleText b) {
		View menu = LayoutInflater.from(getContext()).inflate(R.layout.menu_decorate, null);
		CopyClickListener listener = new CopyClickListener(this, b);
		menu.findViewById(R.id.button_copyToNext).setOnClickListener(listener);
		menu.findViewById(R.id.button_copyToSome).setOnClickListener(listener);
		menu.findViewById(R.id.button_copyToAll).setOnClickListener(listener);
		menu.findViewById(R.id.button_cancel).setOnClickListener(listener);
		PopupHelper.showDialog(menu, (Activity) getContext(), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onShowEnterLayer(BubbleText b) {
		EnterTextActivity.start(getContext(), new BubbleTextListener(this, b), b.getText());
	}
}
