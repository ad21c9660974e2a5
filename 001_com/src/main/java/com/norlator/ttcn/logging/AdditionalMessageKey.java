package com.norlator.ttcn.logging;

/**
 * The keys of the entries in an additional message, see {@link AdditionalMessageBuilder}. No key
 * is the start of another one, because {@link AdditionalMessageUtil#getValue} finds an entry by
 * the start of its text.
 */
public enum AdditionalMessageKey {

	/** The display text of a sent or received value. */
	AM_DISPLAY("display"),
	/** Identifies a message or call, so that the events that belong to it can be matched. */
	AM_MESSAGE_ID("msgId"),
	/** Why a component or test case terminated. */
	AM_REASON("reason"),
	/** Tags the enter and the leave event of one scope. */
	AM_SCOPE_ID("scopeId"),
	/** Position of the test case in the campaign. */
	AM_TEST_CASE_INDEX("tcIndex"),
	/** The timeout of a blocking operation. */
	AM_TIMEOUT("timeout");

	private final String key;

	private AdditionalMessageKey(String key) {
		this.key = key;
	}

	/**
	 * Returns the text that stands for this key in an additional message.
	 */
	public String getKey() {
		return key;
	}
}
