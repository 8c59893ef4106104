/*
 * Builds the result of a list diff from a list of snakes, which are diagonal runs of matched old
 * and new positions. It then replays that result as insert, remove, move and change calls. The
 * constructor adds sentinel snakes at both ends, fills the two position maps, and pairs unmatched
 * items as moves. dispatchUpdates walks the snakes from last to first, pairing removals and
 * insertions through a deque of pending moves so each pair becomes a single move.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class EditScriptBuilder {
   public final CoroutineScopes callback;
   public final ArrayList<Snake> snakes;
   /**
    * Each slot packs the partner index shifted left by 4 with a flag in the low 4 bits: 1 or 2
    * inside a snake, 8 or 4 for a move. 0 means unmatched; for example, old item 3 matched to new
    * item 5 with flag 1 stores 81.
    */
   public final int[] oldToNew;
   public final int[] newToOld;
   public final int oldSize;
   public final int newSize;
   public final boolean checkMoves;

   public EditScriptBuilder(CoroutineScopes callback, ArrayList<Snake> snakes, int[] oldToNew, int[] newToOld) {
      this.snakes = snakes;
      this.oldToNew = oldToNew;
      this.newToOld = newToOld;
      // Zeroing is required because the move search and dispatchUpdates both treat 0 as unmatched.
      Arrays.fill(oldToNew, 0);
      Arrays.fill(newToOld, 0);
      this.callback = callback;
      this.oldSize = callback.getOldSize();
      this.newSize = callback.getNewSize();
      this.checkMoves = true;
      Snake firstSnake = snakes.isEmpty() ? null : (Snake)snakes.get(0);
      // The leading snake at (0,0) and the trailing zero-length snake at (oldSize,newSize) make
      // the gaps cover both lists from start to end.
      if (firstSnake == null || firstSnake.x != 0 || firstSnake.y != 0) {
         snakes.add(0, new Snake(0, 0, 0));
      }

      snakes.add(new Snake(this.oldSize, this.newSize, 0));

      for(Snake snake : snakes) {
         int size = snake.size;

         for(int j = 0; j < size; ++j) {
            int oldItemPos = snake.x + j;
            int newItemPos = snake.y + j;
            // Inside a snake, the flag is 1 when areContentsTheSame holds and 2 otherwise;
            // dispatchUpdates emits a change only for 2.
            int changeFlag = callback.areContentsTheSame(oldItemPos, newItemPos) ? 1 : 2;
            oldToNew[oldItemPos] = newItemPos << 4 | changeFlag;
            newToOld[newItemPos] = oldItemPos << 4 | changeFlag;
         }
      }

      if (checkMoves) {
         int x = 0;

         for(Snake snake : snakes) {
            while(x < snake.x) {
               // x walks only the gaps between snakes, because after each snake it jumps to that
               // snake's end.
               if (oldToNew[x] == 0) {
                  // Search the unmatched new items for a moved counterpart of old item x.
                  int size = snakes.size();
                  int y = 0;
                  Block0:
                  for(int pos = 0; pos < size; ++pos) {
                     Snake posSnake = snakes.get(pos);

                     while(y < posSnake.y) {
                        // The first unmatched new item in any gap that areItemsTheSame accepts
                        // becomes the partner. areContentsTheSame then chooses flag 8 or 4, and 4
                        // later adds a change after the move.
                        if (newToOld[y] == 0 && callback.areItemsTheSame(x, y)) {
                           boolean theSame = callback.areContentsTheSame(x, y);
                           int changeFlag = theSame ? 8 : 4;
                           oldToNew[x] = y << 4 | changeFlag;
                           newToOld[y] = x << 4 | changeFlag;
                           break Block0;
                        }

                        ++y;
                     }

                     // y skips over the snake just scanned, so only gap positions are tried.
                     y = posSnake.size + posSnake.y;
                  }
               }

               ++x;
            }

            x = snake.size + snake.x;
         }
      }

   }

   /**
    * Removes and returns the first pending move at pos whose isAddition equals the removal
    * argument, or returns null. Every later entry in the deque shifts its currentPos by one, down
    * for removal and up otherwise; when nothing is found the iterator is already exhausted, so
    * nothing shifts.
    */
   public static PendingMove takePending(ArrayDeque<PendingMove> deque, int pos, boolean removal) {
      Iterator<PendingMove> it = deque.iterator();

      PendingMove found;
      while(true) {
         if (!it.hasNext()) {
            found = null;
            break;
         }

         PendingMove next = it.next();
         if (next.pos == pos && next.isAddition == removal) {
            it.remove();
            found = next;
            break;
         }
      }

      while(it.hasNext()) {
         PendingMove pendingMove = it.next();
         if (removal) {
            --pendingMove.currentPos;
         } else {
            ++pendingMove.currentPos;
         }
      }

      return found;
   }

   /**
    * Works from the end of both lists toward the start, so the indexes it emits stay valid for
    * items not yet processed. currentItemPos tracks the list's current size as updates are
    * applied.
    */
   public final void dispatchUpdates(ListUpdate updateCallback) {
      BatchingListUpdateCallback batchingCallback;
      if (updateCallback instanceof BatchingListUpdateCallback) {
         batchingCallback = (BatchingListUpdateCallback)updateCallback;
      } else {
         batchingCallback = new BatchingListUpdateCallback(updateCallback);
      }

      ArrayDeque<PendingMove> pendingUpdates = new ArrayDeque<>();
      ArrayList<Snake> snakesList = this.snakes;
      // The walk starts at the trailing sentinel, with both cursors at the list ends.
      int snakeIndex = snakesList.size() - 1;
      int currentItemPos = this.oldSize;
      int currentListSize = this.newSize;
      int currentOldPos = currentItemPos;
      int currentNewPos = currentListSize;

      while (snakeIndex >= 0) {
         Snake snake = (Snake)snakesList.get(snakeIndex);
         int x = snake.x;
         int y = snake.y;
         int size = snake.size;
         int endX = x + size;
         int endY = y + size;

         while (true) {
            int[] preMove;
            // Once the old cursor has reached this snake's end, the new items above the snake are
            // handled: each one is either half of a move or an insertion.
            if (currentOldPos <= endX) {
               while (currentNewPos > endY) {
                  --currentNewPos;
                  int flag = this.newToOld[currentNewPos];
                  if ((flag & 12) != 0) {
                     int pos = flag >> 4;
                     PendingMove pendingMove = takePending(pendingUpdates, pos, true);
                     if (pendingMove == null) {
                        // No partner has been seen yet, so the offset from the list end
                        // (currentItemPos - currentOldPos) is stored for when the old side
                        // appears.
                        pendingUpdates.add(new PendingMove(currentNewPos, currentItemPos - currentOldPos, false));
                     } else {
                        // This converts the stored offset back to an index. For example, with
                        // currentItemPos 10 and a stored value of 3, the item moves from 6.
                        int fromPos = currentItemPos - pendingMove.currentPos - 1;
                        batchingCallback.move(fromPos, currentOldPos);
                        if ((flag & 4) != 0) {
                           this.callback.getClass();
                           batchingCallback.change(currentOldPos, 1);
                        }
                     }
                  } else {
                     batchingCallback.insert(currentOldPos, 1);
                     // An insertion grows the list, so currentItemPos increases.
                     ++currentItemPos;
                  }
               }

               // Matched items inside the snake flagged 2 get an in-place change at their old
               // index.
               for(int i = 0; i < size; ++i) {
                  preMove = this.oldToNew;
                  if ((preMove[x + i] & 15) == 2) {
                     this.callback.getClass();
                     batchingCallback.change(x + i, 1);
                  }
               }

               // Moves on to the previous snake, with both cursors at this snake's start.
               --snakeIndex;
               currentOldPos = x;
               currentNewPos = y;
               break;
            }

            // Old items above this snake's end are either halves of moves or removals.
            --currentOldPos;
            preMove = this.oldToNew;
            int flag = preMove[currentOldPos];
            if ((flag & 12) != 0) {
               int pos = flag >> 4;
               PendingMove pendingMove = takePending(pendingUpdates, pos, false);
               if (pendingMove == null) {
                  // The offset stored here is one less than on the insertion side because
                  // currentOldPos has already been decremented.
                  pendingUpdates.add(new PendingMove(currentOldPos, currentItemPos - currentOldPos - 1, true));
               } else {
                  int toPos = currentItemPos - pendingMove.currentPos - 1;
                  batchingCallback.move(currentOldPos, toPos);
                  if ((flag & 4) != 0) {
                     this.callback.getClass();
                     batchingCallback.change(toPos, 1);
                  }
               }
            } else {
               // A removal shrinks the list, so currentItemPos decreases.
               batchingCallback.remove(currentOldPos, 1);
               --currentItemPos;
            }
         }
      }

      // Flushes any call the batching wrapper still holds.
      batchingCallback.dispatchPending();

   }
}
