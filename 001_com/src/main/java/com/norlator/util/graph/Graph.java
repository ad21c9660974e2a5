package com.norlator.util.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A directed graph, held as a map from each node to the set of its successors. Every node that an
 * edge touches is a key of the map, so {@link #keySet()} and {@link #getNodes()} give all nodes.
 * Nodes and successors keep the order in which they were added.
 * 
 * @param <T> type of the nodes
 */
public class Graph<T> extends LinkedHashMap<T, Set<T>> {

	private static final long serialVersionUID = 1L;

	public Graph() {
		super();
	}

	/**
	 * Adds the node, if it is not in the graph yet.
	 */
	public void addNode(final T node) {
		if (!containsKey(node)) {
			put(node, new LinkedHashSet<T>());
		}
	}

	/**
	 * Adds an edge from the node to its successor; both nodes are added if needed.
	 */
	public void addSuccessor(final T node, final T successor) {
		addNode(node);
		addNode(successor);
		get(node).add(successor);
	}

	/**
	 * Returns the nodes of the graph.
	 */
	public Set<T> getNodes() {
		return keySet();
	}

	/**
	 * Returns the successors of the node; an empty set for a node that is not in the graph.
	 */
	public Set<T> getSuccessors(final T node) {
		final Set<T> successors = get(node);
		if (successors == null) {
			return Collections.emptySet();
		}
		return successors;
	}

	/**
	 * Adds the nodes and edges of the given graphs to this graph.
	 */
	public void add(final Graph<T>[] graphs) {
		for (final Graph<T> graph : graphs) {
			for (final Map.Entry<T, Set<T>> entry : graph.entrySet()) {
				addNode(entry.getKey());
				for (final T successor : entry.getValue()) {
					addSuccessor(entry.getKey(), successor);
				}
			}
		}
	}

	/**
	 * Returns a new graph with the nodes and edges of this graph and of the other one.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Graph<T> union(final Graph<T> other) {
		final Graph<T> result = new Graph<T>();
		result.add(new Graph[] { this, other });
		return result;
	}

	/**
	 * Returns a new graph with the same nodes and every edge turned around.
	 */
	public Graph<T> reverse() {
		final Graph<T> result = new Graph<T>();
		for (final Map.Entry<T, Set<T>> entry : entrySet()) {
			result.addNode(entry.getKey());
			for (final T successor : entry.getValue()) {
				result.addSuccessor(successor, entry.getKey());
			}
		}
		return result;
	}

	/**
	 * Returns the given nodes together with all nodes reachable from them.
	 */
	public Set<T> reachableNodes(final Collection<T> start) {
		final Set<T> reached = new LinkedHashSet<T>();
		final List<T> pending = new ArrayList<T>(start);
		while (!pending.isEmpty()) {
			final T node = pending.remove(pending.size() - 1);
			if (reached.add(node)) {
				pending.addAll(getSuccessors(node));
			}
		}
		return reached;
	}

	/**
	 * Returns a new graph of the given nodes of this graph and the edges between them.
	 */
	public Graph<T> subGraph(final Set<T> nodes) {
		final Graph<T> result = new Graph<T>();
		for (final T node : getNodes()) {
			if (nodes.contains(node)) {
				result.addNode(node);
				for (final T successor : get(node)) {
					if (nodes.contains(successor)) {
						result.addSuccessor(node, successor);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns the graph of the strongly connected components of this graph. Each node of the result
	 * is the set of nodes of one component; it has an edge to every other component that an edge
	 * of this graph leads to. The result has no cycles.
	 */
	public Graph<Set<T>> stronglyConnectedComponentsGraph() {
		final Map<T, Set<T>> componentOf = new HashMap<T, Set<T>>();
		final List<Set<T>> components = stronglyConnectedComponents();
		for (final Set<T> component : components) {
			for (final T node : component) {
				componentOf.put(node, component);
			}
		}
		final Graph<Set<T>> result = new Graph<Set<T>>();
		for (final Set<T> component : components) {
			result.addNode(component);
			for (final T node : component) {
				for (final T successor : get(node)) {
					final Set<T> successorComponent = componentOf.get(successor);
					if (successorComponent != component) {
						result.addSuccessor(component, successorComponent);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Tarjan's algorithm, without recursion so that long chains do not overflow the stack. The
	 * components come out in reverse topological order: a component precedes those that reach it.
	 */
	private List<Set<T>> stronglyConnectedComponents() {
		final Map<T, Integer> index = new HashMap<T, Integer>();
		final Map<T, Integer> lowLink = new HashMap<T, Integer>();
		final List<T> stack = new ArrayList<T>();
		final Set<T> onStack = new java.util.HashSet<T>();
		final List<Set<T>> components = new ArrayList<Set<T>>();
		int nextIndex = 0;

		for (final T root : getNodes()) {
			if (index.containsKey(root)) {
				continue;
			}
			// each frame holds a node and the iterator over its successors
			final List<Object[]> frames = new ArrayList<Object[]>();
			index.put(root, nextIndex);
			lowLink.put(root, nextIndex);
			nextIndex++;
			stack.add(root);
			onStack.add(root);
			frames.add(new Object[] { root, getSuccessors(root).iterator() });
			while (!frames.isEmpty()) {
				final Object[] frame = frames.get(frames.size() - 1);
				@SuppressWarnings("unchecked")
				final T node = (T) frame[0];
				@SuppressWarnings("unchecked")
				final java.util.Iterator<T> successors = (java.util.Iterator<T>) frame[1];
				if (successors.hasNext()) {
					final T successor = successors.next();
					if (!index.containsKey(successor)) {
						index.put(successor, nextIndex);
						lowLink.put(successor, nextIndex);
						nextIndex++;
						stack.add(successor);
						onStack.add(successor);
						frames.add(new Object[] { successor, getSuccessors(successor).iterator() });
					} else if (onStack.contains(successor)) {
						lowLink.put(node, Math.min(lowLink.get(node), index.get(successor)));
					}
				} else {
					frames.remove(frames.size() - 1);
					if (!frames.isEmpty()) {
						@SuppressWarnings("unchecked")
						final T parent = (T) frames.get(frames.size() - 1)[0];
						lowLink.put(parent, Math.min(lowLink.get(parent), lowLink.get(node)));
					}
					if (lowLink.get(node).equals(index.get(node))) {
						final Set<T> component = new LinkedHashSet<T>();
						T member;
						do {
							member = stack.remove(stack.size() - 1);
							onStack.remove(member);
							component.add(member);
						} while (!member.equals(node));
						components.add(component);
					}
				}
			}
		}
		return components;
	}

	/**
	 * Assigns each node a generation: 0 for a node without predecessors, otherwise one more than
	 * the highest generation of its predecessors. Every successor of a node thus has a higher
	 * generation than the node, and the generations used are 0 up to the highest one without gaps.
	 * The graph must have no cycles (see {@link #stronglyConnectedComponentsGraph()}).
	 */
	public Map<T, Integer> generationSort() {
		final Map<T, Integer> generations = new LinkedHashMap<T, Integer>();
		for (final T node : topologicalSort()) {
			if (!generations.containsKey(node)) {
				generations.put(node, 0);
			}
			final int next = generations.get(node) + 1;
			for (final T successor : get(node)) {
				final Integer current = generations.get(successor);
				if (current == null || current < next) {
					generations.put(successor, next);
				}
			}
		}
		return generations;
	}

	/**
	 * Sorts the items into buckets by their key.
	 * 
	 * @return key -&gt; the items with that key
	 */
	public static <K> Map<Integer, Set<K>> bucketSort(final Collection<K> items, final Map<K, Integer> keys) {
		final Map<Integer, Set<K>> buckets = new HashMap<Integer, Set<K>>();
		for (final K item : items) {
			final Integer key = keys.get(item);
			Set<K> bucket = buckets.get(key);
			if (bucket == null) {
				bucket = new LinkedHashSet<K>();
				buckets.put(key, bucket);
			}
			bucket.add(item);
		}
		return buckets;
	}

	/**
	 * Returns the nodes ordered so that each node comes before its successors. The nodes of a cycle,
	 * which cannot be ordered so, come one after another, after every node that reaches the cycle
	 * and before every node that the cycle reaches.
	 */
	public List<T> topologicalSort() {
		final List<Set<T>> components = stronglyConnectedComponents();
		final List<T> sorted = new ArrayList<T>(size());
		for (int i = components.size(); i-- > 0;) {
			sorted.addAll(components.get(i));
		}
		return sorted;
	}
}
