package com.norlator.ttcn.tri;

import com.norlator.ttcn.logging.LoggingManager;
import com.norlator.ttcn.tciext.DecodingErrorImpl;

import org.etsi.ttcn.tci.TciStatus;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriMessage;

/**
 * 
 * This is the base class for any codec plug-in.
 * 
 */
public abstract class AbstractCodecPlugin extends AbstractValuePlugin implements ICDPlugin {

  /**
   * Forwards encode logging unchanged to the runtime's logging manager.
   */
  public void tliEncode(String indentStr, long indentLen, String srcFile, int srcLine, TriComponentId refComp,
      Value unEncodedTciMessage, TciStatus tciStatus,
      TriMessage encodedTriMessage, String codecIdent) {
    LoggingManager loggingManager = getRB().getLoggingManager();

    loggingManager.tliEncode(indentStr, indentLen, srcFile, srcLine, refComp,
        unEncodedTciMessage, tciStatus, encodedTriMessage, codecIdent);
  }

  /**
   * Forwards decode logging to the runtime's logging manager.
   */
  public void tliDecode(String indentStr, long indentLen, String srcFile, int srcLine, TriComponentId refComp,
      TriMessage encodedTriMessage, TciStatus tciStatus, Value unencodedTciMessage,
      String codecIdent) {
    LoggingManager loggingManager = getRB().getLoggingManager();

    loggingManager.tliDecode(indentStr, indentLen, srcFile, srcLine, refComp,
        encodedTriMessage, tciStatus, unencodedTciMessage, codecIdent);
    loggingManager.tliDecode(indentStr, indentLen, srcFile, srcLine, refComp, unencodedTciMessage,
        tciStatus, encodedTriMessage, codecIdent);
  }

  /**
   * Performs additional set up actions.
   * 
   * @see ICDPlugin#setUp()
   */
  @Override
  public boolean setUp() {
    // This codec interface reports setup with a boolean rather than a TriStatus; true means
    // success.
    return true;
  }

  /**
   * Performs additional clean-up actions.
   * 
   * @see ICDPlugin#tearDown()
   */
  @Override
  public void tearDown() {
    return;
  }

  /**
   * Reports an error to the TCI codec required interface.
   * 
   * @param errorMessage
   *          The message.
   */
  public void tciErrorReq(final String errorMessage) {
    // Errors go to the TCI codec required interface of the runtime, not to the log.
    getRB().getTciCDRequired().tciErrorReq(errorMessage);
  }

  /**
   * Sets the decoding result with error behavior 1.
   * 
   * @param errorMessage
   *          The error message.
   * @param tciValue
   *          The tci value.
   */
  protected void setDecodingError(final String errorMessage, final Value tciValue) {
    // Shorthand that always uses error behavior 1.
    setDecodingError(errorMessage, tciValue, 1);
  }

  /**
   * Sets the decoding result.
   * 
   * @param errorMessage
   *          The error message.
   * @param tciValue
   *          The tci Value.
   * @param errorBehavior
   *          Defined error behavior.
   */
  protected void setDecodingError(final String errorMessage, final Value tciValue,
      int errorBehavior) {
    // The error is recorded through getRB().self() rather than returned, so callers get no result
    // from this method.
    getRB().self().setDecodingError(new DecodingErrorImpl(errorBehavior, errorMessage, tciValue));
  }

}
