package unnamed

/** The items a filter bar can show; [mask] is the item's bit in the bar's layout mask. */
enum class ComponentConfig(val mask: Int) {
    DEFAULT(0x1),
    DATA(0x2),
    PERSON(0x20),
    WATCH(0x10),
}
