/*
 * An interface that adds no members to Handle, so a LockHandle can be used wherever a Handle is
 * expected.
 */
package unnamed

interface LockHandle: Handle
