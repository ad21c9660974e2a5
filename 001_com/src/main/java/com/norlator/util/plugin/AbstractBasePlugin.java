package com.norlator.util.plugin;

import com.norlator.util.lic.ILicense;
import com.norlator.util.lic.LicenseException;
import com.norlator.util.logging.DefaultMessageHandler;
import com.norlator.util.logging.MessageHandler;

/**
 * Base of plugin implementations: the message handler a plugin reports through and the licence
 * check-out of plugin features.
 */
public abstract class AbstractBasePlugin {

	private MessageHandler messageHandler = new DefaultMessageHandler();

	public void setMessageHandler(MessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	/**
	 * Checks out a licence for the given feature, waiting until one is free. No licence can be
	 * checked out here, so this always refuses.
	 * 
	 * @throws LicenseException
	 *             always
	 */
	protected ILicense checkOutLicenseBlocking(String featureName, String featureVersion, String featureDesc)
			throws LicenseException {
		throw new LicenseException("No licence available for feature '" + featureName + "' version "
				+ featureVersion + (featureDesc != null ? " (" + featureDesc + ")" : ""));
	}

	/**
	 * Returns the licence checked out by {@link #checkOutLicenseBlocking}. As no check-out ever
	 * succeeds, no licence is held and there is nothing to return.
	 */
	protected void checkInLicense() {
	}
}
