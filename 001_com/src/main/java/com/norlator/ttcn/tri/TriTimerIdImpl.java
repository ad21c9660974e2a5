/*
 * Identifies a timer by a byte array whose text form is the name. equals compares these bytes with
 * the other timer's name encoded in the platform default charset. valueOf instead builds a
 * name-only timer id that compares names as strings.
 */
package com.norlator.ttcn.tri;

import java.util.Arrays;

import org.etsi.ttcn.tri.TriTimerId;

public class TriTimerIdImpl implements TriTimerId {
    private static final long serialVersionUID = -9072886785677569617L;
    private byte[] ti;

    private TriTimerIdImpl() {
    }

    public TriTimerIdImpl(byte[] timerId) {
        this.ti = timerId;
    }

    public String getTimerName() {
        // Decodes with the platform default charset.
        return new String(this.ti);
    }

    public boolean equals(TriTimerId otherTimerId) {
        // Holds only when the other name encodes to exactly these bytes, so ids whose bytes do not
        // survive a decode-encode round trip compare unequal even with themselves.
        return Arrays.equals(this.ti, otherTimerId.getTimerName().getBytes());
    }

    /**
     * Returns the stored array itself, so changes to it change this id.
     */
    public byte[] getEncodedTimerId() {
        return this.ti;
    }

    public void setEncodedTimerId(byte[] timerId) {
        this.ti = timerId;
    }

    public static TriTimerId valueOf(final String timerName) {
        return new TriTimerId() {
            public String getTimerName() {
                return timerName;
            }

            public boolean equals(TriTimerId timer) {
                return timerName.equals(timer.getTimerName());
            }
        };
    }
}
