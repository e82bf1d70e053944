/*
 * Screen for decorating a video's frames with bubbles and ornaments. onCreate wires buttons and
 * two picker lists, then opens the video through a FrameManager whose listener callbacks report
 * loading, thumbnails and save progress back here. Picking an item in either list adds it to the
 * editor container, and tapping a thumbnail switches the container's current frame. Confirm either
 * finishes at once when there are no bubbles, or exports on a background thread and returns the
 * new video path as the activity result.
 */
package com.garridor.video_edit.decorate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.album.AlbumUtils;

public class VideoDecorateActivity extends BaseActivity implements
        View.OnClickListener, HorizontalThumbList.ThumbClickListener,
        FrameManager.FrameListener {
    private Button mButtonBack, mButtonConfirm;
    private Button mButtonBubble, mButtonDecorate;

    private EditorContainer mContainer;
    private HorizontalThumbList mThumbList;
    private HorizontalBubbleList mBubbleList;
    private HorizontalDecorateList mDecorateList;
    private LayoutInflater mInflater;

    /**
     * Both stores are built with the activity, so the adapters can count and read them as soon as
     * they are attached in onCreate.
     */
    private BubbleStore mBubbleManager = new BubbleStore();
    private DecorateStore mDecorateManager = new DecorateStore();

    private String mPath;

    private FrameManager mFrameManager;
    private EditText mEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.decorate_activity);

        mInflater = LayoutInflater.from(this);

        mButtonBack = (Button) findViewById(R.id.button_back);
        mButtonConfirm = (Button) findViewById(R.id.button_confirm);
        mButtonBubble = (Button) findViewById(R.id.button_bubble);
        mButtonDecorate = (Button) findViewById(R.id.button_decorate);
        mContainer = (EditorContainer) findViewById(R.id.container);
        mThumbList = (HorizontalThumbList) findViewById(R.id.image_list);
        mBubbleList = (HorizontalBubbleList) findViewById(R.id.bubble_list);
        mDecorateList = (HorizontalDecorateList) findViewById(R.id.decorate_list);

        mButtonBack.setOnClickListener(this);
        mButtonConfirm.setOnClickListener(this);
        mButtonBubble.setOnClickListener(this);
        mButtonDecorate.setOnClickListener(this);

        BubbleAdapter imageAd = new BubbleAdapter();
        mBubbleList.setAdapter(imageAd);
        mBubbleList.setOnItemClickListener(imageAd);

        DecorateAdapter textAd = new DecorateAdapter();
        mDecorateList.setAdapter(textAd);
        mDecorateList.setOnItemClickListener(textAd);

        // Path of the video to edit, passed in under the key "path"; endSave returns its result
        // under the same key.
        mPath = getIntent().getStringExtra("path");

        showBubbleList(true);

        // initData runs last because the frame manager's callbacks, such as onLoadEnd, use views
        // looked up above, so those fields must already be set.
        initData();
    }

    private void initData() {
        mFrameManager = new FrameManager(this, this);
        mFrameManager.open(mPath);

        // The container gets the same manager the activity later queries through hasBubbles and
        // exportVideo.
        mContainer.init(mFrameManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_back:
            finish();
            break;
        case R.id.button_confirm:
            onClickConfirm();
            break;
        case R.id.button_bubble:
            showBubbleList(true);
            break;
        case R.id.button_decorate:
            showBubbleList(false);
            break;
        default:
            break;
        }
    }

    private void beginSave() {
        VideoHelper.showProgress(this, "正在生成视频...");
    }

    /**
     * Returns the exported video's path, which endSave puts into the result intent.
     */
    final String doSave() {
        return mFrameManager.exportVideo();
    }

    /**
     * Closes the progress dialog, returns the path to the caller with RESULT_OK and finishes the
     * screen.
     */
    final void endSave(String path) {
        VideoHelper.dismissProgress();

        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onClickConfirm() {
        // With no bubbles there is nothing to export, so the screen finishes without setting a
        // result and the caller receives Android's default RESULT_CANCELED.
        if (!mFrameManager.hasBubbles()) {
            finish();
        } else {
            // The progress dialog is shown before the save thread starts, so it exists by the time
            // onSaveProgress updates its text.
            beginSave();
            SaveHandler handler = new SaveHandler(this);
            new SaveThread(this, handler).start();
        }
    }

    /**
     * true shows the bubble list and hides the ornament list, false does the reverse; the selected
     * tab gets green text and its active icon, the other white text and its normal icon.
     */
    private void showBubbleList(boolean isBubble) {
        if (isBubble) {
            mBubbleList.setVisibility(View.VISIBLE);
            mDecorateList.setVisibility(View.GONE);
            mButtonBubble.setSelected(true);
            mButtonDecorate.setSelected(false);
            mButtonBubble.setTextColor(getResources().getColor(
                    R.color.xk_green));
            mButtonDecorate.setTextColor(getResources().getColor(
                    R.color.font_white));

            Bitmap bmp1 = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.ic_edit_decoration_bubble_active);
            BitmapDrawable drawable1 = new BitmapDrawable(bmp1);
            // setCompoundDrawables draws a drawable only within bounds set beforehand, so each
            // icon is given its bitmap's own size first.
            drawable1.setBounds(0, 0, bmp1.getWidth(), bmp1.getHeight());
            mButtonBubble.setCompoundDrawables(drawable1, null, null, null);

            Bitmap bmp2 = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.ic_edit_decoration_ornament_normal);
            BitmapDrawable drawable2 = new BitmapDrawable(bmp2);
            drawable2.setBounds(0, 0, bmp2.getWidth(), bmp2.getHeight());
            mButtonDecorate.setCompoundDrawables(drawable2, null, null, null);
        } else {
            mBubbleList.setVisibility(View.GONE);
            mDecorateList.setVisibility(View.VISIBLE);
            mButtonBubble.setSelected(false);
            mButtonDecorate.setSelected(true);
            mButtonBubble.setTextColor(getResources().getColor(
                    R.color.font_white));
            mButtonDecorate.setTextColor(getResources().getColor(
                    R.color.xk_green));

            Bitmap bmp1 = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.ic_edit_decoration_bubble_normal);
            BitmapDrawable drawable1 = new BitmapDrawable(bmp1);
            drawable1.setBounds(0, 0, bmp1.getWidth(), bmp1.getHeight());
            mButtonBubble.setCompoundDrawables(drawable1, null, null, null);

            Bitmap bmp2 = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.ic_edit_decoration_ornament_active);
            BitmapDrawable drawable2 = new BitmapDrawable(bmp2);
            drawable2.setBounds(0, 0, bmp2.getWidth(), bmp2.getHeight());
            mButtonDecorate.setCompoundDrawables(drawable2, null, null, null);
        }
    }

    private void onBubbleClick(int index) {
        addBubble(index);
    }

    private void onDecorateClick(int index) {
        addDecorate(index);
    }

    private void addBubble(int index) {
        // The index is the list position from BubbleAdapter, which is always within the store
        // because getCount returns the store's size.
        BubbleStore.BubbleStyle style = mBubbleManager.getStyle(index);
        boolean editable = style.editable;
        int color = style.color;
        mContainer.addBubble(
                style.resId,
                editable,
                color,
                style.stretchLeft,
                style.stretchTop,
                style.stretchRight,
                style.stretchBottom);
    }

    private void addDecorate(int index) {
        // Like addBubble, the position from DecorateAdapter is used directly as the store index.
        mContainer.addDecorate(mDecorateManager.getResId(index));
    }

    /************************** Frame Manager Listeners *******************************/
    @Override
    public void onLoadBegin() {
        VideoHelper.showProgress(this, "正在加载...");
    }

    @Override
    public void onLoadEnd() {
        VideoHelper.dismissProgress();

        mThumbList.setObserver(this);
        // Thumbnails are set up only once loading ends, since they need the frames, thumbnail size
        // and rotation the manager has just loaded.
        mThumbList.init(this, mFrameManager.getFrames(),
                mFrameManager.getThumbWidth(), mFrameManager.getThumbHeight(),
                mFrameManager.getRotation());
    }

    @Override
    public void onThumbClick(int index) {
        mContainer.setCurrentIndex(index);
    }

    @Override
    public void onSaveProgress(int percentage) {
        int p = percentage;
        // Caps the shown value so it never exceeds 100: a report of 104 shows 100%.
        if (p > 100) {
            p = 100;
        }

        // In the format string %% prints a literal percent sign after the number.
        VideoHelper.updateProgressText(String.format("正在生成视频...%d%%", p));
    }

    // For bubble post thumb
    @Override
    public void onGetBitmap(int frameIndex, Bitmap thumb) {
        // Ignores null bitmaps and bitmaps for any frame other than the one shown, so a late
        // result for a frame the user has left does not replace the current image.
        if (thumb != null
                && mContainer.getCurrentIndex() == frameIndex) {
            mContainer.setCurrentImage(thumb);
        }
    }

    @Override
    public void onThumbDirty(int frameIndex) {
        // The thumbnail strip redraws only the frame the manager reported as changed.
        mThumbList.updateThumb(frameIndex);
    }

    // ================================ Bubble Adapter ================================
    class BubbleAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The list position is used directly as the style index in BubbleStore.
            onBubbleClick(position);
        }

        @Override
        public int getCount() {
            return mBubbleManager.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are looked up by position only, so no item object or stable id is provided.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                // Inflated with no parent, so the root's XML layout params are not applied;
                // explicit WRAP_CONTENT params are set instead.
                view = mInflater.inflate(R.layout.decorate_bubble_list_item,
                        null);
                AlbumUtils.dpToPx(VideoDecorateActivity.this, 60.0F);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            ImageView imageView = (ImageView) view
                    .findViewById(R.id.imageview);
            // The image is set on every call, including recycled views, so a reused row always
            // shows the style for its own position.
            imageView.setImageResource(mBubbleManager.getStyle(position).resId);

            return view;
        }
    }

    // ================================ Decorate Adapter ================================
    class DecorateAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            onDecorateClick(position);
        }

        @Override
        public int getCount() {
            return mDecorateManager.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                // Ornament rows reuse the bubble row layout and get the same WRAP_CONTENT params
                // for the same reason.
                view = mInflater.inflate(R.layout.decorate_bubble_list_item,
                        null);
                AlbumUtils.dpToPx(VideoDecorateActivity.this, 60.0F);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            ImageView imageView = (ImageView) view
                    .findViewById(R.id.imageview);
            // The drawable comes from DecorateStore by position, matching the index
            // onDecorateClick later passes to addDecorate.
            imageView.setImageResource(mDecorateManager.getResId(position));

            return view;
        }
    }
}
