/*
 * Small types that kept-out Java files of package unnamed name and that exist nowhere else in the
 * tree, written from what those files show of them: NoOpEventBase implements EventListener2 and
 * overrides its onEvent, SpanMarker extends MarkerBase, ResultBase extends AbstractStub,
 * Validatable looks values up by ValueKey, CodecErrorHolder holds one DefaultOptions, and Channel
 * moves data through DataBuffer objects and throws ChannelException from skipTo and seekTo.
 */
package unnamed

interface EventListener2 {
    fun onEvent()
}

interface MarkerBase

abstract class AbstractStub

class ValueKey

class DefaultOptions

class DataBuffer

class ChannelException(message: String? = null) : Exception(message)
