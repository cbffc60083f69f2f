/*
 * Star-projected helpers for building, converting and merging maps. Each function passes its
 * arguments unchanged to kotlin.collections.b or MapsJvm and returns that call's result. Keys and
 * values come back untyped as Map<*, *>, so callers must cast them.
 */
package unnamed

import java.util.Comparator
import java.util.SortedMap

public fun Map<*, *>.getValue(key: Any?): Any? = kotlin.collections.b.getValue(this, key)

public fun emptyMap(): Map<*, *> = kotlin.collections.b.emptyMap()

public fun mapOf(pair: Pair<*, *>): Map<*, *> = MapsJvm.mapOf(pair)

public fun Iterable<*>.toMap(): Map<*, *> = kotlin.collections.b.toMap(this)

public fun mutableMapOf(vararg pairs: Pair<*, *>): MutableMap<*, *> = kotlin.collections.b.mutableMapOf(
        *pairs)

public fun hashMapOf(vararg pairs: Pair<*, *>): HashMap<*, *> = kotlin.collections.b.hashMapOf(*pairs)

public fun Map<*, *>.toMap(): Map<*, *> = kotlin.collections.b.toMap(this)

public fun Map<*, *>.toMutableMap(): MutableMap<*, *> = kotlin.collections.b.toMutableMap(this)

public fun Map<*, *>.toSortedMap(comparator: Comparator<*>): SortedMap<*, *> = MapsJvm.toSortedMap(this, comparator)

public fun Map<*, *>.plus(map: Map<*, *>): Map<*, *> = kotlin.collections.b.plus(this, map)

/**
 * build and both createMapBuilder overloads are typed as Map<*, *>, so a builder is handed around
 * as a plain read-only map.
 */
public fun build(builder: Map<*, *>): Map<*, *> = MapsJvm.build(builder)

public fun createMapBuilder(): Map<*, *> = MapsJvm.createMapBuilder()

public fun createMapBuilder(capacity: Int): Map<*, *> = MapsJvm.createMapBuilder(capacity)

/**
 * Returns whatever MapsJvm computes for expectedSize, since nothing here checks that the size is
 * not negative.
 */
public fun mapCapacity(expectedSize: Int): Int  = MapsJvm.mapCapacity(expectedSize)

public fun mapOf(vararg pairs: Pair<*, *>): Map<*, *> = kotlin.collections.b.mapOf(*pairs)
