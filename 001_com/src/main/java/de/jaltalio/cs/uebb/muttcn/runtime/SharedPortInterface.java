/*
 * Combines several ports into one so that a port operation can address all of them at once.
 * Commands such as send, call, start or clear are forwarded to every member, walking the array
 * from the last index down to 0. Matching operations stop at the first member that matches in that
 * order, record its index in lastChoice and return true; receive, getParameter, getSender, the
 * timestamp getters and consume then read from that recorded member. checkstate instead needs
 * every member to agree when allPort is set, and any one otherwise.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.CharString;

import java.math.BigInteger;

class SharedPortInterface extends PortInterface {

    /**
     * Higher indices are tried first in every matching loop, so when several members could match,
     * the one with the largest index wins.
     */
    private final PortInterface[] members;
    /**
     * Index of the member that last matched; it starts at 0 and is left unchanged by a failed
     * match.
     */
    protected transient int lastChoice;
    /**
     * Chooses between all-of and any-of semantics, and is read only in checkstate.
     */
    private final boolean allPort;

    public SharedPortInterface(final RB rb, final PortInterface[] members,
                               final boolean allPort) {
        super(rb);
        this.members = members;
        this.allPort = allPort;
    }

    public void snapshot() {
        // Forwarded to every member, like start, stop, clear and the send, call, reply and raise
        // operations below; no state is kept here.
        for (int i = members.length; i-- > 0; ) {
            members[i].snapshot();
        }
    }

    public void start() {
        for (int i = members.length; i-- > 0; ) {
            members[i].start();
        }
    }

    public void stop() {
        for (int i = members.length; i-- > 0; ) {
            members[i].stop();
        }
    }

    public void clear() {
        for (int i = members.length; i-- > 0; ) {
            members[i].clear();
        }
    }

    public void send(final ValueImpl message, final ValueImpl receiver,
                     final ValueImpl timestamp) {
        // The same message goes to each member, so with three members it is sent three times,
        // members[2] first.
        for (int i = members.length; i-- > 0; ) {
            members[i].send(message, receiver, timestamp);
        }
    }

    public void call(final String signature, final ParameterList parameters,
                     final ValueImpl receiver, final double timeout, final ValueImpl timestamp) {
        for (int i = members.length; i-- > 0; ) {
            members[i].call(signature, parameters, receiver, timeout, timestamp);
        }
    }

    public void reply(final String signature, final ParameterList parameters, final ValueImpl result,
                      final ValueImpl receiver, final ValueImpl timestamp) {
        for (int i = members.length; i-- > 0; ) {
            members[i].reply(signature, parameters, result, receiver, timestamp);
        }
    }

    public void raise(final String signature, final ValueImpl exception,
                      final ValueImpl receiver, final ValueImpl timestamp) {
        for (int i = members.length; i-- > 0; ) {
            members[i].raise(signature, exception, receiver, timestamp);
        }
    }

    public boolean received(final ValueImpl from) {
        // With three members where members[2] and members[0] both match, members[2] is tested
        // first, lastChoice becomes 2 and members[0] is never asked.
        for (int i = members.length; i-- > 0; ) {
            if (members[i].received(from)) {
                return choose(i);
            }
        }
        // No member matched, so lastChoice still points at the previous winner.
        return false;
    }

    public boolean received(final ValueImpl message, final ValueImpl from) {
        for (int i = members.length; i-- > 0; ) {
            if (members[i].received(message, from)) {
                return choose(i);
            }
        }
        return false;
    }

    public boolean gotCall(final ValueImpl from) {
        for (int i = members.length; i-- > 0; ) {
            if (members[i].gotCall(from)) {
                return choose(i);
            }
        }
        return false;
    }

    public boolean gotCall(final String signature, final ParameterList parameters,
                           final ValueImpl from) {
        for (int i = members.length; i-- > 0; ) {
            if (members[i].gotCall(signature, parameters, from)) {
                return choose(i);
            }
        }
        return false;
    }

    public boolean gotReply(final ValueImpl from) {
        for (int i = members.length; i-- > 0; ) {
            if (members[i].gotReply(from)) {
                return choose(i);
            }
        }
        return false;
    }

    public boolean gotReply(final String signature, final ParameterList parameters,
                            final ValueImpl result, final ValueImpl from) {
        for (int i = members.length; i-- > 0; ) {
            if (members[i].gotReply(signature, parameters, result, from)) {
                return choose(i);
            }
        }
        return false;
    }

    public boolean caughtException(final ValueImpl from) {
        for (int i = members.length; i-- > 0; ) {
            if (members[i].caughtException(from)) {
                return choose(i);
            }
        }
        return false;
    }

    public boolean caughtException(
            final String signature, final ValueImpl exception, final ValueImpl from) {
        for (int i = members.length; i-- > 0; ) {
            if (members[i].caughtException(signature, exception, from)) {
                return choose(i);
            }
        }
        return false;
    }

    /**
     * Same first-match scan as the receive variants, so a later getter reads the member whose
     * timeout was caught.
     */
    public boolean caughtTimeout() {
        for (int i = members.length; i-- > 0; ) {
            if (members[i].caughtTimeout()) {
                return choose(i);
            }
        }
        return false;
    }

    public boolean check(final ValueImpl from) {
        for (int i = members.length; i-- > 0; ) {
            if (members[i].check(from)) {
                return choose(i);
            }
        }
        return false;
    }

    /**
     * Reads from the member chosen by the last successful match, as do all accessors down to
     * consume, so they belong after a matching call that returned true.
     */
    public ValueImpl receive() {
        return members[lastChoice].receive();
    }

    public ValueImpl getParameter(final int index) {
        return members[lastChoice].getParameter(index);
    }

    public ValueImpl getResult() {
        return members[lastChoice].getResult();
    }

    public ComponentReference getSender(final ComponentReference sender) {
        return members[lastChoice].getSender(sender);
    }


    public ValueImpl getSender(final ValueImpl sender) {
        return members[lastChoice].getSender(sender);
    }

    public double getSendTimestamp(final Float timestamp) {
        return members[lastChoice].getSendTimestamp(timestamp);
    }

    public ValueImpl getParameter(final BigInteger index) {
        return members[lastChoice].getParameter(index);
    }

    public double getTimestamp(final Float timestamp) {
        return members[lastChoice].getTimestamp(timestamp);
    }

    /**
     * Consumes only at the chosen member; the other members are not touched.
     */
    public void consume() {
        members[lastChoice].consume();
    }

    /**
     * Always returns true so every matching loop can end with return choose(i).
     */
    private boolean choose(final int choice) {
        lastChoice = choice;
        return true;
    }

    @Override
    public boolean checkstate(final CharString state) {
        // All-port form: the first member that fails ends the check with false, and an empty array
        // gives true. Any-port form: the first success gives true, and an empty array gives false.
        if (allPort) {
            for (int i = 0; i < members.length; i++) {
                if (!members[i].checkstate(state)) {
                    return false;
                }
            }
            return true;
        } else {
            for (int i = 0; i < members.length; i++) {
                if (members[i].checkstate(state)) {
                    return true;
                }
            }
            return false;
        }
    }
}
// vim: et ts=4 sw=4
