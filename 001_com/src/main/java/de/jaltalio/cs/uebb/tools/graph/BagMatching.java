package de.jaltalio.cs.uebb.tools.graph;

import java.util.Arrays;

/**
 * Pairs instances with patterns one to one, regardless of order: a maximum matching in the
 * bipartite graph that has an edge between an instance and a pattern when {@link #match} holds.
 * Subclasses decide what matching means. Each pair is tested at most once.
 */
public abstract class BagMatching {

	private final Object[] instances;

	private final Object[] patterns;

	/** 0 = not yet tested, 1 = matches, 2 = does not match */
	private final byte[][] edges;

	private int[] mapping;

	private boolean computed = false;

	public BagMatching(Object[] instances, Object[] patterns) {
		this.instances = instances;
		this.patterns = patterns;
		this.edges = new byte[instances.length][patterns.length];
	}

	/**
	 * Whether the given instance is matched by the given pattern.
	 */
	protected abstract boolean match(Object instance, Object pattern);

	/**
	 * Returns for each instance the index of the pattern it is paired with, or null if no pairing
	 * covers every instance and every pattern (which needs both to be equally many). Computed on
	 * the first call.
	 */
	public int[] getMapping() {
		if (!computed) {
			computed = true;
			mapping = computeMapping();
		}
		return mapping;
	}

	private boolean edge(int instance, int pattern) {
		if (edges[instance][pattern] == 0) {
			edges[instance][pattern] = match(instances[instance], patterns[pattern]) ? (byte) 1
					: (byte) 2;
		}
		return edges[instance][pattern] == 1;
	}

	/**
	 * Augmenting paths (Kuhn): each instance in turn looks for a free pattern, or one whose
	 * current instance can move to another pattern.
	 */
	private int[] computeMapping() {
		if (instances.length != patterns.length) {
			return null;
		}
		int[] instanceOf = new int[patterns.length];
		Arrays.fill(instanceOf, -1);
		for (int i = 0; i < instances.length; i++) {
			boolean[] visited = new boolean[patterns.length];
			if (!augment(i, visited, instanceOf)) {
				// this instance cannot be paired without leaving another one unpaired
				return null;
			}
		}
		int[] result = new int[instances.length];
		for (int p = 0; p < patterns.length; p++) {
			result[instanceOf[p]] = p;
		}
		return result;
	}

	private boolean augment(int instance, boolean[] visited, int[] instanceOf) {
		for (int p = 0; p < patterns.length; p++) {
			if (!visited[p] && edge(instance, p)) {
				visited[p] = true;
				if (instanceOf[p] < 0 || augment(instanceOf[p], visited, instanceOf)) {
					instanceOf[p] = instance;
					return true;
				}
			}
		}
		return false;
	}
}
