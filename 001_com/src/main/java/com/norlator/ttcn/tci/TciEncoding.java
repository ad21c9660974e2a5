package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.TciCDProvided;

public interface TciEncoding {

  /**
   * Returns the codec for the given encoding.
   * 
   * @param encoding The name of the encoding to get.
   * @return The codec provided interface for this encoding
   */
  public TciCDProvided getCodec(String encoding);
}
