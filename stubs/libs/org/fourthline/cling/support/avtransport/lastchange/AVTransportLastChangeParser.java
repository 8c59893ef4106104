// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.LastChangeParser;

/** LastChange documents of AVTransport. */
public class AVTransportLastChangeParser extends LastChangeParser {
}
