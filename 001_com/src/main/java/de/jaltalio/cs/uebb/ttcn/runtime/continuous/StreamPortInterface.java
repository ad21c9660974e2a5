/*
 * Holds a stream port's settings: whether it is outgoing, the data type it carries and its step
 * size. Each has a plain getter and setter on top of the base port interface built from the
 * runtime bundle.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

import de.jaltalio.cs.uebb.muttcn.runtime.PortInterface;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.Type;

public class StreamPortInterface extends PortInterface {

    protected boolean out;

    protected Type dataType;

    /**
     * NaN marks a step size that has not been set.
     */
    protected double stepSize = Double.NaN;

    public StreamPortInterface(RB rb) {
        super(rb);
    }

    public boolean isOut() {
        return out;
    }

    public void setOut(boolean out) {
        this.out = out;
    }

    public Type getDataType() {
        return dataType;
    }

    public void setDataType(Type type) {
        this.dataType = type;
    }

    public double getStepSize() {
        return stepSize;
    }

    public void setStepSize(double stepSize) {
        this.stepSize = stepSize;
    }

}
