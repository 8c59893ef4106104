// Stand-in for Cling, the UPnP stack (org.fourthline.cling), which no registry here serves: only
// the members this app calls.
package org.fourthline.cling.support.renderingcontrol.lastchange;

import org.fourthline.cling.support.lastchange.LastChangeParser;

/** LastChange documents of RenderingControl. */
public class RenderingControlLastChangeParser extends LastChangeParser {
}
