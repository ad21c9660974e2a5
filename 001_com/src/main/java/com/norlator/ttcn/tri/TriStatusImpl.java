/*
 * Carries an integer status code and a message. The default is 0 with an empty message, while
 * constructors taking text or a throwable set -1 and store the text, the throwable's full stack
 * trace, or both joined by a newline.
 */
package com.norlator.ttcn.tri;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.etsi.ttcn.tri.TriStatus;

public class TriStatusImpl implements TriStatus {
    /**
     * Shared instance with status 0; because setStatus can change it, a change made through OK is
     * seen by every user of it.
     */
    public static final TriStatus OK = new TriStatusImpl();
    protected int status;
    protected final String message;

    public TriStatusImpl() {
        this(0);
    }

    public TriStatusImpl(int status) {
        this.status = status;
        this.message = "";
    }

    public TriStatusImpl(String message) {
        this.status = -1;
        this.message = message;
    }

    public TriStatusImpl(String message, Throwable throwable) {
        this.status = -1;
        // String.valueOf turns a null message into the text "null" before the newline and trace.
        this.message = new StringBuilder(String.valueOf(message)).append("\n").append(stackTrace(throwable)).toString();
    }

    public TriStatusImpl(Throwable throwable) {
        this.status = -1;
        this.message = stackTrace(throwable);
    }

    public String toString() {
        return this.message;
    }

    public int getStatus() {
        return this.status;
    }

    public String getMessage() {
        return this.message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only the status codes are compared, so two statuses with different messages are equal; a
     * null argument throws NullPointerException.
     */
    public boolean equals(TriStatus o) {
        if (this.status == o.getStatus()) {
            return true;
        }
        return false;
    }

    /**
     * Captures printStackTrace output, including causes, into a string.
     */
    private String stackTrace(Throwable th) {
        StringWriter sw = new StringWriter();
        th.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
