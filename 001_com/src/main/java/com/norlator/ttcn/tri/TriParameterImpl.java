package com.norlator.ttcn.tri;

import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tri.TriParameter;

/*
 * (internal) Assumptions: 
 * 1. The same Codec is used for the TE as well as for the TA. The TriParameter is allocated and encoded within the TE.
 * 2. The TA can be linked with the codec plug-in that was used by the TE to encode the TriParameter.
 
 Either the TE or the TA is allowed to create instances of this class.
 */

public class TriParameterImpl implements TriParameter {
	private String parameterName = "";
    /**
     * The single-argument constructor uses this default mode of 1.
     */
    private int parameterPassingMode = 1;
    private byte[] encodedParameter = null;
    private int numberOfBits = 0;

    /** Prevents usage of empty constructor. */
    private TriParameterImpl() {
        super();
    }

    public TriParameterImpl(final byte[] parameter) { // dynamic creation
        this(parameter, 1);
    }

    /**
     * With one int, that int is the passing mode, and the bit count comes from the bytes.
     */
    public TriParameterImpl(final byte[] parameter, final int parameterPassingMode) { 
        this(parameter, parameterPassingMode, "");
    }

    /**
     * With two ints, the first is the bit count and the second the passing mode. This overload is
     * easily confused with the one above.
     */
    public TriParameterImpl(final byte[] parameter, final int numberOfBits, final int parameterPassingMode) { 
        this(parameter, numberOfBits, parameterPassingMode, "");
    }
    
    public TriParameterImpl(final byte[] parameter,
                            final int parameterPassingMode,
                            final String parameterName) {
        // The bit count is derived from the bytes: 4 bytes give 32 bits. A null array throws here.
        this(parameter, parameter.length << 3, parameterPassingMode, parameterName);
    }

    public TriParameterImpl(final byte[] parameter,
                          final int numberOfBits, 
                            final int parameterPassingMode,
                            final String parameterName) {
        super();
        this.encodedParameter = parameter;
        this.numberOfBits = numberOfBits;
        this.parameterPassingMode = parameterPassingMode;
        this.parameterName = parameterName;
    }

    public String getParameterName() {
        return this.parameterName;
    };
    
    public void setParameterName(final String name) {
    	// The name is fixed at construction; this setter always throws.
    	throw new UnsupportedOperationException();
    };



    public int getParameterPassingMode() {
        return this.parameterPassingMode;
    };

    public void setParameterPassingMode(final int mode) {
    	// The passing mode is fixed at construction; this setter always throws.
    	throw new UnsupportedOperationException();
    }
    
    public byte[] getEncodedParameter() {
        return this.encodedParameter;
    }

    public void setEncodedParameter(final byte[] parameter) {
        this.encodedParameter = parameter;
        // Resets the bit count to whole bytes, discarding any earlier setNumberOfBits.
        this.numberOfBits = parameter.length << 3;
    }

    public int getNumberOfBits() {
        return this.numberOfBits;
    }

    public void setNumberOfBits(final int numberOfBits) {
        this.numberOfBits = numberOfBits;
    }
    
    /**
     * Returns null when p or its value is null. Otherwise it takes the value's toString() bytes in
     * the platform default charset, at 8 bits per byte, and keeps p's mode and name.
     */
    public static TriParameter convert2triParameter(TciParameter p) {
        TriParameter tp=null;
        if (p!=null&&p.getParameter()!=null)
            tp = new TriParameterImpl (p.getParameter().toString().getBytes(), p.getParameterPassingMode(),p.getParameterName());
        return tp;
    }


}
