package de.jaltalio.cs.uebb.muttcn.runtime;

/**
 * Represents a call timer reference.
 */
public class CallTimerReference extends TimerReference {

	private static final long serialVersionUID = -8684084078758251397L;

	/**
	 * @see CallTimerEntity#getSignature()
	 */
	private final String signature;

	/**
	 * The identifier of the replied call.
	 */
	private final long messageId;

	/**
	 * Initializes a new instance of {@link CallTimerReference} for the specified signature.
	 * 
	 * @param signature
	 *            the signature
	 */
	public CallTimerReference(final RB rb, final String signature) {
		// -1 marks a timer with no replied call.
		this(rb, signature, -1);
	}

	/**
	 * Initializes a new instance of {@link CallTimerReference}.
	 * 
	 * @param signature
	 *            the signature
	 * @param messageId
	 *            the identifier of the replied call
	 */
	public CallTimerReference(final RB rb, final String signature, final long messageId) {
		super(rb);
		this.signature = signature;
		this.messageId = messageId;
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
	public void create(final double defaultDuration) {
		// The new timer's id comes from the component that is currently running.
		final String timerId = rb.ComponentHolder.self().createNewTimerId();

		// The entity takes this reference's signature and message id, so its timeouts carry them.
		entity = new CallTimerEntity(rb, timerId, signature, messageId).create(defaultDuration);
	}
}
