/*
 * Keeps HeapNode objects in an array-backed binary min-heap ordered by compareTo, so the smallest
 * node sits at slot 0. Each node stores its own slot and owner, and swap and removeAt keep both
 * current, so remove finds a node by its index without searching.
 */
package unnamed

import java.util.Arrays

abstract class PriorityHeap {
    var items: Array<HeapNode?>? = null

    @Volatile
    private var _size = 0

    fun add(node: HeapNode) {
        node.setOwner(this as HeapQueue)
        var heapItems = items
        if (heapItems == null) {
            heapItems = arrayOfNulls(4)
            items = heapItems
        } else if (_size >= heapItems.size) {
            heapItems = Arrays.copyOf(heapItems, _size * 2)
            items = heapItems
        }
        val index = _size
        _size = index + 1
        heapItems!![index] = node
        node.index = index
        siftUp(index)
    }

    fun isEmpty(): Boolean {
        return _size == 0
    }

    fun peek(): HeapNode? {
        return synchronized(this) {
            items?.get(0)
        }
    }

    fun remove(node: HeapNode) {
        synchronized(this) {
            // removeAt clears the owner, so a node that was already removed is not removed again.
            if (node.getOwner() != null) {
                removeAt(node.index)
            }
        }
    }

    fun removeAt(index: Int): HeapNode {
        val heapItems = items!!
        var currentIndex = index
        // The last node fills the freed slot; if the target was itself last, no reordering is
        // needed.
        _size--
        if (currentIndex < _size) {
            swap(currentIndex, _size)
            val parentIndex = (currentIndex - 1) / 2
            // The moved-in node goes up if it is smaller than its parent and down otherwise; at
            // index 5 the parent is (5-1)/2 = 2.
            if (currentIndex > 0 && heapItems[currentIndex]!!.compareTo(heapItems[parentIndex]!!) < 0) {
                swap(currentIndex, parentIndex)
                siftUp(parentIndex)
            } else {
                while (true) {
                    val leftChildIndex = currentIndex * 2 + 1
                    if (leftChildIndex >= _size) break

                    // The smaller of children 2i+1 and 2i+2 must be the one that rises, or it
                    // would sit above a smaller sibling.
                    var smallerChildIndex = leftChildIndex
                    val rightChildIndex = leftChildIndex + 1
                    if (rightChildIndex < _size && heapItems[rightChildIndex]!!.compareTo(heapItems[leftChildIndex]!!) < 0) {
                        smallerChildIndex = rightChildIndex
                    }

                    if (heapItems[currentIndex]!!.compareTo(heapItems[smallerChildIndex]!!) <= 0) {
                        break
                    }

                    swap(currentIndex, smallerChildIndex)
                    currentIndex = smallerChildIndex
                }
            }
        }
        // The wanted node now sits in the freed last slot; nulling that slot lets peek return null
        // once the heap is empty.
        val removedItem = heapItems[_size]
        removedItem!!.setOwner(null)
        removedItem.index = -1
        heapItems[_size] = null
        return removedItem
    }

    fun poll(): HeapNode? {
        return synchronized(this) {
            if (_size > 0) {
                removeAt(0)
            } else {
                null
            }
        }
    }

    fun siftUp(index: Int) {
        var currentIndex = index
        while (currentIndex > 0) {
            val heapItems = items!!
            val parentIndex = (currentIndex - 1) / 2
            // Stopping on equal keys keeps a new node below an equal one already above it.
            if (heapItems[parentIndex]!!.compareTo(heapItems[currentIndex]!!) <= 0) {
                break
            }
            swap(currentIndex, parentIndex)
            currentIndex = parentIndex
        }
    }

    fun swap(i: Int, j: Int) {
        val heapItems = items!!
        val item1 = heapItems[j]!!
        val item2 = heapItems[i]!!
        heapItems[i] = item1
        heapItems[j] = item2
        item1.index = i
        item2.index = j
    }
}
