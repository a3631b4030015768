/*
 * Share kinds that JavaScript selects by their integer code in the share request's type field.
 */
package im.ashen1.module.webbridge

enum class ShareType(val type: Int) {
    Unknown(0),
    Link(1),
    Image(2);
}
