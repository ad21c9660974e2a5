/*
 * Holds the events seen by one snapshot: at most one message, one procedure event and one timeout,
 * all fixed at construction, while the no-argument form holds none. The typed getters cast the
 * procedure event without a check, so a cast to the wrong kind throws ClassCastException.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public final class Snapshot {

    private transient Event.Message messageSnapshot;
    private transient Event.ProcedureEvent procedureSnapshot;
    private transient Event.Timeout timeoutSnapshot;

    public Snapshot(final Event.Message messageSnapshot,
                    final Event.ProcedureEvent procedureSnapshot,
                    final Event.Timeout timeoutSnapshot) {
        this.messageSnapshot = messageSnapshot;
        this.procedureSnapshot = procedureSnapshot;
        this.timeoutSnapshot = timeoutSnapshot;
    }

    public Snapshot() {
    }

    public final Event getSnapshot() {
        // A procedure event takes precedence over a message; the timeout is never returned here,
        // only through getTimeout.
        return procedureSnapshot != null ? procedureSnapshot : messageSnapshot;
    }


    public final Event.ProcedureEvent getProcedure() {
        return procedureSnapshot;
    }

    public final Event.Message getMessage() {
        return messageSnapshot;
    }

    /**
     * instanceof is false for null, so this check and its siblings are false when no procedure
     * event was captured.
     */
    public final boolean isCall() {
        return procedureSnapshot instanceof Event.Call;
    }


    public final Event.Call getCall() {
        return (Event.Call) procedureSnapshot;
    }


    public final boolean isReply() {
        return procedureSnapshot instanceof Event.Reply;
    }


    public final Event.Reply getReply() {
        return (Event.Reply) procedureSnapshot;
    }


    public final boolean isException() {
        return procedureSnapshot instanceof Event.Exception;
    }


    public final boolean isTimeout() {
        if (timeoutSnapshot != null) return true;
        else return false;

    }

    public final Event.Timeout getTimeout() {
        return timeoutSnapshot;
    }

    public final Event.Exception getException() {
        return (Event.Exception) procedureSnapshot;
    }
}
// vim: et ts=4 sw=4
