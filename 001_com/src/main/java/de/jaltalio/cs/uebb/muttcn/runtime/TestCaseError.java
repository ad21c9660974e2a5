/*
 * Defines an Error that carries a message or a wrapped Exception, plus an optional list of Locator
 * entries. addTrace builds that list, and printStackTrace writes it as "at" lines after the normal
 * trace.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.tools.message.Locator;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;

public class TestCaseError extends Error {
    public Exception exception;
    
    /**
     * The list is created on the first non-null locator and is not serialized.
     */
    private transient LinkedList trace;
    
    private static final boolean DEBUG = true;
    
    public TestCaseError() {
        super();
    }

    public TestCaseError(String message) {
        super(message);
    }

    public TestCaseError(Exception exception) {
        super(exception.getMessage());
        this.exception = exception;
    }

    /**
     * Null locators are ignored, and a locator equal to the last one is skipped, so adding A, A, B
     * stores A, B.
     */
    public void addTrace(Locator locator) {
        if (locator == null) {
        	return;
        } else if (trace == null) {
        	trace = new LinkedList();
        } else if (!trace.isEmpty() && trace.getLast().equals(locator)) {
        	return;
        }
        trace.add(locator);
    }

    public void printStackTrace() {
        printStackTrace(System.err);
    }

    /**
     * The wrapping writer gets no flush of its own; the PrintWriter overload flushes at its end,
     * and that pushes the text out to the stream.
     */
    public void printStackTrace(PrintStream out) {
        printStackTrace(new PrintWriter(out));
    }

    public void printStackTrace(PrintWriter out) {
        // With a wrapped exception, that exception's trace is printed after "alias" in place of
        // this error's own trace.
        if (exception != null) {
            out.write("	alias ");
            exception.printStackTrace(out);

            out.write("	..." + '\n');
        } else {
            super.printStackTrace(out);
            out.write("	..." + '\n');
        }
        if (trace != null) {
            for (Iterator i = trace.iterator(); i.hasNext();) {
                out.write("	at " + i.next() + "\n");
            }
        }
        out.flush();
    }
}
