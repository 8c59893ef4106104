package unnamed

/** The scan screen's collector of discovery events (SuspendTask 9): ScanDeviceCollector. */
typealias ScanResultCollector = ScanDeviceCollector
