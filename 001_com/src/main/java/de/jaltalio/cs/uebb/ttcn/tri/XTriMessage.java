/*
 * Wraps any object as a TriMessage whose encoding is the object's text. getEncodedMessage builds
 * that text on first use and caches the bytes. Equality compares the wrapped objects rather than
 * the bytes, and the bit count is eight times the byte length.
 */
package de.jaltalio.cs.uebb.ttcn.tri;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.etsi.ttcn.tri.TriMessage;

public class XTriMessage implements TriMessage {
	private Object msg;
	private byte[] encMsg;

	public XTriMessage(final Object msg) {
		this.msg = msg;
	}

	@Override
	public byte[] getEncodedMessage() {
		if (encMsg == null) {
			// getBytes uses the platform default charset, so the byte count of non-ASCII text can
			// differ between machines.
			encMsg = getString(msg).getBytes();
		}
		return encMsg;
	}

	protected String getString(final Object msg) {
		// A Throwable is rendered with its full stack trace; anything else, null included, goes
		// through string concatenation.
		if (msg instanceof Throwable) {
			final StringWriter writer = new StringWriter();
			((Throwable) msg).printStackTrace(new PrintWriter(writer));
			return writer.toString();
		}
		return "" + msg;
	}

	@Override
	public void setEncodedMessage(final byte[] message) {
		// Replacing the bytes leaves msg unchanged, so equals and getMsg still see the original
		// object.
		encMsg = message;
	}

	@Override
	public boolean equals(final TriMessage message) {
		if (message instanceof XTriMessage) {
			final XTriMessage other = (XTriMessage) message;
			return msg != null ? msg.equals(other.msg) : other.msg == null;
		}
		return false;
	}

	@Override
	public int getNumberOfBits() {
		// Shifting left by 3 multiplies by eight: 5 bytes give 40 bits.
		return getEncodedMessage().length << 3;
	}

	@Override
	public void setNumberOfBits(final int amount) {
		throw new UnsupportedOperationException("setNumberOfBits: "
				+ "Not supported by " + getClass().getCanonicalName());
	}

	public Object getMsg() {
		return msg;
	}
}
