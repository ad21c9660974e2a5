package com.norlator.ttcn.rmi;

import com.norlator.util.logging.LogMessage;
import com.norlator.util.logging.MessageHandler;

import java.rmi.RemoteException;

/**
 * Provides a MessageHandler that forwards error messages to an RMI error callback.
 */
public class RMIMessageHandler implements MessageHandler {
	private ErrorCallbackRMI callback;

	/**
	 * Initializes the RMIMessageHandler with a callback object.
	 * @param callback Messages will be redirected to this callback.
	 */
	public RMIMessageHandler(ErrorCallbackRMI callback) {
		this.callback = callback;
	}

	public void initOptions() {
		// intentional noop
	}

	/**
	 * Only level-4 messages are forwarded, and without a throwable. With a null callback every
	 * message is dropped. Remote failures are printed, not rethrown.
	 */
	@Override
	public void report(LogMessage message) {
		if (callback == null) {
			return;
		}

		// level 4: error messages
		if (message.getLevel() == 4) {
			try {
				callback.error(message.getMessage(), null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}
