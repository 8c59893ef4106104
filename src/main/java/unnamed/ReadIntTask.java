/*
 * Captures the arguments of one block read, which are a file, a position, flags and a buffer
 * range. When invoked, it builds DecodeParams from them and runs BlockFileCache.readBlock with the
 * decoder. The result must be a Number and is returned as an int, so a wider value is truncated.
 */
package unnamed;

import java.io.File;

public final class ReadIntTask implements kotlin.jvm.functions.Function0<Object> {
   public final BlockFileCache decoder;
   public final long position;
   public final File file;
   public final int flags;
   public final byte[] buffer;
   public final int startIndex;
   public final int endIndex;

   public ReadIntTask(BlockFileCache decoder, long position, File file, int flags, byte[] buffer, int startIndex, int endIndex) {
      this.decoder = decoder;
      this.position = position;
      this.file = file;
      this.flags = flags;
      this.buffer = buffer;
      this.startIndex = startIndex;
      this.endIndex = endIndex;
   }

   @Override
   public final Object invoke() {
      int start = this.startIndex;
      int end = this.endIndex;
      int flags = this.flags;
      byte[] buffer = this.buffer;
      DecodeParams params = new DecodeParams(flags, start, end, buffer);
      return ((Number) BlockFileCache.readBlock(this.decoder, this.position, this.file, params)).intValue();
   }
}
