/*
 * Carries a message id together with either a TCI Value message or a TRI signature id, plus an
 * optional timeout in the signature case. It implements Value and TriSignatureId so it fits where
 * those types are expected. Every method of those interfaces throws RuntimeException, so the
 * wrapped data can be read only through the getters.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriSignatureId;

public class MessageIdWrapper implements Value, TriSignatureId {

  private static final long serialVersionUID = -1527720686225964015L;
  private final long messageId;
  private Value message;
  /**
   * Null when the object is built with a Value message; message is null for the other two
   * constructors.
   */
  private TriSignatureId signature;
  /**
   * Boxed so that null means no timeout; only the three-argument constructor sets it.
   */
  private Double timeout;

  public MessageIdWrapper(Value message, long messageId) {
    this.message = message;
    this.messageId = messageId;
  }

  public MessageIdWrapper(TriSignatureId signature, long messageId) {
    this.signature = signature;
    this.messageId = messageId;
  }

  public MessageIdWrapper(TriSignatureId signature, long messageId, double timeout) {
    this.signature = signature;
    this.messageId = messageId;
    this.timeout = timeout;
  }

  public long getMessageId() {
    return messageId;
  }

  public Value getMessage() {
    return message;
  }

  public TriSignatureId getSignature() {
    return signature;
  }

  public Double getTimeout() {
    return timeout;
  }

  public Type getType() {
    throw new RuntimeException("Not implemented! Just a wrapper!");    
    }

  public boolean notPresent() {
    throw new RuntimeException("Not implemented! Just a wrapper!");
  }

  public String getValueEncoding() {
    throw new RuntimeException("Not implemented! Just a wrapper!");
  }

  public String getValueEncodingVariant() {
    throw new RuntimeException("Not implemented! Just a wrapper!");
  }

  public String getSignatureName() {
    throw new RuntimeException("Not implemented! Just a wrapper!");
  }

  public void setSignatureName(String sigName) {
    throw new RuntimeException("Not implemented! Just a wrapper!");
  }

  public boolean equals(TriSignatureId sig) {
    throw new RuntimeException("Not implemented! Just a wrapper!");
  }
}
