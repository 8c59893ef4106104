package unnamed

/** The tunnel protocol of a P2P connection: V1 goes through Trimcon, V2 through Tpps. */
enum class P2pProtocol {
    V1,
    V2,
}
