package com.media.xplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.garridor.app.XKApplication;
import com.leyu.media.AVFileReader;
import com.leyu.media.AudioMediaType;
import com.leyu.media.VideoMediaType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Video view of the players in the edit, cut, voice-over, split-screen and detail screens. It plays
 * a local path or an http(s) URL; a URL is first downloaded into the video download cache under
 * makeUrlKey(url) and played from there. A file of the media library's format (com.leyu.media) is
 * decoded on a thread and its frames drawn at their timestamps (the sound is not played); an image
 * file shows as a still; anything else goes to Android's MediaPlayer. Observer calls arrive on the
 * main looper. It loops unless setLoop(false).
 */
public class XPlayerView extends View {
	private static final String TAG = "XPlayerView";

	public interface XKPlayerObserver {
		void onPlayStart();

		void onPlayBeginRend();

		/** 0 to 1. */
		void onDownloadProgress(double percent);

		void onPlayProgress(double seconds);

		void onPlayLoop();

		void onPlayStop();

		void onPlayPause();

		void onPlayResume();
	}

	private static final int STATE_STOP = 0;
	private static final int STATE_PLAY = 1;
	private static final int STATE_PAUSE = 2;

	private static final int EVENT_START = 0;
	private static final int EVENT_BEGIN_REND = 1;
	private static final int EVENT_DOWNLOAD = 2;
	private static final int EVENT_PROGRESS = 3;
	private static final int EVENT_LOOP = 4;
	private static final int EVENT_STOP = 5;
	private static final int EVENT_PAUSE = 6;
	private static final int EVENT_RESUME = 7;
	/** Playback reached its end or failed: the player stops and says so. */
	private static final int EVENT_END = 8;
	/** The file is not one the thread plays: MediaPlayer takes it, on the main thread. */
	private static final int EVENT_MEDIA_PLAYER = 9;
	/** Marks calls made by the app (stop, pause, resume), which always reach the observer. */
	private static final int ANY_GENERATION = -1;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Object lock = new Object();
	private volatile int state = STATE_STOP;
	/** Grows at each play and stop, so a thread or player of an earlier play knows it is over. */
	private volatile int generation;
	private long seekTarget = -1;
	private XKPlayerObserver observer;
	private boolean loop = true;
	private boolean enableRotate = true;
	private boolean supportPlayProgress;
	private boolean seekExact;
	private float volume = 1f;
	private String vfilter;
	private String finalPath;
	private volatile Bitmap frame;
	private MediaPlayer mediaPlayer;
	private final Rect dest = new Rect();

	public XPlayerView(Context context) {
		super(context);
	}

	public XPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setObserver(XKPlayerObserver observer) {
		this.observer = observer;
	}

	public void play(String pathOrUrl) {
		halt();
		state = STATE_PLAY;
		boolean url = pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://");
		finalPath = url ? XKApplication.getApp().getVideoDownloadCacheDir() + "/" + makeUrlKey(pathOrUrl) : pathOrUrl;
		new PlayThread(url ? pathOrUrl : null, finalPath, generation).start();
	}

	public void stop() {
		boolean playing = state != STATE_STOP;
		halt();
		if (playing)
			post(EVENT_STOP, 0, ANY_GENERATION);
	}

	public void pause() {
		synchronized (lock) {
			if (state != STATE_PLAY)
				return;
			state = STATE_PAUSE;
		}
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
		post(EVENT_PAUSE, 0, ANY_GENERATION);
	}

	public void resume() {
		synchronized (lock) {
			if (state != STATE_PAUSE)
				return;
			state = STATE_PLAY;
			lock.notifyAll();
		}
		if (mediaPlayer != null) {
			try {
				mediaPlayer.start();
			} catch (IllegalStateException e) {
				// not prepared yet: onPrepared starts it
			}
		}
		post(EVENT_RESUME, 0, ANY_GENERATION);
	}

	/** Microseconds from the start. */
	public void seek(long micros) {
		synchronized (lock) {
			seekTarget = micros;
			lock.notifyAll();
		}
		if (mediaPlayer != null) {
			try {
				mediaPlayer.seekTo((int) (micros / 1000));
			} catch (IllegalStateException e) {
				Log.w(TAG, "seek before prepare", e);
			}
		}
	}

	public boolean isPlaying() {
		return state == STATE_PLAY;
	}

	public boolean isPause() {
		return state == STATE_PAUSE;
	}

	public boolean isStop() {
		return state == STATE_STOP;
	}

	/** Applies to what MediaPlayer plays; the thread draws frames only. */
	public void setVolume(float volume) {
		this.volume = volume;
		if (mediaPlayer != null)
			mediaPlayer.setVolume(volume, volume);
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/**
	 * Kept for the callers; the preview shows the frames as stored. The writer applies the graph
	 * when the app makes the file.
	 */
	public void setVFilter(String filter) {
		vfilter = filter;
	}

	/** Whether frames are turned by the file's rotation tag; taken at the next play. */
	public void setEnableRotate(boolean enable) {
		enableRotate = enable;
	}

	/** onPlayProgress is called only when this is on. */
	public void setSupportPlayProgress(boolean support) {
		supportPlayProgress = support;
	}

	/**
	 * Kept for the callers: seeking always lands on the frame that covers the time, as the media
	 * library's reader seeks.
	 */
	public void setSeekExact(boolean exact) {
		seekExact = exact;
	}

	/** The local file being played: the path given, or the cache file of the URL. */
	public String getFinalPath() {
		return finalPath;
	}

	/** True once the played video is whole on disk at getFinalPath(). */
	public boolean saveVideo() {
		return finalPath != null && new File(finalPath).isFile();
	}

	/** The cache file name of a URL: the lower-case hex MD5 of it. */
	public static String makeUrlKey(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
			StringBuilder key = new StringBuilder();
			for (byte b : digest)
				key.append(String.format("%02x", b & 0xff));
			return key.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Milliseconds of real time: frames keep pace with the wall clock, not with a test's clock. */
	private static long now() {
		return System.nanoTime() / 1000000L;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap b = frame;
		if (b != null) {
			dest.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(b, null, dest, null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		halt();
	}

	/** Ends the current playback without telling the observer. */
	private void halt() {
		synchronized (lock) {
			generation++;
			state = STATE_STOP;
			seekTarget = -1;
			lock.notifyAll();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void post(int what, double value, int gen) {
		mainHandler.post(new Event(what, value, gen));
	}

	/** One observer call on the main looper, dropped if a later play or stop came first. */
	private class Event implements Runnable {
		final int what;
		final double value;
		final int gen;

		Event(int what, double value, int gen) {
			this.what = what;
			this.value = value;
			this.gen = gen;
		}

		@Override
		public void run() {
			if (gen != ANY_GENERATION && gen != generation)
				return;
			if (what == EVENT_MEDIA_PLAYER) {
				startMediaPlayer(gen);
				return;
			}
			if (what == EVENT_END)
				halt();
			if (observer == null)
				return;
			switch (what) {
			case EVENT_START:
				observer.onPlayStart();
				break;
			case EVENT_BEGIN_REND:
				observer.onPlayBeginRend();
				break;
			case EVENT_DOWNLOAD:
				observer.onDownloadProgress(value);
				break;
			case EVENT_PROGRESS:
				observer.onPlayProgress(value);
				break;
			case EVENT_LOOP:
				observer.onPlayLoop();
				break;
			case EVENT_PAUSE:
				observer.onPlayPause();
				break;
			case EVENT_RESUME:
				observer.onPlayResume();
				break;
			default:
				observer.onPlayStop();
				break;
			}
		}
	}

	private void startMediaPlayer(int gen) {
		MediaPlayer mp = new MediaPlayer();
		mediaPlayer = mp;
		MediaListener listener = new MediaListener(mp, gen);
		try {
			mp.setDataSource(finalPath);
			mp.setVolume(volume, volume);
			mp.setOnPreparedListener(listener);
			mp.setOnCompletionListener(listener);
			mp.setOnErrorListener(listener);
			mp.prepareAsync();
		} catch (Exception e) {
			Log.w(TAG, "cannot play " + finalPath, e);
			post(EVENT_END, 0, gen);
		}
	}

	/** Callbacks of one MediaPlayer, and its progress ticks every 100 ms. */
	private class MediaListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
			MediaPlayer.OnErrorListener, Runnable {
		final MediaPlayer mp;
		final int gen;

		MediaListener(MediaPlayer mp, int gen) {
			this.mp = mp;
			this.gen = gen;
		}

		@Override
		public void onPrepared(MediaPlayer p) {
			if (gen != generation)
				return;
			if (state == STATE_PLAY)
				mp.start();
			post(EVENT_START, 0, gen);
			post(EVENT_BEGIN_REND, 0, gen);
			mainHandler.postDelayed(this, 100);
		}

		@Override
		public void onCompletion(MediaPlayer p) {
			if (gen != generation)
				return;
			if (loop) {
				mp.seekTo(0);
				mp.start();
				post(EVENT_LOOP, 0, gen);
			} else {
				post(EVENT_END, 0, gen);
			}
		}

		@Override
		public boolean onError(MediaPlayer p, int what, int extra) {
			post(EVENT_END, 0, gen);
			return true;
		}

		@Override
		public void run() {
			if (gen != generation)
				return;
			if (supportPlayProgress && state == STATE_PLAY)
				post(EVENT_PROGRESS, mp.getCurrentPosition() / 1000.0, gen);
			mainHandler.postDelayed(this, 100);
		}
	}

	/** Downloads a URL if needed, then plays the file, or hands it to MediaPlayer. */
	private class PlayThread extends Thread {
		final String url;
		final String path;
		final int gen;

		PlayThread(String url, String path, int gen) {
			this.url = url;
			this.path = path;
			this.gen = gen;
		}

		@Override
		public void run() {
			if (url != null && !new File(path).isFile() && !download()) {
				post(EVENT_END, 0, gen);
				return;
			}
			AVFileReader reader = new AVFileReader();
			reader.initialize();
			if (reader.loadFile(path) != 0) {
				reader.release();
				Bitmap still = null;
				try (FileInputStream in = new FileInputStream(path)) {
					still = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					Log.w(TAG, "cannot open " + path, e);
				}
				if (still == null) {
					post(EVENT_MEDIA_PLAYER, 0, gen);
					return;
				}
				frame = still;
				postInvalidate();
				post(EVENT_START, 0, gen);
				post(EVENT_BEGIN_REND, 0, gen);
				return;
			}
			try {
				decode(reader);
			} catch (InterruptedException e) {
				Log.w(TAG, "play interrupted", e);
			}
			reader.closeFile();
			reader.release();
		}

		private boolean download() {
			File part = new File(path + "." + gen + ".part");
			HttpURLConnection c = null;
			try {
				c = (HttpURLConnection) new URL(url).openConnection();
				if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
					return false;
				long total = c.getContentLength();
				try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
					byte[] buf = new byte[1 << 16];
					long got = 0;
					int n;
					while ((n = in.read(buf)) > 0 && gen == generation) {
						out.write(buf, 0, n);
						got += n;
						if (total > 0)
							post(EVENT_DOWNLOAD, (double) got / total, gen);
					}
				}
				return gen == generation && part.renameTo(new File(path));
			} catch (IOException e) {
				Log.w(TAG, "download " + url, e);
				return false;
			} finally {
				part.delete();
				if (c != null)
					c.disconnect();
			}
		}

		/**
		 * Reads the video frames (or, in a file without video, the audio samples) in order and
		 * shows each when its time comes; pausing holds the clock and seeking sets it anew.
		 */
		private void decode(AVFileReader reader) throws InterruptedException {
			reader.setAutoRotate(enableRotate ? 1 : 0);
			VideoMediaType video = reader.getRawVideoType();
			int w = 0;
			int h = 0;
			int[] pixels = null;
			byte[] audio = null;
			if (video != null) {
				w = video.getWidth();
				h = video.getHeight();
				int rotate = reader.getVideoRotate();
				if (enableRotate && (rotate == 90 || rotate == 270)) {
					w = video.getHeight();
					h = video.getWidth();
				}
				pixels = new int[w * h];
				reader.setOutputStream(2);
			} else {
				AudioMediaType t = reader.getAudioType();
				audio = new byte[t.getSampleRate() * t.getChannels() * t.getBitsPerSample() / 8];
				reader.setOutputStream(1);
			}
			post(EVENT_START, 0, gen);
			long base = -1;
			boolean any = false;
			boolean rendered = false;
			while (gen == generation) {
				synchronized (lock) {
					while (state == STATE_PAUSE && gen == generation) {
						lock.wait();
						base = -1;
					}
					if (seekTarget >= 0) {
						reader.seek(seekTarget);
						seekTarget = -1;
						base = -1;
					}
				}
				Integer type = new Integer(-1);
				Long pts = new Long(0);
				Long duration = new Long(0);
				int ret = reader.readNextSample2(type, pts, duration, pixels, new Integer(w * h), audio,
						new Integer(audio == null ? 0 : audio.length));
				if (ret == 1)
					continue;
				if (ret < 0) {
					if (!any || !loop) {
						post(EVENT_END, 0, gen);
						return;
					}
					reader.seek(0);
					base = -1;
					post(EVENT_LOOP, 0, gen);
					continue;
				}
				any = true;
				long due = pts.longValue() / 1000;
				if (base < 0)
					base = now() - due;
				synchronized (lock) {
					long wait;
					while ((wait = base + due - now()) > 0 && gen == generation
							&& state == STATE_PLAY && seekTarget < 0) {
						lock.wait(wait);
					}
				}
				if (gen != generation)
					return;
				if (type.intValue() == 2) {
					frame = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
					postInvalidate();
					if (!rendered) {
						rendered = true;
						post(EVENT_BEGIN_REND, 0, gen);
					}
				}
				if (supportPlayProgress)
					post(EVENT_PROGRESS, pts.longValue() / 1e6, gen);
			}
		}
	}
}
