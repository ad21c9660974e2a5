package de.jaltalio.cs.uebb.muttcn.runtime;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.RecordOfValue;
import org.etsi.ttcn.tci.Value;

/**
 * TTCN-3 array: a list with a fixed length.
 */
public class DataArray extends DataList {

	/**
	 * Added to the item index when the index of a port item is set.
	 */
	protected int dimensionOffset;

	/**
	 * Holds the single AnyComponent or AnyTimer made by the first getAnyFrom call. Its flat
	 * element array is captured then, so later changes to items do not reach it.
	 */
	private Value any;
	/**
	 * Cache for computeDimensions(). It is filled on the first call and never recomputed.
	 */
	private int[][] dimensions;

	@Override
	protected ValueImpl getOwnDataItem(int i) {
		lazyInit();
		return getOwnDataItem0(i);
	}

	@Override
	protected ValueImpl getOwnDataItem0(int i) {
		if (isValue0() && (i < 0 || i >= items.size())) {
			throw new TestCaseError("index out of bounds: " + i);
		}
		return super.getOwnDataItem0(i);
	}

	@Override
	public void setItem(int index, ValueImpl value) {
		lazyInit();
		setItem0(index, value);
		if (!isValidValue()) {
			throw new InvalidAssignmentError(value);
		}
	}

	@Override
	public void setItem0(int index, ValueImpl value) {
		// Unlike the getters, setters take the TTCN index, so offset is subtracted before the
		// bounds check.
		if (isValue0() && (index - offset < 0 || index - offset >= items.size())) {
			throw new TestCaseError("index out of bounds: " + index);
		}
		super.setItem0(index, value);
	}

	@Override
	public ValueImpl setItem(int index) {
		lazyInit();
		if (isValue() && (index - offset < 0 || index - offset >= items.size())) {
			throw new TestCaseError("index out of bounds: " + index);
		}
		return super.setItem(index);
	}

	@Override
	public void setLength(int length) {
		lazyInit();
		// An array that already holds a value keeps its fixed length. A request for any other
		// length is ignored silently, not rejected.
		if (isValue() && items != null) {
			if (length != items.size()) {
				return;
			}
		}
		super.setLength(length);

	}

	@Override
	public void appendField(Value field) {
		throw new TestCaseError("not possible to append field to array");
	}

	@Override
	public ValueImpl getDataItem(int index) {
		lazyInit();
		return getDataItem0(index);
	}

	@Override
	public ValueImpl getDataItem0(int index) {
		if (isValue0() && (index < 0 || index >= items.size())) {
			throw new TestCaseError("index out of bounds: " + index);
		}
		return super.getDataItem0(index);
	}

	@Override
	protected void setValue0(ValueImpl other) throws InvalidAssignmentError {
		// A list assigned to an array with items must have exactly the same length.
		if (items != null && other instanceof BasicList) {
			if (other.getLength() != getLength0()) {
				throw new TestCaseError("incompatible length: " + other.getLength());
			}
		}
		super.setValue0(other);
	}

	@Override
	public List replaceItems(int from, int to, List items) {
		lazyInit();
		if (isValue0() && (from < 0 || from >= this.items.size())) {
			throw new TestCaseError("lower index out of bounds: " + from);
		}
		if (isValue0() && (to < 0 || to >= this.items.size())) {
			throw new TestCaseError("upper index out of bounds: " + to);
		}
		return super.replaceItems(from, to, items);
	}

	@Override
	public void setRange(int from, int to) {
		lazyInit();
		// The range can only be set while the array has no items yet or is not a value.
		if (isValue()) {
			if (items != null) {
				throw new TestCaseError("setting array range not allowed");
			}
		}
		super.setRange(from, to);
	}

	@Override
	public void setRecordOf(Value[] fields) {
		lazyInit();
		if (isValue()) {
			// An array that is a value must receive exactly one field per existing item.
			if (fields.length != items.size()) {
				throw new TestCaseError("wrong number of elements");
			}
		}
		super.setRecordOf(fields);
	}

	public DataArray(RB rb) {
		super(rb);
	}

	public void setDimensionOffset(int dimensionOffset) {
		this.dimensionOffset = dimensionOffset;
	}

	@Override
	public void addItem(int i, ValueImpl x) {
		super.addItem(i, x);
		// A port learns its position as the item index plus dimensionOffset. This lets nested
		// arrays give ports a position that counts across dimensions.
		if (x instanceof PortInterface) {
			((PortInterface) x).setIndex(i + dimensionOffset);
		}
	}

	/**
	 * runtime behavior of ANY COMPONENT operators
	 */
	public class AnyComponent extends ComponentReference {
		private final ComponentReference[] components;
		private int lastChoice;
		private HashMap deathIndex = new HashMap();
		private HashSet killed = new HashSet();

		public AnyComponent(ComponentReference[] components) {
			super(DataArray.this.rb);
			this.components = components;
		}

		private boolean choose(int i) {
			lastChoice = i;
			return true;
		}

		public boolean done(long snapshot) {
			for (int i = 0; i < components.length; i++) {
				ComponentReference component = components[i];

				if (component.done(snapshot)) {
					long componentDeathIndex = component.getEntity().deathIndex;
					// A done component is reported again only if its death index differs from the
					// one last reported. This lets a restarted component that dies again be seen
					// once more.
					if (!deathIndex.containsKey(component)
							|| componentDeathIndex != ((Long) deathIndex
									.get(component)).longValue()) {
						// The long is boxed to Long, which the cast in the check above relies on.
						deathIndex.put(component, componentDeathIndex);
						return choose(i);
					}
				} else {
					// Forgetting a component that is not done lets its next death be reported.
					deathIndex.remove(component);
				}
			}
			return false;
		}

		public boolean killed(long snapshot) {
			for (int i = 0; i < components.length; i++) {
				// HashSet.add returns false for a component already reported, so each killed
				// component is chosen once only.
				if (components[i].killed(snapshot) && killed.add(components[i])) {
					return choose(i);
				}
			}
			return false;
		}

		public boolean running() {
			return running(null);
		}

		/**
		 * @param index
		 *            Optional IntegerValue that will be assigned with the index
		 *            that was selected last time.
		 */
		public boolean running(ValueImpl index) {
			for (int i = 0; i < components.length; i++) {
				if (components[i].running()) {
					// choose() sets lastChoice before the finally block writes it into index, so
					// the index always matches the returned choice.
					try {
						return choose(i);
					} finally {
						getIndex(index);
					}
				}
			}

			return false;
		}

		public boolean alive() {
			return alive(null);
		}

		/**
		 * @param index
		 *            Optional IntegerValue that will be assigned with the index
		 *            that was selected last time.
		 */
		public boolean alive(ValueImpl index) {
			for (int i = 0; i < components.length; i++) {
				if (components[i].alive()) {
					try {
						return choose(i);
					} finally {
						getIndex(index);
					}
				}
			}

			return false;
		}

		/**
		 * Assign the given IntegerValue or RecordOfValue of IntegerValues with
		 * the index that was selected last time.
		 * 
		 * @param index
		 *            RecordOf or Value to assign index to or null.
		 * 
		 * @return Returns the index.
		 */
		public ValueImpl getIndex(ValueImpl index) {
			if (index != null) {
				// lastChoice is a position in the flat element array. It is split into one index
				// per dimension.
				return DataArray.this.assignIndex(index, lastChoice, DataArray.this.computeDimensions());
			} else {
				return null;
			}
		}
	}

	public AnyComponent getAnyFromComponent() {
		if (any == null) {
			any = new AnyComponent((ComponentReference[]) getFlatArray(ComponentReference.class));
		}
		return (AnyComponent) any;
	}

	public class AnyTimer extends TimerReference {
		private final TimerReference[] timers;
		private int lastChoice;

		public AnyTimer(TimerReference[] timers) {
			super(DataArray.this.rb);
			this.timers = timers;
		}

		private boolean choose(int i) {
			lastChoice = i;
			return true;
		}

		public boolean timeout(long snapshot) {
			for (int i = 0; i < timers.length; i++) {
				if (timers[i].timeout(snapshot)) {
					return choose(i);
				}
			}
			return false;
		}

		public boolean running() {
			return running(null);
		}

		/**
		 * @param index
		 *            Optional IntegerValue that will be assigned with the index
		 *            that was selected last time.
		 */
		public boolean running(ValueImpl index) {
			for (int i = 0; i < timers.length; i++) {
				if (timers[i].running()) {
					try {
						return choose(i);
					} finally {
						getIndex(index);
					}
				}
			}

			return false;
		}

		/**
		 * @param index
		 *            Optional IntegerValue that will be assigned with the index
		 *            that was selected last time.
		 */
		public ValueImpl getIndex(ValueImpl index) {
			if (index != null) {
				return DataArray.this.assignIndex(index, lastChoice, DataArray.this.computeDimensions());
			} else {
				return null;
			}
		}

	}

	/**
	 * Assign the given IntegerValue or RecordOfValue of IntegerValues with the
	 * given index, taking the given dimensions into account.
	 * 
	 * @param index
	 *            RecordOf or Value to assign index to or null.
	 * @param flatIndex
	 *            flat/total index for the given dimensions.
	 * @param dimensions
	 *            dimensions of the array
	 * @return Returns the index.
	 */
	public ValueImpl assignIndex(ValueImpl index, int flatIndex, int[][] dimensions) {

		// A RecordOfValue gets one field per dimension, outermost first. A plain IntegerValue is
		// overwritten on each pass and ends up holding the innermost index.
		if (index instanceof RecordOfValue) {
			((RecordOfValue) index).setLength(dimensions.length);
		}

		int[] indices = computeIndices(flatIndex, dimensions);
		for (int i = 0; i < indices.length; i++) {
			int nextIndex = indices[i];

			if (index instanceof RecordOfValue) {
				((RecordOfValue) index).setField(i, new Int(rb, nextIndex));
			} else if (index instanceof IntegerValue) {
				((IntegerValue) index).setInt(nextIndex);
			}
		}

		return index;
	}

	public AnyTimer getAnyFromTimer() {
		if (any == null) {
			any = new AnyTimer((TimerReference[]) getFlatArray(TimerReference.class));
		}
		return (AnyTimer) any;
	}

	/**
	 * Array.newInstance makes the array of elementClass, so callers can cast it to
	 * ComponentReference[] or TimerReference[].
	 */
	private Object[] getFlatArray(Class elementClass) {
		LinkedList elements = new LinkedList();
		collectElements(elements, this, elementClass);
		return elements.toArray((Object[]) Array.newInstance(elementClass, elements.size()));
	}

	private void collectElements(LinkedList components, Value from, Class elementClass) {
		// Depth-first traversal yields elements outer dimension first. This is the row-major order
		// that computeIndices decodes. Values that neither match nor are arrays are skipped.
		if (elementClass.isInstance(from)) {
			components.add(from);
		} else if (from instanceof DataArray) {
			for (Iterator it = ((DataArray) from).items.iterator(); it.hasNext();) {
				collectElements(components, (Value) it.next(), elementClass);
			}
		}
	}

	/**
	 * Compute dimensions for this possibly nested array. The result is cached,
	 * so later calls return fast.
	 * 
	 * @return dimension for all nested dimensions, sorted from most outer
	 *         dimension to most inner dimension -- a dimension is an array
	 *         with [offset, length]
	 */
	public synchronized int[][] computeDimensions() {
		if (dimensions == null) {
			dimensions = (int[][]) computeDimensions(new LinkedList()).toArray(new int[0][]);
		}

		return dimensions;
	}

	/**
	 * Compute dimensions for this possibly nested array.
	 * 
	 * @param dimensions
	 *            list to collect the dimensions in, from outer to inner
	 * @return computed dimensions
	 */
	private LinkedList computeDimensions(LinkedList dimensions) {
		int length = getLength();
		dimensions.add(new int[] { offset, length });

		// Elements of type class 15 are cast to DataArray and recursed into. Any other element
		// type ends the dimension list.
		if (getElementType().getTypeClass() == 15) {
			DataArray item;

			// Only the first element is inspected, so all inner arrays are taken to share its
			// shape.
			if (length > 0) {
				// recursion
				item = (DataArray) getDataItem0(0);
			} else {
				// not enough items for recursion, use empty array to get
				// dimensions
				item = (DataArray) getElementType().newInstance();
			}

			return item.computeDimensions(dimensions);
		} else {
			// anchor
			return dimensions;
		}
	}

	/**
	 * Compute indices array for given flat index and dimensions.
	 * 
	 * @param flatIndex
	 *            flat index for given dimensions
	 * @param dimensions
	 *            dimensions of array
	 * 
	 * @return computed indices array for given dimension
	 */
	public static int[] computeIndices(int flatIndex, int[][] dimensions) {
		// Decodes a row-major flat index, innermost dimension first. For example, dimensions
		// {{0,2},{0,3}} and flatIndex 4 give 4 % 3 = 1 and 4 / 3 = 1, then 1 % 2 = 1, so the
		// result is [1,1]. A dimension width of zero makes % throw ArithmeticException.
		int[] indices = new int[dimensions.length];
		int d = dimensions.length;
		while (d-- > 0) {
			int dim = dimensions[d][1];
			// width of one line (easiest measurement for current dimension)
			int dimensionWidth = dim;
			// compute index for this line (take width of line into account)
			int nextIndex = flatIndex % dimensionWidth;
			indices[d] = nextIndex;
			flatIndex /= dimensionWidth;
			// the next dimension is now a dimension of a "big flat index", as
			// "if we stuff dimensions into a big line"
		}
		return indices;
	}
}
