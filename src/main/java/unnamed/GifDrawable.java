/*
 * A Drawable that shows frames from a native GIF decoder reached through the state's handle. The
 * constructor sizes the bounds to the GIF and starts playback. updatePlayback schedules the
 * state's update task on the shared executor, start reschedules or seeks the play task, and
 * stopAnimation cancels both. draw copies frameBitmap under the same state lock that start uses
 * when seeking, and recycle or finalize tears everything down.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.coorchice.library.gifdecoder.JNI;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class GifDrawable extends Drawable {
   public final Paint paint;
   public final GifState state;
   public Bitmap frameBitmap;
   public boolean active;
   public AttachListener attachListener;

   public GifDrawable(final GifState state) {
      this.paint = new Paint(6);
      this.active = true;
      this.state = state;
      // prepare() is called before every native read of the handle.
      state.prepare();
      int width = JNI.getWidth(state.handle);
      state.prepare();
      // The initial bounds equal the GIF's pixel size, so the intrinsic size reports it until
      // setBounds changes it.
      this.setBounds(0, 0, width, JNI.getHeight(state.handle));
      state.callback = new FrameCallback(22, this);
      this.updatePlayback();
   }

   /**
    * Detaches the callback, stops playback and drops the frame; the state is released only if it
    * is not already recycled.
    */
   public final void recycle() {
      if(this.active) {
         Drawable.Callback callback = this.getCallback();
         if(callback instanceof View && this.attachListener != null) {
            ((View)callback).removeOnAttachStateChangeListener(this.attachListener);
         }
         this.setCallback(null);
         this.stopAnimation();
         this.attachListener = null;
         this.frameBitmap = null;
         if(this.canDraw()) {
            this.state.release();
         }
      }
   }

   public final void start() {
      if(this.canDraw()) {
         GifState gifState = this.state;
         gifState.prepare();
         // While playing, it only calls gotoFrame with 0 and frameIndex under the lock and
         // schedules nothing.
         if(gifState.playing) {
            synchronized(gifState.lock) {
               JNI.gotoFrame(gifState.handle, 0, gifState.frameIndex);
               return;
            }
         }

         // Otherwise any earlier play task is removed from the queue and its future is cancelled
         // with interruption before a new FrameTask of kind 2 is scheduled with no delay.
         FrameTask task = gifState.playTask;
         if(task != null) {
            ((ScheduledThreadPoolExecutor) AppExecutors.holder.executor).remove(task);
         }

         Future future = gifState.playFuture;
         if(future != null) {
            future.cancel(true);
         }

         ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) AppExecutors.holder.executor;
         gifState.playFuture = executor.schedule(gifState.playTask = new FrameTask(gifState, 2), 0L, TimeUnit.MILLISECONDS);
      }
   }

   public final boolean canDraw() {
      GifState gifState = this.state;
      boolean drawable;
      if(gifState != null && !gifState.isRecycled()) {
         drawable = true;
      } else {
         drawable = false;
      }

      return drawable;
   }

   /**
    * Does nothing while playing. Otherwise it sets playing, clears handler messages, cancels the
    * pending future without interrupting it, and schedules the update task immediately.
    */
   public final void updatePlayback() {
      if(this.canDraw()) {
         GifState gifState = this.state;
         Handler handler = gifState.handler;
         FrameTask task = gifState.updateTask;
         if(gifState.isRecycled()) {
            gifState.playing = false;
            handler.removeCallbacksAndMessages(null);
            ExecutorHolder holder = AppExecutors.holder;
            ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor)holder.executor;
            executor.remove(task);
            Future future = gifState.pendingFuture;
            if(future != null) {
               future.cancel(false);
            }
         } else {
            if(gifState.playing) {
               return;
            }

            gifState.playing = true;
            handler.removeCallbacksAndMessages(null);
            Future future = gifState.pendingFuture;
            if(future != null) {
               future.cancel(false);
            }

            ExecutorHolder holder = AppExecutors.holder;
            ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor)holder.executor;
            // Removing the task before scheduling keeps a single queued copy.
            executor.remove(task);
            gifState.pendingFuture = ((ScheduledThreadPoolExecutor)holder.executor).schedule(task, 0L, TimeUnit.MILLISECONDS);
         }
      }

   }

   @Override
   public final void draw(Canvas drawCanvas) {
      GifState gifState = this.state;
      if(gifState != null && !gifState.isRecycled()) {
         // Holding the state lock keeps frameBitmap and clip consistent with gotoFrame calls made
         // in start.
         synchronized(gifState.lock) {
            Bitmap bitmap = this.frameBitmap;
            if(bitmap != null) {
               Rect clip = gifState.clip;
               // The clip is computed once: the GIF's full size, or 1x1 when the state is recycled
               // or has no frame index. That source rectangle is then stretched to the drawable's
               // bounds.
               if(clip == null || clip.isEmpty()) {
                  if(gifState.isRecycled() || gifState.frameIndex == null) {
                     gifState.clip = new Rect(0, 0, 1, 1);
                  } else {
                     gifState.prepare();
                     int width = JNI.getWidth(gifState.handle);
                     gifState.prepare();
                     int height = JNI.getHeight(gifState.handle);
                     gifState.clip = new Rect(0, 0, width, height);
                  }
               }

               drawCanvas.drawBitmap(bitmap, gifState.clip, this.getBounds(), this.paint);
            }
         }
      }

   }

   /**
    * Same cancellation steps as updatePlayback, but nothing is rescheduled.
    */
   public final void stopAnimation() {
      if(this.canDraw()) {
         GifState gifState = this.state;
         gifState.playing = false;
         Handler handler = gifState.handler;
         handler.removeCallbacksAndMessages(null);
         ExecutorHolder holder = AppExecutors.holder;
         ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor)holder.executor;
         FrameTask task = gifState.updateTask;
         executor.remove(task);
         Future future = gifState.pendingFuture;
         if(future != null) {
            future.cancel(false);
         }
      }

   }

   /**
    * recycle runs when the object is finalized, so native state is released even without an
    * explicit call.
    */
   @Override
   public final void finalize() throws Throwable {
      super.finalize();
      this.recycle();
   }

   @Override
   public final int getIntrinsicHeight() {
      int height;
      // The size is taken from the bounds, and the native size is read only when there are no
      // bounds.
      if(this.getBounds() == null) {
         if(this.canDraw()) {
            GifState gifState = this.state;
            gifState.prepare();
            height = JNI.getHeight(gifState.handle);
         } else {
            height = 0;
         }
      } else {
         height = this.getBounds().height();
      }

      return height;
   }

   @Override
   public final int getIntrinsicWidth() {
      int width;
      if(this.getBounds() == null) {
         if(this.canDraw()) {
            GifState gifState = this.state;
            gifState.prepare();
            width = JNI.getWidth(gifState.handle);
         } else {
            width = 0;
         }
      } else {
         Rect bounds = this.getBounds();
         width = bounds.width();
      }

      return width;
   }

   @Override
   public final int getOpacity() {
      int opacity;
      // Reports -3 while paint alpha is below 255 and -1 at full alpha.
      if(this.paint.getAlpha() < 255) {
         opacity = -3;
      } else {
         opacity = -1;
      }

      return opacity;
   }

   @Override
   public final void invalidateSelf() {
      GifState gifState = this.state;
      if(gifState != null || gifState.playing) {
         // The first time the callback is a View, one AttachListener is registered and kept so it
         // is not added again.
         if(this.getCallback() != null) {
            if(this.getCallback() instanceof View && this.attachListener == null) {
               AttachListener listener = new AttachListener(3, this);
               this.attachListener = listener;
               View view = (View)this.getCallback();
               view.addOnAttachStateChangeListener(listener);
            }
         } else {
            // With no callback there is nothing to redraw, so playback stops.
            this.stopAnimation();
         }

         super.invalidateSelf();
      }
   }

   @Override
   public final void setAlpha(int alpha) {
      // Alpha and color filter are applied to the paint used in draw.
      this.paint.setAlpha(alpha);
   }

   @Override
   public final void setColorFilter(ColorFilter filter) {
      this.paint.setColorFilter(filter);
   }
}
