/*
 * A guarded transition. isActive needs the optional condition to hold and the target to be
 * enterable. fire runs the optional action and then throws a GotoException with the target label,
 * which the enclosing mode handles.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

public class Transition implements ITransition {

	private String targetLabel;
	private IPredicate condition;
	private Runnable action;
	private IMode source;

	public Transition(IPredicate condition, Runnable action, String targetLabel) {
		this.condition = condition;
		this.action = action;
		this.targetLabel = targetLabel;
	}
	
	@Override
	public void fire() throws GotoException{
		if(action!=null){
			action.run();
		}
		throw new GotoException(targetLabel);
	}

	@Override
	public ITransitionTarget getTarget() {
		// setSource must have been called; the source's parent resolves the label.
		return source.getParentMode().getTarget(targetLabel);
	}

	@Override
	public boolean isActive() {
		if (condition != null) {
			if (!condition.check()) {
				return false;
			}
		}
		ITransitionTarget t = getTarget();
		if (t != null) {
			if (!t.canBeEntered()) {
				return false;
			}
		}
		return true;
	}


	public IMode getSource() {
		return source;
	}


	@Override
	public void setSource(IMode source) {
		this.source = source;
	}


}
