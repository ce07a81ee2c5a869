/*
 * Finds a path of nodes from start to goal by best-first expansion. An open list of partial paths,
 * kept sorted by accumulated cost, is taken from its cheapest end, and each taken path is extended
 * by every unvisited, enterable neighbor of its last node. Nodes are marked visited when first
 * discovered, so each node ends at most one path. The first path whose last node equals the goal
 * is returned, or null once the open list runs out.
 */
package net.ixbeza.dungeonspike.common.algorism.routesearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class Astar
        implements RouteSearcher {

    @Override
    public <T extends Node<T>> List<T> search(T start, T goal) {
        PathHolder<T> firstPathHolder = new SimplePathHolder<>(start, goal);
        List<PathHolder<T>> mutableOpenPathHolders = new LinkedList<>();
        mutableOpenPathHolders.add(firstPathHolder);
        Set<T> mutableVisitedNodes = new HashSet<>();
        mutableVisitedNodes.add(start);
        return searchImpl(mutableOpenPathHolders, mutableVisitedNodes, goal);
    }

    /**
     * Changes both collections in place; the open list must be in ascending cost order on entry,
     * and addElementToList keeps that order.
     */
    private static <T extends Node<T>> List<T> searchImpl(List<PathHolder<T>> mutableOpenPathHolders, Set<T> mutableVisitedNodes, T goalNode) {
        while (mutableOpenPathHolders.size() > 0) {
            PathHolder<T> pathHolder = mutableOpenPathHolders.remove(0);
            T node = pathHolder.getLastNode();
            // The goal is tested when its path is taken out, not when it is queued; a start equal
            // to the goal returns a one-node path.
            if (node.equals(goalNode)) {
                return pathHolder.getUnmodifiablePath();
            }

            for (T nextNode : node.getNeighbors()) {
                if (!mutableVisitedNodes.contains(nextNode)) {
                    // Marked visited before the entry check, so a blocked node is examined once
                    // and never tried again from another path.
                    mutableVisitedNodes.add(nextNode);
                    if (nextNode.isEntryAllowed()) {
                        PathHolder<T> newPathHolder = new SimplePathHolder<>(pathHolder, nextNode, goalNode);
                        addElementToList(mutableOpenPathHolders, newPathHolder, (l, r) -> {
                            return (int) (l.getLastNodeCostCache()
                                    - r.getLastNodeCostCache());
                        });
                    }
                }
            }
        }

        return null;
    }

    /**
     * Inserts before the first element the comparator ranks strictly greater, or at the end; equal
     * costs go behind existing ones, so ties leave in arrival order. Inserting 5 into costs [3, 5,
     * 8] gives [3, 5, 5(new), 8].
     */
    private static <T> void addElementToList(List<T> mutableList, T element, Comparator<T> comparator) {
        ListIterator<T> it = mutableList.listIterator();
        while (it.hasNext()) {
            T now = it.next();
            int diff = comparator.compare(element, now);
            if (diff < 0) {
                // Steps back over now so that add places the element in front of it.
                it.previous();
                it.add(element);
                return;
            }
        }

        mutableList.add(element);
    }

    interface PathHolder<T extends Node<T>> {

        List<T> getUnmodifiablePath();

        T getLastNode();

        long getLastNodeCostCache();
    }

    private static class SimplePathHolder<T extends Node<T>>
            implements PathHolder<T> {
        private final T lastNode;
        private final List<T> path;
        private final long lastNodeCostCache;

        public SimplePathHolder(PathHolder<T> parentPathHolder, T lastNode, T goalNode) {
            this.lastNode = lastNode;

            if (parentPathHolder != null) {
                List<T> path = new ArrayList<>(parentPathHolder.getUnmodifiablePath());
                path.add(lastNode);
                this.path = Collections.unmodifiableList(path);
                // A path's cost adds up each node's calculateCost to the goal: a start of 10
                // followed by a node of 7 gives 17.
                this.lastNodeCostCache = parentPathHolder.getLastNodeCostCache()
                        + lastNode.calculateCost(goalNode);
            } else {
                this.path = Arrays.asList(lastNode);
                this.lastNodeCostCache = lastNode.calculateCost(goalNode);
            }
        }

        public SimplePathHolder(T startNode, T goalNode) {
            this(null, startNode, goalNode);
        }

        @Override
        public List<T> getUnmodifiablePath() {
            return path;
        }

        @Override
        public T getLastNode() {
            return lastNode;
        }

        @Override
        public long getLastNodeCostCache() {
            return lastNodeCostCache;
        }
    }
}
