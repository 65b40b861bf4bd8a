/*
 * Holds a directed graph of launcher classes as an adjacency map and checks it for cycles with a
 * depth-first search. Every public method is synchronized on the instance, and the private helpers
 * run only inside those locked calls, so edits and walks do not interleave.
 */
package com.galnotra.party.startup.utils

import android.util.Log

internal class DirectedGraph {
    /**
     * addEdge and addVertex keep each endpoint as a key, even one with no outgoing edges.
     */
    val adjacencyList: MutableMap<GraphNode, MutableSet<GraphNode>> = mutableMapOf()

    // 添加边
    @Synchronized
    fun addEdge(from: GraphNode, to: GraphNode) {
        // Self-loops are dropped, so hasCycle never sees a one-node cycle.
        if (from == to) return
        adjacencyList.getOrPut(from) { mutableSetOf() }.add(to)
        adjacencyList.getOrPut(to) { mutableSetOf() } // Ensure "to" node is in the graph
    }

    // 移除边
    @Synchronized
    fun removeEdge(from: GraphNode, to: GraphNode) {
        adjacencyList[from]?.remove(to)
    }

    // 添加顶点
    @Synchronized
    fun addVertex(vertex: GraphNode) {
        if (!adjacencyList.containsKey(vertex)) {
            adjacencyList[vertex] = mutableSetOf()
        }
    }

    // 移除顶点
    @Synchronized
    fun removeVertex(vertex: GraphNode) {
        // Incoming edges are removed first, so no remaining set still points at the removed node.
        adjacencyList.values.forEach { it.remove(vertex) }
        adjacencyList.remove(vertex)
    }

    // DFS
    @Synchronized
    fun hasCycle(): Boolean {
        val visited = mutableSetOf<GraphNode>()
        val recursionStack = mutableSetOf<GraphNode>()
        return adjacencyList.keys.any {
            isCyclic(visited, recursionStack, this, it)
        }
    }

    /**
     * A neighbour that is already visited and still on the recursion stack closes a cycle. With
     * A->B and B->A, the search starts at A and visits B, and B's neighbour A is still on the
     * stack, so the result is true. With A->B and C->B, B is popped before C reaches it, so there
     * is no cycle.
     */
    private fun isCyclic(visited: MutableSet<GraphNode>, recursionStack: MutableSet<GraphNode>, graph: DirectedGraph, node: GraphNode): Boolean {
        visited.add(node)
        recursionStack.add(node)
        graph.adjacencyList[node].orEmpty().forEach { neighbor ->
            if (!visited.contains(neighbor)) {
                if (isCyclic(visited, recursionStack, graph, neighbor)) {
                    return true
                }
            } else if (recursionStack.contains(neighbor)) {
                return true
            }
        }
        recursionStack.remove(node)
        return false
    }

    // DFS for printing all edges
    @Synchronized
    fun printAllEdges() {
        Log.d("DirectedGraph", "printAllEdges ==============================================")
        val visited = mutableSetOf<GraphNode>()
        for (node in adjacencyList.keys) {
            if (!visited.contains(node)) {
                printAllEdgesDfs(visited, this, node)
            }
        }
    }

    /**
     * Each node is expanded once, so each edge is logged once.
     */
    private fun printAllEdgesDfs(visited: MutableSet<GraphNode>, graph: DirectedGraph, node: GraphNode) {
        visited.add(node)
        graph.adjacencyList[node].orEmpty().forEach { neighbor ->
            Log.d("DirectedGraph", "${node.clazz.canonicalName} -> ${neighbor.clazz.canonicalName}")
            println("$node -> $neighbor")
            if (!visited.contains(neighbor)) {
                printAllEdgesDfs(visited, graph, neighbor)
            }
        }
    }
}
