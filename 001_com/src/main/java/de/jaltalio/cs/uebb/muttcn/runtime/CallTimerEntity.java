package de.jaltalio.cs.uebb.muttcn.runtime;

/**
 * Represents a call timer.
 */
public class CallTimerEntity extends TimerEntity {

	private static final long serialVersionUID = -2383170123424399064L;

	/**
	 * The name of the signature. This is used to correlate timers and messages.
	 */
	private final String signature;

	/**
	 * The identifier of the replied call.
	 */
	private final long messageId;

	/**
	 * Initializes a new instance of {@link CallTimerEntity} with the specified identifier, for the given
	 * signature.
	 * 
	 * @param id
	 *            the timer identifier
	 * @param signature
	 *            the associated signature
	 * @param messageId
	 *            the identifier of the replied call
	 */
	public CallTimerEntity(final RB rb, final String id, final String signature, final long messageId) {
		super(rb, id);
		this.signature = signature;
		this.messageId = messageId;
	}

	/**
	 * Initializes a new instance of {@link CallTimerEntity}.
	 * 
	 * @param signature
	 *            the associated signature
	 */
	public CallTimerEntity(final RB rb, final String id, final String signature) {
		// -1 marks a timer with no replied call.
		this(rb, id, signature, -1);
	}

	/**
	 * Returns the associated signature.
	 * 
	 * @return the signature
	 */
	public String getSignature() {
		return signature;
	}

	@Override
	void addTimeout(final long snapshot, final long timestamp) {
		// The timer must be bound to a calling component before it can time out.
		assert caller != null;

		// The signature and message id are carried in the event so a receiver can match this
		// timeout to its call.
		final Event.Parameters parameters = new Event.Parameters();
		parameters.timestamp = timestamp;
		parameters.signature = signature;
		parameters.messageId = messageId;

		caller.enqueue(new Event.Timeout(parameters));
		// The event is queued before the base timeout handling runs.
		super.addTimeout(snapshot, timestamp);
	}

}
