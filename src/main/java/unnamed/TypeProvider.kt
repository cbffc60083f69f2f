/*
 * Declares a TypeOwner whose type and separate thisType are both TypeSubstitution values.
 */
package unnamed

interface TypeProvider : TypeOwner {

    val thisType: TypeSubstitution

    override val type: TypeSubstitution

}
