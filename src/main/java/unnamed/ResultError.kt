package unnamed

/** A failed result carrying its exception (see [ResultUtils.createFailure]). */
class ResultError(@JvmField val exception: Throwable)
