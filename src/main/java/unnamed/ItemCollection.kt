/*
 * A collection of Item values that can also be read by position through get.
 */
package unnamed

interface ItemCollection : Collection<Item> {
    fun get(index: Int): Item
}
