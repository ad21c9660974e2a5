/*
 * Wraps an outgoing message, either as an already encoded TriMessage or as a TTCN value that is
 * encoded on demand. For a value, toByteArray looks up the codec named by the value's encoding in
 * RB's codec server, encodes the value, logs the encoding and caches the bytes; later calls and
 * length() then reuse the cached bytes. So setRB must be called before a value-based message is
 * first encoded. The RB field is transient, so after deserialization it must be set again.
 */
package com.norlator.ttcn.tci;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

public class TciMessage {

  // the content of this message.
  private ValueImpl content = null;

  // encoded content, filled on first call of toByteArray.
  private byte array[] = null;
  private int length;

  private TriMessage triMessage = null;

  private boolean triMessageSet = false;

  protected transient RB RB;

  public TciMessage() {

  }

  public void setRB(RB RB) {
    this.RB = RB;
  }

  public TciMessage(ValueImpl content) {
    this.content = content;
  }

  public TciMessage(TriMessage triMessage) {
    this.triMessage = triMessage;
    this.triMessageSet = true;
  }

  public byte[] toByteArray() {
    if (triMessageSet) {
      return triMessage.getEncodedMessage();
    } else {
      if (array == null) {
        String valueEncoding = content.getValueEncoding();
        TciCDProvided encoder = RB.codecServer.getCodec(valueEncoding);
        if (encoder == null) {
          throw new TestCaseError("Codec not found for encoding '" + valueEncoding + "'.");
        }
        TriMessage message = encoder.encode(content);

        ValueImpl.logEncode(RB, valueEncoding, message, content);

        array = message.getEncodedMessage();
        length = array.length;
      }
      return array;
    }
  }

  public int length() {
    return toByteArray().length;
  }

  public Value getContent(Type type, String encoding) {
    return null;
  }
}
