/*
 * Declares the integer operations the runtime expects: reading and writing as int or BigInteger,
 * reading as a floating-point value, and converting to character, universal character, octet, hex
 * and bit strings, with an optional length given as another integer.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.HexString;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;
import de.jaltalio.cs.uebb.ttcn.runtime.UniCharString;

import java.math.BigInteger;

public interface BaseInteger {

    int getInt();
    void setInt(int i);
    BigInteger getBigInt();
    void setBigInt(BigInteger x);
    void set(int i);
    int intValue();
    double getFloat();
    CharString int2str();
    /**
     * The length argument is itself a BaseInteger, so a value of this same interface can supply
     * it.
     */
    OctetString int2oct(BaseInteger len);
    OctetString int2oct();
    HexString int2hex(BaseInteger len);
    HexString int2hex();
    BitString int2bit(BaseInteger len);
    BitString int2bit();
    CharString int2char();
    UniCharString int2unichar();
}
