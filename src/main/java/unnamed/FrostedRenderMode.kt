package unnamed

/** REALTIME blurs what is behind on every frame; MATERIAL shows a tinted stand-in instead. */
enum class FrostedRenderMode {
    REALTIME,
    MATERIAL,
}
