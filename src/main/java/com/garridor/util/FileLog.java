/*
 * Appends timestamped INFO messages to a text file on external storage through java.util.logging.
 * Creating the singleton runs initLogger, which finds or creates the file with findLogFile(true)
 * and attaches an appending FileHandler that uses LogFormatter. log() retries that setup while the
 * shared logger is null, and rebuilds it when pendingReset is set. clearLogFile empties the same
 * file and leaves the handler in place. If external storage is not mounted, the logger stays null
 * and log() writes nothing.
 */
package com.garridor.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class FileLog {
	/**
	 * Static and shared by every call, even though it is read through INSTANCE. It stays null
	 * until initLogger runs with storage mounted.
	 */
	private static Logger logger;
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
			"MM-dd HH:mm:ss.SSS");
	// Must follow TIME_FORMAT: the constructor already uses it.
	private static FileLog INSTANCE = new FileLog();
	private static String LOG_FILE_NAME = "ui_log.txt";
	/**
	 * Set from shouldReinit after each write. When true, the next log() call runs initLogger again
	 * before writing.
	 */
	private static boolean pendingReset = false;

	private FileLog() {
		super();
		initLogger(false);
	}

	private static String getFallbackPath() {
		return null;
	}

	/**
	 * Yields "1_" followed by LOG_FILE_NAME, for example 1_ui_log.txt.
	 */
	private static String getVersionedFileName() {
		int appvc = 1;
		return appvc + "_" + LOG_FILE_NAME;
	}

	/**
	 * Logger.getLogger returns the same named Logger on every call, so each call adds another
	 * handler to one object. If the path lookup or the FileHandler constructor throws, the error
	 * is printed and the logger keeps its level but gets no file handler.
	 */
	private static void initLogger(boolean override_preference) {
		if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
			// Set again on each call so timestamps follow the device's current default time zone.
			TIME_FORMAT.setTimeZone( TimeZone.getDefault());
			logger = Logger.getLogger(FileLog.class.getName());
			logger.setLevel(Level.INFO);
			FileHandler handler = null;
			try {
				String path = findLogFile(true);
				System.out.println("path:" + path);
				handler = new FileHandler(path, true);
				handler.setLevel(Level.INFO);
				handler.setFormatter( new LogFormatter());
			} catch (Exception e) {
				e.printStackTrace(); 
			}
			if (handler != null) {
				logger.addHandler(handler);
			}
		}
	}

	/**
	 * Synchronized on the class, so setup, reset and writes from different threads take turns.
	 * Every exception is printed to stdout and never reaches the caller.
	 */
	public static synchronized void log(String aLogMessage) {
		try {
			if (INSTANCE.logger == null) {
				initLogger(false);
			}
			if (pendingReset) {
				initLogger(true);
				pendingReset = false;
			}
			if(INSTANCE.logger!=null){
				INSTANCE.logger.info( aLogMessage);
				pendingReset = shouldReinit();
			}
		} catch (Exception e) {
			System.out.println("e:" + e);
		}
	}

	private static boolean shouldReinit() {
		return false;
	}

	@Override
	protected void finalize() throws Throwable {
		if (INSTANCE.logger != null) {
			// Closing each handler flushes and releases the file it holds open.
			Handler[] handlers = INSTANCE.logger.getHandlers();
			if (handlers != null) {
				for (Handler h : handlers) {
					h.close();
				}
			}
		}
		super.finalize();
	}

	/**
	 * Uses findLogFile(false), so nothing is created. It returns quietly when storage is unmounted
	 * or the folder or file is missing. A non-appending FileWriter cuts the file to zero length.
	 */
	public static void clearLogFile() {
		String path = findLogFile(false);
		if (path == null || "".equals(path.trim())) {
			return;
		}
		File f = new File(path);
		if (!f.exists()) {
			return;
		}
		try {
			FileWriter fw = new FileWriter(f);
			fw.write("");
			fw.flush();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the absolute path of demoapp/ui_log.txt under external storage, or null. With
	 * forceCreate false, a missing folder or file gives null. With true, it creates the folder
	 * (one level only) and an empty file, and returns null if createNewFile throws.
	 */
	private static String findLogFile(boolean forceCreate) {
		String path = null;

		if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
			File folder = new File( Environment.getExternalStorageDirectory()+"/demoapp");
			if (!folder.exists() || !folder.isDirectory()) {
				if (forceCreate) {
					folder.mkdir();
				} else {
					return path;
				}
			}
			File f = new File( Environment.getExternalStorageDirectory()+"/demoapp/ui_log.txt");
			if (!f.exists()) {
				if (forceCreate) {
					try {
						f.createNewFile();
						path = f.getAbsolutePath();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			} else {
				path = f.getAbsolutePath();
			}
		}
		return path;
	}

	private static class LogFormatter extends Formatter {
		public String format(LogRecord aRecord) {
			// The time comes from a new Date taken while formatting, not from the record's own
			// timestamp.
			return TIME_FORMAT.format(new Date()) +"| "+ aRecord.getMessage() + "\n";
		}
	}
}
