/*
 * Walks a file tree depth-first with a stack of per-directory walkers whose kind comes from the
 * configured direction. computeNext drops exhausted walkers, pushes a walker for each subdirectory
 * met, and publishes everything else, including a walker's own root. State 1 means a value is
 * ready and state 2 means iteration has ended.
 */
package unnamed

import java.io.File
import java.util.ArrayDeque

class FileTreeIterator(

    private val config: Generator

    ) : StateIterator<File>() {

        private val stack = ArrayDeque<WalkNode>()

        private fun newWalker(file: File): DirectoryNode = when ((config.direction as TraversalOrder).ordinal) {
            0 -> FileIterator(file)
            1 -> DirectoryWalker(file)
            else -> throw IllegalPriorityException()
        }

        override fun computeNext() {
            while(true) {
                val top = stack.peek() ?: break
                val step = top.next()
                if (step == null)
                    stack.pop()
                else if (step != top.root && step.isDirectory && stack.size < Int.MAX_VALUE) {
                    stack.push(newWalker(step))
                    continue
                } else {
                    nextValue = step
                    state = 1
                    return
                }
            }
            state = 2
        }

        init {
            val start = config.start as File
            // A start that is neither a directory nor a file, such as a missing path, ends
            // iteration at once.
            if (start.isDirectory)
                stack.push(newWalker(start))
            else if (start.isFile)
                stack.push(SingleFileNode(start))
            else
                state = 2
        }
    }
