package de.jaltalio.cs.uebb.ttcn.runtime;

import com.norlator.ttcn.tciext.EnumeratedType;

import de.jaltalio.cs.uebb.muttcn.runtime.Module;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.util.Hashtable;

/**
 * This class is an internal representation of an enumerated type.
 * 
 */
public class EnumeratedTypeImpl extends AbstractType implements EnumeratedType {

    /**
     * this member will build a hashtable with all the names, using them as
     * keys, and returning the int value, represented by the name. Backwards
     * hashing will be done with "numbersHash"
     */
    private final Hashtable stringsHash;

    /**
     * this member will build a hashtable with all the numbers, using them as
     * keys, and returning the corresponding value. Backwards hashing will be
     * done with "stringsHash"
     */
    private final Hashtable numbersHash;

    private final String[] enumeratedStrings;

    private final int[] enumeratedNumbers;

    /**
     * Shared Integer objects for 0..49, created on first use. Other values get a new Integer on
     * every call.
     */
    private static final Integer[] smallInts = new Integer[50];
    
    /**
     * Hashtable compares keys with equals, so this cache only saves allocations. Lookups work for
     * values outside the cached range too.
     */
    private static Integer makeInteger(int i) {
        Integer result;
        if (i >= 0 && i < smallInts.length) {
            result = smallInts[i];
            if (result == null) {
                result = smallInts[i] = new Integer(i);
            }
        } else {
            result = new Integer(i);
        }
        return result;
    }

    public EnumeratedTypeImpl(RB RB_2, Module module,
            String name, Class impl, String[] enumeratedStrings,
            int[] enumeratedNumbers) {

        // No encoding, variant or display is set, and the extensions are an empty array.
        this(RB_2, module, name, null, null, new String[0], impl,
                enumeratedStrings, enumeratedNumbers);
    }

    /**
     * Constructor with encoding informations.
     */
    public EnumeratedTypeImpl(RB RB_2, Module module,
            String name, String typeEncoding, String typeEncodingVariant,
            String typeDisplay, String[] typeExtensions, Class impl,
            String[] enumeratedStrings, int[] enumeratedNumbers) {

        super(RB_2, module, name, typeEncoding, typeEncodingVariant,
                typeDisplay, typeExtensions, 7, impl);

        // The two arrays must be parallel: enumeratedStrings[i] names enumeratedNumbers[i].
        if (enumeratedNumbers == null
                || enumeratedStrings == null
                || enumeratedNumbers.length != enumeratedStrings.length) {
            throw new RuntimeException(
                    "arguments enumeratedNumbers and enumeratedStrings cann't be null"
                            + " and must have same length");
        }

        // The arrays are kept, not copied. getEnumeratedStrings returns this same array, but
        // changing it does not change the hashes.
        this.enumeratedStrings = enumeratedStrings;
        this.enumeratedNumbers = enumeratedNumbers;

        stringsHash = new Hashtable();
        numbersHash = new Hashtable();
        
        // A duplicate name or number overwrites the earlier entry in its hash. With strings
        // {"a","b"} and numbers {1,1}, 1 maps back to "b" while both names map to 1.
        for (int i = 0; i < enumeratedNumbers.length; i++) {
            Integer number = makeInteger(enumeratedNumbers[i]);
            String string = enumeratedStrings[i];
            stringsHash.put(string, number);
            numbersHash.put(number, string);
        }
    }

    public EnumeratedTypeImpl(RB RB_2, Module module,
            String name, String typeEncoding, String typeEncodingVariant,
            String[] typeExtensions, Class impl, String[] enumeratedStrings,
            int[] enumeratedNumbers) {
        // Display is the empty string here, not null.
        this(RB_2, module, name, typeEncoding,
                typeEncodingVariant, "", typeExtensions, impl,
                enumeratedStrings, enumeratedNumbers);
    }

    public String[] getEnumeratedStrings() {
        return enumeratedStrings;
    }

    /**
     * See EnumeratedType.getEnumeratedInt().
     */
    public int getEnumeratedInt(String enumString) throws RuntimeException {
        if (enumString == null) {
            throw new RuntimeException("argument cann't be null");
        }

        // An unknown name throws instead of returning a sentinel number.
        Integer number = (Integer) stringsHash.get(enumString);
        if (number == null) {
            throw new RuntimeException("no name " + enumString + "defined");
        }

        return number.intValue();
    }

    /**
     * Given a int value it gets the name that represents that number.
     */
    public String getEnumeratedString(int enumNumber) {
        // Returns null for a number that has no name.
        String result = (String) numbersHash.get(makeInteger(enumNumber));
        return result;
    }
}
