/*
 * Rethrows recoverable and fatal SAX parse errors so that parsing stops at the first one, while
 * warnings keep the default handling.
 */
package unnamed

import org.xml.sax.SAXParseException
import org.xml.sax.helpers.DefaultHandler

/**
 * 将解析错误直接抛出的 ErrorHandler。
 */
class ThrowingErrorHandler : DefaultHandler() {
  override fun error(e: SAXParseException) { 
 throw e 
 }
  override fun fatalError(e: SAXParseException) { 
 throw e 
 }
}
