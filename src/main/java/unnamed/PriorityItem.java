/*
 * Wraps a GoalRow owner and a current GoalVariable, orders by that variable's id and prints its
 * first nine strengths.
 */
package unnamed;

public final class PriorityItem implements Comparable {
    public final GoalRow owner;
    public GoalVariable currentNode;

    public PriorityItem(GoalRow owner) {
        this.owner = owner;
    }

    @Override
    public final int compareTo(Object obj) {
        // The argument is cast to GoalVariable, not PriorityItem, and the result is the difference
        // of the two ids.
        return this.currentNode.id - ((GoalVariable) obj).id;
    }

    @Override
    public final String toString() {
        GoalVariable variable = this.currentNode;
        String str = "[ ";
        if (variable != null) {
            for (int i = 0; i < 9; i++) {
                str = StringBuilders.newBuilder(str).append(this.currentNode.strengths[i]).append(" ").toString();
            }
        }
        return StringBuilders.newBuilderWith(str, "] ").append(this.currentNode).toString();
    }
}
