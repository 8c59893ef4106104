/*
 * Holds the address of a cloud QR code image.
 */
package unnamed

data class CloudQrImage(val url: String)
