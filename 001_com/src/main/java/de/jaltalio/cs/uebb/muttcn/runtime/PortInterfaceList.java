package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;

import java.util.Iterator;
import java.util.LinkedList;

import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.RecordOfValue;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

/**
 * Common implementation for port interface lists, used also to define port
 * arrays.
 */
public class PortInterfaceList extends DataArray {
	/**
	 * Name of this array.
	 */
	private String portName;

	protected int[] dimensions;
	protected int[] offsets;

	/**
	 * The type definition of a port array.
	 */
	static Type myType;

	/**
	 * Constructor.
	 */
	public PortInterfaceList(RB rb) {
		super(rb);

		// myType is shared by all instances. The class lock keeps concurrent constructors from
		// building it twice.
		synchronized (PortInterfaceList.class) {
			if (myType == null) {
				myType = new AbstractType(rb, "PortArray", 14,
						PortInterfaceList.class) {
					public final boolean isAnonymous() {
						return true;
					}

					public final Value newInstance() {
						return new PortInterfaceList(RB);
					}
				};
			}
		}
	}

	public Type getElementType() {
		return new PortInterface(rb).getType();
	}

	/**
	 * Get the generic port array type.
	 * 
	 * @return the generic port array type.
	 */
	public Type getType() {
		return myType;
	}

	/**
	 * Set the name of this port list.
	 * 
	 * @param portName
	 *            Name of this port interface.
	 */
	public void setName(final String portName) {
		// The name may be set once, or set again to the same value. A different name throws.
		if (this.portName == null || this.portName.equals(portName)) {
			this.portName = portName;
		} else {
			throw new TestCaseError("conflicting name `" + portName
					+ "' for port array `" + this.portName + "'");
		}

		// Items are renamed only when this list holds a value; nested lists are renamed
		// recursively.
		if (isValue()) {
			for (int i = getLength(); i-- > 0;) {
				final ValueImpl item = getDataItem0(i);
				if (item instanceof PortInterface) {
					((PortInterface) item).setName(portName);
				} else if (item instanceof PortInterfaceList) {
					((PortInterfaceList) item).setName(portName);
				}
			}
		}
	}

	/**
	 * Get port interface by index.
	 * 
	 * @param index
	 *            the index.
	 * @return the port interface.
	 */
	public PortInterface getPort(final int index) {
		final int[] indices = computeIndices(index);
		for (int i = 0; i < indices.length; ++i) {
			indices[i] += offsets[i];
		}
		return getPort(indices);
	}

	/**
	 * Get port interface by indices.
	 * 
	 * @param indices
	 *            the indices to compute the object.
	 * @return the port interface.
	 */
	public PortInterface getPort(final int[] indices) {
		// Row-major layout. The width starts at the total length and is divided by each
		// dimension's size, which gives that dimension's stride. Offsets shift declared lower
		// bounds to 0. Example: dimensions [2,3], offsets [0,0], length 6, indices [1,2]: stride 3
		// gives 3, stride 1 adds 2, so the flat index is 5.
		int index = 0;
		int width = getLength();
		for (int i = 0; i < indices.length; ++i) {
			width /= dimensions[i];
			index += width * (indices[i] - offsets[i]);
		}
		return (PortInterface) getOwnDataItem(index);
	}

	public void setLength(final int length) {
		super.setLength(length);
		// Each slot gets a fresh element. Ports get the list's name, the slot number shifted by
		// dimensionOffset, and are turned into values.
		for (int i = length; i-- > 0;) {
			final ValueImpl elem = (ValueImpl) getElementType().newInstance();
			addItem(i, elem);
			if (elem instanceof PortInterface) {
				final PortInterface port = (PortInterface) elem;
				port.setName(portName);
				port.setIndex(i + dimensionOffset);
				port.toValue();
			}
		}
	}

	public void setPortTypeName(String name) {
		// Every own item must be a PortInterface; any other item raises ClassCastException.
		for (int i = getLength(); i-- > 0;) {
			((PortInterface) getOwnDataItem(i)).setPortTypeName(name);
		}
	}

	public int[] getDimensions() {
		return dimensions;
	}

	public void setDimensions(final int dim) {
		// Both arrays are allocated here and must exist before setDimension is called for any
		// dimension.
		dimensions = new int[dim];
		offsets = new int[dim];
		super.setDimensions(dim);
	}

	public void setDimension(final int dim, final int length) {
		this.dimensions[dim] = length;
		super.setDimension(dim, length);
	}

	public void setDimension(final int dim, int from, int to) {
		this.offsets[dim] = from;
		// Bounds are inclusive: from 2 to 5 gives 4 entries with offset 2.
		this.dimensions[dim] = (to - from) + 1;
		super.setDimension(dim, from, to);
	}

	/**
	 * Compute the indices of the object at a flat index.
	 * 
	 * @param flatIndex the flat index in the port list.
	 * @return the indices of the object at {@code flatIndex}.
	 */
	public int[] computeIndices(final int flatIndex) {
		int[] indices = new int[dimensions.length];

		int index = flatIndex;
		// The last dimension varies fastest, the inverse of getPort when offsets are zero.
		// Example: dimensions [2,3], flat index 5: 5 % 3 = 2, then 1 % 2 = 1, giving [1,2].
		for (int d = dimensions.length; d-- > 0;) {
			int dim = dimensions[d];
			int dimensionWidth = dim;
			int nextIndex = index % dimensionWidth;
			indices[d] = (nextIndex);
			index = index / dimensionWidth;
		}

		return indices;
	}

	/**
	 * Any from port.
	 */
	public class AnyPort extends SharedPortInterface {

		/**
		 * Constructor.
		 */
		public AnyPort() {
			// The flat port array is taken once, at construction, so ports added to the list later
			// are not included.
			super(PortInterfaceList.this.rb, getFlatPortArray(), false);
		}

		/**
		 * Store the indices of the last chosen port into the given value.
		 * 
		 * @param index
		 *            a record of value or integer value to receive the indices.
		 * @return the given value.
		 */
		public ValueImpl getIndex(final ValueImpl index) {
			if (index instanceof RecordOfValue) {
				((RecordOfValue) index).setLength(dimensions.length);
			}

			int nextIndex;

			// A record-of value gets one field per dimension. An integer value is overwritten on
			// every pass and ends up holding the last index, which is the whole index only for a
			// one-dimensional array.
			int[] indices = computeIndices(lastChoice);

			for (int i = 0; i < indices.length; ++i) {
				nextIndex = indices[i];

				if (index instanceof RecordOfValue) {
					((RecordOfValue) index).setField(i, new Int(rb, nextIndex));
				} else if (index instanceof IntegerValue) {
					((IntegerValue) index).setInt(nextIndex);
				}
			}

			return index;
		}
	};

	/**
	 * The any from port.
	 */
	private AnyPort anyFromPort;

	/**
	 * Get the {@link AnyPort} object, creating it on first use.
	 * 
	 * @return the {@link AnyPort} object.
	 */
	public AnyPort getAnyFromPort() {
		// Built on first use and then reused, so its port array reflects the list as it was at
		// that moment.
		if (anyFromPort == null)
			anyFromPort = new AnyPort();
		return anyFromPort;
	}

	/**
	 * Get a flat array of all ports in this list.
	 * 
	 * @return the flat array.
	 */
	private PortInterface[] getFlatPortArray() {
		final LinkedList ports = new LinkedList();
		collectPorts(ports, this);
		PortInterface[] portArray = (PortInterface[]) ports.toArray(new PortInterface[0]);
		return portArray;
	}

	/**
	 * Collect all ports contained in a value into the given list.
	 */
	private void collectPorts(final LinkedList ports, final Value from) {
		// Depth-first in item order, descending into nested arrays. Values that are neither ports
		// nor arrays are skipped.
		if (from instanceof PortInterface) {
			ports.add(from);
		} else if (from instanceof DataArray) {
			for (final Iterator it = ((DataArray)from).items.iterator(); it.hasNext();) {
				collectPorts(ports, (Value)it.next());
			}
		}
	}
}
