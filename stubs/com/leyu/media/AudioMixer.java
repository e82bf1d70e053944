package com.leyu.media;

/**
 * Stand-in for the outside media library's two-channel PCM mixer com.leyu.media.AudioMixer (native,
 * not served by any registry). Channel 0 takes the primary audio and channel 1 the second; each is
 * turned into the primary's format as it arrives (channel count, nearest-sample rate change), and
 * the mix is primary * percent + second * (1 - percent). A channel ends with writeAudioData(ch,
 * null, 0); an ended channel adds silence. readMixData gives what both channels cover, 0 when
 * nothing is ready, and -1 once both have ended and are drained or the mixed duration is reached.
 */
public class AudioMixer {
	/** Each channel holds up to this many seconds before getBufferFreeSize says it is full. */
	private static final int SECONDS_HELD = 2;

	/** One input channel: its samples already in the output format, 16-bit range. */
	private class Channel {
		final AudioMediaType in;
		int[] samples = new int[4096];
		int start;
		int end;
		long consumed;
		long produced;
		boolean ended;

		Channel(AudioMediaType in) {
			this.in = in;
		}

		int frames() {
			return (end - start) / outChannels;
		}

		void append(byte[] data, int length) {
			int frameBytes = in.channels * in.bitsPerSample / 8;
			if (frameBytes <= 0)
				return;
			long total = consumed + length / frameBytes;
			int[] frame = new int[in.channels];
			while (true) {
				long src = produced * in.sampleRate / rate;
				if (src >= total)
					break;
				int at = (int) (src - consumed) * frameBytes;
				for (int c = 0; c < in.channels; c++) {
					frame[c] = sample(data, at + c * in.bitsPerSample / 8, in.bitsPerSample);
				}
				for (int c = 0; c < outChannels; c++) {
					if (outChannels == 1 && in.channels > 1) {
						int sum = 0;
						for (int k = 0; k < in.channels; k++)
							sum += frame[k];
						push(sum / in.channels);
					} else {
						push(frame[Math.min(c, in.channels - 1)]);
					}
				}
				produced++;
			}
			consumed = total;
		}

		void push(int s) {
			if (end == samples.length) {
				int[] grown = new int[Math.max(samples.length, (end - start) * 2)];
				System.arraycopy(samples, start, grown, 0, end - start);
				end -= start;
				start = 0;
				samples = grown;
			}
			samples[end++] = s;
		}

		/** The next sample of the next frame, or silence once drained. */
		int take() {
			return start < end ? samples[start++] : 0;
		}
	}

	private AudioMediaType primaryType;
	private AudioMediaType secondType;
	private float percent = 0.5f;
	private Channel[] channels;
	private int rate;
	private int outChannels;
	private int outBits;
	private long maxFrames = -1;
	private long mixedFrames;

	public void initialize() {
	}

	public void setPrimaryAudioType(AudioMediaType t) {
		primaryType = new AudioMediaType(t);
	}

	public void setSecondAudioType(AudioMediaType t) {
		secondType = new AudioMediaType(t);
	}

	/** The primary's share of the mix, 0 to 1. */
	public void setPrimaryPercent(float percent) {
		this.percent = percent;
	}

	public void prepareToMix() {
		rate = primaryType.sampleRate;
		outChannels = primaryType.channels;
		outBits = primaryType.bitsPerSample;
		channels = new Channel[] { new Channel(primaryType), new Channel(secondType) };
		mixedFrames = 0;
	}

	/** Microseconds of output after which the mix ends. */
	public void setMixedStreamDuration(long micros) {
		maxFrames = micros * rate / 1000000L;
	}

	/** Bytes of that channel's own format it can still take. */
	public int getBufferFreeSize(int channel) {
		Channel c = channels[channel];
		long freeFrames = (long) SECONDS_HELD * rate - c.frames();
		if (freeFrames <= 0)
			return 0;
		return (int) (freeFrames * c.in.sampleRate / rate * (c.in.channels * c.in.bitsPerSample / 8));
	}

	/** PCM in the channel's format; null data ends the channel. */
	public void writeAudioData(int channel, byte[] data, int length) {
		Channel c = channels[channel];
		if (data == null) {
			c.ended = true;
		} else if (!c.ended) {
			c.append(data, length);
		}
	}

	public int readMixData(byte[] out, int capacity) {
		if (channels == null)
			return -1;
		Channel p = channels[0];
		Channel s = channels[1];
		if (maxFrames >= 0 && mixedFrames >= maxFrames)
			return -1;
		long n;
		if (p.ended && s.ended)
			n = Math.max(p.frames(), s.frames());
		else if (p.ended)
			n = s.frames();
		else if (s.ended)
			n = p.frames();
		else
			n = Math.min(p.frames(), s.frames());
		if (n == 0 && p.ended && s.ended)
			return -1;
		int frameBytes = outChannels * outBits / 8;
		n = Math.min(n, capacity / frameBytes);
		if (maxFrames >= 0)
			n = Math.min(n, maxFrames - mixedFrames);
		int at = 0;
		for (long i = 0; i < n; i++) {
			for (int c = 0; c < outChannels; c++) {
				int v = Math.round(p.take() * percent + s.take() * (1 - percent));
				put(out, at, Math.max(-32768, Math.min(32767, v)), outBits);
				at += outBits / 8;
			}
		}
		mixedFrames += n;
		return at;
	}

	public void release() {
		channels = null;
	}

	/** One sample as a 16-bit value: 8-bit PCM is unsigned, wider PCM little-endian signed. */
	private static int sample(byte[] d, int at, int bits) {
		if (bits == 8)
			return ((d[at] & 0xff) - 128) << 8;
		int top = at + bits / 8 - 1;
		return (short) ((d[top] << 8) | (d[top - 1] & 0xff));
	}

	private static void put(byte[] d, int at, int v, int bits) {
		if (bits == 8) {
			d[at] = (byte) ((v >> 8) + 128);
			return;
		}
		for (int i = 0; i < bits / 8 - 2; i++)
			d[at + i] = 0;
		int top = at + bits / 8 - 1;
		d[top] = (byte) (v >> 8);
		d[top - 1] = (byte) v;
	}
}
