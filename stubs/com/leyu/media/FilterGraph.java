package com.leyu.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the outside media library com.leyu.media (no public counterpart): runs
 * the video filter graphs the app hands AVFileWriter.setVFilter, in the ffmpeg-like syntax the
 * app writes them: filters separated by ';', each with [input] labels, name=args and an [output]
 * label; [in] is the frame. Filters: movie='image'[:loop=0] (an image file; a missing one gives
 * nothing, and an overlay of nothing leaves the main picture as it is), scale=w:h, crop=w:h:x:y,
 * pad=w:h:x:y (black), rotate=radians:w:h (clockwise, about the centre) and overlay[=x:y] (x and
 * y may use main_w, main_h, overlay_w, overlay_h with + and -). The result is scaled to the output
 * size if it differs.
 */
final class FilterGraph {
	private static class Filter {
		List<String> inputs = new ArrayList<String>();
		String name;
		String args = "";
		String output;
	}

	private final List<Filter> filters = new ArrayList<Filter>();
	private final Map<String, Bitmap> movies = new HashMap<String, Bitmap>();

	FilterGraph(String graph) {
		for (String part : graph.split(";")) {
			String s = part.trim();
			if (s.length() == 0)
				continue;
			Filter f = new Filter();
			int i = 0;
			while (i < s.length() && s.charAt(i) == '[') {
				int close = s.indexOf(']', i);
				f.inputs.add(s.substring(i + 1, close));
				i = close + 1;
			}
			int j = i;
			while (j < s.length() && s.charAt(j) != '=' && s.charAt(j) != '[')
				j++;
			f.name = s.substring(i, j).trim();
			if (j < s.length() && s.charAt(j) == '=') {
				int k = j + 1;
				if (k < s.length() && s.charAt(k) == '\'')
					k = s.indexOf('\'', k + 1) + 1;
				while (k < s.length() && s.charAt(k) != '[')
					k++;
				f.args = s.substring(j + 1, k).trim();
				j = k;
			}
			if (j < s.length() && s.charAt(j) == '[')
				f.output = s.substring(j + 1, s.indexOf(']', j));
			filters.add(f);
		}
	}

	/** Runs the graph on one w x h ARGB frame and gives outW x outH ARGB pixels. */
	int[] apply(int[] pixels, int w, int h, int outW, int outH) {
		Map<String, Bitmap> streams = new HashMap<String, Bitmap>();
		Bitmap last = Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888);
		streams.put("in", last);
		for (Filter f : filters) {
			List<Bitmap> in = new ArrayList<Bitmap>();
			for (String label : f.inputs)
				in.add(streams.get(label));
			if (in.isEmpty() && !f.name.equals("movie"))
				in.add(last);
			last = run(f, in);
			if (f.output != null)
				streams.put(f.output, last);
		}
		if (last == null)
			last = streams.get("in");
		if (last.getWidth() != outW || last.getHeight() != outH)
			last = Bitmap.createScaledBitmap(last, outW, outH, true);
		int[] out = new int[outW * outH];
		last.getPixels(out, 0, outW, 0, 0, outW, outH);
		return out;
	}

	private Bitmap run(Filter f, List<Bitmap> in) {
		String[] a = f.args.split(":");
		Bitmap src = in.isEmpty() ? null : in.get(0);
		if (f.name.equals("movie"))
			return movie(a[0]);
		if (src == null)
			return null;
		if (f.name.equals("scale"))
			return Bitmap.createScaledBitmap(src, num(a[0]), num(a[1]), true);
		if (f.name.equals("crop")) {
			int x = Math.max(0, Math.min(num(a[2]), src.getWidth() - 1));
			int y = Math.max(0, Math.min(num(a[3]), src.getHeight() - 1));
			int cw = Math.max(1, Math.min(num(a[0]), src.getWidth() - x));
			int ch = Math.max(1, Math.min(num(a[1]), src.getHeight() - y));
			return Bitmap.createBitmap(src, x, y, cw, ch);
		}
		if (f.name.equals("pad")) {
			Bitmap out = blank(num(a[0]), num(a[1]));
			new Canvas(out).drawBitmap(src, num(a[2]), num(a[3]), null);
			return out;
		}
		if (f.name.equals("rotate")) {
			int ow = a.length > 2 ? num(a[1]) : src.getWidth();
			int oh = a.length > 2 ? num(a[2]) : src.getHeight();
			Bitmap out = blank(ow, oh);
			Canvas canvas = new Canvas(out);
			canvas.translate(ow / 2f, oh / 2f);
			canvas.rotate((float) Math.toDegrees(Double.parseDouble(a[0])));
			canvas.drawBitmap(src, -src.getWidth() / 2f, -src.getHeight() / 2f, null);
			return out;
		}
		if (f.name.equals("overlay")) {
			Bitmap over = in.size() > 1 ? in.get(1) : null;
			if (over == null)
				return src;
			Map<String, Integer> vars = new HashMap<String, Integer>();
			vars.put("main_w", src.getWidth());
			vars.put("main_h", src.getHeight());
			vars.put("overlay_w", over.getWidth());
			vars.put("overlay_h", over.getHeight());
			int x = f.args.length() > 0 ? eval(a[0], vars) : 0;
			int y = a.length > 1 ? eval(a[1], vars) : 0;
			Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
			new Canvas(out).drawBitmap(over, x, y, null);
			return out;
		}
		return src;
	}

	private Bitmap movie(String quoted) {
		String path = quoted.trim();
		if (path.startsWith("'") && path.endsWith("'") && path.length() > 1)
			path = path.substring(1, path.length() - 1);
		if (!movies.containsKey(path)) {
			Bitmap image = null;
			try (FileInputStream in = new FileInputStream(path)) {
				image = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				// a missing image gives nothing
			}
			movies.put(path, image);
		}
		return movies.get(path);
	}

	private static Bitmap blank(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLACK);
		return b;
	}

	private static int num(String s) {
		return (int) Double.parseDouble(s.trim());
	}

	/** Sums the terms of an expression like "main_w-overlay_w - 10". */
	private static int eval(String expression, Map<String, Integer> vars) {
		String e = expression.replace(" ", "");
		int sum = 0;
		int sign = 1;
		int i = 0;
		while (i < e.length()) {
			char c = e.charAt(i);
			if (c == '+' || c == '-') {
				sign = c == '-' ? -1 : 1;
				i++;
				continue;
			}
			int j = i;
			while (j < e.length() && e.charAt(j) != '+' && e.charAt(j) != '-')
				j++;
			String term = e.substring(i, j);
			sum += sign * (vars.containsKey(term) ? vars.get(term) : num(term));
			sign = 1;
			i = j;
		}
		return sum;
	}
}
