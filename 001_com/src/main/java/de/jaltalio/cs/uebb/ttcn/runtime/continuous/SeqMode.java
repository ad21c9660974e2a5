/*
 * Runs its sub-modes one after another, with currentModeIndex pointing at the active one. Labels
 * added through addLabel name positions in subModes, so a goto can jump to a named sub-mode
 * instead of the next one. enter, execute, step and notinv all act on the active sub-mode after
 * the inherited behaviour; when a step moves past the last sub-mode, the whole sequence finishes.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;

import java.util.HashMap;

public class SeqMode extends ConstructedMode {

	int currentModeIndex;
	/**
	 * Maps each label to the index the next added sub-mode will get, so addLabel has to be called
	 * just before that sub-mode is added.
	 */
	HashMap<String, Integer> label2index = new HashMap<String, Integer>();

	public SeqMode() {
	}

	public void addLabel(String label) {
		label2index.put(label, subModes.size());
	}

	@Override
	public IMode getTarget(String label) {
		// A null label means the following sub-mode; unknown labels and a null label on the last
		// sub-mode are passed up to the inherited lookup.
		if (label == null) {
			if (currentModeIndex + 1 < subModes.size()) {
				return subModes.get(currentModeIndex + 1);
			}
		} else {
			if (label2index.containsKey(label)) {
				return subModes.get(label2index.get(label));
			}
		}
		return super.getTarget(label);
	}

	private IMode getCurrentMode() {
		if (currentModeIndex < subModes.size()) {
			return subModes.get(currentModeIndex);
		}
		return null;
	}

	@Override
	public void enter() {
		currentModeIndex = 0;
		super.enter();
		assert getCurrentMode() != null : "seq mode must contain at least one sub-mode";
		getCurrentMode().enter();
	}

	@Override
	public void leave() {
		IMode currentMode = getCurrentMode();
		if (currentMode != null) currentMode.leave();
		super.leave();
	}

	@Override
	public void execute() {
		super.execute();
		assert getCurrentMode() != null : "active seq mode must always have one active sub-mode";
		getCurrentMode().execute();
	}

	@Override
	public void step() throws GotoException {
		super.step();
		assert currentModeIndex < subModes.size();
		IMode currentMode = getCurrentMode();
		try {
			currentMode.step();
		} catch (GotoException e) {
			// Null advances by one and a known label jumps to its index; any other label cannot be
			// handled inside this sequence.
			String targetLabel = e.getTargetLabel();
			if (targetLabel == null) {
				currentModeIndex++;
			} else if (!label2index.containsKey(targetLabel)) {
				throw new TestCaseError("goto outside of seq-mode is not allowed");
			} else {
				currentModeIndex = label2index.get(targetLabel);				
			}
			// With three sub-modes and index 2, a null goto gives index 3, getCurrentMode returns
			// null and the sequence finishes.
			IMode nextMode = getCurrentMode();
			if (nextMode != null) {
				nextMode.enter();				
			} else {
				finish();
			}
		}
	}

	@Override
	public boolean notinv() {
		// Reports true if either this mode or its active sub-mode does.
		if (super.notinv()) return true;
		IMode currentMode = getCurrentMode();
		if (currentMode != null) {
			return currentMode.notinv();
		}
		return false;
	}

}
