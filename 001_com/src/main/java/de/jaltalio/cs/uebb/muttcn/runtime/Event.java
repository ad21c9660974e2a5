/*
 * Events queued on a port: messages, procedure calls, replies, exceptions, call timeouts and
 * measurements, each tagged with one of the integer constants below. Each carries a sender
 * component or a system address, a timestamp and a message id taken from an event counter, and
 * each subclass adds its payload as encoded TriMessage values. Constructors come in several forms:
 * with an explicit timestamp, with an event counter and the current time from RB.currentTimeNanos,
 * with both, or from a Parameters bundle. isMessage and isProcedure classify events; EventQueue
 * uses them together with the tag to count and pick events per kind.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import org.etsi.ttcn.tri.TriMessage;

public abstract class Event {
	/**
	 * Tag values stored in the final tag field; TIMEOUT events are procedure events, so code
	 * telling them apart from calls must check the tag.
	 */
	public static final int MESSAGE = 0;
	public static final int CALL = 1;
	public static final int REPLY = 2;
	public static final int EXCEPTION = 3;
	public static final int TIMEOUT = 4;
	public static final int MEASUREMENT = 5;

	/**
	 * Mutable bundle of all fields any event kind might need, read by the Parameters constructors;
	 * each subclass takes only the fields it uses, and messageId starts at -1 unless set.
	 */
	public static class Parameters {
		PortEntity sender;
		TriMessage address;
		TriMessage message;
		long timestamp;
		long messageId = -1;
		String signature;
		TriMessage[] parameters;
		TriMessage value;
	}

	/**
	 * Stays 0 for events built with only a timestamp; the counter-taking constructors set it from
	 * eventCounter.
	 */
	private long messageId = 0;
	public final int tag;
	public final PortEntity sender;
	public final TriMessage address;
	/**
	 * Not final, unlike the other fields, so the time can be adjusted after construction.
	 */
	public long timestamp;

	protected Event(int tag, PortEntity sender, TriMessage address,
			long timestamp) {
		this.tag = tag;
		this.sender = sender;
		this.address = address;
		this.timestamp = timestamp;
	}

	/**
	 * eventCounter is an int widened into the long message id.
	 */
	protected Event(int tag, PortEntity sender, TriMessage address,
			int eventCounter, long timestamp) {
		this(tag, sender, address, timestamp);
		messageId = eventCounter;
	}

	/**
	 * Copies the common fields, including messageId, so an event built this way gets -1 unless the
	 * bundle set another id.
	 */
	protected Event(int tag, Parameters parameters) {
		this.tag = tag;
		sender = parameters.sender;
		address = parameters.address;
		messageId = parameters.messageId;
		timestamp = parameters.timestamp;
	}

	/**
	 * Message and Measurement override this to return true; every other kind keeps false.
	 */
	public boolean isMessage() {
		return false;
	}

	public boolean isProcedure() {
		return false;
	}
	
	/**
	 * Visible to subclasses and the package only; there is no public accessor for the id.
	 */
	protected long getMessageId() {
		return messageId;
	}

	/**
	 * A message event with a single encoded payload; the sender forms leave address null and the
	 * address forms leave sender null.
	 */
	public static class Message extends Event {
		public final TriMessage message;

		public Message(PortEntity sender, TriMessage message, long timestamp) {
			super(MESSAGE, sender, null, timestamp);
			this.message = message;
		}

		/**
		 * Without a timestamp argument the event is stamped with RB.currentTimeNanos at
		 * construction.
		 */
		public Message(PortEntity sender, TriMessage message, int eventCounter) {
			super(MESSAGE, sender, null, eventCounter,
					RB.currentTimeNanos());
			this.message = message;
		}

		public Message(PortEntity sender, TriMessage message,
				int eventCounter, long timestamp) {
			super(MESSAGE, sender, null, eventCounter, timestamp);
			this.message = message;
		}

		public Message(TriMessage address, TriMessage message, long timestamp) {
			super(MESSAGE, null, address, timestamp);
			this.message = message;
		}

		public Message(TriMessage address, TriMessage message, int eventCounter) {
			super(MESSAGE, null, address, eventCounter,
					RB.currentTimeNanos());
			this.message = message;
		}

		public Message(TriMessage address, TriMessage message,
				int eventCounter, long timestamp) {
			super(MESSAGE, null, address, eventCounter, timestamp);
			this.message = message;
		}

		public Message(Parameters parameters) {
			super(MESSAGE, parameters);
			this.message = parameters.message;
		}

		public boolean isMessage() {
			return true;
		}
	}

	/**
	 * Shared base for call, reply, exception and timeout events, which all carry the signature
	 * name; isProcedure is final so every subclass reports true.
	 */
	public abstract static class ProcedureEvent extends Event {
		public final String signature;

		public ProcedureEvent(int type, PortEntity sender,
				TriMessage address, String signature, long timestamp) {
			super(type, sender, address, timestamp);
			this.signature = signature;
		}

		public ProcedureEvent(int type, PortEntity sender,
				TriMessage address, String signature, int eventCounter) {
			super(type, sender, address, eventCounter,
					RB.currentTimeNanos());
			this.signature = signature;
		}

		public ProcedureEvent(int type, PortEntity sender,
				TriMessage address, String signature, int eventCounter,
				long timestamp) {
			super(type, sender, address, eventCounter, timestamp);
			this.signature = signature;
		}

		public ProcedureEvent(int type, Parameters parameters) {
			super(type, parameters);
			this.signature = parameters.signature;
		}

		public final boolean isProcedure() {
			return true;
		}
	}

	/**
	 * A procedure call carrying its encoded in-parameters in order.
	 */
	public static class Call extends ProcedureEvent {
		public final TriMessage[] parameters;

		public Call(PortEntity sender, String signature,
				TriMessage[] parameters, long timestamp) {
			super(CALL, sender, null, signature, timestamp);
			this.parameters = parameters;
		}

		public Call(PortEntity sender, String signature,
				TriMessage[] parameters, int eventCounter) {
			super(CALL, sender, null, signature, eventCounter,
					RB.currentTimeNanos());
			this.parameters = parameters;
		}

		public Call(PortEntity sender, String signature,
				TriMessage[] parameters, int eventCounter, long timestamp) {
			super(CALL, sender, null, signature, eventCounter, timestamp);
			this.parameters = parameters;
		}

		public Call(TriMessage address, String signature,
				TriMessage[] parameters, long timestamp) {
			super(CALL, null, address, signature, timestamp);
			this.parameters = parameters;
		}

		public Call(TriMessage address, String signature,
				TriMessage[] parameters, int eventCounter) {
			super(CALL, null, address, signature, eventCounter,
					RB.currentTimeNanos());
			this.parameters = parameters;
		}

		public Call(TriMessage address, String signature,
				TriMessage[] parameters, int eventCounter, long timestamp) {
			super(CALL, null, address, signature, eventCounter, timestamp);
			this.parameters = parameters;
		}

		public Call(Parameters parameters) {
			super(CALL, parameters);
			this.parameters = parameters.parameters;
		}

		/**
		 * Prints the signature and its parameters, so signature s with parameters a and b gives
		 * "s:{a, b}" and no parameters give "s:{}".
		 */
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append(signature);
			buffer.append(":{");
			boolean comma = false;
			for (int i = 0; i < parameters.length; i++) {
				if (comma)
					buffer.append(", ");
				buffer.append(parameters[i]);
				comma = true;
			}
			buffer.append("}");
			return buffer.toString();
		}
	}

	/**
	 * A reply to a call, with the parameter values and an optional return value.
	 */
	public static class Reply extends ProcedureEvent {
		public final TriMessage[] parameters;
		public final TriMessage value;

		public Reply(PortEntity sender, String signature,
				TriMessage[] parameters, TriMessage value, long timestamp) {
			super(REPLY, sender, null, signature, timestamp);
			this.parameters = parameters;
			this.value = value;
		}

		public Reply(PortEntity sender, String signature,
				TriMessage[] parameters, TriMessage value, int eventCounter) {
			super(REPLY, sender, null, signature, eventCounter,
					RB.currentTimeNanos());
			this.parameters = parameters;
			this.value = value;
		}

		public Reply(PortEntity sender, String signature,
				TriMessage[] parameters, TriMessage value, int eventCounter,
				long timestamp) {
			super(REPLY, sender, null, signature, eventCounter, timestamp);
			this.parameters = parameters;
			this.value = value;
		}

		public Reply(TriMessage address, String signature,
				TriMessage[] parameters, TriMessage value, long timestamp) {
			super(REPLY, null, address, signature, timestamp);
			this.parameters = parameters;
			this.value = value;
		}

		public Reply(TriMessage address, String signature,
				TriMessage[] parameters, TriMessage value, int eventCounter) {
			super(REPLY, null, address, signature, eventCounter,
					RB.currentTimeNanos());
			this.parameters = parameters;
			this.value = value;
		}

		public Reply(TriMessage address, String signature,
				TriMessage[] parameters, TriMessage value, int eventCounter,
				long timestamp) {
			super(REPLY, null, address, signature, eventCounter, timestamp);
			this.parameters = parameters;
			this.value = value;
		}

		public Reply(Parameters parameters) {
			super(REPLY, parameters);
			this.parameters = parameters.parameters;
			this.value = parameters.value;
		}

		/**
		 * A null value prints nothing for it, so a reply without a return value looks like a call,
		 * e.g. "s:{a}"; with value v it becomes "s:{a} value v".
		 */
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append(signature);
			buffer.append(":{");
			boolean comma = false;
			for (int i = 0; i < parameters.length; i++) {
				if (comma)
					buffer.append(", ");
				buffer.append(parameters[i]);
				comma = true;
			}
			buffer.append("}");
			if (value != null) {
				buffer.append(" value ");
				buffer.append(value);
			}
			return buffer.toString();
		}
	}

	/**
	 * Inside Event and its subclasses the simple name Exception means this nested class rather
	 * than java.lang.Exception.
	 */
	public static class Exception extends ProcedureEvent {
		public final TriMessage value;

		public Exception(PortEntity sender, String signature,
				TriMessage value, long timestamp) {
			super(EXCEPTION, sender, null, signature, timestamp);
			this.value = value;
		}

		public Exception(PortEntity sender, String signature,
				TriMessage value, int eventCounter) {
			super(EXCEPTION, sender, null, signature, eventCounter,
					RB.currentTimeNanos());
			this.value = value;
		}

		public Exception(PortEntity sender, String signature,
				TriMessage value, int eventCounter, long timestamp) {
			super(EXCEPTION, sender, null, signature, eventCounter, timestamp);
			this.value = value;
		}

		public Exception(TriMessage address, String signature,
				TriMessage value, long timestamp) {
			super(EXCEPTION, null, address, signature, timestamp);
			this.value = value;
		}

		public Exception(TriMessage address, String signature,
				TriMessage value, int eventCounter) {
			super(EXCEPTION, null, address, signature, eventCounter,
					RB.currentTimeNanos());
			this.value = value;
		}

		public Exception(TriMessage address, String signature,
				TriMessage value, int eventCounter, long timestamp) {
			super(EXCEPTION, null, address, signature, eventCounter, timestamp);
			this.value = value;
		}

		public Exception(Parameters parameters) {
			super(EXCEPTION, parameters);
			this.value = parameters.value;
		}

		/**
		 * Prints as "signature:value", with "null" when no value was given.
		 */
		public String toString() {
			return signature + ":" + value;
		}
	}

	/**
	 * A call timeout for the named signature; sender and address are both null and it is tagged
	 * TIMEOUT, so EventQueue counts it separately from other procedure events.
	 */
	public static class Timeout extends ProcedureEvent {
		public Timeout(long timestamp, String signature) {
			super(TIMEOUT, null, null, signature, timestamp);
		}

		public Timeout(Parameters parameters) {
			super(TIMEOUT, parameters);
		}

		public String toString() {
			return signature + ": call timeout";
		}
	}

	/**
	 * Reports true from isMessage, so queue code that counts or picks messages by isMessage treats
	 * it as a message.
	 */
	public static class Measurement extends Event {
		public final TriMessage message;

		public Measurement(PortEntity sender, TriMessage message,
				long timestamp) {
			super(MEASUREMENT, sender, null, timestamp);
			this.message = message;
		}

		public Measurement(PortEntity sender, TriMessage message,
				int eventCounter, long timestamp) {
			super(MEASUREMENT, sender, null, eventCounter, timestamp);
			this.message = message;
		}

		public Measurement(TriMessage address, TriMessage message,
				long timestamp) {
			super(MEASUREMENT, null, address, timestamp);
			this.message = message;
		}

		public Measurement(TriMessage address, TriMessage message,
				int eventCounter, long timestamp) {
			super(MEASUREMENT, null, address, eventCounter, timestamp);
			this.message = message;
		}

		public Measurement(Parameters parameters) {
			super(MEASUREMENT, parameters);
			this.message = parameters.message;
		}

		public boolean isMessage() {
			return true;
		}
	}
}
