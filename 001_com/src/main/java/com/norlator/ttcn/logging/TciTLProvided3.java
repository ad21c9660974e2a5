/*
 * Declares TciTLProvided3, which extends TciTLPRovided2 and adds void send, call, reply and raise
 * callbacks that keep the same five-parameter prefix as TciTLProvided but reshape the addressing
 * tail. Each method has one more Value, or in the MC forms one more TciValueList, than the
 * same-named method in TciTLProvided, placed ahead of the TriAddress or TriAddressList. The
 * procedure MC forms here also take a second TriPortId that their TciTLProvided counterparts lack.
 * Implementers must define these methods as well as whatever the parent declares.
 */
package com.norlator.ttcn.logging;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciStatus;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;

public interface TciTLProvided3 extends TciTLPRovided2
{

  /**
   * Parameter names here do not follow position: arg12 sits before arg8, and arg13 ends the list.
   * Java binds arguments only by position, so the names carry no ordering.
   */
  void tliMSend_m(String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, Value arg12, Value arg8, TriAddress arg9, TciStatus arg10,
      TriMessage arg11, TriStatus arg13);

  void tliMSend_m_MC(String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, Value arg12, TciValueList arg8, TriAddressList arg9,
      TciStatus arg10, TriMessage arg11, TriStatus arg13);

  void tliPrCall_m(String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, Value arg10, TriAddress arg11,
      TciStatus arg12, TriParameterList arg13, TriStatus arg14);

  void tliPrCall_m_MC(String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, TciValueList arg10,
      TriAddressList arg11, TciStatus arg12, TriParameterList arg13, TriStatus arg14);

  /**
   * arg12 and arg12_ are distinct names for different parameters, a Value and a TciStatus. Code
   * inside an implementation must use the exact spelling to reach the intended one.
   */
  void tliPrReply_m(String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, Value arg12, Value arg10,
      TriAddress arg11, TciStatus arg12_, TriParameterList arg13, TriParameter arg14, TriStatus arg15);

  /**
   * This is the only method marked deprecated in this interface. The annotation leaves it
   * abstract, so implementers must still define it.
   */
  @Deprecated
  void tliPrReply_m_MC(String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, Value arg10,
      TciValueList arg11, TriAddressList arg12, TciStatus arg13, TriParameter arg14, TriStatus arg15);

  void tliPrRaise_m(String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, Value arg12, Value arg10,
      TriAddress arg11, TciStatus arg12_, TriException arg13, TriStatus arg14);

  void tliPrRaise_m_MC(String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, Value arg10,
      TciValueList arg11, TriAddressList arg12, TciStatus arg13, TriException arg14, TriStatus arg15);

}
